/*
 * Checks the title menu: the keys wrap around five entries, touches pick entries at y 65 to 145 in
 * 20 px steps, the menu key and the menu corner lead back to the title, some pages show for a set
 * time, and getPointerKey maps the touch pad. Every test but the last runs its steps on the event
 * thread through play.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest extends GameHarness {

	@Test
	public void upAndDownMoveTheSelectionRoundAndFireOrPausePicksIt() throws Exception {
		play(() -> {
			toTitle();
			// Bring the selection to entry 0, pressing at most five times.
			for (int n = 0; n < 5 && game.optionselected != 0; n++) {
				press(DOWN);
			}
			// UP from 0 wraps to 4, and DOWN from 4 wraps back to 0.
			press(UP);
			assertEquals(4, game.optionselected);
			press(DOWN);
			assertEquals(0, game.optionselected);
			press(DOWN);
			press(FIRE);
			assertEquals(AlienStormCanvas.CONTROLS, game.page);
			toTitle();
			// The selection is kept across the return, so one DOWN moves from controls to high
			// scores.
			press(DOWN);
			press(PAUSE);
			assertEquals(AlienStormCanvas.HIGHSCORES, game.page);
		});
	}

	@Test
	public void aTouchOnAMenuEntryPicksIt() throws Exception {
		play(() -> {
			toTitle();
			touch(120, 125);
			assertEquals(AlienStormCanvas.DAVET, game.page);
			toTitle();
			touch(120, 85);
			assertEquals(AlienStormCanvas.CONTROLS, game.page);
			toTitle();
			touch(120, 65);
			assertEquals(AlienStormCanvas.INFOSCREEN, game.page);
			assertEquals(1, game.showinfo);
		});
	}

	@Test
	public void theMenuKeyOrTouchGoesBackToTheTitle() throws Exception {
		play(() -> {
			toTitle();
			// y 105 opens the high scores page, and the menu key leaves it.
			touch(120, 105);
			press(MENU);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
			touch(120, 125);
			touch(25, 215);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
			playGame();
			press(MENU);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
			playGame();
			touch(25, 215);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
		});
	}

	@Test
	public void theControlsPageShowsForEightSeconds() throws Exception {
		showsFor(85, AlienStormCanvas.CONTROLS, 8000);
	}

	@Test
	public void theHighScoresPageShowsForThreeSeconds() throws Exception {
		showsFor(105, AlienStormCanvas.HIGHSCORES, 3000);
	}

	@Test
	public void theCreditsPageShowsForFiveSeconds() throws Exception {
		showsFor(125, AlienStormCanvas.DAVET, 5000);
	}

	/**
	 * Sets the clock 100 ms before the page should end and checks that it still shows, then sets
	 * it 100 ms past the end and checks for the title.
	 */
	private void showsFor(final int entryY, final int page, final int ms) throws Exception {
		play(() -> {
			toTitle();
			touch(120, entryY);
			later(ms - 100);
			frames(1);
			assertEquals(page, game.page);
			later(200);
			frames(1);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
		});
	}

	@Test
	public void theTouchPadMapsEachKeyAndItsBordersToNone() {
		// Each row gives x, y and the expected key, with -100 for none; the unmatched points lie
		// between keys, such as y 208 between UP at 199 and FIRE at 215.
		int[][] touches = { { 25, 215, MENU }, { 200, 215, PAUSE }, { 120, 199, UP }, { 120, 215, FIRE },
				{ 120, 231, DOWN }, { 80, 215, LEFT }, { 160, 215, RIGHT }, { 120, 150, -100 },
				{ 50, 215, -100 }, { 120, 208, -100 }, { 120, 222, -100 }, { 90, 215, -100 },
				{ 170, 215, -100 } };
		for (int[] t : touches) {
			assertEquals(t[0] + "," + t[1], t[2], game.getPointerKey(t[0], t[1]));
		}
	}
}
