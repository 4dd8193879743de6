/*
 * Match-three game on a grid of ints. start loads a stage's layout and time limit, then settles
 * the grid with repeated fall and clear. A move swaps the picked cell with a neighbour and
 * cascades; the stage is won when no kind has three cells left, and the save gets the score plus
 * ten per remaining second. logic advances the timer, key routes input by state (play, pause box,
 * result box), swipe turns a drag into a picked move, and draw renders the visible rows, timer
 * bar, score and boxes.
 */
package iec.octopusblast;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OctopusBlast {
	boolean stopToSettingOrHelp;	//从暂停菜单进了音乐设置或帮助
	int secondTimes = SetValues.FrameRate;	//每秒帧数
	final int PLAY = 0, STOP = 1, WIN = 2, LOSE = 3;
	int state, stopId;
	int stage, seconds, frames, score;
	int[][] board;
	/**
	 * show is the number of visible rows; rows above top() are hidden.
	 */
	int cols = SetValues.data_horizontal_no, show = SetValues.show_vertical_no;
	int cx, cy;			//光标
	boolean picked;		//已选中光标处的甜点
	boolean whale;
	ObstacleFish fish = new ObstacleFish();
	Image elementImg = Func.crtImg("/element.png"), bigImg = Func.crtImg("/bigelement.png");
	int cell = elementImg.getHeight();
	SetLanguage lang = new SetLanguage();

	void start(int stage) {
		int[][][] b = SetBarrier.barrierSet(stage);
		this.stage = stage;
		seconds = b[0][1][4];
		whale = b[0][1][3] == 1;
		board = b[1];
		// Settles the loaded grid so it starts without ready matches; the points clear gives here
		// are reset just below.
		do
			fall();
		while (clear());
		score = frames = 0;
		state = PLAY;
		picked = false;
		cx = 0;
		cy = board.length - 1;
		fish.restart();
	}

	int top() {	//显示出来的第一行
		// With 12 rows and 8 shown, the first visible row is 4.
		return Math.max(0, board.length - show);
	}

	int kind(int r, int c) {
		// A cell's kind is its value mod 50; values of 50 or more mark a quarter of a big piece
		// (see draw), and 0 is empty.
		return board[r][c] % 50;
	}

	int left() {	//剩余秒数
		return seconds - frames / secondTimes;
	}

	void fall() {	//甜点落到空格里
		// Each column is compacted toward the bottom in order: w starts at the bottom row and
		// moves up after each placement, so top-down [A, 0, B, 0] becomes [0, 0, A, B].
		for (int c = 0; c < cols; c++)
			for (int r = board.length - 1, w = r; r >= 0; r--)
				if (board[r][c] != 0) {
					int v = board[r][c];
					board[r][c] = 0;
					board[w--][c] = v;
				}
	}

	boolean clear() {	//消除横竖三个以上同种甜点
		int rows = board.length;
		boolean[][] m = new boolean[rows][cols];
		boolean any = false;
		// Only visible rows are scanned. Longer runs are covered by overlapping triples, and
		// marking before clearing makes a cell in both a row and a column match count once, for 10
		// points.
		for (int r = top(); r < rows; r++)
			for (int c = 0; c < cols; c++) {
				int k = kind(r, c);
				if (k == 0)
					continue;
				if (c < cols - 2 && kind(r, c + 1) == k && kind(r, c + 2) == k)
					m[r][c] = m[r][c + 1] = m[r][c + 2] = true;
				if (r < rows - 2 && kind(r + 1, c) == k && kind(r + 2, c) == k)
					m[r][c] = m[r + 1][c] = m[r + 2][c] = true;
			}
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				if (m[r][c]) {
					board[r][c] = 0;
					score += 10;
					any = true;
				}
		return any;
	}

	boolean done() {	//没有一种甜点还剩三个
		// Counts cells per kind; the first kind to reach three means the stage is not finished.
		int[] n = new int[50];
		for (int r = 0; r < board.length; r++)
			for (int c = 0; c < cols; c++)
				if (kind(r, c) > 0 && ++n[kind(r, c)] >= 3)
					return false;
		return true;
	}

	void move(int dr, int dc) {	//移动光标, 已选中时与邻格交换
		int r = cy + dr, c = cx + dc;
		// The target must be a visible cell inside the grid.
		if (r < top() || r >= board.length || c < 0 || c >= cols)
			return;
		if (!picked) {
			cy = r;
			cx = c;
			return;
		}
		int t = board[cy][cx];
		board[cy][cx] = board[r][c];
		board[r][c] = t;
		picked = false;
		do
			fall();
		while (clear());
		if (done()) {
			state = WIN;
			// The saved total is the score plus 10 per remaining second: 150 points with 12 s left
			// saves 270.
			MainCanvas.menu.bm.save(stage, score + left() * 10);
		}
	}

	void logic() {
		// The clock runs only in PLAY: a 60 s stage at 20 frames per second is lost at frame 1200.
		if (state == PLAY && ++frames >= seconds * secondTimes)
			state = LOSE;
		if (MainCanvas.menu.gameMenuStatus == 5)
			MainCanvas.menu.setGameMenuStatus(6);
	}

	void key(int k) {
		Menu m = MainCanvas.menu;
		if (state == STOP) {
			// Adding 3 mod 4 steps up through the four pause entries with wrap-around, so 0 goes
			// to 3.
			if (k == Set.KEY_UP || k == Canvas.KEY_NUM2)
				stopId = (stopId + 3) % 4;
			else if (k == Set.KEY_DOWN || k == Canvas.KEY_NUM8)
				stopId = (stopId + 1) % 4;
			else if (k != Set.KEY_FIRE && k != Canvas.KEY_NUM5)
				return;
			else if (stopId == 0)
				state = PLAY;
			else if (stopId == 3)
				GameMID.sc.status = 0;	//回到关卡选择
			else {	//音乐设置或帮助: 用菜单自己的界面
				stopToSettingOrHelp = true;
				int id = m.menuId;
				m.status = m.MainMenu;
				m.menuId = stopId + 1;
				m.menuKey(Set.KEY_FIRE);
				m.menuId = id;
				GameMID.sc.status = 0;
			}
		} else if (state != PLAY) {
			// On the result box, the left softkey returns to stage select. The right softkey
			// retries after a loss, goes to the next stage after a win, or returns after the last
			// stage.
			if (k == Set.SOFT_L)
				GameMID.sc.status = 0;
			else if (k == Set.SOFT_R && state == LOSE)
				start(stage);
			else if (k == Set.SOFT_R && stage < BarrierMenu.num)
				start(stage + 1);
			else if (k == Set.SOFT_R)
				GameMID.sc.status = 0;
		} else
			switch (k) {
			case Set.SOFT_L:
				state = STOP;
				stopId = 0;
				break;
			case Set.KEY_UP:
			case Canvas.KEY_NUM2:
				move(-1, 0);
				break;
			case Set.KEY_DOWN:
			case Canvas.KEY_NUM8:
				move(1, 0);
				break;
			case Set.KEY_LEFT:
			case Canvas.KEY_NUM4:
				move(0, -1);
				break;
			case Set.KEY_RIGHT:
			case Canvas.KEY_NUM6:
				move(0, 1);
				break;
			case Set.KEY_FIRE:
			case Canvas.KEY_NUM5:
				// Fire toggles picked; while picked, the next direction key swaps instead of
				// moving the cursor.
				picked = !picked;
				break;
			}
	}

	void swipe(int x0, int y0, int x1, int y1) {	//触屏: 从一格划向一边就交换
		int dx = x1 - x0, dy = y1 - y0, x = x0 - boardX(), y = y0 - boardY();
		// Drags shorter than half a cell, and presses left of, right of or above the grid, are
		// ignored.
		if (state != PLAY || x < 0 || y < 0 || x >= cols * cell || Math.max(Math.abs(dx), Math.abs(dy)) < cell / 2)
			return;
		// Adding the hidden-row count maps screen rows to grid rows: with 12 rows and 8 shown, y /
		// cell of 2 gives row 6.
		int r = y / cell + board.length - show;
		if (r < top() || r >= board.length)
			return;
		cy = r;
		cx = x / cell;
		// Marking the pressed cell as picked makes move swap it toward the drag's dominant axis;
		// picked is cleared afterwards for moves that move rejected.
		picked = true;
		if (Math.abs(dx) > Math.abs(dy))
			move(0, dx > 0 ? 1 : -1);
		else
			move(dy > 0 ? 1 : -1, 0);
		picked = false;
	}

	int boardX() {
		return (Set.width - cols * cell) >> 1;
	}

	int boardY() {
		return SetValues.gameHeight + SetValues.elementAllYoff;
	}

	void draw(Graphics g) {
		Menu m = MainCanvas.menu;
		MainCanvas.setClipFullScreen(g);
		g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
		// by is raised by the hidden rows so that row top() lands at boardY().
		int bx = boardX(), by = boardY() - (board.length - show) * cell;
		for (int r = top(); r < board.length; r++)
			for (int c = 0; c < cols; c++) {
				int v = board[r][c], k = v % 50, x = bx + c * cell, y = by + r * cell;
				g.setClip(x, y, cell, cell);
				// In bigImg each kind takes two cell widths: v / 100 % 2 picks the right half and
				// v / 200 the lower half, so v = 302 (kind 2) shifts the image by -3 cells in x
				// and -1 cell in y.
				if (v >= 50)	//大甜点的四分之一
					g.drawImage(bigImg, x - (k - 1) * 2 * cell - v / 100 % 2 * cell, y - v / 200 * cell, 0);
				else if (k > 0)
					g.drawImage(elementImg, x - (k - 1) * cell, y, 0);
			}
		MainCanvas.setClipFullScreen(g);
		g.setColor(picked ? 0xff0000 : 0xffffff);
		g.drawRect(bx + cx * cell, by + cy * cell, cell - 1, cell - 1);
		g.setColor(0x00c000);
		// The timer bar shrinks linearly from half the screen width to zero as frames run out.
		g.fillRect(SetValues.gametimeXoff + 2, 2, (Set.width >> 1) * (seconds * secondTimes - frames) / (seconds * secondTimes), SetValues.gameHeight - 4);
		g.setColor(0xffffff);
		g.setFont(SetValues.f);
		g.drawString(lang.score + ":" + score, Set.width - 2, 2, Graphics.TOP | Graphics.RIGHT);
		if (whale)
			fish.draw(g);
		if (state == STOP)
			box(g, lang.stopMenu, stopId);
		// During play and pause the game menu overlay is drawn instead of the result box.
		if (state < WIN) {
			m.drawGameMenu(g);
			return;
		}
		box(g, new String[] { state == WIN ? lang.win : lang.lose, lang.score + ": " + score, lang.time + ": " + left(),
				lang.total + ": " + (score + left() * 10), lang.highScore + ": " + m.bm.best[stage - 1], lang.level + ": " + stage }, -1);
		m.drawSoftkey(g, 0, 1);
		m.drawSoftkey(g, 1, state == WIN ? 2 : 3);
	}

	void box(Graphics g, String[] s, int sel) {	//居中的文字框
		// The box height follows the line count and the box is centred vertically; sel -1
		// highlights no line.
		int fh = SetValues.f.getHeight() + 4, h = s.length * fh + 8, y = (Set.height - h) >> 1;
		g.setColor(0x000040);
		g.fillRect(20, y, Set.width - 40, h);
		for (int i = 0; i < s.length; i++) {
			g.setColor(i == sel ? 0xffff00 : 0xffffff);
			g.drawString(s[i], Set.width >> 1, y + 4 + i * fh, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
