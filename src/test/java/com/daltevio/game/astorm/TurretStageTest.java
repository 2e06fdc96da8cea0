package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TurretStageTest extends GameHarness {

	@BeforeClass
	public static void startGame() throws Exception {
		startAtTitle();
	}

	@Test
	public void playShowsTheIntroThenAStealerComesAndAHitScoresTwenty() throws Exception {
		play(() -> {
			toTitle();
			touch(120, 65);
			assertEquals(AlienStormCanvas.INFOSCREEN, game.page);
			tick(78);
			assertEquals(AlienStormCanvas.INFOSCREEN, game.page);
			tick(3);
			assertEquals(AlienStormCanvas.GAMEPLAY, game.page);
			assertEquals(0, game.gametype);
			assertEquals(100, game.orereserves);
			tick(201);
			assertEquals(AlienStormCanvas.ORESTEALER, game.objecton[0]);
			hunt(0, 600);
			System.out.println("destroyed " + game.objectdestroyed[0] + " score " + game.score + " x " + game.tobjectx[0] + " y " + game.tobjecty[0] + " on " + game.objecton[0] + " ore " + game.orereserves);
			assertTrue(game.objectdestroyed[0] > 0);
			assertEquals(20, game.score);
		});
	}
}
