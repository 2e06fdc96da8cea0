/*
 * Plays the turret stage: the intro, the stealers' timing and scores, the ore a stealer takes,
 * when the laser hits, and how pause freezes the game. The tests run inside play and mostly use
 * steerTo, hunt and aim to bring stealers into the sights in the screen's row 145.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurretStageTest extends GameHarness {

	@Test
	public void playShowsTheIntroThenStealersToShootThenTheOreReport() throws Exception {
		play(() -> {
			toTitle();
			touch(120, 65);
			// After 79 frames the intro is still showing, and by frame 81 gameplay has begun.
			tick(79);
			assertEquals(AlienStormCanvas.INFOSCREEN, game.page);
			tick(2);
			assertEquals(AlienStormCanvas.GAMEPLAY, game.page);
			assertEquals(0, game.gametype);
			assertEquals(1, game.levelnumber);
			tick(201);
			assertEquals(AlienStormCanvas.ORESTEALER, game.objecton[0]);
			hunt(0, 600);
			// Each stealer scores 20, so three give 60, and none of them took ore.
			assertEquals(20, game.score);
			clearStage();
			assertEquals(60, game.score);
			assertEquals(100, game.orereserves);
			assertEquals(AlienStormCanvas.INFOSCREEN, game.page);
			assertEquals(2, game.showinfo);
		});
	}

	@Test
	public void stealersComeNineAndAHalfSecondsInThenElevenApartThreeAtLevelOne() throws Exception {
		play(() -> {
			playGame();
			// The first stealer comes after about 189 frames (9.5 s), then every 219 + 2 = 221
			// frames (11 s), and totalenemy counts down by one at each arrival.
			int[] spawns = { 189, 219, 219 };
			for (int n = 0; n < 3; n++) {
				tick(spawns[n]);
				assertEquals(3 - n, game.totalenemy);
				tick(2);
				assertEquals(2 - n, game.totalenemy);
			}
		});
	}

	@Test
	public void aStealerLeftAloneTakesTenPercentOfTheOre() throws Exception {
		play(() -> {
			playGame();
			tick(201);
			while (game.objecton[0] != 0) {
				tick(1);
			}
			// A stealer that gets away takes 10 of the 100 ore.
			assertEquals(90, game.orereserves);
			assertEquals(0, game.oreon[0]);
		});
	}

	@Test
	public void theLaserHitsOnlyInTheSightsOnItsFourthFrame() throws Exception {
		play(() -> {
			playGame();
			tick(201);
			// At x 155 the stealer is outside the sights, so six frames of laser do not hit it.
			aim(0, 155);
			press(FIRE);
			tick(6);
			assertEquals(0, game.objectdestroyed[0]);
			// the sights reach 139, right of the screen's centre
			aim(0, 135);
			press(FIRE);
			// At x 135, inside the sights, three frames pass without a hit and the fourth hits.
			tick(3);
			assertEquals(0, game.objectdestroyed[0]);
			tick(1);
			assertTrue(game.objectdestroyed[0] > 0);
		});
	}

	/** Steers stealer n to x, in the sights' row, and brings the turn to a stop. */
	private static void aim(int n, int x) {
		// Stops once the stealer is within 2 px in x and 3 px in y and the turn has come to rest,
		// after at most 400 frames.
		for (int f = 0; f < 400 && (Math.abs(game.tobjectx[n] - x) > 2 || Math.abs(game.tobjecty[n] - 145) > 3
				|| game.scrollspeedx != 0); f++) {
			steerTo(n, x, 145);
			tick(1);
		}
		game.keyReleased(0);
	}

	@Test
	public void pauseHoldsEveryTimerAndAnyKeyButPause() throws Exception {
		play(() -> {
			playGame();
			tick(150);
			long spawnIn = game.nextenemy - game.gametime;
			press(PAUSE);
			assertEquals(1, game.gamepaused);
			tick(400);
			// While paused, MENU and FIRE are ignored.
			press(MENU);
			press(FIRE);
			assertEquals(AlienStormCanvas.GAMEPLAY, game.page);
			assertEquals(0, game.fire);
			assertEquals(0, game.objecton[0]);
			// A touch on the pause corner resumes the game.
			touch(200, 215);
			assertEquals(0, game.gamepaused);
			frames(1);
			// After 400 paused frames, the spawn countdown is within 60 ms of its value before the
			// pause.
			assertEquals(spawnIn, game.nextenemy - game.gametime, 60);
			tick(52);
			assertEquals(AlienStormCanvas.ORESTEALER, game.objecton[0]);
			press(PAUSE);
			// Unlike the menu key, a touch on the menu corner leaves a paused game for the title
			// and clears the pause.
			touch(25, 215);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
			assertEquals(0, game.gamepaused);
		});
	}
}
