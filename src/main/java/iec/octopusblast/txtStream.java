/*
 * Loads text resources and turns semicolon- and comma-delimited text into integer tables. readFile
 * returns the whole resource as a String, or "" if reading fails. read2 and readstr split it into
 * rows ending in ';' with values separated by ','.
 */
package iec.octopusblast;

import java.io.InputStream;

public class txtStream {
	public static String readFile(String file){
		String strReturn = "";
		InputStream in = null;
		try{ 
			in = "".getClass().getResourceAsStream(file);
		  	// All available() bytes are read in a single read call and decoded with the platform's
		  	// default charset.
		  	int len = in.available();
		  	byte[] b = new byte[len];
		  	in.read(b);
		  	strReturn = new String(b);
		  }catch (Exception e){
			e.printStackTrace();
		  }finally{
			in = null;
		}
		return strReturn;
	}
	/**
	 * Everything up to and including the first ';' is skipped as a header. For example, "x;1,2;3;"
	 * first counts two rows, then gives {{1,2},{3}}.
	 */
	public static int[][] read2(String s){
		int[][] result = null;
		int count = 0,start = s.indexOf(";");
		s = s.substring(start+1);
		String temp = s;
		int c = 0; 
		while ( (c = temp.indexOf(";")) != -1 && temp.length()>1) {
			temp = temp.substring(c+1);
			count++;
		}
		
		result = new int[count][];
		int i = 0;
		while ((c = s.indexOf(";")) != -1) {
			int count2 = 0;
			String rest = s;
			// The commas before the next ';' are counted so each row array is sized to the commas
			// plus one.
			while(rest.indexOf(",") < rest.indexOf(";") && rest.indexOf(",")>=0){count2++;rest = rest.substring(rest.indexOf(",")+1);}
			int ints[] = new int[count2+1];
			int j = 0,end = 0;
			while(s.indexOf(";")>0){
				end = s.indexOf(",");
				int semi = s.indexOf(";");
				if(end < 0 || end > semi){end = semi;}
				ints[j] = Integer.parseInt(s.substring(0,end));
				j++;
				if(end==semi)break;
				s = s.substring(end + 1);
			}
			result[i] = ints;
			if(s.length() > s.indexOf(";")+1)	{s = s.substring(s.indexOf(";")+1);i++;}
			else break;
		}
		return result;
	}
	/**
	 * The row text is first gathered from the span between each ';' and the next ':'. For example,
	 * "h;1,2;:x;3;:" collects "1,2;3;" and parses it like read2 into {{1,2},{3}}.
	 */
	public static int[][] readstr(String s){
		int[][] result = null;
		int semiAt = 0,colonAt = 0;String ss1 = "",ss2="";
		String st = s;
		while( (semiAt = st.indexOf(";")) >= 0 && st.length()>=1){
			st = st.substring(semiAt+1);
			if( (colonAt = st.indexOf(":")) >= 0 && st.length()>=1){
				ss1 = ss1+st.substring(0,colonAt);
				
				st = st.substring(colonAt);
			}
		}
		int count = 0,start = s.indexOf(";");
		s = s.substring(start+1);
		String temp = ss1;
		s = ss1;
		int c = 0;
		while ( (c = temp.indexOf(";")) != -1 && temp.length()>1) {
			String ch = temp.substring(c-1,c);
			temp = temp.substring(c+1);
			count++;
		}
		
		result = new int[count][];
		int i = 0;
		while ((c = s.indexOf(";")) != -1) {
			int count2 = 0;
			String rest = s;
			while(rest.indexOf(",") < rest.indexOf(";") && rest.indexOf(",")>=0){count2++;rest = rest.substring(rest.indexOf(",")+1);}
			int ints[] = new int[count2+1];
			int j = 0,end = 0;
			while(s.indexOf(";")>0){
				end = s.indexOf(",");
				int semi = s.indexOf(";");
				if(end < 0 || end > semi){end = semi;}
				ints[j] = Integer.parseInt(s.substring(0,end));
				j++;
				if(end==semi)break;
				s = s.substring(end + 1);
			}
			result[i] = ints;
			if(s.length() > s.indexOf(";")+1)	{s = s.substring(s.indexOf(";")+1);i++;}
			else break;
		}
		return result;
	}
}
