/*
 * Runs the stage-select screen. The constructor loads from the record store the highest opened
 * stage and each stage's best total, and drawBarrier shows one page of stage icons around the
 * selection. keyBarrier moves the selection, or starts the chosen unlocked stage in the shared
 * game object. save is called when a stage is won: it raises open and best, then rewrites record 1
 * in the layout the constructor reads, one int for open followed by num ints.
 */
package iec.octopusblast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class BarrierMenu {
	static final int num = 20;	//关卡总数
	int open = 1;				//已开启的最高关
	int[] best = new int[num];	//每关最高总分
	int sel, step;				//当前选中关卡, 光标闪烁
	/**
	 * page is the number of icons on one screen; cols is the number of icons in each row.
	 */
	int cols = SetValues.barrierLevel_horizontal_no, page = cols * SetValues.barrierLevel_vertical_no;
	Image iconImg;

	BarrierMenu() {
		iconImg = Func.crtImg("/stage.png");
		try {
			RecordStore rs = RecordStore.openRecordStore(SetValues.Rms_name, true);
			// An empty store keeps the defaults: only stage 1 is open and every best is zero.
			if (rs.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				open = in.readInt();
				for (int i = 0; i < num; i++)
					best[i] = in.readInt();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void save(int stage, int total) {	//过关: 开启下一关并记下最高分
		// Only winning the highest opened stage unlocks another, and open stops at num; stage is
		// 1-based, hence best[stage - 1].
		if (stage == open && open < num)
			open++;
		if (total > best[stage - 1])
			best[stage - 1] = total;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bo);
			out.writeInt(open);
			for (int i = 0; i < num; i++)
				out.writeInt(best[i]);
			byte[] d = bo.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(SetValues.Rms_name, true);
			// The first save adds record 1, and every later save overwrites it.
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, d, 0, d.length);
			else
				rs.addRecord(d, 0, d.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void drawBarrier(Graphics g) {
		Menu m = MainCanvas.menu;
		g.drawImage(m.otherback, 0, 0, 0);
		m.drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 0);
		int w = iconImg.getWidth() >> 1, h = iconImg.getHeight(), cw = Set.width / cols;
		g.setFont(SetValues.f);
		// Only the page holding sel is drawn: with 12 per page and sel 14, i runs from 12 to 23,
		// capped below num at 19.
		for (int i = sel / page * page; i < num && i < sel / page * page + page; i++) {
			int x = (i % cols) * cw + ((cw - w) >> 1);
			int y = SetValues.barrierY + SetValues.stage_icon_yoff + (i % page / cols) * (h + SetValues.stage_icon_interval_y);
			g.setClip(x, y, w, h);
			// The icon image holds two frames side by side, each w wide; shifting the image by -w
			// inside the clip shows the right frame for locked stages.
			g.drawImage(iconImg, i < open ? x : x - w, y, 0);
			MainCanvas.setClipFullScreen(g);
			g.setColor(0xffffff);
			g.drawString("" + (i + 1), x + (w >> 1), y + ((h - SetValues.f.getHeight()) >> 1), Graphics.TOP | Graphics.HCENTER);
			// The cursor blinks, visible for 7 of every 10 logic steps.
			if (i == sel && step % 10 < 7)
				g.drawRect(x - 2, y - 2, w + 3, h + 3);
		}
		m.drawSoftkey(g, 0, 1);
		m.drawSoftkey(g, 1, 0);
	}

	void logicBarrier() {
		step++;
	}

	void keyBarrier(int key) {
		int c = sel % cols;
		switch (key) {
		case Set.KEY_LEFT:
		case Canvas.KEY_NUM4:
			if (c > 0)
				sel--;
			else if (sel >= page)	//翻到上一页
				sel -= page - cols + 1;
			break;
		case Set.KEY_RIGHT:
		case Canvas.KEY_NUM6:
			// From the rightmost column this jumps to the leftmost column of the same row on the
			// next page (sel 2 becomes 9 with the same sizes); overshooting num is clamped at the
			// end of the method.
			sel = c < cols - 1 ? sel + 1 : sel + page - cols + 1;	//翻到下一页
			break;
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			// Up and down never leave the current page.
			if (sel % page >= cols)
				sel -= cols;
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			if (sel % page < page - cols)
				sel += cols;
			break;
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5:
		case Set.SOFT_R:
			// sel is 0-based, so the game is started with stage sel + 1.
			if (sel < open) {	//锁住的关卡不能进
				MainCanvas sc = GameMID.sc;
				if (sc.ob == null)
					sc.ob = new OctopusBlast();
				sc.ob.start(sel + 1);
				sc.status = 1;
			}
			break;
		case Set.SOFT_L:
			MainCanvas.menu.status = MainCanvas.menu.MainMenu;
			break;
		}
		if (sel >= num)
			sel = num - 1;
	}
}
