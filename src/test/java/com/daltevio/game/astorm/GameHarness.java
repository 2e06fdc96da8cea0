package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as MicroEmulator does, without a display, and drives its canvas as a player
 * does. Every step runs on the emulator's event thread, which holds the game loop at its next
 * repaint, so only the test paints frames meanwhile.
 */
public abstract class GameHarness {
	static final int UP = 13, DOWN = 14, LEFT = 15, RIGHT = 16, FIRE = 17, MENU = 99, PAUSE = 100;

	static AlienStorm midlet;
	static AlienStormCanvas game;
	static Image view;
	static Graphics screen;

	interface Steps {
		void run() throws Exception;
	}

	/** Starts the MIDlet and returns once its canvas is on the display. */
	static void start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", AlienStorm.class.getName() });
		midlet = (AlienStorm) MIDletBridge.getCurrentMIDlet();
		long end = System.currentTimeMillis() + 20000;
		while (!(Display.getDisplay(midlet).getCurrent() instanceof AlienStormCanvas)) {
			if (System.currentTimeMillis() > end) {
				fail("the canvas never became current");
			}
			Thread.sleep(10);
		}
		game = (AlienStormCanvas) Display.getDisplay(midlet).getCurrent();
		view = Image.createImage(240, 240);
		screen = view.getGraphics();
	}

	/** Starts the game and skips the logo pages with a key, as a player may. */
	@BeforeClass
	public static void startGame() throws Exception {
		start();
		waitForPage(AlienStormCanvas.LOGO);
		play(() -> {
			press(FIRE);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
		});
	}

	static void waitForPage(int page) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (game.page != page) {
			if (System.currentTimeMillis() > end) {
				fail("page " + page + " never came, the game is on page " + game.page);
			}
			Thread.sleep(2);
		}
	}

	/** Runs the steps on the event thread and rethrows what they throw. */
	static void play(final Steps steps) throws Exception {
		final Throwable[] failure = new Throwable[1];
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				steps.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			synchronized (done) {
				done[0] = true;
				done.notifyAll();
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 120000;
			while (!done[0] && System.currentTimeMillis() < end) {
				done.wait(1000);
			}
		}
		if (failure[0] instanceof Exception) {
			throw (Exception) failure[0];
		} else if (failure[0] != null) {
			throw (Error) failure[0];
		} else if (!done[0]) {
			fail("the steps did not finish");
		}
	}

	/** Paints frames as the game loop does, one loop pass each. */
	static void frames(int count) {
		for (int n = 0; n < count; n++) {
			game.paint(screen);
			game.timer++;
		}
	}

	/** Sets the game clock ms past the last frame's time, so that the next frame sees it there. */
	static void later(int ms) {
		game.gamepauseadjust = System.currentTimeMillis() - game.gametime - ms;
	}

	/** Plays count frames of 50 ms each, the loop's pace. */
	static void tick(int count) {
		for (int n = 0; n < count; n++) {
			later(50);
			frames(1);
		}
	}

	/** Plays on at the loop's pace until the page comes, at most frameLimit frames. */
	static void tickUntil(int page, int frameLimit) {
		for (int f = 0; f < frameLimit && game.page != page; f++) {
			tick(1);
		}
		assertEquals(page, game.page);
	}

	static void press(int key) {
		game.keyPressed(key);
		game.keyReleased(key);
	}

	/** Holds a key down for one frame, then lets it go for one. */
	static void hold(int key) {
		game.keyPressed(key);
		frames(1);
		game.keyReleased(key);
		frames(1);
	}

	static void touch(int x, int y) {
		game.pointerPressed(x, y);
		game.pointerReleased(x, y);
	}

	/** Touches the menu corner of the pad and lets the title menu slide in. */
	static void toTitle() {
		touch(25, 215);
		assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
		frames(46);
	}

	/** Picks Play and waits out the 4 s intro. */
	static void playGame() {
		toTitle();
		touch(120, 65);
		tick(81);
		assertEquals(AlienStormCanvas.GAMEPLAY, game.page);
	}

	/** Lets the stealers of turret level 1 take their ore and goes on to the gunship stage. */
	static void toGunship() {
		playGame();
		tickUntil(AlienStormCanvas.INFOSCREEN, 1400);
		tickUntil(AlienStormCanvas.GAMEPLAY, 300);
		assertEquals(1, game.gametype);
	}

	/**
	 * One frame of keeping an enemy where enemies fire from, or, while a missile flies, of
	 * turning so that it comes in right of centre, where it still hits.
	 */
	static void offerTheShip() {
		int m = 0;
		while (m < 3 && game.mison[m] == 0) {
			m++;
		}
		if (game.mison[m] != 0) {
			game.keyReleased(0);
			steer(180 - onScreen(game.hoopx[m] + game.scrollx), game.scrollspeedx, LEFT, RIGHT);
			steer(80 - onScreen(game.hoopy[m] + game.scrolly), game.scrollspeedy, UP, DOWN);
		} else {
			int n = 0;
			while (n < 7 && game.objecton[n] != AlienStormCanvas.FIGHTER) {
				n++;
			}
			steerTo(n, 50, 80);
		}
		tick(1);
		game.keyReleased(0);
	}

	/** A map position plus the scroll, folded onto the wrapping world as the game does, in px. */
	static int onScreen(int position) {
		if (position >= 600000) {
			position -= 600000;
		}
		if (position > 300000) {
			position -= 600000;
		}
		return position / 1000;
	}

	/** One frame's keys of a player steering object n toward (x, y) on the screen. */
	static void steerTo(int n, int x, int y) {
		game.keyReleased(0);
		steer(x - game.tobjectx[n], game.scrollspeedx, LEFT, RIGHT);
		steer(y - game.tobjecty[n], game.scrollspeedy, UP, DOWN);
	}

	/** Presses more or less for a speed that falls with the distance still to go. */
	static void steer(int distance, int speed, int more, int less) {
		int wanted = Math.max(-5000, Math.min(5000, distance * 250));
		if (speed < wanted - 500) {
			game.keyPressed(more);
		} else if (speed > wanted + 500) {
			game.keyPressed(less);
		}
	}

	/** Brings object n into the sights and fires, until it is shot or gone or frames run out. */
	static void hunt(int n, int frameLimit) {
		for (int f = 0; f < frameLimit && game.objecton[n] != 0 && game.objectdestroyed[n] == 0; f++) {
			steerTo(n, 120, 145);
			int dx = game.tobjectx[n] - 120;
			int dy = game.tobjecty[n] - 145;
			if (game.fire == 0 && dx > -12 && dx < 12 && dy > -8 && dy < 8) {
				game.keyPressed(FIRE);
			}
			tick(1);
		}
		game.keyReleased(0);
	}

	/** Shoots whatever comes until the stage ends. */
	static void clearStage() {
		for (int f = 0; f < 8000 && game.page == AlienStormCanvas.GAMEPLAY; f++) {
			int n = 0;
			while (n < 8 && (game.objecton[n] == 0 || game.objectdestroyed[n] > 0)) {
				n++;
			}
			if (n < 8) {
				hunt(n, 600);
			} else {
				tick(1);
			}
		}
	}
}
