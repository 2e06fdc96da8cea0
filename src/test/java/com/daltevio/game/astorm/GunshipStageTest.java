/*
 * Plays the gunship stage reached by toGunship in three tests: a fighter that circles, scores and
 * points an edge arrow; a fighter left alone that escapes with ore; and missiles that wear the
 * shield down until the ship is lost. Each test runs inside play and moves the game on with tick,
 * the harness's steering and hunt.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GunshipStageTest extends GameHarness {

	@Test
	public void enemiesCircleArrowsPointToThemAHitScoresAHundredThenTheNextTurretLevel() throws Exception {
		play(() -> {
			toGunship();
			// 191 frames put the first fighter in slot 0.
			tick(191);
			assertEquals(AlienStormCanvas.FIGHTER, game.objecton[0]);
			int dir = game.objectdir[0];
			tick(10);
			// Ten frames turn the heading 20 degrees, wrapping at 360, so 350 becomes 10.
			assertEquals((dir + 20) % 360, game.objectdir[0]);
			hunt(0, 200);
			// 100 for the ship, and 5 for a missile that the beam may take with it
			assertEquals(1, game.score / 100);
			// Wait for the next live fighter in slot 0.
			while (game.objecton[0] != AlienStormCanvas.FIGHTER || game.objectdestroyed[0] > 0) {
				tick(1);
			}
			// Steer until the fighter is off the left edge (x at most -40) at a height of 50 to
			// 150, where only its arrow shows.
			for (int f = 0; f < 300 && (game.tobjectx[0] > -40 || game.tobjecty[0] < 50 || game.tobjecty[0] > 150); f++) {
				steerTo(0, -80, 100);
				tick(1);
			}
			int[] pixel = new int[1];
			// Reads the pixel at x 3, 3 px below the fighter's row, in the last painted frame.
			view.getRGB(pixel, 0, 1, 3, game.tobjecty[0] + 3, 1, 1);
			assertEquals("arrow on the left edge", 0xffff00, pixel[0] & 0xffffff);
			clearStage();
			assertEquals(2, game.showinfo);
			tickUntil(AlienStormCanvas.GAMEPLAY, 300);
			assertEquals(0, game.gametype);
			assertEquals(2, game.levelnumber);
		});
	}

	@Test
	public void anEnemyLeftAloneEscapesWithOreAfterFiveLaps() throws Exception {
		play(() -> {
			toGunship();
			tick(191);
			tick(181);
			assertTrue(game.objectescaped[0] > 0);
			hunt(0, 900);
			int ore = game.orereserves;
			while (game.objecton[0] != AlienStormCanvas.FIGHTER || game.objectdestroyed[0] > 0) {
				tick(1);
			}
			long spawned = game.gametime;
			// While fighter 0 lives, shoot other fighters one frame at a time, and otherwise keep
			// fighter 0 off screen to the left.
			while (game.objecton[0] == AlienStormCanvas.FIGHTER) {
				int n = 1;
				while (n < 8 && (game.objecton[n] != AlienStormCanvas.FIGHTER || game.objectdestroyed[n] > 0)) {
					n++;
				}
				if (n < 8) {
					hunt(n, 1);
				} else {
					steerTo(0, -100, 80);
					tick(1);
				}
			}
			long laps = (game.gametime - spawned) / 50;
			// 720 to 901 frames of 50 ms is 36 to 45 s for the five laps.
			assertTrue(laps + " frames", laps > 720 && laps <= 901);
			assertEquals(ore - 10, game.orereserves);
			assertTrue(game.showescaped > game.gametime);
		});
	}

	@Test
	public void missilesCostShieldThenShieldDownThenTheSixthHitDestroysTheShip() throws Exception {
		play(() -> {
			toGunship();
			tick(191);
			int[] shields = new int[6];
			int hits = 0;
			for (int f = 0; f < 3000 && game.shipdestroyed == 0; f++) {
				offerTheShip();
				// A shiphit of 9 marks the frame where a hit lands, and the shield is read at that
				// point.
				if (game.shiphit == 9) {
					shields[hits++] = game.shipshield;
					assertEquals(hits >= 5, game.showshipshielddown > 0);
				}
			}
			// The shield drops by one from 4 to 0, and the sixth hit destroys the ship.
			assertEquals("[4, 3, 2, 1, 0, 0]", java.util.Arrays.toString(shields));
			tick(25);
			assertTrue(game.gameover > game.gametime);
			assertTrue(game.orereserves > 0);
			// a pause holds the game-over message
			press(PAUSE);
			// While paused, 200 frames leave the game on its page, and unpausing lets the high
			// scores follow within 100 frames.
			tick(200);
			assertEquals(AlienStormCanvas.GAMEPLAY, game.page);
			press(PAUSE);
			tick(100);
			assertEquals(AlienStormCanvas.HIGHSCORES, game.page);
		});
	}
}
