/*
 * Runs a fixed 240 by 240 arcade game. A thread started from showNotify repaints and then sleeps
 * out the rest of a 50 ms frame, and each paint dispatches on page to splash logos, title menu,
 * controls, credits, high scores, name entry, info screens or play. Play alternates between a
 * turret view, where carriers descend to take ore, and a scrolling field, where circling enemies
 * fire missiles; a hoop bonus stage can come between levels. Key and pointer callbacks write
 * shared fields such as keypressed, allkeys, fire and page, which the next paint reads. Deadlines
 * are compared with gametime, and four high scores persist in one 128-byte record.
 */
package com.daltevio.game.astorm;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * run() only requests repaints, so all per-frame logic happens inside paint via updateScreen, and
 * game speed follows the paint rate rather than a separate update step.
 */
public class AlienStormCanvas extends Canvas implements Runnable {

	/**
	 * Becomes true once the title menu has been drawn; keyboard and touch selections on the title
	 * act only while it is set, and showing an info screen clears it.
	 */
	public boolean act = false;

	/**
	 * Set when a key skips a logo page; from then on run() requests one extra repaint after every
	 * frame.
	 */
	private boolean skip = false;

	/**
	 * Set by showNotify; the load screen only advances while it is set, and the title screen
	 * clears it.
	 */
	private boolean goaway = false;

	/**
	 * Values of page, which updateScreen, keyPressed and pointerPressed switch on.
	 */
	final static byte LOADSCREEN = 0;

	final static byte TITLESCREEN = 1;

	final static byte CONTROLS = 2;

	final static byte GAMEPLAY = 4;

	final static byte HIGHSCORES = 5;

	final static byte LOGO = 6;

	final static byte LOGO_BBX = 11;

	final static byte LOGO_IFONE = 12;

	final static byte INFOSCREEN = 7;

	final static byte OPTIONS = 8;

	final static byte DAVET = 9;

	final static byte ENTERNAME = 10;

	final static byte FIGHTER = 1;

	final static byte ORESTEALER = 2;

	final static byte ORETRADER = 3;

	final static byte SAUCER = 4;

	/**
	 * Supplies the text strings and the quarter sine table tsin, and receives notifyDestroyed when
	 * the loop ends.
	 */
	private AlienStorm midlet;

	/**
	 * Key codes compared in keyPressed; getPointerKey returns these same values for touch regions,
	 * so touch and keys share one input path.
	 */
	private int menu = 99;

	private int cont = 100;

	/**
	 * up, down, left and right must stay 13 to 16, because keyPressed and keyReleased also switch
	 * on those literal numbers.
	 */
	private int up = 13;

	private int down = 14;

	private int left = 15;

	private int right = 16;

	private int shoot = 17;

	int[] pagetimer = { 0, 80, 100, 80, 80 };

	int[] trackdata = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Ranges 0 to options.length - 1 and wraps both ways in keyPressed.
	 */
	int optionselected = 0; //selected at title screen

	int menuscroll = 82;

	int holdkey = 0;

	int redalertsound = 0;

	long completesoundtimer = 0;

	int completesound = 0;

	/**
	 * Read in pairs; the second entry of each pair is the delay in ms before the level-complete
	 * sequence takes its next step.
	 */
	int[] completenotes = { 1047, 250, 1047, 250, 2093, 500 };

	String[] options;

	int creditscroll = 0;

	/**
	 * Four values per laser frame, a start and an end point, indexed by firepnt << 2; the right
	 * beam mirrors each x about cwidth.
	 */
	int[] lasercoords = { 47, 181, 76, 165, 76, 165, 98, 155, 98, 155, 115,
			149 };

	int[] laserfnum = { 0, 1, 2 };

	/**
	 * Gun sprite positions per laser frame, indexed by firepnt, so the guns shift while the beam
	 * runs.
	 */
	int[] leftgunx = { 18, 22, 24 };

	int[] leftguny = { 184, 181, 178 };

	/**
	 * Right gun x per laser frame; its y is taken from leftguny.
	 */
	int[] rightgunx = { 208, 204, 202 };

	int[] helptab = new int[16];

	Random rand = new Random();

	// buffer for draw
	Image buffer = null;

	Image[] enemy = new Image[8];

	Image title;

	Image title2;

	Image seltext;

	Image star;

	Image[] backs = new Image[6];

	Image[] firesp = new Image[3];

	Image ifone = null;

	Image logo_cmcc = null;

	Image logo_bbx = null;

	Image logo_5wan = null;

	Image[] arrows = new Image[4];

	Image[] missile = new Image[6];

	Image[] expspr = new Image[16];

	//1 - sound on 0 = sound off
	int[] optionson = { 1, 1, 1, 0, 0 };

	int optionselect = 0;

	int dlen = 0;

	/**
	 * name entered
	 */
	int nameentered = 0;

	long holdnametimer = 0;

	int page = 0;

	int ppage = 0;

	int demomode = 0;

	/**
	 * 0 is the turret view, 1 the scrolling field with missiles, 2 the hoop bonus stage; GAMEPLAY
	 * dispatches on it.
	 */
	int gametype = 0;

	/**
	 * Holds the mode active before a bonus stage so info screen 5 can return to it.
	 */
	int bgametype = 0;

	/**
	 * Which text block drawInfo shows, 1 to 5; each block moves on when showinfotimer passes.
	 */
	int showinfo = 0;

	long showinfotimer = 0;

	/**
	 * Deadline for the ESCAPED message; zero means nothing to show.
	 */
	long showescaped = 0;

	int infovscroll = 0;

	long bonustimer = 0;

	/**
	 * Percentage shown on info screen 2; a new game sets it to 100 and reduceOre takes 10 per lost
	 * ore, ending the game at exactly zero.
	 */
	int orereserves = 10;

	/**
	 * Milliseconds of play clock; updateScreen sets it each frame unless paused, and every
	 * deadline field is compared against it.
	 */
	long gametime;

	//allow for pause time
	long gamepauseadjust = 0;

	//0 - not paused, 1 - paused
	int gamepaused = 0;

	int holdpause = 0;

	//used to record time of pause
	long gamepausetime = 0;

	//screen shake offset when ship is hit
	int shakex = 0;

	int shakey = 0;

	int loadpos = 0;

	/**
	 * Climbs by 2 per frame from 0 and stops at exactly 90, the value at which the menu options
	 * appear.
	 */
	int titlevpos = 0; //vert position of title

	int titlevpos2 = 0; //2nd vert position of title

	/**
	 * Scroll offset 0 to 119 for the tiled backdrop.
	 */
	int backvpos = 0; //vert pos of background

	/**
	 * Sixteen particle slots: expbitson is 0 when free, otherwise a frame age that doExpBits
	 * counts up to 24.
	 */
	int[] expbitson = new int[16];

	int[] expbitsx = new int[16];

	int[] expbitsy = new int[16];

	int[] expbitsdir = new int[16];

	int[] expbitsspeed = new int[16];

	/**
	 * Per animation frame, offsets that centre each enemy sprite on its position.
	 */
	int[] exoff = { 16, 14, 11, 9, 7, 5 };

	int[] eyoff = { 8, 7, 6, 5, 4, 3 };

	int attractmode = 0;

	int pattractmode = 0;

	/**
	 * Shared deadline used by the logo pages, controls, high scores and credits to move on without
	 * input.
	 */
	long attractmodetimer = 0;

	int[] screentimes = { 2000, 2000, 6000, 6000 };

	int[] attractpage = { 0, 1, 2, 4 };

	/**
	 * gametime after which createEnemy may spawn the next object.
	 */
	long nextenemy = 0;

	/**
	 * Message and state deadlines in gametime; while gametime is below one, the matching text is
	 * drawn.
	 */
	long showlevelnumber = 0;

	long showredalert = 0;

	long levelcomplete = 0;

	long showshipshielddown = 0;

	/**
	 * Objects still to spawn this level; createEnemy takes one per spawn and testLevelComplete
	 * needs it at zero.
	 */
	int totalenemy = 10;

	/**
	 * Frames left of hit feedback: above 8 the screen flashes white, from 8 down to 1 it shakes.
	 */
	int shiphit = 0;

	/**
	 * fire is 1 while a laser burst runs; firepnt steps 0, 1, 2 through its frames and rests at 2
	 * otherwise.
	 */
	int fire = 0;

	int firepnt = 0;

	//set when laser sequence ends and can hit
	int laserhit = 0;

	int levelnumber = 1;

	/**
	 * Star positions relative to screen centre, kept shifted left 10 bits; speeds grow while a
	 * star is on screen.
	 */
	int[] starx = new int[16];

	int[] stary = new int[16];

	int[] starangle = new int[16];

	int[] starspeed = new int[16];

	int ivscroll;

	int[] tempvar = new int[4];

	int keypressed = 0;

	int keydown = 0;

	int anykey = 0;

	int keyheld = 0;

	int allkeys = 0;

	int selectxpos = 0;

	int selectxposto = 0;

	boolean running = false;

	long starttime;

	long endtime;

	long gameover = 0;

	int rots = 0;

	int rotf = 180;

	int rote = 90;

	// screen center
	int centerx;

	int centery;

	/**
	 * Eight object slots shared by enemies and ore carriers; objecton 0 is free, 1 an enemy, 2 a
	 * carrier. Positions are in thousandths of a pixel.
	 */
	int[] objecton = new int[8];

	int[] objectdir = new int[8];

	int[] pobjectdir = new int[8];

	int[] objectseq = new int[8];

	int[] objectescaped = new int[8];

	int[] objectspeed = new int[8];

	int[] objecty = new int[8];

	int[] objecty2 = new int[8];

	int[] objectx = new int[8];

	/**
	 * Pixel positions computed by updateEnemy; drawEnemy reads them later in the same frame, so
	 * updateEnemy must run first.
	 */
	int[] tobjecty = new int[8];

	int[] tobjectx = new int[8];

	int[] objectframe = new int[8];

	int[] objectdestroyed = new int[8];

	int[] objectdistance = new int[8];

	/**
	 * Ore taken by each carrier slot: oreon 1 follows its carrier, 2 falls free after the carrier
	 * is shot.
	 */
	int[] orex = new int[8];

	int[] orey = new int[8];

	int[] orey2 = new int[8];

	int[] oredis = new int[8];

	int[] oreon = new int[8];

	int[] oreframe = new int[8];

	int timer = 0;

	/**
	 * Field scroll in thousandths of a pixel, kept in 0 to 599999 by drawTrack; enemy and missile
	 * screen positions are object position plus this scroll.
	 */
	int scrollx;

	int scrolly;

	int scrolldir;

	int scrollspeedx;

	int scrollspeedy;

	int hmappos; //horizontal position on map (pixels)

	int vmappos; //vertical position on map (pixels)

	int hspos; //horizontal position on screen (pixels)

	int vspos; //vertical position on screen (pixels)

	int tscrollx;

	int tscrolly;

	/**
	 * bonus collects the same points as score, and each full 1000 sets bonuslevel, which sends the
	 * next info screen to the bonus stage.
	 */
	int score = 0;

	int bonus = 0;

	int bonuslevel = 0;

	int pscore = 0;

	/**
	 * Starts at 5 each level and is drawn as a bar 5 pixels per point within a 25-pixel outline.
	 */
	int shipshield;

	int pshipshield;

	int shipspeed;

	int pshipspeed;

	int shipdestroyed;

	long flashtime = 0;

	/**
	 * Screen rows of the turret view's parallax layers; row 0 is where carriers start and row 4 is
	 * the depth they descend to.
	 */
	int[] backsypos = { 84, 88, 112, 119, 133, 159 };

