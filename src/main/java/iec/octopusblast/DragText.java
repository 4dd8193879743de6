/*
 * Wraps a string into lines no wider than w, breaking at '\n', at the last space when a line
 * overflows, or mid-word if the line has no space. paint draws the lines clipped to the box and
 * shifted up by off, and drag scrolls off within the text height.
 */
package iec.octopusblast;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
	Vector lines = new Vector();	//按框宽折好的行
	int x, y, w, h, off;
	Font f;

	DragText(String s, int x, int y, int w, int h, Font f) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.f = f;
		int start = 0, space = -1;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == ' ')
				space = i;
			if (c == '\n') {
				lines.addElement(s.substring(start, i));
				start = i + 1;
			} else if (f.substringWidth(s, start, i + 1 - start) > w) {
				int end = space > start ? space : i;
				lines.addElement(s.substring(start, end));
				// A break at a space drops the space; a mid-word break starts the next line with
				// the character that overflowed.
				start = end == space ? end + 1 : end;
			}
		}
		lines.addElement(s.substring(start));
	}

	void paint(Graphics g) {
		g.setFont(f);
		g.setClip(x, y, w, h);
		for (int i = 0; i < lines.size(); i++)
			g.drawString((String) lines.elementAt(i), x, y + i * f.getHeight() - off, 0);
		MainCanvas.setClipFullScreen(g);
	}

	void drag(int d) {	//在文字范围内滚动
		// The upper bound keeps the last line from rising above the box bottom; when the text is
		// shorter than the box the bound is negative and max holds off at 0.
		off = Math.max(0, Math.min(off + d, lines.size() * f.getHeight() - h));
	}
}
