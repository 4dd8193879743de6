/*
 * Holds the English interface text as instance fields: labels for score, time and level, the win
 * and lose captions, the pause menu entries, the about and help texts, and a notice shown when the
 * screen is horizontal.
 */
package iec.octopusblast;

public class SetLanguage {
	String name = "NAME";
	String score = "SCORE";
	String time = "TIME", total = "TOTAL", highScore = "HIGH SCORE", level = "LEVEL", win = "STAGE CLEAR", lose = "TIME UP";
	String[] stopMenu = {"CONTINUE", "MUSIC", "HELP", "STAGES"};
	/**
	 * aboutStr and helpStr each use \n to break lines inside one string.
	 */
	String aboutStr = "Dessert Monster v1.0\nMobile Game\nCopyright, 2015\nSample Game Studio\nwww.studio.example\nAll rights reserved.\nFor feedback:\nfeedback@studio.example\n",
			helpStr = "Can anyone or anything seriously get enough of mouth watering desserts? Well, our Dessert Monster surely can't! Help keep our Dessert Monster happy by feeding it the goods in threes! Have fun with this colourful delicious game!\n\nInstructions:\nAlign 3 of the same Dessert in a row to make them disappear, within the designated timeframe. Time left is indicated by the time bar at top of the screen.\n\nControls\nSelect the desired Dessert with the Fire button, and potentially swop it with the neighbouring Dessert with the Up(2), Down(8), Left(4), Right(6) keys. For touch phones, just swipe the desired Dessert up, down, left, right.",
			vScreenTip = "This game doesn’t support horizontal screen mode, please change to vertical screen mode.";
}
