/*
 * Plays to a 60-point game over, enters a name in the high score table, and checks that it is
 * saved to the record store and read back by a newly built canvas.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreTest extends GameHarness {

	@Test
	public void aQualifyingScoreAfterGameOverIsNamedSavedAndLoadedAfterARestart() throws Exception {
		play(() -> {
			playGame();
			clearStage();
			tickUntil(AlienStormCanvas.GAMEPLAY, 300);
			// Three stealers at 20 points each give 60.
			assertEquals(60, game.score);
			while (game.gameover == 0) {
				offerTheShip();
			}
			tickUntil(AlienStormCanvas.ENTERNAME, 200);
			// 60 beats the fourth score, 10, which drops off the table
			assertEquals(3, game.highscorepos);
			assertEquals(60, game.highscoretable[3]);
			assertEquals(12400, game.highscoretable[2]);
			// These keys build the name asserted below, and FIRE confirms it.
			int[] keys = { UP, UP, RIGHT, DOWN, RIGHT, UP, RIGHT, LEFT };
			for (int key : keys) {
				hold(key);
			}
			hold(FIRE);
			assertEquals("C.B     ", game.highscorenames[3]);
			tickUntil(AlienStormCanvas.HIGHSCORES, 45);
			tickUntil(AlienStormCanvas.TITLESCREEN, 65);
			RecordStore store = RecordStore.openRecordStore("ahsdata", false);
			// The whole table is kept in one record of the ahsdata store.
			assertEquals(1, store.getNumRecords());
			store.closeRecordStore();
			// A new canvas loads the stored table while it is constructed.
			AlienStormCanvas restarted = new AlienStormCanvas(midlet);
			assertEquals("C.B     ", restarted.highscorenames[3]);
			assertEquals(60, restarted.highscoretable[3]);
			assertEquals("KLAATU  ", restarted.highscorenames[2]);
		});
	}
}
