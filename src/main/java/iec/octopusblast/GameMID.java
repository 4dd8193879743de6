/*
 * MIDlet entry point that keeps static references to itself and the single canvas. The first
 * startApp builds the canvas and starts its loop thread; later calls only show it again.
 */
package iec.octopusblast;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
	static GameMID gm;
	static MainCanvas sc;

	public GameMID() {
		gm = this;
	}

	protected void startApp() {
		// The null check stops a resume from starting a second loop thread.
		if (sc == null) {
			sc = new MainCanvas();
			new Thread(sc).start();
		}
		Display.getDisplay(this).setCurrent(sc);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
