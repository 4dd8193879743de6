/*
 * Gathers static tuning values shared across the game: the text font, layout offsets, the record
 * store name, board dimensions, the music format and the frame rate.
 */
package iec.octopusblast;

import javax.microedition.lcdui.Font;

public class SetValues {
	static Font f = Font.getFont(0, 0, Font.SIZE_SMALL);
	static boolean scoreVersion = true;
	static int stringRate = 8;
	static int textY = 50,textWOff = 0,textHOff = -30;
	static int LogoCol = 19 , LogoRow = 15;
	static String Rms_name = "octopusBarrier_rms";
	/**
	 * data_horizontal_no is the number of columns that SetBarrier.getSet reads for every map row.
	 */
	static byte data_horizontal_no = 7,show_vertical_no = 6;
	static byte kuang_bian = 0;
	static int menuRate = 8;
	static int menuStrY = 200,stopMenuYOff = 0,exitImgYOff = 15;
	
	/**
	 * Computed once when the class is first loaded, so it reflects Set.height at that moment.
	 */
	static int barrierY = (Set.height*7)/16;
	static int barrierStringRate = 10;
	static byte barrierLevel_horizontal_no = 4,barrierLevel_vertical_no = 2,barrierstarparm = 0;

	static int stage_icon_yoff = 0,stage_icon_interval_y = 5;

	static byte shipPositionX = 0,shipPositionY = 0;
	static int gameHeight = 25,gametimeXoff = 0;
	static byte boroadXParm = 0;

	static byte elementAllYoff = 5;
	static int scoreallYOff = 0,scoreXOff = 0,timeXOff = 0,totalXOff = 0,highScoreXOff = 0,levelXOff = 0,levelYOff = 0;
	

	/**
	 * midMusic makes MusicPlayer decode as MIDI; false switches it to MPEG.
	 */
	static boolean lowerVersion = false, midMusic = true;
	
	static int FrameRate = 10;
}
