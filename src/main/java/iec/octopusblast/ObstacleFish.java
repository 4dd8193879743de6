/*
 * Runs a whale hazard as a frame-counted state machine, so draw must be called once per frame.
 * recordChangTime steps through a wait (-1), a warning banner (0), a random swim (1), a pause (2)
 * and a run off to the right (3), then returns to waiting. Each stage's length scales with
 * GameMID.sc.ob.secondTimes. The static changeTime array holds the millisecond lengths of stages 0
 * to 3, so initChangTime changes them for every instance. restart puts the position and counters
 * back to the waiting start.
 */
package iec.octopusblast;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ObstacleFish{
	Image fishWordImg,fishImg;
	int fishW,fishH,fishV = 2,fishA = 1,fishx,fishy;
	long currentTime;
	
	static int time_N = 5 ,howTimes = 10;
	static int[] changeTime = {3000,2300,3000,2000};
	byte recordChangTime = -1;
	
	public ObstacleFish(){
		fishWordImg = Func.crtImg("/whale.png");
		fishImg = Func.crtImg("/whales.png");
		fishW = fishImg.getWidth();
		fishH = fishImg.getHeight();
		fishx = -fishW;
		fishy = (Set.height >> 1);
	}
	public void restart(){
		currentTime = System.currentTimeMillis();
		recordChangTime = -1;
		fishx = -fishW;
		fishy = (Set.height >> 1);
		recordNum = 0;
		recordFrame = 1;
		moveDir = 0;
	}
	int recordNum = 0;
	int recordFrame = 1;
	int moveDir = 0;
	public void draw(Graphics g){
		MainCanvas.setClipFullScreen(g);
		switch (recordChangTime){
		case -1 :
			recordFrame ++;
			if(recordFrame > (GameMID.sc.ob.secondTimes * howTimes)){
				recordFrame = 1;
				recordChangTime = 0;
			}
			break;
		case 0 : 
			String s ="有鲸鱼来袭";
			int x = ((Set.width - fishWordImg.getWidth())>>1);
			int y = (Set.height/3);
			// Only the length of the five-character string is used here: num is frames per step.
			// With secondTimes 10 and changeTime[0] 3000, num is (10*3000/3000)/5 = 2, so each
			// step lasts one frame and each pass takes five frames.
			int num = (GameMID.sc.ob.secondTimes * changeTime[0] / 3000) / s.length();
			// moveDir orders the banner phases: a silent pass (0), then the banner drawn (2), then
			// a second silent pass (1) that hands over to the swim.
			if(moveDir == 0){
				recordFrame ++;
				if(recordFrame > (num-1)){
					recordFrame = 1;
					recordNum++;
					if(recordNum >= s.length()){
						recordNum = 0;
						moveDir = 2;
					}
				}
			}else if(moveDir == 1){
				recordFrame ++;
				if(recordFrame > (num-1)){
					recordFrame = 1;
					recordNum++;
					if(recordNum >= s.length()){
						recordNum = 0;
						moveDir = 0;
						recordChangTime = 1;
					}
				}
			}else{
				g.drawImage(fishWordImg, x, y, 0);
				recordFrame ++;
				if(recordFrame >= (GameMID.sc.ob.secondTimes * changeTime[0] /3000)){
					recordFrame = 1;
					moveDir = 1;
				}
			}
			break;
		case 1 :
			Random r = MainCanvas.menu.getRandom();
			// Half the frames move at the current speed; otherwise the speed drops by fishA with
			// chance 2/5 or rises with chance 3/5, and y shifts by 0 to 4 pixels up or down.
			if(r.nextInt(2) == 0){
				fishx += fishV;
			}else{
				int n = r.nextInt(5);
				if(n < 2){
					fishV -= fishA;
				}else{
					fishV += fishA;
				}
				fishx += fishV;
				if(r.nextInt(2) == 0){
					fishy -= r.nextInt(5);
				}else{
					fishy += r.nextInt(5);
				}
			}
			drawfish(g, fishx, fishy);
			recordFrame ++;
			if(recordFrame >= (GameMID.sc.ob.secondTimes * changeTime[1] /1000)){
				recordChangTime = 2;
				recordFrame = 1;
			}
			break;
		case 2: 
			drawfish(g, fishx, fishy);
			recordFrame ++;
			if(recordFrame >= (GameMID.sc.ob.secondTimes * changeTime[2] /1000)){
				recordChangTime = 3;
				recordFrame = 1;
				recordNum = 0;
			}
			break;
		case 3:
			if(recordNum == 0){
				// recordNum is reused as the per-frame speed, at least 1, sized to cross the rest
				// of the screen within the stage. For example, width 240, fishx 40 and 20 frames
				// give m = 10 and a speed of 11.
				int m = (Set.width - fishx)/(GameMID.sc.ob.secondTimes * changeTime[3] /1000);
				if(m <= 0){
					recordNum = 1;
				}else{
					recordNum = m + 1;
				}
			}
			fishx += recordNum;
			
			drawfish(g, fishx, fishy);
			recordFrame ++;
			if(recordFrame >= (GameMID.sc.ob.secondTimes * changeTime[3] /1000)){
				recordChangTime = -1;
				recordFrame = 1;
				fishx = -fishW;
				fishy = (Set.height >> 1);
				fishV = 2;
				recordNum = 0;
			}
			break;
		}
	}
	
	public void drawfish(Graphics g,int x,int y){
		MainCanvas.setClipFullScreen(g);
		g.drawImage(fishImg,x, y, 0);
	}
	public void initChangTime(){
		changeTime[0] = 2000;
		changeTime[1] = 3000;
		changeTime[2] = 2000;
		changeTime[3] = 2000;
	}
}