	/**
	 * Layer offsets in thousandths of a pixel; layers 0 to 4 stay in (-120000, 0].
	 */
	int[] backsx = new int[6];

	/**
	 * Used by the hoop bonus stage and, in slots 0 to 3, by enemy missiles, so each mode
	 * reinitialises them before use.
	 */
	int[] hoopx = new int[8];

	int[] hoopy = new int[8];

	int[] hoopy2 = new int[8];

	int[] hoopz = new int[8];

	int[] hooptype = new int[8];

	/**
	 * Missile state per slot: 0 free, 1 flies straight at the screen, 2 also steers toward the
	 * centre.
	 */
	int[] mison = new int[8];

	int startypos = -40;

	long lastframetime = 0;

	int fps = 0;

	int cfps = 0;

	int hsdrawn = 0;

	long stimer = 0;

	long etimer = 0;

	// sin value table
	short[] sin_table = new short[360]; // array of sine values

	// cos value table
	short[] cos_table = new short[360]; // array of cosine values

	private Image status;

	private Image shield;

	private Image speed;

	Image leftgunspr;

	Image rightgunspr;

	Image choose;

	Image pause;

	Image back;

	Image ok;

	Image kbd;

	Image[] orestealerspr = new Image[12];

	Image[] oretraderspr = new Image[6];

	Image[] saucerspr = new Image[6];

	Image[] laserspr = new Image[6];

	Graphics overlay;

	private boolean readyToPaint = false;

	int barc = 0;

	int toneplayed = 0;

	int cwidth;

	int cheight;

	/**
	 * Only entries 0 and 1 are loaded; the backdrops draw track[0] only.
	 */
	Image[] track = new Image[8];

	int highscorepos = 0;

	int entername = 0;

	int currentchr = 0;

	int currentpos = 0;

	/**
	 * The name being typed and, per position, its index into hschrs; index 26 is the space.
	 */
	char[] newname = new char[8];

	char[] newnametab = new char[8];

	int keyisdown = 0;

	/**
	 * The 29 characters offered in name entry, cycled with wrap-around.
	 */
	char[] hschrs = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z', ' ', '-', '.' };

	/**
	 * Each name is exactly 8 characters because lsHighScores stores 8 bytes per name; only the
	 * first four entries are shown, ranked or saved.
	 */
	String[] highscorenames = { "VORLON  ", "TRON    ", "KLAATU  ",
			"GOOBY   ", "ZERO    ", "DR. G   " };

	/**
	 * Only the first four entries are drawn, compared, shifted and saved.
	 */
	int[] highscoretable = { 24000, 16500, 12400, 10, 6, 1, 7, 5 };

	/**
	 * Record image: bytes 0 to 15 hold four big-endian scores and bytes 16 to 47 four 8-byte
	 * names.
	 */
	public byte[] ahsdata = new byte[128]; // holds data to store

	public RecordStore rs = null;

	long holdhighscoretimer = 0;

	long showhsinstructions = 0;

	int cscrolly;

	private boolean can;

	// constructor of the class
	public AlienStormCanvas(AlienStorm amidlet) {
		// Canvas size is fixed at 240 by 240 below rather than read from the device, and layout
		// constants elsewhere assume it.
		midlet = amidlet;
		options = new String[5];
		options[0] = midlet.text.PLAY;

		options[1] = midlet.text.CONTROLS;
		options[2] = midlet.text.HI_SCORES;
		options[3] = midlet.text.CREDITS;
		options[4] = midlet.text.QUIT_GAME;

		try {
			// Images load in three try blocks, so a failed load skips only the rest of its own
			// group and leaves that image null.
			cwidth = 240;
			cheight = 240;

			logo_cmcc = Image.createImage("/cmcc.png");

			logo_bbx = Image.createImage("/bbx-large.png");

			// center point
			centerx = cwidth / 2;
			centery = cheight / 2;

			ifone = Image.createImage("/ifone.png");

			// init game vars
			initialiseGame();
			ivscroll = cheight;
			kbd = Image.createImage("/kbd.png");
			ok = Image.createImage("/ok.png");
			pause = Image.createImage("/pause.png");
			back = Image.createImage("/back.png");

			rightgunspr = Image.createImage("/rigtgun.png");

			leftgunspr = Image.createImage("/leftgun.png");

			choose = Image.createImage("/choose.png");

			// File names are built from the loop index, e.g. /ore0.png up to /ore11.png; 0 to 5
			// are carrier frames, 6 to 11 the ore they carry.
			for (int n = 0; n < 12; n++) {
				orestealerspr[n] = Image.createImage("/ore" + n + ".png");
			}

			for (int n = 0; n < 6; n++) {
				enemy[n] = Image.createImage("/enemy" + n + ".png");
			}

		} catch (Exception e) {
		}

		try {
			for (int n = 0; n < 6; n++) {
				missile[n] = Image.createImage("/mis" + n + ".png");
			}

			title = Image.createImage("/title.png");
			title2 = Image.createImage("/title2.png");
			for (int n = 0; n < 6; n++) {
				backs[n] = Image.createImage("/back" + n + ".png");
			}

		} catch (Exception e) {
		}

		try {
			track[0] = Image.createImage("/b0.png");
			track[1] = Image.createImage("/b1.png");
			arrows[0] = Image.createImage("/arrow0.png");
			arrows[1] = Image.createImage("/arrow1.png");
			arrows[2] = Image.createImage("/arrow2.png");
			arrows[3] = Image.createImage("/arrow3.png");
		} catch (IOException e) {
		}

		// Tables must be built before initStars, which reads cos_table and sin_table.
		initTables();

		initStars();

		// init sprites
		initSprites();

		// Loads the saved table, or writes the defaults when the store has no record yet.
		lsHighScores(0);

	}

	/**
	 * On the first show, page starts at the load screen; every show then sets running and starts a
	 * new loop thread.
	 */
	public void showNotify() {
		if (!readyToPaint) {
			try {
				page = LOADSCREEN;
				readyToPaint = true;
			} catch (Exception e) {
				return;
			}
		}
		running = true;
		new Thread(this).start();
		goaway = true;
	}

	/**
	 * Clearing running ends the loop in run(), which then calls destroy and notifyDestroyed.
	 */
	public void hideNotify() {
		running = false;
	}

	/**
	 * Releases the splash logo images
	 */
	public void UnloadLoadSplash() {
		// The logo pages draw these images, and they are only reached before this runs, from the
		// last logo page.
		ifone = null;
		logo_cmcc = null;
		logo_bbx = null;
		System.gc();
	}

	/**
	 * Sets running false and drops image references so the garbage collector can reclaim them.
	 */
	protected void destroy() {
		running = false;
		for (int n = 0; n < 6; n++) {
			track[n] = null;
		}
		for (int n = 0; n < 16; n++) {
			expspr[n] = null;
		}
		arrows[0] = null;
		arrows[1] = null;
		enemy[0] = null;
		enemy[1] = null;
		title = null;
		title2 = null;
		System.gc();
	}

	// initialises moving objects and game state
	private void initialiseGame() {
		// Resets per-stage state for any mode; called when a stage starts, so it leaves score,
		// level and ore reserves alone.
		hsdrawn = 0;
		firepnt = 2;
		dlen = 0;

		for (int n = 0; n < 8; n++) {
			objecton[n] = 0;
			objectdir[n] = 0;
			objectspeed[n] = 0;
			objectframe[n] = 0;
			objectdestroyed[n] = 0;
			helptab[n] = 0;
		}
		// Deadlines are relative to the current gametime: the level number shows for 2 s and the
		// first object comes 10 s later.
		showlevelnumber = gametime + 2000;
		nextenemy = gametime + 10000;
		levelcomplete = 0;
		showshipshielddown = 0;
		shipspeed = 2;
		pshipspeed = 0;

		// Starting scroll of the field, in thousandths of a pixel within the 600000 wrap.
		scrollx = 302112;
		scrolly = 352288;
		hspos = 0 * 1000 + 8 * 1000 + 112;
		vspos = -47712;
		hmappos = 2;
		vmappos = 1;
		shipshield = 5;
		pshipshield = 0;
		pscore = -1;
		shipdestroyed = 0;
		trackdata[12] = 1;
		scrollspeedx = 0;
		scrollspeedy = 0;
		titlevpos = 0;
		titlevpos2 = 0;

		// Puts layer 5 at 40 px inside its (-120000, 120000] range.
		backsx[5] = 40000;
		initHoops();

	}

	private void initGame() {
		// Resets the whole run for a new game; levelnumber starts at 0 because initNextLevel(1)
		// raises it to 1 before any spawn.
		score = 0;
		bonus = 0;
		bonuslevel = 0;
		levelnumber = 0;
		totalenemy = 1;
	}

	private void initTables() {

		//build sine and cosine lookup tables
		for (int n = 0; n < 90; n++) {
			// Mirrors a quarter table of 91 values (indices 0 to 90) into full sine and cosine;
			// e.g. sin[90] and cos[0] are both tsin[90], and sin[180+n] negates tsin[n].
			sin_table[n] = midlet.tsin[n];
			sin_table[n + 90] = midlet.tsin[90 - n];
			sin_table[n + 180] = (short) -midlet.tsin[n];
			sin_table[n + 270] = (short) -midlet.tsin[90 - n];

			cos_table[n] = midlet.tsin[90 - n];
			cos_table[n + 270] = midlet.tsin[n];
			cos_table[n + 180] = (short) -midlet.tsin[90 - n];
			cos_table[n + 90] = (short) -midlet.tsin[n];
		}

	}

	private void initSprites() {

	}

	private void initHoops() {

		// Five hoops start at x and y in -50 to 49 and depths 1000, 1400 up to 2600, so they
		// approach one after another; missile slots 0 to 4 are cleared too.
		for (int n = 0; n < 5; n++) {
			hoopx[n] = Math.abs(rand.nextInt() % 100) - 50;
			hoopy[n] = Math.abs(rand.nextInt() % 100) - 50;
			hooptype[n] = Math.abs(rand.nextInt() % 3);
			hoopz[n] = 1000 + (n * 400);
			mison[n] = 0;
		}

	}

	// run game
	public void run() {

		// Each pass paints one frame synchronously, then sleeps the rest of 50 ms; when running
		// goes false the loop ends and the game closes.
		while (running) {
			starttime = System.currentTimeMillis();
			// draw game
			repaint(0, 0, cwidth, cheight);

			serviceRepaints();

			endtime = System.currentTimeMillis();

			// skip never resets, so after a logo is skipped every frame asks for one more repaint.
			if (skip)
			{
				repaint();
			}

			// if another page then pause for the rest of a 50 ms frame
			if (page != LOADSCREEN) {
				try {
					// A frame that took 20 ms sleeps 30; one over 50 ms sleeps 0. The load screen
					// never sleeps.
					Thread.sleep(Math.max(0, 50 - (endtime - starttime)));
				} catch (Exception ex) {
				}
			}
			// Frame counter used for blink and cadence tests such as timer & 127.
			timer++;
		}

		destroy();
		midlet.notifyDestroyed();

	}

