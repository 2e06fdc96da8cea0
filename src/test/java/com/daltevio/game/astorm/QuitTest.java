/*
 * Quits from the title menu through its own startup, which leaves the logo pages to the test, and
 * checks that the loop stops, the MIDlet is destroyed and the images are released.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest extends GameHarness {

	/** Starts the game and leaves its logo pages to the test. */
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void quitEndsTheGameLoopReleasesTheImagesAndDestroysTheMidlet() throws Exception {
		waitForPage(AlienStormCanvas.LOGO);
		play(() -> {
			// A touch on a logo page skips to the title.
			touch(120, 100);
			assertEquals(AlienStormCanvas.TITLESCREEN, game.page);
			frames(46);
			// y 145 is the fifth entry, one 20 px step below 125.
			touch(120, 145);
			assertFalse(game.running);
		});
		// Destruction is waited for outside play, on the test thread, for up to 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (MIDletBridge.getMIDletContext(midlet) != null && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertNull("the MIDlet is destroyed", MIDletBridge.getMIDletContext(midlet));
		assertNull(game.title);
		assertNull(game.track[0]);
	}
}
