/*
 * Static helpers: image loading that returns null on failure, a random int in an inclusive range,
 * and a sleep that ignores exceptions.
 */
package iec.octopusblast;

import java.util.Random;

import javax.microedition.lcdui.Image;

public class Func {
	static Random r = new Random();

	static Image crtImg(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static int getRandom(int min, int max) {	//两端都包含
		// For (1, 3) nextInt(3) gives 0 to 2, so the result is 1 to 3; max must not be below min.
		return min + r.nextInt(max - min + 1);
	}

	static void slp(long ms) {
		try {
			// A frame that overran its budget passes a negative ms, which makes sleep throw; the
			// catch swallows it, so there is no wait.
			Thread.sleep(ms);
		} catch (Exception e) {
		}
	}
}