	/**
	 * Nothing is drawn until showNotify sets readyToPaint; exceptions are printed and swallowed so
	 * the loop keeps running.
	 */
	public void paint(Graphics g) {
		try {
			if (readyToPaint) {
				updateScreen(g);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// main Canvas update method
	private void updateScreen(Graphics g) {
		// Every timer in this class is stored as gametime plus a delay, so holding gametime while
		// paused and subtracting the total paused span after keeps deadlines from expiring during
		// a pause. This has to run before any page logic reads gametime.
		if (gamepaused == 0) {
			gametime = System.currentTimeMillis() - gamepauseadjust;
		}
		Font mtxfont;
		switch (page) {
		// Paints the first logo on white, then moves to the LOGO page with a 1 s deadline.
		case LOADSCREEN: {
			if (goaway) {
				for (int a = 0; a <= 100; a++) {
					if (a == 100) {
						g.setColor(0xffffff);
						g.fillRect(0, 0, cwidth, cheight);
						g.drawImage(logo_cmcc, centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
					}
				}

				try {
					System.gc();

					for (int a = 0; a <= 100; a++) {
						if (a == 100) {
							attractmodetimer = gametime + 1000;
							page = LOGO;
						}
					}
				} catch (Exception e) {
				}

			}
		}
			break;
		case TITLESCREEN: {
			goaway = false;

			// The two title images slide toward each other as titlevpos grows, over a scrolling
			// backdrop and stars.
			drawBackdrop(g);

			g.drawImage(title, 80, -50 + titlevpos - 26, 0);

			g.drawImage(title2, 80, 150 - titlevpos - 26, 0);

			g.setColor(0xffffff);
			drawStars(g, 16);

			if (titlevpos < 90) {
				titlevpos += 2;
			}

			mtxfont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);

			g.setFont(mtxfont);

			// show options
			if (titlevpos == 90) {
				// Rows land at y 60, 80, 100, 120 and 140 after drawTextCentered adds 40, matching
				// the touch rows in pointerPressed; the selected row is hidden for half of every
				// 1024 ms.
				for (int n = 0; n < options.length; n++) {
					if ((optionselected != n)
							|| ((System.currentTimeMillis() & 1023) < 512)) { // blink selection
						drawTextCentered(g, options[n], 20 + (n * 20),
								0xfffff);
					}
					// act is raised only once the menu rows have been drawn, so a key cannot pick
					// an option before it is visible.
					for (int a = 0; a <= 44; a++) {
						if (a == 44) {
							act = true;
						}
					}
				}
			}
			g.setColor(0, 0, 255);
			g.drawImage(kbd, 0, 190, 0);
			g.drawImage(ok, 194, 210, 0);
			// halt until all keys released
			if (allkeys == 0) {
				holdkey = 0;
			} else {
				holdkey = 1;
			}

		}
			break;
		case CONTROLS: {
			showControls(g);
			g.setColor(0, 0, 255);
			g.drawImage(kbd, 0, 190, 0);
			g.drawImage(back, 20, 210, 0);
		}
			break;
		case GAMEPLAY:
		{

			mtxfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(mtxfont);

			// Each mode draws its scene and updates objects; the laser, hit effects and text drawn
			// after this overlay all three.
			if (gametype == 0) {
				doTurretGame(g);
			} else if (gametype == 1) {
				drawTrack(g);
				drawStars(g, 12);

				if (gameover == 0) {
					if (gamepaused == 0) {
						// updateEnemy must precede drawEnemy because it fills tobjectx and
						// tobjecty; spawning and enemy movement pause with the game.
						updateEnemy(g);
					}
					drawEnemy(g);

					updateEnemyMissiles(g);

					if ((levelcomplete == 0) && (gamepaused == 0)) {
						createEnemy();
					}
					update3DShipKeys();
				}
			} else {
				drawTrack(g);
				drawStars(g, 8);
				drawHoops(g);

				update3DShipKeys();

			}

			// Particles from hits and ship loss are drawn in every mode.
			doExpBits(g);

			// shipdestroyed counts frames from 1: at 2 it bursts 16 particles, at 3 and 5 the
			// screen flashes, and at 21 game over starts with 8 more particles and a 5 s deadline.
			if (shipdestroyed > 0) {
				g.setColor(0xffffff);

				shipdestroyed++;

				if ((shipdestroyed < 7) && ((shipdestroyed & 1) == 1)) {
					g.fillRect(0, 0, cwidth, cheight);
				}

				if (shipdestroyed == 2) {
					initExpBits(centerx * 1000, centery * 1000, 16);
				}

				if (shipdestroyed > 20) {
					shipdestroyed = 0;

					gameover = gametime + 5000;
					initExpBits(centerx * 1000, centery * 1000, 8);
					initSprites();
				}
			}

			g.setColor(0xffffff);

			// A missile hit sets shiphit to 10: frames 10 and 9 flash white, frames 8 to 1 offset
			// the guns by -2 to 1 px, then the offset clears.
			if (shiphit > 0) {
				if (shiphit > 8) {
					g.fillRect(0, 0, cwidth, cheight);
				} else {
					shakex = (Math.abs(rand.nextInt() % 4)) - 2;
					shakey = (Math.abs(rand.nextInt() % 4)) - 2;
				}

				shiphit--;

				if (shiphit == 0) {
					shakex = shakey = 0;
				}
			}

			// Crosshair and guns are drawn only while the ship is alive and no level or game end
			// is showing.
			if ((shipdestroyed == 0) && (gameover == 0) && (levelcomplete == 0)) {
				g.setColor(0x40ff40);
				g.drawLine(centerx, centery - 2 + 30 - 3, centerx, centery - 5 + 30 - 3);
				g.drawLine(centerx + 2, centery + 2 + 30 - 3,
						centerx + 2 + 3, centery + 2 + 3 + 30 - 3);
				g.drawLine(centerx - 2, centery + 2 + 30 - 3,
						centerx - 2 - 3, centery + 2 + 3 + 30 - 3);

				g.drawImage(leftgunspr, leftgunx[firepnt] + shakex, leftguny[firepnt] + shakey, 0);
				g.drawImage(rightgunspr, rightgunx[firepnt] + shakex, leftguny[firepnt] + shakey, 0);
				if (gametype > 0) {
					g.setColor(0xff0000);
				}
			}

			// laserhit is set only by the last laser frame and cleared here, so hit tests in
			// updateEnemy and updateEnemyMissiles see it only during the following frame.
			laserhit = 0;

			//check if laser is on
			if (fire > 0) {
				//draw laser beam
				g.setColor(0x80ff80);

				// Frame 0 draws 4 one-pixel-offset lines per side, frame 1 three, frame 2 two, so
				// the beam thins as it reaches the target.
				for (int n = 0; n < (4 - firepnt); n++) {

					g.drawLine(lasercoords[firepnt << 2] + n,
							lasercoords[(firepnt << 2) + 1], lasercoords[(firepnt << 2) + 2]
									+ n, lasercoords[(firepnt << 2) + 3]);
					g.drawLine(cwidth
							- lasercoords[firepnt << 2] - n,
							lasercoords[(firepnt << 2) + 1], cwidth
									- lasercoords[(firepnt << 2) + 2] - n,
							lasercoords[(firepnt << 2) + 3]);

				}
				// move to next frame
				firepnt++;
				if ((firepnt == 1) && (showredalert == 0)) {
					if (optionson[0] == 1) //sound on
					{
					}
				}
				// After frame 2 the burst ends: laserhit arms the hit test, and firepnt stays 2 so
				// the guns rest in their last pose.
				if (firepnt == 3) {
					laserhit = 1;
					firepnt = 2;
					fire = 0; // turn off laser at end of sequence
				}

			}

			g.setColor(0xffff00);
			g.drawString(score + "", 20, 14, 0);
			if (gametype > 0) {
				g.setColor(0xff00ff);

				// Shield bar: a 25-pixel outline filled 5 px per point, so 5 fills it.
				g.drawRect(70, 10, 25, 4);
				g.fillRect(70, 10, shipshield * 5, 4);
			}
			if (showlevelnumber > gametime) {
				drawTextCenteredAgainstBlack(g, midlet.text.LEVEL
						+ levelnumber, cheight - 15);
			}

			// RED ALERT blinks for half of every 512 ms while its deadline holds and the game is
			// not over.
			if ((showredalert > gametime) && (gameover == 0)) {
				if ((System.currentTimeMillis() & 511) < 256) { // blink red alert
					drawTextCentered(g, midlet.text.RED_ALERT, 35, 0xff0000);
					if (redalertsound == 0) {
						if (optionson[0] == 1) //if sounds on
						{
							redalertsound = 1;
						}
					}
				} else {
					if (redalertsound == 1) {
						if (optionson[0] == 1) //if sounds on
						{
							redalertsound = 0;
						}
					}
				}
			} else {
				showredalert = 0;
			}

			if (gametype == 1) {
				if (showescaped > 0) {
					if (showescaped > gametime) {
						drawTextCenteredAgainstBlack(g, midlet.text.ESCAPED,
								10);
					} else {
						showescaped = 0;
					}
				}
			}

			// Each step of the level-complete sequence waits the pair's second value in
			// completenotes: with sound on, steps at 0, 2 and 4 set delays of 250, 250 and 500 ms,
			// then completesoundtimer goes to 0.
			if (levelcomplete > gametime) {
				drawTextCenteredAgainstBlack(g, midlet.text.LEVEL, centery - 6);
				drawTextCenteredAgainstBlack(g, midlet.text.COMPLETE,
						centery + 10);
				if (gametime > completesoundtimer && completesoundtimer > 0) {

					if (optionson[0] == 1) //if sounds on
					{
						completesoundtimer = gametime
								+ completenotes[completesound + 1];

						completesound = completesound + 2;
						if (completesound >= completenotes.length) {
							completesoundtimer = 0;
						}
					}
				}
			} else if (levelcomplete > 0) {
				// The level-complete deadline has just passed: the ore-reserve screen shows for 4
				// s before choosing the next stage.
				levelcomplete = 0;
				page = INFOSCREEN;
				showinfo = 2;
				showinfotimer = gametime + 4000;
				anykey = 0;

			}

			if ((showshipshielddown > gametime)
					&& ((System.currentTimeMillis() & 255) < 128)) {
				drawTextCenteredAgainstBlack(g, midlet.text.SHIELD_DOWN,
						centery - 10);
			}
			// Reason text depends on how the game ended: ore reserves at zero, or the ship
			// destroyed.
			if (gameover > gametime) {
				drawTextCenteredAgainstBlack(g, midlet.text.GAME_OVER, centery
						- 10);
				if (orereserves == 0) {
					drawTextCenteredAgainstBlack(g, midlet.text.ORE_RESERVES,
							centery + 14);
					drawTextCenteredAgainstBlack(g, midlet.text.DEPLETED,
							centery + 34);
				} else {
					drawTextCenteredAgainstBlack(g, midlet.text.YOUR_SHIP_WAS,
							centery + 14);
					drawTextCenteredAgainstBlack(g, midlet.text.DESTROYED,
							centery + 34);
				}
			} else if (gameover > 0) {

				//gameover has been reset
				initSprites();
				gameover = 0;
				entername = 0;

				// testHighScore inserts the score when it ranks, and a ranking score leads to name
				// entry; otherwise the table shows for 3 s.
				if (testHighScore()) {
					page = ENTERNAME;
					nameentered = 0;
				} else {
					page = HIGHSCORES;
					attractmodetimer = gametime + 3000;
				}

				selectxpos = 0;
				selectxposto = 0;
				keyheld = 1; //to stop keys being read here

			}

			if (gamepaused == 1) {
				drawTextCenteredAgainstBlack(g, midlet.text.PAUSED, 45);
			}
			g.setColor(0, 0, 255);
			g.drawImage(kbd, 0, 190, 0);
			g.drawImage(back, 20, 210, 0);
			g.drawImage(pause, 172, 210, 0);

		}
			break;
		case HIGHSCORES:

			drawHighScores(g);
			g.setColor(0, 0, 255);
			g.drawImage(kbd, 0, 190, 0);
			g.drawImage(back, 20, 210, 0);
			break;
		case LOGO:

			g.setColor(0xffffff);
			g.fillRect(0, 0, cwidth, cheight);
			g.drawImage(logo_cmcc, centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
			// Each logo page shows for 1 s, chaining LOGO, LOGO_BBX, LOGO_IFONE and then the
			// title.
			if (gametime > attractmodetimer)

			{
				attractmodetimer = gametime + 1000;
				page = LOGO_BBX;
			}

			break;

		case INFOSCREEN:

			// Clears act so a stale title selection cannot fire when the player comes back to the
			// menu.
			act = false;

			drawInfo(g, showinfo);
			break;
		case OPTIONS: {
		}
			break;
		case DAVET:

			mtxfont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(mtxfont);

			g.setColor(0);
			g.fillRect(0, 0, cwidth, cheight);

			// Credit lines are spaced 12 px, starting at y 20 after the +40 in drawTextCentered.
			for (int n = 0; n < midlet.text.credittext.length; n++) {
				drawTextCentered(g, midlet.text.credittext[n] + "",
						(n * 12) - 20, 0xffff00);
			}

			// Credits return to the title once the 5 s deadline set on entry passes.
			if (gametime > attractmodetimer) {
				page = TITLESCREEN;

			}

			g.setColor(0, 0, 255);
			g.drawImage(kbd, 0, 190, 0);
			g.drawImage(back, 20, 210, 0);
			break;
		case ENTERNAME:
			g.setColor(0);
			g.fillRect(0, 0, cwidth, cheight);

			enterYourName(g);
			break;
		case LOGO_BBX:

			g.setColor(0xffffff);
			g.fillRect(0, 0, cwidth, cheight);
			g.drawImage(logo_bbx, centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
			if (gametime > attractmodetimer)

			{
				attractmodetimer = gametime + 1000;
				page = LOGO_IFONE;

			}

			break;
		case LOGO_IFONE:

			g.setColor(0xffffff);
			g.fillRect(0, 0, cwidth, cheight);
			g.drawImage(ifone, centerx, centery, Graphics.VCENTER | Graphics.HCENTER);
			if (gametime > attractmodetimer) {
				attractmodetimer = gametime + 1000;
				page = TITLESCREEN;
				UnloadLoadSplash();

			}

			break;
		}
	}

	/** draw the background texture */
	private void drawBackdrop(Graphics g) {
		//fill screen with black
		g.setColor(0);
		g.fillRect(0, 0, cwidth - 1, cheight - 1);

		//now draw texture to fill background
		g.drawImage(track[0], 0, 0 - backvpos, 0);
		g.drawImage(track[0], 0, 120 - backvpos, 0);
		g.drawImage(track[0], 0, 240 - backvpos, 0);

		// Three copies 120 px apart scroll up one pixel per frame; wrapping at 120 keeps the seam
		// hidden.
		backvpos++;
		if (backvpos >= 120) {
			backvpos = 0;
		}
	}

	//advance to next level of play
	private void initNextLevel(int newlev) {
		// newlev 0 keeps the level number, used when the turret stage hands over to the field
		// stage of the same level.
		levelcomplete = 0;
		if (newlev > 0) {
			levelnumber++;
		}

		// Level 3 gives atime 1500, so the first spawn is 8.5 s away and 5 objects come; from
		// level 12 the delay stays 4 s and from level 6 the count stays 8.
		int atime = levelnumber * 500;
		if (atime > 6000) {
			atime = 6000;
		}
		nextenemy = gametime + 10000 - atime;
		totalenemy = 2 + levelnumber;
		if (totalenemy > 8) {
			totalenemy = 8;
		}
		showlevelnumber = gametime + 2000;

		shipshield = 5;
	}

	/**
	 * Turns the keypressed bits into scroll speeds for the field and bonus modes, capped at plus
	 * or minus 5000 per frame, with deceleration when no key is held.
	 */
	private void update3DShipKeys() {
		int keyspeed = 500;

		if (gamepaused != 0) {
			return;
		}
		// The default options (index 3 zero) give 1000 per frame, so from rest full speed takes
		// five frames.
		if (optionson[3] == 0) {
			keyspeed = 1000;
		}

		//move left / right
		if ((keypressed & 1) == 1) {
			if (scrollspeedx < 5000) {
				scrollspeedx = scrollspeedx
						+ ((keyspeed));
			}
		} else if ((keypressed & 2) == 2) {
			if (scrollspeedx > -5000) {
				scrollspeedx = scrollspeedx
						- ((keyspeed));
			}
		}

		//move up / down (default)
		if (optionson[4] == 0) {
			if ((keypressed & 4) == 4) {
				if (scrollspeedy < 5000) {
					scrollspeedy = scrollspeedy
							+ ((keyspeed));
				}
			} else if ((keypressed & 8) == 8) {
				if (scrollspeedy > -5000) {
					scrollspeedy = scrollspeedy
							- ((keyspeed));
				}
			}
		} else //reverse up / down
		{
			if ((keypressed & 4) == 4) {
				if (scrollspeedy > -5000) {
					scrollspeedy = scrollspeedy
							- ((keyspeed));
				}
			} else if ((keypressed & 8) == 8) {
				if (scrollspeedy < 5000) {
					scrollspeedy = scrollspeedy
							+ ((keyspeed));
				}
			}
		}

		//allow for some glide
		if ((allkeys == 0) && (scrollspeedx != 0)) {
			// With every key up, each axis moves one step toward zero per frame; 3000 at step 1000
			// reaches 0 in three frames.
			if (scrollspeedx < 0) {
				scrollspeedx = scrollspeedx
						+ ((keyspeed));
			} else {
				scrollspeedx = scrollspeedx
						- ((keyspeed));
			}

		}

		if ((allkeys == 0) && (scrollspeedy != 0)) {

			if (scrollspeedy < 0) {
				scrollspeedy = scrollspeedy
						+ ((keyspeed));
			} else {
				scrollspeedy = scrollspeedy
						- ((keyspeed));
			}

		}

	}

	/**
	 * Does nothing once the game is over or paused, so the turret scene is not redrawn then.
	 */
	private void doTurretGame(Graphics g) {
		int a;
		if (gameover > 0) {
			return;
		}
		if (gamepaused != 0) {
			return;
		}

		//turn left / right
		if ((keypressed & 1) == 1) {
			if (scrollspeedx < 5000) {
				scrollspeedx = scrollspeedx + ((1000));
			}
		} else if ((keypressed & 2) == 2) {
			if (scrollspeedx > -5000) {
				scrollspeedx = scrollspeedx - ((1000));
			}
		} else {
			// With no turn key held, turning speed decays 200 per frame and is clamped at zero, so
			// 5000 stops after 25 frames.
			if (scrollspeedx < 0) {
				scrollspeedx = scrollspeedx + (200);

				if (scrollspeedx > 0) {
					scrollspeedx = 0;
				}
			} else if (scrollspeedx > 0) {
				scrollspeedx = scrollspeedx - (200);

				if (scrollspeedx < 0) {
					scrollspeedx = 0;
				}
			}
		}

		//move forward/ back
		if ((keypressed & 4) == 4) {
			// Forward speed only grows to 5000 or drops toward 0 in steps of 200; it never goes
			// below zero.
			if (scrollspeedy < 5000) {
				scrollspeedy = scrollspeedy + ((200));
			}
		} else if ((keypressed & 8) == 8) {
			if (scrollspeedy > 0) {
				scrollspeedy = scrollspeedy - ((200));
			}
		}

		// Layer 0 draws the track tile in a 2 by 2 grid; layers 1 to 4 draw their image twice 256
		// px apart. Higher forward speed pushes layers down, e.g. 5000 moves layer 1 down 83 px.
		for (a = 0; a < 5; a++) {
			if (a == 0) {
				g.drawImage(track[0], ((backsx[0]) / 1000), backsypos[1]
						+ ((scrollspeedy) / 50) - 120, 0);
				g.drawImage(track[0], ((backsx[0]) / 1000) + 256,
						backsypos[1] + ((scrollspeedy) / 50) - 120, 0);
				g.drawImage(track[0], ((backsx[0]) / 1000), backsypos[1]
						+ ((scrollspeedy) / 50) - 240, 0);
				g.drawImage(track[0], ((backsx[0]) / 1000) + 256,
						backsypos[1] + ((scrollspeedy) / 50) - 240, 0);
			} else {
				g.drawImage(backs[a], ((backsx[a]) / 1000), backsypos[a]
						+ ((scrollspeedy) / (50 + (a * 10))), 0);

				g.drawImage(backs[a], ((backsx[a]) / 1000) + 256, backsypos[a]
						+ ((scrollspeedy) / (50 + (a * 10))), 0);
			}
			// Layer a scrolls at (5 - a)/5 of the turn speed, so layer 0 moves fastest and layer 4
			// at one fifth.
			backsx[a] = backsx[a] + (((scrollspeedx) * (5 - a)) / 5);
			if (backsx[a] > 0) {
				backsx[a] = backsx[a] - 120000;
			} else if (backsx[a] <= -120000) {
				backsx[a] = backsx[a] + 120000;
			}
		}

		// Layer 5 advances at full turn speed and wraps over a 240000 span; this method draws
		// nothing from it.
		backsx[5] = backsx[5] + ((((scrollspeedx) * 5) / 5));

		if (backsx[5] > 120000) {
			backsx[5] = backsx[5] - 240000;
		} else if (backsx[5] <= -120000) {
			backsx[5] = backsx[5] + 240000;
		}

		// Spawn, move and hit-test, then ore, then draw, so sprites use positions from this frame.
		if (levelcomplete == 0) {
			createEnemy();
		}

		updateEnemy(g);

		updateOre(g);

		drawEnemy(g);

	}

	//objecton - 0 = none, 1 = enemy, 2 = Ore object
	private void createEnemy() {

		// Once the deadline passes, RED ALERT is refreshed each frame and the first free slot is
		// filled; with all eight busy, nothing spawns and the check repeats next frame.
		if (totalenemy == 0) {
			return;
		}

		if (gametime > nextenemy) {
			showredalert = gametime + 2000;

			for (int n = 0; n < 8; n++) {
				if (objecton[n] == 0) {
					// A carrier starts n*20 px across, 50 px above row 0 at depth 1000;
					// updateEnemy rebuilds its y from the row and objecty2 each frame.
					if (gametype == 0) {
						objectx[n] = n * 20000;
						objecty[n] = backsypos[0] + ((scrollspeedy) / 50) - 50;
						objecty2[n] = -50000;
						objectdistance[n] = 1000;
						objecton[n] = 2;
						objectdir[n] = 0;
						objectseq[n] = 0;
						objectescaped[n] = 0;
					} else {
						//below for enemies
						objectdir[n] = Math.abs(rand.nextInt() % 359);

						objecton[n] = 1;
						objectescaped[n] = 0;

						// The enemy is placed on a circle around map point (240, 230) px, in the
						// same space as scrollx, then its heading is turned 180 degrees.
						objectx[n] = 240000 + ((cos_table[objectdir[n]]) * 1000);

						objecty[n] = 230000 + ((sin_table[objectdir[n]]) * 1000);

						objectdir[n] = objectdir[n] + 180;
						if (objectdir[n] >= 360) {
							objectdir[n] = objectdir[n] - 360;
						}

						// levelnumber must be at least 1 here, because a speedrange of 0 makes
						// the modulo throw ArithmeticException. Speeds come out 5 to
						// 4 + speedrange, e.g. 5 to 7 at level 3.
						int speedrange = levelnumber;
						if (speedrange > 8) {
							speedrange = 8;
						}

						objectspeed[n] = 5
								+ Math.abs(rand.nextInt() % speedrange);
						objectframe[n] = 0;
					}

					// The next spawn waits 12 s minus 1 s per level, e.g. 9 s at level 3, never
					// less than 4 s.
					int atime = levelnumber * 1000;
					if (atime > 8000) {
						atime = 8000;
					}

					nextenemy = gametime + 12000 - atime;

					totalenemy--;
					return;
				}
			}
		}
	}

	/**
	 * Claims up to amt free particle slots starting from slot 0; with fewer free it fills what it
	 * can and stops.
	 */
	private void initExpBits(int ox, int oy, int amt) {
		int num = 0;
		for (int n = 0; n < 16; n++) {
			if (expbitson[n] == 0) {
				expbitson[n] = 1;
				expbitsx[n] = ox;
				expbitsy[n] = oy;
				expbitsdir[n] = Math.abs(rand.nextInt() % 359);

				// rand % 16 lies in -15 to 15, so the sum is -11 to 19 and the speed after
				// Math.abs is 0 to 19.
				expbitsspeed[n] = Math.abs(rand.nextInt() % 16 + 4);
				num++;
				if (num == amt) {
					return;
				}
			}

		}
	}

	/**
	 * Each live particle moves along its angle, is drawn as a 2 by 2 dot at its position shifted
	 * right 10 bits, and frees its slot at age 24.
	 */
	private void doExpBits(Graphics g) {
		g.setColor(0xffffff);
		for (int n = 0; n < 16; n++) {
			if (expbitson[n] != 0) {
				expbitsx[n] = expbitsx[n] + (cos_table[expbitsdir[n]])
						* expbitsspeed[n];

				expbitsy[n] = expbitsy[n] + (sin_table[expbitsdir[n]])
						* expbitsspeed[n];
				// Drawn 23 times in all, at ages 1 to 23.
				g.fillRect(expbitsx[n] >> 10, expbitsy[n] >> 10, 2, 2);
				expbitson[n]++;
				if (expbitson[n] == 24) {
					expbitson[n] = 0;
				}
			}

		}

	}

	// check enemies for death and draw arrows
	private void updateEnemy(Graphics g) {
		// Computes each object's screen position, runs destruction and laser hits, draws edge
		// arrows for enemies off screen, then moves the object.
		int tx;
		int ty;
		for (int n = 0; n < 8; n++) {
			if (objecton[n] == 0) {
				continue;
			}
			if (objecton[n] == 1) {
				{
					// Enemy positions live on a 600000 wrapped field: e.g. objectx 100000 plus
					// scrollx 250000 gives 350000, above 300000, so -250000 or -250 px, and an
					// arrow points left.
					tx = (objectx[n]) + (scrollx);
					ty = (objecty[n]) + (scrolly);
					if (tx >= 600000) {
						tx = tx - 600000;
					}
					if (ty >= 600000) {
						ty = ty - 600000;
					}

					if (ty > 300000) {
						ty = ty - 600000;

					}

					if (tx > 300000) {
						tx = tx - 600000;

					}

				}
			}

			else {
				tx = (objectx[n]);
				ty = (objecty[n]);
			}
			// tx and ty feed the hit test; tx2 and ty2 are clamped copies used only to place
			// arrows.
			tx = tx / 1000;
			ty = ty / 1000;
			int tx2 = tx;
			int ty2 = ty;
			tobjectx[n] = tx;
			tobjecty[n] = ty;

			// Objects count as on screen within x -31 to 239 and y -15 to 175; a destroyed one
			// keeps counting its explosion wherever it is.
			if (((tx > -32) && (tx < cwidth) && (ty > -16) && (ty < (176)))
					|| objectdestroyed[n] > 0) {
				if (objectdestroyed[n] > 0) {
					if ((showredalert == 0) && (objectdestroyed[n] == 2)) {
						if (optionson[0] == 1) {
							//sound on
						}
					}
					objectdestroyed[n]++;
					// At 15 the slot is freed, and only then can the level end.
					if (objectdestroyed[n] == 15) {
						// reset so enemy available again
						objecton[n] = 0;
						objectdestroyed[n] = 0;
						//test for level completion
						testLevelComplete();
					}
				} else if (laserhit == 1) {

					//check if hit
					if (tx < (centerx + 20) && tx > (centerx - 20)) {
						// The hit box is x 101 to 139 and y 131 to 159, the area below centre
						// where the beams meet; carriers score 20, enemies 100.
						if (ty < (centery + 40)
								&& ty > (centery + 10)) {
							if (objecton[n] == 2) {
								updateScore(20);
							} else {
								updateScore(100);
							}
							objectdestroyed[n] = 1;
							
							// Shooting a carrier drops its ore so updateOre lets it fall.
							if (oreon[n] > 0) {
								oreon[n] = 2;
							}
							initExpBits(tx * 1000,
									ty * 1000, 16);
						}
					}

				}

			} else
			//off screen: draw arrow pointing towards enemy
			{
				// Arrow side is chosen in order top, bottom, right, left, and the other coordinate
				// is clamped to stay on screen.
				if (ty2 < 0) {
					if (tx2 < 0) {
						tx2 = 0;
					} else if (tx2 > cwidth - 10) {
						tx2 = cwidth - 10;
					}
					g.drawImage(arrows[0], tx2, 1, 0);

				} else if (ty2 > cheight - 16) {
					if (tx2 < 0) {
						tx2 = 0;
					} else if (tx2 > cwidth - 6) {
						tx2 = cwidth - 6;
					}
					g.drawImage(arrows[2], tx2, cheight - 8, 0);

				} else if (tx2 > cwidth - 6) {
					if (ty2 < 0) {
						ty2 = 0;
					} else if (ty2 > cheight - 6) {
						ty2 = cheight - 6;
					}
					g.drawImage(arrows[1], cwidth - 6, ty2, 0);

				} else if (tx2 < 0) {
					if (ty2 < 0) {
						ty2 = 0;
					} else if (ty2 > cheight - 6) {
						ty2 = cheight - 6;
					}
					g.drawImage(arrows[3], 0, ty2, 0);

				}
			}

			// Enemies move along their heading and turn 2 degrees per frame, so they circle.
			if (objecton[n] == 1) {
				objectx[n] = objectx[n]
						+ ((cos_table[objectdir[n]]) * objectspeed[n]);
				objecty[n] = objecty[n]
						+ ((sin_table[objectdir[n]]) * objectspeed[n]);
				objecty2[n] = 0;
				// Every full turn (180 frames) counts one escape; at 5 the enemy leaves with ore,
				// costing 10 percent of reserves.
				objectdir[n] = objectdir[n] + 2;
				if (objectdir[n] >= 360) {
					objectdir[n] = objectdir[n] - 360;
					objectescaped[n]++;
					if (objectescaped[n] >= 5) {

						reduceOre();
						objecton[n] = 0;
						testLevelComplete();
						showescaped = gametime + 1000;
					}
				}
			} else if (objecton[n] == 2) {
				if (objectdestroyed[n] > 0) {

				} else {
					// Horizontal drift grows with depth: at objectdistance 1000 the factor is 7,
					// so turn speed 5000 moves a carrier 7 px per frame; x wraps over 400000.
					objectx[n] = objectx[n]
							+ (((scrollspeedx) * ((objectdistance[n] / 200) + 2)) / 5);
					objecty[n] = (backsypos[0] + ((scrollspeedy) / (50))) * 1000
							+ objecty2[n];
					if (objectx[n] > 200000) {
						objectx[n] = objectx[n] - 400000;
					} else if (objectx[n] < -200000) {
						objectx[n] = objectx[n] + 400000;
					}

					tobjectx[n] = objectx[n] / 1000;
					tobjecty[n] = objecty[n] / 1000;

					// Phase 0 approaches: distance falls 50 per frame from 1000 and hits exactly
					// 50 after 19 frames.
					if (objectseq[n] == 0) {
						objectdistance[n] = objectdistance[n] - 50;
						if (objectdistance[n] == 50) {
							objectseq[n]++;
						}
					} else if (objectseq[n] == 1) {
						// Phase 1 descends faster at higher levels, 500 + 100 per level per frame,
						// until it reaches row 4 adjusted by forward speed.
						objecty2[n] = objecty2[n] + 500 + (levelnumber * 100);
						if (objecty[n] / 1000 >= backsypos[4]
								+ (scrollspeedy / 90)) {
							objectseq[n]++;
						}
					} else {
						// Phase 2 carries ore: the ore slot copies the carrier each frame while it
						// climbs 1 px per frame and recedes 10 per frame.
						oreon[n] = 1;

						orex[n] = objectx[n];
						orey[n] = objecty[n];
						oredis[n] = objectdistance[n];
						oreframe[n] = objectframe[n];
						orey2[n] = objecty2[n];

						objecty2[n] = objecty2[n] - 1000;
						objectdistance[n] = objectdistance[n] + 10;
						// Leaving the top or reaching depth 1000 means the ore is lost: the slot
						// is freed and reserves fall.
						if ((objecty2[n] < -50000)
								|| (objectdistance[n] >= 1000)) {

							objecton[n] = 0;
							oreon[n] = 0;
							reduceOre();

							//test for level completion
							testLevelComplete();

						}
					}

				}
			}

		}
	}

	private void reduceOre() {
		// A new game starts at 100, so ten lost ores end it; the test is for exactly zero.
		orereserves = orereserves - 10;
		if (orereserves == 0) {
			gameover = gametime + 5000;
			initSprites();
		}
	}

	//test for level completion
	private void testLevelComplete() {
		for (int t = 0; t < 1; t++) {
			for (int n = 0; n < 8; n++) {
				// The level completes only when all eight slots are free, none are left to spawn,
				// and the game and ship are intact; the outer loop runs once.
				if (objecton[n] > 0) {
					break;
				}
				if (n == 7) {
					if ((totalenemy == 0) && (gameover == 0)
							&& (shipdestroyed == 0)) {
						levelcomplete = gametime + 5000;
						completesoundtimer = 1;
						completesound = 0;
						initSprites();
					}
				}
			}
		}
	}

	/**
	 * Enemies skip drawing once destroyed; their explosion comes from particles.
	 */
	private void drawEnemy(Graphics g) {
		// draw enemies
		for (int n = 0; n < 8; n++) {
			if (objectdestroyed[n] <= 0) {
				switch (objecton[n]) {
				case 1: {
					if (tobjectx[n] > -20 && tobjectx[n] < cwidth
							&& tobjecty[n] < 320 && tobjecty[n] > -20) {
						g.drawImage(enemy[objectframe[n]],
								tobjectx[n] - exoff[objectframe[n]], tobjecty[n]
										- eyoff[objectframe[n]], 0);

					}

					// moveObject sets the frame used on the next draw, from the heading just used
					// for movement.
					moveObject(n);
					// Each enemy can fire once per 128 frames, staggered 20 frames per slot, and
					// only while on the screen's left part (x 1 to 99, y 1 to 159).
					if ((((timer + (n * 20)) & 127) == 0) && (tobjectx[n] > 0)
							&& (tobjectx[n] < 100) && (tobjecty[n] < 160)
							&& (tobjecty[n] > 0)) {
						if (gamepaused == 0) {
							initEnemyMissile(n, 1);
						}
					}

				}
					break;
				case 2: // ore
				{
					// Carrier frame is depth / 200: 1000 gives frame 5, 50 gives frame 0.
					objectframe[n] = objectdistance[n] / 200;
					g.drawImage(orestealerspr[objectframe[n]], tobjectx[n] - 8,
							tobjecty[n] - 8, 0);

				}
					break;
				default:
					break;
				}
			}
		}
	}

	//move an object
	private void moveObject(int n) {
		// Depth comes from the heading's cosine, so an enemy seems to near and recede as it
		// circles; the frame is clamped to sprite frames 0 to 5.
		objectdistance[n] = ((cos_table[objectdir[n]]) * 2) + 256;
		objectframe[n] = objectdistance[n] / 100;
		if (objectframe[n] > 5) {
			objectframe[n] = 5;
		} else if (objectframe[n] < 0) {
			objectframe[n] = 0;
		}

	}

	/**
	 * Ore is drawn 8 px below its carrier using frames 6 to 11; falling ore drops 2 px more each
	 * frame and is removed past 100 px.
	 */
	private void updateOre(Graphics g) { // draw ore	
		for (int n = 0; n < 8; n++) {
			if (oreon[n] > 0) {

				g.drawImage(orestealerspr[oreframe[n] + 6], (orex[n] / 1000)
						- 8, (orey[n] / 1000) + 8, 0);

				//released ore falls away
				if (oreon[n] == 2) {
					orex[n] = orex[n]
							+ (((scrollspeedx) * ((oredis[n] / 100))) / 5);
					orey[n] = (backsypos[0] + ((scrollspeedy) / (50))) * 1000
							+ orey2[n];
					orey2[n] = orey2[n] + 2000;
					if (orey2[n] > 100000) {
						oreon[n] = 0;
					}
				}

			}
		}
	}

	// launch enemy missile
	private void initEnemyMissile(int eid, int mtype) {
		// Uses the first free of four slots; when all are busy no missile is fired. mtype 1 gives
		// straight missiles; 2 alternates by slot; others pick at random.
		for (int n = 0; n < 4; n++) {
			if (mison[n] == 0) {
				if (mtype == 1) {
					mison[n] = 1;
				} else if (mtype == 2) {
					mison[n] = 1 + (n & 1);
				} else {
					mison[n] = 1 + Math.abs(rand.nextInt() % 2);
				}
				hoopx[n] = objectx[eid];
				hoopy[n] = objecty[eid];
				hoopy2[n] = objecty2[eid];
				hoopz[n] = 1000;
				return;
			}

		}
	}

	// enemy missiles
	private void updateEnemyMissiles(Graphics g) {
		// Missiles share the enemies' wrapped screen mapping, approach from depth 1000, and on
		// arrival hit the ship if still on screen.
		int ax;
		int ay;
		int ang;

		for (int n = 0; n < 4; n++) {
			if (mison[n] == 0) {
				continue;
			} else {
				// Sprite size follows depth: 1000 gives frame 3, below 768 frame 2, below 512
				// frame 1, below 256 frame 0.
				int az = hoopz[n] >> 8;
				if (az > 4) {
					az = 4;
				}

				ax = (hoopx[n]) + (scrollx);
				ay = (hoopy[n]) + (scrolly);
				if (ax >= 600000) {
					ax = ax - 600000;
				}
				if (ay >= 600000) {
					ay = ay - 600000;
				}

				if (ay > 300000) {
					ay = ay - 600000;

				}

				if (ax > 300000) {
					ax = ax - 600000;

				}

				ax = (ax) / 1000;
				ay = (ay) / 1000;

				//test for laser hit
				if (laserhit == 1) {
					// Same hit box as enemies; a homing missile scores 10, a straight one 5.
					if (ax < (centerx + 20) && ax > (centerx - 20)) {
						if (ay < (centery + 40)
								&& ay > (centery + 10)) {
							if (mison[n] == 2) {
								updateScore(10);
							} else {
								updateScore(5);
							}

							mison[n] = 0;

							initExpBits(ax * 1000, ay * 1000, 8);

						}
					}

				}

				// A flicker sprite under the missile shows on odd frames while play runs.
				if (((timer & 1) == 1) && (gamepaused == 0)) {
					g.drawImage(missile[5], ax - 12, ay - 12, 0);
				}

				g.drawImage(missile[az], ax - (10 - (az << 1)), ay
						- (10 - (az << 1)), 0);

				// Homing missiles move 2 px per frame toward the centre on each axis.
				if (mison[n] == 2) {
					//turn towards ship
					if (ax < (centerx - 2)) {
						hoopx[n] = hoopx[n] + 2000;
					} else if (ax > (centerx + 2)) {
						hoopx[n] = hoopx[n] - 2000;
					}
					if (ay < (centery - 2)) {
						hoopy[n] = hoopy[n] + 2000;
					} else if (ay > (centery + 2)) {
						hoopy[n] = hoopy[n] - 2000;
					}
				}

				//move into screen
				if (gamepaused == 0) {
					// Depth falls 20 per frame, so a missile arrives after 48 frames (1000 to 40).
					hoopz[n] = hoopz[n] - 20;
				}
				if (hoopy[n] < 140000) {
					hoopy2[n] = hoopy2[n] + 1000;
				}

				if (hoopz[n] < 60) {
					hoopz[n] = 1000;
					mison[n] = 0;
					//test for hit
					if (ax > 0 && ax < cwidth && ay > 0 && ay < 160)
					{
						// A hit needs the missile within x 1 to 239 and y 1 to 159 on arrival.
						shiphit = 10;
						shipshield--;
						// Shield 5 absorbs five hits; the fifth shows SHIELD DOWN at 0 and the
						// sixth destroys the ship.
						if (shipshield == 0) {
							showshipshielddown = gametime + 2000;
							//let them know there is a shield alert
						} else if (shipshield < 0) {
							shipshield = 0;
							shipdestroyed = 1;
						}
					}
				}

			}

		}

	}

	//updates player's score and bonus value
	//and initiates bonus level if necessary
	private void updateScore(int scoreinc) {
		// E.g. bonus 950 plus 100 becomes 50 with bonuslevel set; a larger single gain would still
		// subtract only 1000.
		score += scoreinc;
		bonus += scoreinc;

		if (bonus >= 1000) {
			bonus = bonus - 1000;
			bonuslevel = 1;
		}
	}

	/**
	 * Draws six 120-pixel tiles around the scroll phase, then applies this frame's scroll speed.
	 */
	private void drawTrack(Graphics g) {
		// draw background texture
		int ox;
		int oy;
		ox = scrollx / 1000;
		// Reduces the pixel scroll to its phase within one tile, e.g. 302 px gives 62.
		ox = ox - ((ox / 120) * 120);
		oy = scrolly / 1000;
		oy = oy - ((oy / 120) * 120);

		g.drawImage(track[0], ox, oy, 0);
		g.drawImage(track[0], ox - 120, oy, 0);
		g.drawImage(track[0], ox, oy - 120, 0);
		g.drawImage(track[0], ox - 120, oy - 120, 0);
		g.drawImage(track[0], ox, oy + 120, 0);
		g.drawImage(track[0], ox - 120, oy + 120, 0);
        // track movement on background
		if (gamepaused == 0) {
			scrollx += scrollspeedx;
			scrolly += scrollspeedy;
		}
		// Wraps over 600 px (five tiles), e.g. 599000 plus 2000 becomes 1000.
		if (scrollx >= 600000) { //120*5000
			scrollx = scrollx - 600000;
		} else if (scrollx < 0) {
			scrollx = scrollx + 600000;
		}
		if (scrolly >= 600000) { //120*5000
			scrolly = scrolly - 600000;
		} else if (scrolly < 0) {
			scrolly = scrolly + 600000;
		}

	}

	/**
	 * Each star starts 8 to 135 trig units out from centre along a random angle with speed 1.
	 */
	private void initStars() {
		for (int n = 0; n < 16; n++) {
			starx[n] = 0; //center of star
			stary[n] = 0;
			starangle[n] = Math.abs(rand.nextInt() % 359);
			starspeed[n] = 1;

			starx[n] += (cos_table[starangle[n]]) * (Math.abs(rand.nextInt() % 128) + 8);
			stary[n] += (sin_table[starangle[n]]) * (Math.abs(rand.nextInt() % 128) + 8);
		}

	}

	/**
	 * Maps left, right, up and down to 2, 5, 1 and 6 in keydown and returns it; other codes return
	 * keydown unchanged.
	 */
	protected int getCode(int code) {
		if ((code) == left) {
			keydown = 2;
		}
		;
		if ((code) == right) {
			keydown = 5;
		}
		;
		if ((code) == up) {
			keydown = 1;
		} else if ((code) == down) {
			keydown = 6;
		}
		;

		return keydown;
	}

	protected void keyPressed(int code) {

		// allkeys holds the last code until keyReleased clears it; name entry and hold tests read
		// it.
		allkeys = code;
		anykey = code;
		keydown = code;

		System.out.println("page is" + page);

		//process pause key
		if ((code) == cont) {
			if (page == GAMEPLAY)
			{
				// E.g. pausing at gametime 10000 records that; resuming at wall clock 53000 sets
				// the adjustment to 43000, so gametime resumes at 10000.
				gamepaused = 1 - gamepaused;

				if (gamepaused == 1) {
					gamepausetime = gametime;
				} else {
					// On resume the adjustment takes in the paused span, so gametime goes on from
					// where it stood when the pause began.
					gamepauseadjust = System.currentTimeMillis() - gamepausetime;
				}
			}
		}

		// While paused, every key other than pause is ignored.
		if (gamepaused == 1) {
			return;
		}

		// keypressed bits: 1 left, 2 right, 4 up, 8 down; they stay set until any key is released.
		if ((code) == left) {
			keypressed = keypressed | 1;
		} else if ((code) == right) {
			keypressed = keypressed | 2;
		}

		if ((code) == up) {
			keypressed = keypressed | 4;
		} else if ((code) == down) {
			keypressed = keypressed | 8;
		}

		// Starting a burst resets firepnt to 0, even mid-burst.
		if (code == shoot) {
			fire = 1; // enable fire
			firepnt = 0; // turn on laser display
		}

		//process keydown
		switch (keydown) {
		case 13: //up
			keypressed = keypressed | 4;

			break;
		case 14: //down
			keypressed = keypressed | 8;
			break;
		case 15: //left
			keypressed = keypressed | 1;
			break;
		case 16: //right
			keypressed = keypressed | 2;
			break;
		}

		try {
			switch (page) {
			case TITLESCREEN:

				if ((code) == down) {
					optionselected++;
					if (optionselected >= options.length) {
						optionselected = 0;
					}
				}

				else if ((code) == up) {
					optionselected--;
					if (optionselected < 0 || optionselected == 255)
					{

						optionselected = options.length - 1;
					}
				}

				else if (code == shoot || code == cont) {

					// Selection is ignored until the menu has been drawn; quitting sets running
					// false so the loop ends and closes the game.
					if (act) {
						switch (optionselected) {
						case 0:
							page = INFOSCREEN;
							showinfo = 1;
							showinfotimer = gametime + 4000;
							orereserves = 100; // ore reserves from which enemies steal ore objects
							initGame();
							break;
						case 1:
							page = CONTROLS;
							attractmodetimer = gametime + 8000;
							can = true;
							break;
						case 2:
							page = HIGHSCORES;
							attractmodetimer = gametime + 3000;
							can = true;
							break;
						case 3:
							page = DAVET;
							attractmodetimer = gametime + 5000;
							can = true;
							break;

						case 4:

							running = false;
							break;
						case 5:
							System.exit(0);
							break;
						}
					}
				}
				break;

			case CONTROLS:
			case HIGHSCORES:
			case DAVET:

				// The menu key returns to the title from these pages; otherwise they leave on
				// their deadline.
				if (code == menu) {
					page = TITLESCREEN;
					allkeys = 0;
				}
				break;

			case GAMEPLAY:

				switch (code) {
				case 13: //up
					keypressed = keypressed | 4;

					break;
				case 14: //down
					keypressed = keypressed | 8;
					break;
				case 15: //left
					keypressed = keypressed | 1;
					break;
				case 16: //right
					keypressed = keypressed | 2;
					break;
				}

				if (code == menu) {
					page = TITLESCREEN;
					allkeys = 0;
				}

				break;
			// Any key on a logo page jumps to the title; the logo images stay loaded in that case.
			case LOGO:
				skip = true;
				page = TITLESCREEN;
				System.out.println("can go TITLESCREEN1+" + skip);
				break;
			case LOGO_BBX:
				skip = true;
				page = TITLESCREEN;
				System.out.println("can go TITLESCREEN2+" + skip);
				break;
			case LOGO_IFONE:
				skip = true;
				page = TITLESCREEN;
				System.out.println("can go TITLESCREEN3+" + skip);
				break;
			}
		} catch (Exception exd) {

		}

	}

	// touch input mapped to on-screen keys
	protected void pointerReleased(int x, int y) {
		// Off-strip touches pass -100, which still clears all key state, because keyReleased
		// clears unconditionally.
		keyReleased(getPointerKey(x, y));
	}

	/**
	 * Menu touches return to the title and unpause first; on load and logo pages any touch acts as
	 * menu, which skips to the title.
	 */
	protected void pointerPressed(int x, int y) {
		int key = getPointerKey(x, y);
		if (key == menu) {
			page = TITLESCREEN;
			gamepaused = 0;

		}
		if (page == LOADSCREEN || page == LOGO || page == LOGO_BBX
				|| page == LOGO_IFONE) {
			key = menu;
		}

		// -100 means the touch hit no control.
		if (key > -100) {
			keyPressed(key);
		}

		if (page == TITLESCREEN) {
			if (act) {
				// Touch rows cover x 106 to 139 and 20 px per option from y 56, matching where the
				// title draws its options.
				if (x > 105 && x < 140 && y > 55 && y < 75) {
					page = INFOSCREEN;
					showinfo = 1;
					showinfotimer = gametime + 4000;
					orereserves = 100; // ore reserves from which enemies steal ore objects
					initGame();
				} else if (x > 105 && x < 140 && y > 75 && y < 95) {
					page = CONTROLS;
					attractmodetimer = gametime + 8000;
					can = true;
				} else if (x > 105 && x < 140 && y > 95 && y < 115) {
					page = HIGHSCORES;
					attractmodetimer = gametime + 3000;
					can = true;
				} else if (x > 105 && x < 140 && y > 115 && y < 135) {
					page = DAVET;
					attractmodetimer = gametime + 5000;
					can = true;
				} else if (x > 105 && x < 140 && y > 135 && y < 155) {
					running = false;
				}
			}
		}

	}

	// maps a touch position to an on-screen key code, -100 if none
	protected int getPointerKey(int x, int y) {
		// The control strip spans y 191 to 239: menu at x 1 to 49, left 71 to 89, a middle column
		// split into up, shoot and down, right 151 to 169, pause 171 to 239. E.g. (120, 215) is
		// shoot.
		int yc = 190;
		int key = -100;

		if (inRect(x, y, 0, yc, 50, 50)) {
			key = menu;
		} else if (inRect(x, y, 170, yc, 70, 50)) {
			key = cont;
		} else if (inRect(x, y, 90, yc, 60, 18)) {
			key = up;
		} else if (inRect(x, y, 90, 32 + yc, 60, 18)) {
			key = down;
		} else if (inRect(x, y, 90, 18 + yc, 60, 14)) {
			key = shoot;
		} else if (inRect(x, y, 70, yc, 20, 50)) {
			key = left;
		} else if (inRect(x, y, 150, yc, 20, 50)) {
			key = right;
		}
		return key;
	}

	protected boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
		// Bounds are strict, so points on a rectangle's edge belong to neither neighbour.
		if (x > rx && x < rx + rw && y > ry && y < ry + rh) {
			return true;
		}
		return false;
	}

	public void keyReleased(int code) {
		// Releasing any key clears all direction bits and allkeys; the switch after only resets
		// keyheld for direction keys.
		allkeys = 0;
		keypressed = 0;

		switch (code) {
		case 13: //up
			keypressed = keypressed & 240;
			keyheld = 0;
			break;
		case 14: //down
			keypressed = keypressed & 240;
			keyheld = 0;
			break;
		case 15: //left
			keypressed = keypressed & 240;
			keyheld = 0;
			break;
		case 16: //right
			keypressed = keypressed & 240;
			keyheld = 0;
			break;
		}

	}

	//draws text against black bar
	private void drawTextAgainstBlack(Graphics g, String instring, int x, int y,
			int tcolor) {
		// Paints a black box 22 px tall and as wide as the string before drawing the text.
		Font mtxfont = g.getFont();
		g.setColor(0);
		g.fillRect(x, y, mtxfont.stringWidth(instring), 22);
		g.setColor(tcolor);
		g.drawString(instring, x, y + 1, 0);
	}

	//draws white text centered on screen
	private void drawTextCenteredAgainstBlack(Graphics g, String instring, int y) {
		// Draws white text centred horizontally at 20 px above y; no background is painted.
		Font mtxfont = g.getFont();
		g.setColor(0xffffff);
		g.drawString(instring, (cwidth - mtxfont.stringWidth(instring)) / 2, y
				- 20, 0);
	}

	//returns width of string in current font
	private int getStringWidth(Graphics g, String instring) {
		Font mtxfont = g.getFont();
		return mtxfont.stringWidth(instring);
	}

	//draws text centered on screen
	private void drawTextCentered(Graphics g, String instring, int y, int atc) {
		// The +40 shifts every caller's y, so y 20 draws at 60.
		Font mtxfont = g.getFont();
		g.setColor(atc);
		g.drawString(instring, (cwidth - mtxfont.stringWidth(instring)) / 2, y + 40, 0);
	}

	//draws text at position
	private void drawText(Graphics g, String instring, int x, int y) {
		g.drawString(instring, x, y, 0);
	}

	/**
	 * Info screens chain stages: 1 starts a turret stage at the next level, 2 shows reserves and
	 * routes on, 3 starts the field stage of the same level, 4 the bonus stage, 5 returns to the
	 * saved mode.
	 */
	private void drawInfo(Graphics g, int what) {
		Font mtxfont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		g.setFont(mtxfont);
		drawBackdrop(g);
		switch (what) {
		case 1:
			drawTextCentered(g, midlet.text.PROTECT_EARTHS, 10,
					0xffff00);
			drawTextCentered(g, midlet.text.ORE_RESERVES_FROM, 30,
					0xffff00);
			drawTextCentered(g, midlet.text.THE_ALIEN_HORDES, 50, 0xffff00);
			drawTextCentered(g, midlet.text.USING_YOUR_GUN, 70, 0xffff00);
			drawTextCentered(g, midlet.text.TURRET, 90, 0xffff00);

			// Each screen moves on when its deadline passes or the last key code was -1.
			if (gametime > showinfotimer || anykey == -1) {
				initialiseGame();
				initNextLevel(1);
				gametype = 0;
				shipspeed = 2;
				page = GAMEPLAY;
			}
			break;
		case 2:
			drawTextCentered(g, midlet.text.EARTHS_ORE, 30, 0xffff);
			drawTextCentered(g, midlet.text.RESERVES, 50, 0xffff);
			drawTextCentered(g, midlet.text.REMAINING, 70, 0xffff);
			drawTextCentered(g, orereserves + "%", 90, 0xffff00);
			// The bonus stage comes first when earned; otherwise turret leads to the field
			// briefing and field to the turret briefing.
			if (gametime > showinfotimer || anykey == -1) {

				if (bonuslevel > 0) {
					showinfo = 4;
				} else if (gametype == 0) {
					showinfo = 3;
				} else if (gametype == 1) {
					showinfo = 1;
				}
				showinfotimer = gametime + 6000;
			}
			break;
		case 3:
			drawTextCentered(g, midlet.text.ENEMY_SPACECRAFT, 0,
					0xffff00);
			drawTextCentered(g, midlet.text.ARE_ESCAPING_WITH, 20,
					0xffff00);
			drawTextCentered(g, midlet.text.EARTHS_ORE_EXCL, 40, 0xffff00);
			drawTextCentered(g, midlet.text.TRACK_THEM_DOWN, 60, 0xffff00);
			drawTextCentered(g, midlet.text.AND_DESTROY_THEM, 80, 0xffff00);
			drawTextCentered(g, midlet.text.IN_YOUR_GUNSHIP, 100, 0xffff00);

			// gametype must be set before initialiseGame so the stage starts in field mode.
			if (gametime > showinfotimer || anykey == -1) {
				gametype = 1;
				initialiseGame();
				initNextLevel(0);
				page = GAMEPLAY;
			}

			break;

		case 4:
			System.out.print("w4");
			drawTextCentered(g, midlet.text.LIGHTSPEED, -30,
					0xffffff);
			drawTextCentered(g, midlet.text.BONUS_LEVEL, -10,
					0xffffff);

			drawText(g, midlet.text.BONUS, 70, 66);
			drawText(g, midlet.text.SPEED_UP, 90, 96);
			drawText(g, midlet.text.EXIT, 110, 126);
			g.setColor(0xff0000);
			g.drawRect(40, 66, 10, 10);
			g.setColor(0x00ff00);
			g.drawRect(40, 96, 10, 10);
			g.setColor(0x0000ff);
			g.drawRect(40, 126, 10, 10);

			// The bonus stage lasts 100 s at ship speed 4, and bonuslevel clears so it is not
			// repeated.
			if (gametime > showinfotimer || anykey == -1) {
				bgametype = gametype;
				gametype = 2;
				initialiseGame();
				page = GAMEPLAY;
				bonuslevel = 0;
				shipspeed = 4;
				bonustimer = gametime + 100000;
			}
			break;
		case 5:
			drawTextCentered(g, midlet.text.BONUS_LEVEL, -10,
					0xffffff);
			drawTextCentered(g, midlet.text.COMPLETE, 10, 0xffffff);
			// Returns to the saved mode's briefing after 3 s.
			if (gametime > showinfotimer || anykey == -1) {
				gametype = bgametype;
				if (gametype == 0) {
					showinfo = 3;
				} else {
					showinfo = 1;
				}
				showinfotimer = gametime + 3000;
			}
			break;

		}

	}

	/**
	 * Leaves for the title when the deadline set on entry passes, 8 s from the menu.
	 */
	private void showControls(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, cwidth, cheight);
		g.setColor(0xffffff);
		Font mtxfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(mtxfont);

		drawTextCentered(g, midlet.text.CTRLS1, 10, 0xffff00);

		drawTextCentered(g, midlet.text.CTRLS2, 20, 0xffff00);
		drawTextCentered(g, midlet.text.CTRLS3, 30, 0xffff00);
		drawTextCentered(g, midlet.text.CTRLS4, 40, 0xffff00);
		drawTextCentered(g, midlet.text.CTRLS5, 50, 0xffff00);
		drawTextCentered(g, midlet.text.CTRLS6, 60, 0xffff00);
		drawTextCentered(g, midlet.text.CTRLS7, 70, 0xffff00);

		if (gametime > attractmodetimer) {
			page = TITLESCREEN;
			attractmodetimer = gametime + 6000;

		}

	}

	/**
	 * Four rows at y 50, 75, 100 and 125: rank, name and score.
	 */
	private void drawHighScores(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, cwidth, cheight);

		Font mtxfont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		g.setFont(mtxfont);
		drawTextCentered(g, midlet.text.HI_SCORES, -20,
				0xffff00);
		mtxfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(mtxfont);

		for (int n = 0; n < 4; n++) {
			g.setColor(0xffff00);
			drawText(g, (n + 1) + ". ", 40, 50 + (n * 25));
			g.setColor(0x00ffff);
			drawText(g, highscorenames[n], 66, 50 + (n * 25));
			g.setColor(0xff0000);
			drawText(g, highscoretable[n] + "", 180, 50 + (n * 25));

		}

		// Returns to the title once the entry deadline passes and arms a 6 s deadline.
		if (attractmodetimer > 0) {

			if (gametime > attractmodetimer) {
				page = TITLESCREEN;

				hsdrawn = 0;
				attractmodetimer = gametime + 6000;

			}
		}

	}

	/** test for high score and set up for entering name*/
	private boolean testHighScore() {
		// Finds the first rank strictly beaten, so ties do not qualify; e.g. 13000 against 24000,
		// 16500, 12400, 10 lands at rank 2 and 10 drops out.
		for (int n = 0; n < 4; n++) {
			if (score > highscoretable[n]) {
				highscorepos = n;
				// Scores and names shift down together; the name at the new rank keeps its old
				// text until name entry overwrites it.
				for (int i = 3; i > n; i--) {
					highscorenames[i] = highscorenames[i - 1];
					highscoretable[i] = highscoretable[i - 1];
				}
				highscoretable[n] = score;
				// The name buffer is reset to spaces, with index 26 (space) in newnametab.
				for (int k = 0; k < 8; k++) {
					newname[k] = ' ';
					newnametab[k] = 26;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Draws each star as one pixel relative to centre and respawns it once it leaves the 240 by
	 * 240 area.
	 */
	private void drawStars(Graphics g, int starcount) {
		int ax;
		int ay;
		g.setColor(0xffffff);
		for (int n = 0; n < starcount; n++) {
			ax = starx[n] >> 10;
			ay = stary[n] >> 10;
			if (gamepaused == 0) {
				starx[n] += (cos_table[starangle[n]]) * starspeed[n];
				stary[n] += (sin_table[starangle[n]]) * starspeed[n];
			}

			// Every 8 frames each star gains shipspeed, so stars accelerate outward.
			if ((timer & 7) == 1) {
				starspeed[n] += shipspeed;
			}
			if (ax < -centerx || ax > centerx || ay < -centery
					|| ay > centery) {
				starx[n] = 0;
				stary[n] = 0;
				starangle[n] = Math.abs(rand.nextInt() % 359);
				starspeed[n] = 1;

				starx[n] += (cos_table[starangle[n]]) * (Math.abs(rand.nextInt() % 128) + 8);
				stary[n] += (sin_table[starangle[n]]) * (Math.abs(rand.nextInt() % 128) + 8);
				continue;
			} else {
				{
					g.drawLine(ax + 
							centerx, ay + centery, (ax) + 
									centerx, ay + centery);

				}

			}

		}

	}

	//********** enter your name
	private void enterYourName(Graphics g) {
		// Edits up to seven characters with the direction keys and saves when shoot is held.
		Font mtxfont;
		mtxfont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(mtxfont);
		g.setColor(0xffffff);
		drawText(g, midlet.text.ENTER_NAME, 10, 15);

		drawText(g, midlet.text.FOUR_EQUALS_DELETE, 5, 65);

		drawText(g, midlet.text.SIX_EQUALS_ADVANCE, 5, 85);
		drawText(g, midlet.text.UP_DN_LETTERS, 5, 105);
		drawText(g, midlet.text.UP_DN_LETTERS2, 5, 130);
		drawText(g, midlet.text.RIGHT_EQUALS_END, 5, 140);

		// name entry method
		if (nameentered == 0) {
			// The shown name is rebuilt from the buffer each frame before the current letter is
			// written in.
			highscorenames[highscorepos] = new String(newname);
			newname[currentpos] = hschrs[currentchr];
			newnametab[currentpos] = (char) currentchr;
			// Holding up or down changes the letter on the first frame and then every frame after
			// the tenth, wrapping through the 29 choices.
			if ((keypressed & 8) == 8) {
				keyisdown++;
				if (keyisdown == 1 || keyisdown > 10) {
					currentchr--;
				}
				if (currentchr < 0) {
					currentchr = hschrs.length - 1;
				}
			} else if ((keypressed & 4) == 4) {
				keyisdown++;
				if (keyisdown == 1 || keyisdown > 10) {
					currentchr++;
				}
				if (currentchr >= hschrs.length) {
					currentchr = 0;
				}
			} else if ((keypressed & 2) == 2) {
				// Right moves the cursor one place, up to position 6, and starts the new place at
				// 'A'.
				if (keyisdown == 0) {
					currentchr = 0;
					if (currentpos < 6) {
						currentpos++;
					}
					keyisdown = 1;
				}
			} else if ((keypressed & 1) == 1) {
				// Left blanks the current place, steps back and restores that place's letter index
				// so editing resumes there.
				if (keyisdown == 0) {
					keyisdown = 1;
					newname[currentpos] = ' ';
					newnametab[currentpos] = 26;
					if (currentpos > 0) {
						currentpos--;
						currentchr = newnametab[currentpos];
					}
				}
			}
			// While no key is held the cursor blanks for 4 of every 16 frames.
			if (keyisdown == 0) {
				// blink the cursor
				if ((timer & 15) < 4) {
					newname[currentpos] = ' ';
					highscorenames[highscorepos] = new String(newname);
				}
			}
			// keyisdown resets only once all direction bits are clear, which re-arms single-step
			// moves.
			if ((keypressed & 15) == 0) {
				keyisdown = 0;
			}
			// Shoot commits the name, writes the table to storage and shows the table after 2 s.
			if (allkeys == shoot) {
				newname[currentpos] = hschrs[currentchr];
				entername = 0;
				holdnametimer = gametime + 2000;
				currentpos = 0;
				highscorenames[highscorepos] = new String(newname);
				nameentered = 1;
				lsHighScores(1);
			}
		}

		g.setColor(0);
		g.fillRect(16, 44, 85, 16);
		g.setColor(0x00ff00);
		drawText(g, highscorenames[highscorepos] + "", 20, 44);
		g.drawRect(16, 44, 85, 16);
		g.drawImage(kbd, 0, 190, 0);

		if (gametime > holdnametimer && nameentered == 1) {
			page = HIGHSCORES;
			hsdrawn = 0;
			attractmodetimer = gametime + 3000;
		}

	}

	// loads and saves high scores
	private void lsHighScores(int loadsave) {
		/** 0 = load, 1 = save their name */
		int b = 0;
		// Any failure, such as a missing store, leaves the in-memory table unchanged.
		try {
			RecordStore store = RecordStore.openRecordStore("ahsdata", true);

			// Saves when the store is new or the caller asks to; otherwise reads record 1, the
			// first record a new store gives.
			if ((store.getNumRecords() == 0) || (loadsave == 1)) {
				//save current high scores
				for (int n = 0; n < 4; n++) {
					// E.g. 24000 is written as bytes 0, 0, 93, 192, the last as -64 in a Java
					// byte.
					ahsdata[b] = (byte) ((highscoretable[n] >> 24) & 255);
					ahsdata[b + 1] = (byte) ((highscoretable[n] >> 16) & 255);
					ahsdata[b + 2] = (byte) ((highscoretable[n] >> 8) & 255);
					ahsdata[b + 3] = (byte) ((highscoretable[n]) & 255);
					b += 4;
				}

				for (int n = 0; n < 4; n++) {
					// Names are taken as 8 bytes each from the platform default encoding.
					byte[] pd = highscorenames[n].getBytes();
					for (int i = 0; i < 8; i++) {
						ahsdata[b] = pd[i];
						b++;
					}
				}

				if (store.getNumRecords() == 0) {
					store.addRecord(ahsdata, 0, 128); //only 128 bytes to save
				} else {
					store.setRecord(1, ahsdata, 0, 128);
				}
			} else {
				//load instead
				ahsdata = store.getRecord(1);
				// The & 255 undoes byte sign extension: -64 becomes 192, and 93 << 8 plus 192 is
				// 24000 again.
				for (int n = 0; n < 4; n++) {
					highscoretable[n] = ((ahsdata[b] & 255) << 24)
							+ ((ahsdata[b + 1] & 255) << 16)
							+ ((ahsdata[b + 2] & 255) << 8)
							+ (ahsdata[b + 3] & 255);
					b += 4;

				}

				for (int n = 0; n < 4; n++) {
					highscorenames[n] = new String(ahsdata, b, 8);
					b += 8;
				}

			}

			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// draws the bonus level hoops
	private void drawHoops(Graphics g) {
		// Projects each hoop toward the centre by depth, draws it by type, moves it, and scores it
		// when it passes the ship.
		int ax, ay, size;

		for (int n = 0; n < 5; n++) {
			ax = hoopx[n];
			ay = hoopy[n];
			// Depth is kept at least 10 so the divisions below never divide by zero.
			if (hoopz[n] < 10) {
				hoopz[n] = 10;
			}

			// Screen offset is about x*128/depth: x 30 at depth 500 gives 7 px right of centre.
			ax <<= 10;
			ay <<= 10;
			ax = centerx
					+ ((((ax / hoopz[n]) * 128)) >> 10);
			ay = centery
					+ ((((ay / hoopz[n]) * 128)) >> 10);

			// Size is 50000*128/depth shifted 10 and halved: depth 500 gives 6 px, depth 100 gives
			// 31 px.
			size = (((50000 / hoopz[n]) * 128)) >> 10;

			size = size >> 1;

			// Hoops appear only once nearer than depth 1000; red scores, green speeds up, blue
			// ends the stage.
			if (hoopz[n] < 1000) {
				if (hooptype[n] == 0) {
					g.setColor(0xff0000);
					g.drawRect(ax - (size >> 1), ay - (size >> 1), size, size);
				} else if (hooptype[n] == 1) {
					g.setColor(0x00ff00);
					g.drawRect(ax - (size >> 1), ay - (size >> 1), size, size);
				} else {
					g.setColor(0x0000ff);
					g.drawRect(ax - (size >> 1), ay - (size >> 1), size, size);
				}
			}
			//scroll
			hoopx[n] += (scrollspeedx >> 9);
			// Hoops drift with the ship's scroll, e.g. speed 5000 moves them 9 units per frame.
			hoopy[n] += (scrollspeedy >> 9);

			//move in / out 
			if (gamepaused == 0) {
				// Approach speed is twice shipspeed per frame, so green hoops make later hoops
				// arrive faster.
				hoopz[n] -= (shipspeed * 2);
			}

			// The stage ends when the 100 s timer runs out, checked for each hoop while unpaused.
			if (gametime > bonustimer) {
				if (gamepaused == 0) {
					//end bonus level
					page = INFOSCREEN;
					showinfo = 5;
					showinfotimer = gametime + 4000;
				}
			}

			//check if hit
			if (hoopz[n] < 30) {
				// A hoop counts when it passes within 40 px across and 60 px vertically of centre;
				// green raises shipspeed by 2 up to 18.
				if (ax > centerx - 40 && ax < centerx + 40
						&& ay > centery - 60 && ay < centery + 60) {
					if (hooptype[n] == 0) {
						updateScore(50);
					} else if (hooptype[n] == 1) {
						//increase ship speed
						if (shipspeed < 18) {
							shipspeed += 2;
						}
					} else if (hooptype[n] == 2) {
						page = INFOSCREEN;
						showinfo = 5;
						showinfotimer = gametime + 4000;
					}
				}

				// Every passed hoop respawns at depth 2200 with new random position and type.
				hoopz[n] = 2200;
				hoopx[n] = Math.abs(rand.nextInt() % 100) - 50;
				hoopy[n] = Math.abs(rand.nextInt() % 100) - 50;
				hooptype[n] = Math.abs(rand.nextInt() % 3);
			}
		}

		// Shows whole seconds left in the bonus stage.
		if (gamepaused == 0) {
			drawTextCentered(g, ((bonustimer - gametime) / 1000) + "", 22,
					0xffffff);
		}

	}

}
