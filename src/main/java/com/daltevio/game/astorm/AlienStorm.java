package com.daltevio.game.astorm;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AlienStorm extends MIDlet {

	// UI text read by the canvas
	StringTable text = new StringTable();

	// quarter-wave sine table, sin n degrees for n = 0 to 90, with 1.0 as 128: the canvas adds
	// 256 to twice a cosine for enemy frames 0 to 5, and places enemies within 128 px of
	// (240, 230) on its 600 px world
	short[] tsin = new short[91];

	private AlienStormCanvas canvas = null;

	public AlienStorm() {
		for (int n = 0; n <= 90; n++) {
			tsin[n] = (short) (Math.sin(Math.toRadians(n)) * 128 + 0.5);
		}
	}

	protected void startApp() {
		// startApp runs again after a pause, so the canvas is only created once
		if (canvas == null) {
			canvas = new AlienStormCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
