/*
 * Plays through stages until the score passes 1000 and checks the bonus stage that this opens: its
 * info page, a clock set about 100 s ahead, and what flying each hoop type does. On each frame the
 * loop picks one of the five hoops, steers at it or 40 px beside it, and sorts the frame by what
 * changed: a score 50 higher means type 0, a ship speed 2 higher means type 1, and the info page
 * means type 2, which ends the stage.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BonusStageTest extends GameHarness {

	@Test
	public void athousandPointsEarnAHundredSecondBonusWhoseHoopsScoreSpeedUpAndEnd() throws Exception {
		play(() -> {
			playGame();
			// Each pass clears one stage, and the score has to stay under 1000 until bonuslevel is
			// set.
			for (int f = 0; f < 20000 && game.bonuslevel == 0; f++) {
				assertTrue(game.score < 1000);
				clearStage();
				tick(1);
			}
			// bonus holds how far the score went past 1000; for example, 1060 gives 60.
			assertEquals(game.score - 1000, game.bonus);
			tickUntil(AlienStormCanvas.INFOSCREEN, 2000);
			assertEquals(2, game.showinfo);
			tickUntil(AlienStormCanvas.GAMEPLAY, 300);
			assertEquals(2, game.gametype);
			// The 60 ms tolerance allows about one 50 ms frame.
			assertEquals(100000, game.bonustimer - game.gametime, 60);
			int[] hits = new int[3];
			for (int f = 0; f < 2000 && game.page == AlienStormCanvas.GAMEPLAY; f++) {
				int n = 0;
				// The hoop with the smallest hoopz is the one steered for.
				for (int h = 1; h < 5; h++) {
					if (game.hoopz[h] < game.hoopz[n]) {
						n = h;
					}
				}
				int type = game.hooptype[n];
				// hoops are flown through the centre, and blue ones round it until a red and a green
				// one have been flown through
				boolean through = type != 2 || (hits[0] > 0 && hits[1] > 0);
				game.keyReleased(0);
				steer((through ? 0 : 40) - game.hoopx[n], game.scrollspeedx, LEFT, RIGHT);
				steer(-game.hoopy[n], game.scrollspeedy, UP, DOWN);
				int score = game.score;
				int speed = game.shipspeed;
				tick(1);
				if (game.score == score + 50) {
					assertEquals(0, type);
					hits[0]++;
				}
				if (game.shipspeed == speed + 2) {
					assertEquals(1, type);
					hits[1]++;
				}
				if (game.page == AlienStormCanvas.INFOSCREEN) {
					assertEquals(2, type);
					hits[2]++;
				}
			}
			// Exactly one type-2 pass is counted, because it ends the stage.
			assertEquals(1, hits[2]);
			assertEquals(5, game.showinfo);
			tick(81);
			assertEquals(1, game.showinfo);
		});
	}
}
