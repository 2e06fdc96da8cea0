/*
 * Watches the game's own loop, without ticking it, and records each page change with its time
 * until act becomes true. It then checks the page order, how long each logo page lasts and how
 * long the menu takes to slide in, followed by the menu labels and one key press.
 */
package com.daltevio.game.astorm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest extends GameHarness {

	/** Starts the game and leaves its logo pages to the test. */
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** Watches the game's own loop from the start to a title menu that a key can use. */
	@Test
	public void startGoesThroughThreeOneSecondLogoPagesToTheSlidingTitleMenu() throws Exception {
		List<Integer> pages = new ArrayList<Integer>();
		List<Long> times = new ArrayList<Long>();
		long end = System.currentTimeMillis() + 20000;
		// act becoming true marks a menu that keys can use.
		while (!game.act && System.currentTimeMillis() < end) {
			if (pages.isEmpty() || pages.get(pages.size() - 1) != game.page) {
				pages.add(game.page);
				times.add(System.currentTimeMillis());
			}
			Thread.sleep(1);
		}
		// The time from the last page change to act is how long the menu took to slide in.
		long slide = System.currentTimeMillis() - times.get(times.size() - 1);
		// The loading page may come and go before sampling starts, so it is dropped if it was
		// seen.
		if (pages.get(0) == AlienStormCanvas.LOADSCREEN) {
			pages.remove(0);
			times.remove(0);
		}
		assertEquals("[6, 11, 12, 1]", pages.toString());
		for (int n = 1; n < 4; n++) {
			long shown = times.get(n) - times.get(n - 1);
			// Allows 950 ms up to 2.5 s for each of the three logo pages, to cover thread
			// scheduling.
			assertTrue("logo page shown " + shown + " ms", shown >= 950 && shown < 2500);
		}
		// 45 frames of 50 ms
		assertTrue("menu slid in over " + slide + " ms", slide >= 2000 && slide < 6000);
		// The five labels, in menu order.
		assertArrayEquals(new String[] { "开始", "控制", "高分", "关于", "退出" }, game.options);
		play(() -> {
			int selected = game.optionselected;
			press(DOWN);
			assertEquals(selected + 1, game.optionselected);
		});
	}
}
