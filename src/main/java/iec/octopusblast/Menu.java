/*
 * Runs the game's front end as a state machine keyed by status: the random block-reveal of two
 * logos, a brief loading state, the main menu carousel, and the music, help, about, exit and
 * level-select screens. Each frame, Logic(key) advances animations, drawBack and drawOther paint
 * the current state, and menuKey(keyCode) turns key presses into state changes. Image groups are
 * loaded and released by number through loadRes and setNullRes. Help, about and music screens
 * reached from a paused game send control back to the game through GameMID.sc.
 */
package iec.octopusblast;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {

	Image logo1,logo2;
	Image mainback;
	Image otherback;
	Image titleImg ;
	Image[] setImg;
	Image softLeftImg,softRightImg,nextImg,restartImg,soundTipWord,exitImg;

	/**
	 * Negative device key codes compared directly with keyCode in menuKey; the Canvas number-pad
	 * constants are accepted alongside them.
	 */
	final static int KEY_UP = -1;
	final static int KEY_DOWN = -2;
	final static int KEY_LEFT = -3;
	final static int KEY_RIGHT = -4;
	final static int KEY_FIRE = -5;

	final static int SOFT_L = -6;
	final static int SOFT_R = -7;
	final static int SOFT_C = -8;
	final static int SOFT_BACK=-11;

	static Font f = SetValues.f;

	/**
	 * Holds one of the constants below and selects what drawOther paints, what Logic updates and
	 * how menuKey reacts.
	 */
	int status ;				//游戏状态
final	int MainMenu = 0;		//主菜单	
	final int Newgame = 1;		//开始新游戏
final	int Music = 2;			//音乐设置
final	int Help = 3;			//游戏帮助
final	int About = 4;			//游戏关于
final	int Exit = 5;				//游戏退出
final	int gameBarrier = 7;	//关卡选择界面
final int Loading=20;		//载入画面
final int Logo1=21;	//游戏开场动画
final int Logo2=22;	//第二个logo画面
	///////////////////////
	final int LogoCol=SetValues.LogoCol;
	final int LogoRow=SetValues.LogoRow;
	/**
	 * Each cell holds a random threshold; its block of the current logo stays painted over in
	 * white while the value is greater than top.
	 */
	int[][] LogoArray=new int[LogoRow][LogoCol];
	////////////////////////////
	
	BarrierMenu bm;
	
	/*控制参数*/
	Image menuImg;					//主菜单图片
	Image arrowImg;					//buttom标志	
	int arrowW = 16, arrowH = 22;	//图片宽，高
	/**
	 * Cycled 0..6 by drawOther; drawArrow uses arrowStep/2, so the arrows pulse outward by 0 to 3
	 * pixels.
	 */
	int arrowStep = 0;				//图片变换步伐

	/**
	 * Ranges 1..5 and wraps; the item's row in menuImg is menuId - 1.
	 */
	int menuId = 1;					//当前选中菜单项
	/**
	 * Set to plus or minus menuW on a left or right press and eased back to 0 by menuRate on each
	 * Logic call, which produces the slide animation.
	 */
	int menuOff = 0;				//菜单滚动偏移
	int menuRate = SetValues.menuRate;	//移动速度
	final int menuStrY = SetValues.menuStrY;
	int menuH, menuW;
	boolean isExit = false;
	/**
	 * Starts true, so the main menu first shows the sound prompt and menuKey ignores every other
	 * key until a soft key answers it.
	 */
	boolean isMusic= true;

	/**
	 * The box is 70% of screen width and 80% of screen height; kuang_x and kuang_y are centred by
	 * loadRes(5), which the constructor runs before any DragText uses them.
	 */
	int kuangImgW = Set.width * 7 / 10, kuangImgH = Set.height * 8 / 10,kuang_x, kuang_y;		//k框图片信息
	
	DragText helpT;

	
	int stringRate=SetValues.stringRate;
 
	MusicPlayer musicPlayer;
		
	//游戏菜单
	MainCanvas MC;

	Image menuWordImg;
	Image menuTriangleImg;

	long gameMenuTime=0;
	int gameMenuStep=0;
	/**
	 * Step of the soft-key label animation in drawGameMenu; 5 has no case there and draws nothing.
	 */
	int gameMenuStatus=1;
/////////////////////////音乐设置
	int musicsRecord=2;
	int musicSet=2;

	boolean show=true;
	/**
	 * Reveal threshold for the logo blocks; showLogo moves it between 0 and 15, and show gives the
	 * direction.
	 */
	int top=1;
////////////////////////////////载入时间
	long loadingstart=0;
	Menu(MainCanvas mc) {
		MC = mc;
		///////////////////////////////////////////////
		for(int i = LogoCol - 1; i >= 0; --i)
		{
			for(int j = LogoRow - 1; j >= 0; --j)
			{
				// Fills every logo cell with a random threshold so the blocks uncover in a
				// scattered order.
				LogoArray[j][i]=Func.getRandom(0, 15);
			}
		}
		///////////////////////////////////////////////
		loadRes(1) ;			//加载logo
		loadRes(3) ;			//载入otherback
		loadRes(5);

		loadRes(9) ;
		loadRes(10);
		
		status = MainMenu;
	}

	void drawBack(Graphics g) {			//画背景
		g.setClip(0, 0, Set.width, Set.height);
		switch (status) {
		case MainMenu:
		case Exit:
			g.drawImage(mainback, 0, 0, 0);
			break;
		default:
			break;
		}
	}

	void drawSoftkey(Graphics g) {				//软双键

	}

	/**
	 * type 0 draws at the bottom-left corner and any other type at the bottom-right, 3 pixels in;
	 * name picks the image, and only the right side can show restartImg (name 3 or more).
	 */
	void drawSoftkey(Graphics g, int type, int name) {		//软双键
		MainCanvas.setClipFullScreen(g);
		int offest = 3;
		if (type == 0) {
			if (name == 0)
				g.drawImage(softLeftImg, offest, Set.height - offest,
						Graphics.BOTTOM | Graphics.LEFT);
			else if (name == 1) {
				g.drawImage(softRightImg, offest, Set.height - offest,
						Graphics.BOTTOM | Graphics.LEFT);
			} else
				g.drawImage(nextImg, offest, Set.height - offest,
						Graphics.BOTTOM | Graphics.LEFT);
		} else {
			if (name == 0)
				g.drawImage(softLeftImg, Set.width - offest, Set.height
						- offest, Graphics.BOTTOM | Graphics.RIGHT);
			else if (name == 1)
				g.drawImage(softRightImg, Set.width - offest, Set.height
						- offest, Graphics.BOTTOM | Graphics.RIGHT);
			else if (name == 2) {
				g.drawImage(nextImg, Set.width - offest, Set.height - offest,
						Graphics.BOTTOM | Graphics.RIGHT);
			}else
			g.drawImage(restartImg, Set.width - offest, Set.height - offest,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
	}


	void drawOther(Graphics g) {		//画不同菜单效果
		switch (status) {
		case MainMenu:
		case Exit:{
			// menuImg is a vertical strip of five labels each menuH tall; the clip shows one cell,
			// and the previous, current and next labels are drawn side by side, shifted by
			// menuOff.
			int w = menuW;
			int h = menuH;
			int x = (Set.width - w) >> 1;
			int y = menuStrY;
			drawArrow(g, x, y, w, h);
			g.setClip(x, y, w, h);
			x += (w - menuImg.getWidth()) >> 1;
			y += (h - menuH) >> 1;
			h = menuH;
			// Previous label's row is menuId - 2, wrapping to row 4 when menuId is 1; for menuId 3
			// the rows drawn are 1, 2 and 3.
			if (menuId - 2 >= 0){
				g.drawImage(menuImg, x - w - menuOff, y - (menuId - 2) * h, 0);
			}
			else{
				g.drawImage(menuImg, x - w - menuOff, y - 4 * h, 0);
			}
			g.drawImage(menuImg, x - menuOff, y - (menuId - 1) * h, 0);
			// Next label's row is menuId, wrapping to row 0 when menuId is 5.
			if (menuId < 5){
				g.drawImage(menuImg, x + w - menuOff, y - (menuId) * h, 0);
			}
			else{
				g.drawImage(menuImg, x + w - menuOff, y, 0);
			}
			// The exit confirmation and the sound prompt cover the whole carousel; the arrows
			// animate only when neither is shown.
			if(isExit){
				MainCanvas.setClipFullScreen(g);
				g.drawImage(otherback, 0, 0, 0);
				g.drawImage(exitImg, (Set.width - exitImg.getWidth())>>1,(Set.height/4+SetValues.exitImgYOff), 0);
				drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 4);
				drawSoftkey(g, 0, 1);
				drawSoftkey(g, 1, 0);
			}else if(isMusic){
				MainCanvas.setClipFullScreen(g);
				g.drawImage(otherback, 0, 0, 0);
				g.drawImage(soundTipWord, (Set.width - soundTipWord.getWidth())>>1,(Set.height-soundTipWord.getHeight())>>1, 0);
			
			}else{
			arrowStep++;	//图标变换位置
			if (arrowStep > 6)
				arrowStep = 0;
		}
			// Dropping the text box here makes the next Help or About visit build a new one.
			if (helpT != null) {		
				helpT = null;
			}
		}
			break;
		case Music:{
			
			g.drawImage(otherback,(Set.width-otherback.getWidth())>>1,(Set.height-otherback.getHeight())>>1, 0);	 
			drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 1);
			drawSeting(g, kuang_x, Set.height/2, kuangImgW, kuangImgH);
			drawSoftkey(g, 0, 1);
			drawSoftkey(g, 1, 0);
		}
			break;
		case Help:
		case About:	{
			g.drawImage(otherback,(Set.width-otherback.getWidth())>>1,(Set.height-otherback.getHeight())>>1, 0);
			g.setColor(0xffffff);

			if (helpT != null) {
				helpT.paint(g);
			}

			// Row 2 of titleImg is the about title and row 3 the help title.
			if(status == About) drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 2);
			else drawTitle(g, 0, 0, Set.width, SetValues.barrierY, 3);
			drawSoftkey(g, 0, 1);
		}
			break;
		case gameBarrier:{
			bm.drawBarrier(g);
		}
			break;
			////////////////////////////
		case Logo1:{
			g.setColor(0xffffff);
			g.fillRect(0, 0, Set.width, Set.height);
			int x=(Set.width-logo1.getWidth())/2;
			int y=(Set.height-logo1.getHeight())/2;
			g.drawImage(logo1, x, y,0);
			/////////////////擦除
			for(int i = LogoCol - 1; i >= 0; --i)
			{
				for(int j = LogoRow - 1; j >= 0; --j)
				{
					//刻画阴影，移位
					
					if(LogoArray[j][i]>top)
						{
							// Integer division can leave gaps between cells, so each rectangle is
							// one pixel wider and taller than a cell.
							g.fillRect(x+i*logo1.getWidth()/LogoCol, y+j*logo1.getHeight()/LogoRow, logo1.getWidth()/LogoCol+1, logo1.getHeight()/LogoRow+1);
						}
				}
			}
//////////////////////
		}
			break; 
		case Logo2:{
			g.setColor(0xffffff);
			g.fillRect(0, 0, Set.width, Set.height);
			int x=(Set.width-logo2.getWidth())/2;
			int y=(Set.height-logo2.getHeight())/2;
			g.drawImage(logo2, x, y,0);
			/////////////////擦除
			for(int i = LogoCol - 1; i >= 0; --i)
			{
				for(int j = LogoRow - 1; j >= 0; --j)
				{
					//刻画阴影，移位
					
					if(LogoArray[j][i]>top)
						{
							g.fillRect(x+i*logo2.getWidth()/LogoCol, y+j*logo2.getHeight()/LogoRow, logo2.getWidth()/LogoCol+1, logo2.getHeight()/LogoRow+1);
						}
				}
			}
		} 
//////////////////////
		
		}
	}
	/**
	 * Animates the soft-key label: 1 holds the word for 1.5 s, 2 slides it down 1 pixel per frame,
	 * 3 raises the triangle, 4 holds it 1 s then lowers it 2 pixels per frame and stops at 5; 8
	 * lowers the triangle then 6 raises the word and 7 holds it before returning to 1.
	 */
	public void drawGameMenu(Graphics g){
		switch(gameMenuStatus) {
		case 1:
			// A zero time marks the first frame of a timed step; the clock is read then and
			// compared on later frames.
			if (gameMenuTime == 0) {
				gameMenuTime = System.currentTimeMillis();
			} else {
				if ((System.currentTimeMillis() - gameMenuTime) > 1500) {
					gameMenuStatus = 2;
					gameMenuTime = 0;
					gameMenuStep = 0;
				}
			}
			g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight()
					- 5, 0);
			break;
		case 2:
			gameMenuStep++;
			g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight()
					- 5 + gameMenuStep, 0);
			// The word is fully hidden once it has moved its height plus the 5-pixel margin; the
			// triangle then starts one height below the screen.
			if (gameMenuStep >= menuWordImg.getHeight() + 5) {
				gameMenuStep = menuTriangleImg.getHeight();
				gameMenuStatus = 3;
			}
			break;
		case 3:
			gameMenuStep--;
			g.drawImage(menuTriangleImg, 4, Set.height
					- menuTriangleImg.getHeight() + gameMenuStep, 0);
			if (gameMenuStep <= 0) {
				gameMenuStep = 0;
				gameMenuTime = 0;
				gameMenuStatus = 4;
			}
			break;
		case 4:
			if (gameMenuTime == 0) {
				gameMenuTime = System.currentTimeMillis();
				g.drawImage(menuTriangleImg, 4, Set.height
						- menuTriangleImg.getHeight(), 0);
			} else {
				if ((System.currentTimeMillis() - gameMenuTime) > 1000) {
					gameMenuStep += 2;
					g.drawImage(menuTriangleImg, 4, Set.height
							- menuTriangleImg.getHeight() + gameMenuStep, 0);
					if (gameMenuStep >= menuTriangleImg.getHeight()) {
						gameMenuStep = menuWordImg.getHeight();
						gameMenuStatus = 5;
					}
				} else
					g.drawImage(menuTriangleImg, 4, Set.height
							- menuTriangleImg.getHeight(), 0);
			}
			break;
		case 6:
			gameMenuStep -= 2;
			g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight()
					+ gameMenuStep, 0);
			// Stops once the word is 5 pixels above its resting line, which state 7 then keeps.
			if (gameMenuStep <= -5) {
				gameMenuStep = 0;
				gameMenuStatus = 7;
			}
			break;
		case 7:
			if (gameMenuTime == 0) {
				gameMenuTime = System.currentTimeMillis();
			} else {
				if ((System.currentTimeMillis() - gameMenuTime) > 1500) {
					gameMenuStatus = 1;
					gameMenuTime = 0;
					gameMenuStep = 0;
				}
			}
			g.drawImage(menuWordImg, 4, Set.height - menuWordImg.getHeight()
					- 5, 0);
			break;
		case 8:
			gameMenuStep += 2;
			g.drawImage(menuTriangleImg, 4, Set.height
					- menuTriangleImg.getHeight() + gameMenuStep, 0);
			if (gameMenuStep >= menuTriangleImg.getHeight()) {
				gameMenuStep = menuWordImg.getHeight();
				gameMenuStatus = 6;
			}
			break;
		default:
			break;
				
		}
	}
	/**
	 * Prepares the start offsets for steps 6, 7 and 8; any other value leaves the animation
	 * unchanged.
	 */
	public void setGameMenuStatus(int status) {
		switch (status) {
		case 6:
			gameMenuStatus = 6;
			gameMenuTime = 0;
			gameMenuStep = menuWordImg.getHeight();
			break;
		case 7:
			gameMenuStatus = 7;
			gameMenuTime = 0;
			break;
		case 8:
			gameMenuStatus = 8;
			gameMenuTime = 0;
			gameMenuStep=0;
			break;
		}
	}

	/**
	 * arrowImg holds two arrows side by side, each arrowW wide; the right arrow is drawn shifted
	 * left by arrowW so its clip shows the second half.
	 */
	public void drawArrow(Graphics g, int x, int y, int w, int h) {
		g.setClip(x - arrowW - 3 - arrowStep / 2, y + ((h - arrowH) >> 1),
				arrowW, arrowH);
		g.drawImage(arrowImg, x - arrowW - 3 - arrowStep / 2, y
				+ ((h - arrowH) >> 1), 0);
		g.setClip(x + w + 3 + arrowStep / 2, y + ((h - arrowH) >> 1),
				arrowW, arrowH);
		g.drawImage(arrowImg, x + w + 3 + arrowStep / 2 - arrowW, y
				+ ((h - arrowH) >> 1), 0);
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * titleImg stacks five titles vertically; title picks the row (1 music, 2 about, 3 help, 4
	 * exit) by shifting the image up under a one-row clip.
	 */
	public void drawTitle(Graphics g, int x, int y, int w, int h, int title) {

		int titleW = titleImg.getWidth();
		int titleH = titleImg.getHeight() / 5;
		x += (w - titleW) >> 1;
		y += (h - titleH) >> 1;
		g.setClip(x, y, titleW, titleH);
		g.drawImage(titleImg, x, y - title * titleH, 0);
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * setImg[0] has an empty bar in its top half and a filled bar in its bottom half; the filled
	 * half is clipped to musicSet fifths, so musicSet 3 on a 100-pixel bar fills 60 pixels.
	 * setImg[1] holds two icons, drawn on either side of the bar.
	 */
	private void drawSeting(Graphics g, int x, int y, int w, int h){

		x += (w - setImg[0].getWidth()) >> 1;
		w = setImg[0].getWidth();
		h = setImg[0].getHeight() >> 1;
		g.setClip(x, y, w, h);
		g.drawImage(setImg[0], x, y, 0);
		g.setClip(x, y, musicSet*w/5, h);
		g.drawImage(setImg[0], x, y - h, 0);
		w = setImg[1].getWidth() >> 1;
		y += (h - setImg[1].getHeight()) >> 1;
		h = setImg[1].getHeight();
		g.setClip(x - w, y, w, h);
		g.drawImage(setImg[1], x - w, y, 0);
		g.setClip(x + setImg[0].getWidth(), y, w, h);
		g.drawImage(setImg[1], x + setImg[0].getWidth() - w, y,
				0);
		MainCanvas.setClipFullScreen(g);
	}
////////////////////////////////////
	void Logic(int key) {	//游戏状态逻辑
		switch (status) {
		case MainMenu:
			// Only one direction of easing runs per call, and the clamps stop menuOff from
			// overshooting 0.
			if (menuOff > 0) {
				menuOff -= menuRate;
				if (menuOff < 0)
					menuOff = 0;
				break;
			}

			if (menuOff < 0) {
				menuOff += menuRate;
				if (menuOff > 0)
					menuOff = 0;
			}
			break;
		case Help:
		case About:
			if ((key & GameCanvas.UP_PRESSED) != 0) {
				helpT.drag(-stringRate);
			}

			if ((key & GameCanvas.DOWN_PRESSED) != 0) {
				helpT.drag(stringRate);
			}

			break;
		case gameBarrier:
			bm.logicBarrier();
			break;
	////////////////////////////////////
		case Loading:
					// Leaves the loading state on the first Logic call after it is entered.
					status=MainMenu;
			break;
			
		case Logo1:
		case Logo2:	
			showLogo();
			break;
	////////////////////////////////////		
		}
	}
	
	
	/**
	 * top climbs from 1 to 15, pauses, then falls back to 0; when it reaches 0 the logo ends and
	 * its image is released.
	 */
	void showLogo(){
		if(top==15){
			// Func.slp(1200) blocks the calling thread, holding the fully shown logo on screen.
			Func.slp(1200);
			show=false;	
		}else if(top==0){
			show=true;
		}
				if(show)
				top++;
				else top--;
				if(top==0){
					switch (status) {
					case Logo1:
						// Logo2 starts with top at 0; on the next call show turns true again and
						// its reveal begins.
						status=Logo2;
						logo1=null;
						break;
					case Logo2:
						loadingstart=System.currentTimeMillis();
						status = Loading;
						logo2=null;
						break;
					}
				}
	}
	 /////////////////////////////////////////////////////////
	
	void menuKey(int keyCode) {
		if(status==0&&isMusic){
			if (keyCode == SOFT_R){
				musicSet=0;
				isMusic=false;
			}
			else if (keyCode == SOFT_L)
				isMusic=false;
			return;
		}
		switch (status) {
		case MainMenu:
			switch (keyCode) {
			case SOFT_R:
				switch (status) {
				case Help:
				case About:
				case Exit:
					status = MainMenu;
					break;
				}
				break;
			case SOFT_L:
				if (status == Exit) {
					GameMID.gm.notifyDestroyed();
				}
				break;
			case Canvas.KEY_NUM6:
			case KEY_RIGHT:
				menuId++;
				if (menuId == 6)
					menuId = 1;
				// Starting one cell away lets Logic slide the new label into place.
				menuOff = -menuW;

				break;
			case Canvas.KEY_NUM4:
			case KEY_LEFT:
				menuId--;
				if (menuId == 0)
					menuId = 5;
				menuOff = menuW;

				break;
			case KEY_FIRE:
			case Canvas.KEY_NUM5: {
				// Titles and the box background are needed by every screen opened from here; both
				// loads skip images already present.
				loadRes(2);
				loadRes(3);
					if (menuId == 1) {	//开始新游戏
						if (bm == null) {
							bm = new BarrierMenu();
						}
						status = gameBarrier;
					} else if (menuId == 2) {	//音乐设置
						loadRes(4);
						status = Music;
						// Remember the level so SOFT_L on the music screen can restore it.
						musicsRecord=musicSet;
					} else if (menuId == 4) {	//游戏关于
						SetLanguage lang = new SetLanguage();
						helpT = new DragText((lang.aboutStr),
								kuang_x + (SetValues.kuang_bian >> 1), kuang_y
										+ (SetValues.kuang_bian >> 1)+SetValues.textY,Set.width*2/3+SetValues.textWOff,Set.height*7/10+SetValues.textHOff, f);
						lang = null;
						status = About;
					} else if (menuId == 3) {	//游戏帮助
						SetLanguage lang = new SetLanguage();
						helpT = new DragText((lang.helpStr),
								kuang_x + (SetValues.kuang_bian >> 1), kuang_y
										+ (SetValues.kuang_bian >> 1)+SetValues.textY,Set.width*2/3+SetValues.textWOff,Set.height*7/10+SetValues.textHOff, f);
						lang = null;
						status = Help;
					} else if(menuId==5){	//游戏退出
						isExit=true;
						status=Exit;
					}
			}
				break;
			}
			break;
		case Music:
			switch (keyCode) {
			case SOFT_R:
			case KEY_FIRE:
			case Canvas.KEY_NUM5:
				musicsRecord = musicSet;
				// Screens opened from a paused game clear the pause flag and return to level
				// select with sc.status set to 1.
				if (GameMID.sc.ob!=null&&GameMID.sc.ob.stopToSettingOrHelp) {
					GameMID.sc.ob.stopToSettingOrHelp = false;
					status = gameBarrier;
					GameMID.sc.status=1;	//回到游戏
				} else
					status = MainMenu;
				break;
			case SOFT_L:
				musicSet = musicsRecord;
				if (GameMID.sc.ob!=null&&GameMID.sc.ob.stopToSettingOrHelp) {
					GameMID.sc.ob.stopToSettingOrHelp = false;
					status = gameBarrier;
					GameMID.sc.status=1;	//回到游戏
				} else
					status = MainMenu;
				break;
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM6:
			case KEY_UP:
			case KEY_RIGHT:
				musicSet++;
				// The level stays between 0 and 5; playMusic turns it into a volume of 0 to 100.
				if (musicSet > 5)
					musicSet = 5;
				break;
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM8:
			case KEY_DOWN:
			case KEY_LEFT:
				musicSet--;
				if (musicSet < 0)
					musicSet = 0;
				break;
			}
			break;
		case Exit:
			
			// SOFT_R confirms the exit and ends the MIDlet; SOFT_L cancels it.
			if(keyCode == SOFT_R){
				GameMID.gm.notifyDestroyed();
			}else if(keyCode == SOFT_L){
				status = MainMenu;
				isExit=false;
			}	
			break;
		
		case gameBarrier:
			bm.keyBarrier(keyCode);
			break;

		case Help:
		case About:
			switch (keyCode) {
			case SOFT_L:
				if (GameMID.sc.ob != null
						&& GameMID.sc.ob.stopToSettingOrHelp) {
					GameMID.sc.ob.stopToSettingOrHelp = false;
					status = gameBarrier;
					GameMID.sc.status=1;	//回到游戏
				} else {
					status = MainMenu;
				}
				break;
			case KEY_DOWN:
			case Canvas.KEY_NUM8:
				helpT.drag(stringRate);
				break;
			case KEY_UP:
			case Canvas.KEY_NUM2:
				helpT.drag(-stringRate);
				break;
			}
			break;

		}
	}

	/**
	 * Loads numbered resource groups: 1 logos, 2 titles, 3 box background borrowed from
	 * MainCanvas, 4 music images, 5 box position, 9 main menu images, 10 soft-key images.
	 */
	void loadRes(int num) {
		if (num == 1) {
				logo1 = Func.crtImg("/logo1.png");
				logo2 = Func.crtImg("/logo2.png");
		}else if (num ==2) {
			if(titleImg==null)titleImg = Func.crtImg("/title.png");
		} else if(num == 3) {
			if (otherback == null) {
				otherback = MC.loadingBackImg;
			}
		} else if (num == 4) {
			// Unlike groups 2 and 3, this one reloads on every call.
			setImg = new Image[2];
			setImg[0] = Func.crtImg("/music.png");
			setImg[1] = Func.crtImg("/music_icon.png");
		} else if(num ==5){
			kuang_x= (Set.width - kuangImgW) >> 1;
			kuang_y = (Set.height - kuangImgH) >> 1;
		} else if (num == 9) {
			mainback = Func.crtImg("/mainback.png");
			menuImg = Func.crtImg("/menustr.png");
			// The strip holds five labels, so each cell is one fifth of its height.
			menuH = menuImg.getHeight() / 5;
			menuW = menuImg.getWidth();

			arrowImg = Func.crtImg("/arrow.png");

			arrowW = arrowImg.getWidth() >> 1;
			arrowH = arrowImg.getHeight();
			soundTipWord = Func.crtImg("/issound.png");
			exitImg =Func.crtImg("/exit.png");
		} else if (num == 10){
			Image temp = Func
					.crtImg("/softl.png");
			int w = temp.getWidth();
			int h = temp.getHeight() >> 1;
			menuWordImg = Image
					.createImage(temp, 0, h, w, h, 0);
			// The top half of softl.png gives softLeftImg from its left half; the full-width
			// bottom half becomes menuWordImg.
			softLeftImg = Image.createImage(temp, 0, 0, w >> 1, h, 0);
			temp = null;
			menuTriangleImg = Func.crtImg("/menu_triang.png");
			temp = Func.crtImg("/softr.png");
			w = temp.getWidth();
			h = temp.getHeight() >> 1;
			
			// softr.png holds nextImg in its top half and softRightImg in its bottom half.
			nextImg = Image.createImage(temp, 0, 0, w, h, 0);
			softRightImg = Image.createImage(temp, 0, h, w, h, 0);
			restartImg = Func.crtImg("/restart.png");
			temp = null;
		}
	}

	/**
	 * Releases groups by the same numbers as loadRes; types 2 and 5 release nothing.
	 */
	void setNullRes(int type) {
		System.out.println("清空menu的res" + type);
		if (type == 1) {
			//清空logo
			logo1=null;
			logo2=null;
			} else if(type==2) {
			} else if (type == 3) {
				otherback = null;
			} else if(type == 4){
				setImg = null;
			} else if(type==5){
				
			} else if(type == 9) {
				mainback= null;
				menuImg = null;
				arrowImg = null;
				soundTipWord = null;
				exitImg = null;
			}
		
		}

	private Random random;
	/**
	 * Created lazily and then shared on later calls.
	 */
	public Random getRandom () {
		if (random == null) {
			random = new Random();
		}
		return random;
	}

	
	/**
	 * Creates the player on first use; true sets the volume to musicSet*20, so 3 gives 60, and
	 * false mutes it.
	 */
	public void playMusic(boolean OnOff){
		if(musicPlayer==null){
			musicPlayer=new MusicPlayer("/dessetmonster.mid");
		}
		if(OnOff)
			musicPlayer.setLevel(musicSet*20);	
		else musicPlayer.setLevel(0);
	}

}
