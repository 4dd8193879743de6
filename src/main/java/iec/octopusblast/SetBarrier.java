/*
 * Builds the layout of one stage. barrierSet returns a pair: b[0] holds the stage settings, which
 * are the element ids allowed on the board and a five-number row whose first value is how many 2x2
 * blocks to place. b[1] is the grid that getSet fills from the map resource for that stage. Only
 * stages 1 to 20 have settings.
 */
package iec.octopusblast;

import java.util.Random;

public class SetBarrier {

	public static int[][][] barrierSet(int stage){
		int[][][] b = new int[2][][];
		switch(stage){
		case 1:
			b[0] = new int[][]{{1,2,3},{0,20,20,0,60}};
			break;
		case 2:
			b[0] = new int[][]{{1,2,3,4},{0,20,20,0,40}};
			break;
		case 3:
			b[0] = new int[][]{{1,2,3,4},{0,20,18,0,40}};
			break;
		case 4:
			b[0] = new int[][]{{1,2,3,4},{0,18,18,0,40}};
			break;
		case 5:
			b[0] = new int[][]{{1,2,3,4},{1,18,18,0,40}};
			break;
		case 6:
			b[0] = new int[][]{{1,2,3,4,5},{1,12,16,0,30}};
			break;
		case 7:
			b[0] = new int[][]{{1,2,3,4,5},{2,12,16,0,30}};
			break;
		case 8:
			b[0] = new int[][]{{1,2,3,4,5},{2,12,16,0,30}};
			break;
		case 9:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,12,12,0,30}};
			break;
		case 10:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,12,12,1,30}};
			break;
		case 11:
			b[0] = new int[][]{{1,2,3,4,5,6},{1,10,12,1,30}};
			break;
		case 12:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,10,10,1,25}};
			break;
		case 13:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,10,10,1,25}};
			break;
		case 14:
			b[0] = new int[][]{{1,2,3,4,5,6,7},{3,10,10,1,25}};
			break;
		case 15:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,10,8,1,25}};
			break;
		case 16:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,8,8,1,20}};
			break;
		case 17:
			b[0] = new int[][]{{1,2,3,4,5,6},{3,8,8,1,20}};
			break;
		case 18:
			b[0] = new int[][]{{1,2,3,4,5,6,7},{3,8,8,1,20}};
			break;
		case 19:
			b[0] = new int[][]{{1,2,3,4,5,6,7},{3,8,8,1,20}};
			break;
		case 20:
			b[0] = new int[][]{{1,2,3,4,5,6,7,8},{3,8,8,1,20}};
			break;
		}
		b[1] = getSet(stage,b[0][0],b[0][1][0]);
	
		return b;
	}
	/**
	 * Map text format: a '{' at index 0 starts the row count, which runs up to '}'. Every later
	 * '{' is followed by horizontalNo cells, where '1' gets a random element from element and any
	 * other character gets 0.
	 */
	private static int[][] getSet(int stage,int[] element,int fournum){
		System.out.println("传过来的关卡数是:" + stage);
		int elementNum = element.length;
		int horizontalNo = SetValues.data_horizontal_no;
		String str = txtStream.readFile("/map/" + stage + ".txt");
		int[][] b = null;
		int n = 0;
		Random r = MainCanvas.menu.getRandom();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<str.length();i++){
			char c = str.charAt(i);
			if(c == '{' && i < 1){
				while(c != '}'){
					i++;
					c = str.charAt(i);
					sb.append(c);
				}
				sb.deleteCharAt(sb.length()-1);
				b = new int[Integer.parseInt(sb.toString())][horizontalNo];
			}else if(c == '{'){
				for(int j=0;j<horizontalNo;j++){
					i++;
					c = str.charAt(i);
					if(c == '1'){
						b[n][j] = element[r.nextInt(elementNum)];
					}else{
						b[n][j] = 0;
					}
				}
				n++;
			}
		}

		// The top-left corner is drawn from the first length-1 rows and first horizontalNo-1
		// columns, so the cells at i+1 and j+1 stay in range. It only takes four plain cells
		// (nonzero and below 50) and retries until fournum blocks are placed.
		int i = 0,j = 0;
		while(fournum>0){
			i = r.nextInt(b.length-1);
			j = r.nextInt(horizontalNo-1);
			if(b[i][j]!=0&&b[i][j]<50&&b[i][j+1]!=0&&b[i][j+1]<50&&b[i+1][j]!=0&&b[i+1][j]<50&&b[i+1][j+1]!=0&&b[i+1][j+1]<50){
				// The block is marked by offsets from the top-left value. For example, element 3
				// becomes 53 at the top left, then 153, 253 and 353 for the other three cells.
				b[i][j] += 50;b[i][j+1] = 100 + b[i][j];b[i+1][j] = 200 + b[i][j];b[i+1][j+1] = 300 + b[i][j];
				fournum--;
			}
		}
		return b;
	}
	
	/**
	 * Builds stage 1 once, which prints its stage number through getSet.
	 */
	public static void main(String[]args){
		barrierSet(1);
	}
	
}
