/*
 * Full-screen canvas whose thread runs a fixed-rate loop. Each frame, under the canvas lock, it
 * shows a rotate-the-screen tip when in landscape; otherwise it advances and draws either the game
 * (status 1) or the menu. Key and pointer-release callbacks lock the same object, so input never
 * lands in the middle of a frame. A swipe is built from the press position kept in px, py and the
 * release position.
 */
package iec.octopusblast;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable {
	static Menu menu;
	Image loadingBackImg;
	int status;	//0 菜单, 1 游戏中
	OctopusBlast ob;
	DragText tip;	//横屏提示
	int px, py;	//触屏按下的位置

	MainCanvas() {
		super(false);
		setFullScreenMode(true);
		// Fills Set.width and Set.height before the menu and images are created.
		sizeChanged(getWidth(), getHeight());
		loadingBackImg = Func.crtImg("/loadingback.png");
		menu = new Menu(this);
		menu.status = menu.Logo1;
	}

	static void setClipFullScreen(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
	}

	protected void sizeChanged(int w, int h) {
		Set.width = w;
		Set.height = h;
	}

	public void run() {
		Graphics g = getGraphics();
		while (true) {
			long t = System.currentTimeMillis();
			int keys = getKeyStates();
			synchronized (this) {
				setClipFullScreen(g);
				if (Set.width > Set.height) {
					// The tip is built once, with the screen size at that moment.
					if (tip == null)
						tip = new DragText(new SetLanguage().vScreenTip, 0, 0, Set.width, Set.height, SetValues.f);
					g.setColor(0);
					g.fillRect(0, 0, Set.width, Set.height);
					g.setColor(0xffffff);
					tip.paint(g);
				} else if (status == 1) {
					ob.logic();
					ob.draw(g);
				} else {
					menu.Logic(keys);
					menu.drawBack(g);
					menu.drawOther(g);
				}
			}
			flushGraphics();
			// Sleeps for whatever is left of the 1000 / FrameRate ms frame budget after this
			// frame's work.
			Func.slp(1000 / SetValues.FrameRate - (System.currentTimeMillis() - t));
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		// Keys are ignored while the landscape tip is shown.
		if (Set.width > Set.height)
			return;
		if (status == 1) {
			ob.key(keyCode);
			return;
		}
		// The music state is recorded before the menu handles the key, so playMusic runs only when
		// that key changed it.
		boolean ask = menu.isMusic;
		int level = menu.musicSet;
		menu.menuKey(keyCode);
		if (ask != menu.isMusic || level != menu.musicSet)	//回答了声音提问或改了音量
			menu.playMusic(menu.musicSet > 0);
	}

	protected void pointerPressed(int x, int y) {
		px = x;
		py = y;
	}

	protected synchronized void pointerReleased(int x, int y) {
		if (status == 1)
			ob.swipe(px, py, x, y);
	}
}
