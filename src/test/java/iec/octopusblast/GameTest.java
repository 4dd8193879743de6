/*
 * Boots the game in MicroEmulator's headless device, waits until its canvas exists, then drives
 * menus and stages with key and pointer events while reading or overwriting the game's private
 * fields by reflection. The get, num, set, field and call helpers find members by name in a class
 * or its superclasses. The mid, sc and menu handles found once at start are shared by every test.
 * Most tests first call home() or stage() to force a known screen, since each inherits whatever
 * the previous test left behind.
 */
package iec.octopusblast;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The real MIDlet in MicroEmulator's headless phone, driven by its keys. Its classes live in the MIDlet class loader, so they are read by reflection. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)	// aStart sees the start, barrierMenu a new player before a stage is cleared, zExit ends the MIDlet
public class GameTest {
	/**
	 * Values sent as key codes; the tests rely on the game mapping them to the keys they are named
	 * for.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;
	/**
	 * The first eight are values of the menu's status field and the last four values of a stage's
	 * state field, so MAIN and PLAY share 0 without clashing.
	 */
	static final int MAIN = 0, MUSIC = 2, HELP = 3, ABOUT = 4, EXIT = 5, BARRIER = 7, PLAY = 0, STOP = 1, WIN = 2, LOSE = 3;
	static Object mid, sc, menu;

	@BeforeClass
	public static void start() throws Exception {
		// Starts a 240 by 320 resizable device running the game from target/classes; the MIDlet
		// comes up after this returns, hence the polling below.
		Headless.main(new String[] { "--resizableDevice", "240", "320", "-cp", "target/classes", "iec.octopusblast.GameMID" });
		// Polls at most 100 times, 100 ms apart, about ten seconds, until the MIDlet exists and
		// its sc is filled.
		for (int i = 0; i < 100 && (mid == null || get(mid.getClass(), "sc") == null); i++) {
			Thread.sleep(100);
			mid = MIDletBridge.getCurrentMIDlet();
		}
		// Both reads pass a Class, so sc and menu are static fields read with a null receiver.
		sc = get(mid.getClass(), "sc");
		menu = get(sc.getClass(), "menu");
	}

	static Object get(Object o, String name) throws Exception {
		// A Class argument means a static field, read with null; any other object is the instance
		// read.
		return field(o, name).get(o instanceof Class ? null : o);
	}

	static int num(Object o, String name) throws Exception {
		// Accepts any boxed number, such as a byte field, through intValue.
		return ((Number) get(o, name)).intValue();
	}

	static void set(Object o, String name, Object v) throws Exception {
		// Always passes o as the receiver, so it is used only on instances.
		field(o, name).set(o, v);
	}

	static Field field(Object o, String name) throws Exception {
		// Searches the most derived class first, so a subclass field hides a same-named superclass
		// field; an unknown name ends in an exception once the walk passes Object.
		for (Class c = o instanceof Class ? (Class) o : o.getClass();; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
	}

	/**
	 * Takes the first method with this name and argument count, without checking types; boxed
	 * Integer arguments are unboxed by invoke for int parameters.
	 */
	static Object call(Object o, String name, Object... args) throws Exception {
		for (Class c = o instanceof Class ? (Class) o : o.getClass();; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(o instanceof Class ? null : o, args);
				}
	}

	static Class cls(String name) throws Exception {
		// Loads through the MIDlet's class loader so the class and its statics are the ones the
		// running game uses.
		return mid.getClass().getClassLoader().loadClass("iec.octopusblast." + name);
	}

	static DisplayAccess da() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void key(int... codes) throws Exception {
		for (int k : codes) {
			DisplayAccess d = da();	// Exit's key may end the MIDlet before its release
			d.keyPressed(k);
			d.keyReleased(k);
			// The pause lets the game handle each key before the next key or an assert.
			Thread.sleep(120);
		}
	}

	static void home() throws Exception {	// back at the main menu, New game under the cursor
		set(sc, "status", 0);
		set(menu, "status", MAIN);
		set(menu, "menuId", 1);
		// Gives the game time to act on the forced fields before keys arrive.
		Thread.sleep(150);
	}

	static Object stage(int n) throws Exception {	// opens stage n by the stage select's keys
		home();
		// FIRE on New game opens the stage select, whose sel is zero-based, so stage n is sel n -
		// 1.
		key(FIRE);
		set(get(menu, "bm"), "sel", n - 1);
		key(FIRE);
		// Status 1 means a stage runs; a locked stage leaves it at 0 and fails here.
		assertEquals(1, num(sc, "status"));
		return get(sc, "ob");
	}

	/**
	 * Replaces the grid, cursor, score and state of a running stage; board[row][column], with row
	 * 2 at the bottom, cx the column and cy the row.
	 */
	static Object board(Object ob, int[][] b, int cx, int cy) throws Exception {
		set(ob, "board", b);
		set(ob, "cx", cx);
		set(ob, "cy", cy);
		set(ob, "score", 0);
		set(ob, "state", PLAY);
		return ob;
	}

	@Test
	public void aStartLogosThenSoundQuestion() throws Exception {
		// Collects each distinct menu status in first-seen order while waiting up to 400 × 50 ms,
		// twenty seconds, for the main menu.
		Vector seen = new Vector();
		for (int i = 0; i < 400 && num(menu, "status") != MAIN; i++) {
			Integer s = (Integer) get(menu, "status");
			if (!seen.contains(s))
				seen.addElement(s);
			Thread.sleep(50);
		}
		assertEquals(Arrays.asList(21, 22), seen.subList(0, 2));
		assertTrue((Boolean) get(menu, "isMusic"));
		// RIGHT during the sound question must not move the main menu cursor.
		key(RIGHT);
		assertEquals("the question takes no menu key", 1, num(menu, "menuId"));
		key(SOFT_L);
		assertFalse((Boolean) get(menu, "isMusic"));
		assertEquals(2, num(menu, "musicSet"));
		for (int i = 0; i < 50 && get(menu, "musicPlayer") == null; i++)
			Thread.sleep(100);
		assertNotNull("sound on starts the music", get(menu, "musicPlayer"));

		call(sc, "sizeChanged", 320, 240);	// turned sideways: the tip instead of the game
		Thread.sleep(300);
		// While sideways, RIGHT reaches neither the menu nor the game, and the tip is shown.
		key(RIGHT);
		assertNotNull(get(sc, "tip"));
		assertEquals(1, num(menu, "menuId"));
		// Turns back upright so later tests see the portrait layout.
		call(sc, "sizeChanged", 240, 320);
	}

	@Test
	public void mainMenuCarousel() throws Exception {
		home();
		// From 1, RIGHT gives 2, then two LEFTs go 2 to 1 and wrap to 5.
		key(RIGHT);
		assertEquals(2, num(menu, "menuId"));
		key(LEFT, LEFT);
		assertEquals(5, num(menu, "menuId"));
		key(FIRE);
		assertEquals(EXIT, num(menu, "status"));
		key(SOFT_L);
		assertEquals(MAIN, num(menu, "status"));
	}

	@Test
	public void musicLevel() throws Exception {
		home();
		key(RIGHT, FIRE);
		assertEquals(MUSIC, num(menu, "status"));
		// Five UPs from level 2 would reach 7, but the level stops at 5.
		key(UP, UP, UP, UP, UP);
		assertEquals("at most 5", 5, num(menu, "musicSet"));
		key(SOFT_L);
		assertEquals("left soft puts the old level back", 2, num(menu, "musicSet"));
		// FIRE reopens item 2, three DOWNs take level 2 to 0, and FIRE confirms and leaves.
		key(FIRE, DOWN, DOWN, DOWN, FIRE);
		assertEquals(0, num(menu, "musicSet"));
		assertEquals(MAIN, num(menu, "status"));
		set(menu, "musicSet", 2);
	}

	@Test
	public void helpWrapsAndScrollsWithinText() throws Exception {
		home();
		key(RIGHT, RIGHT, FIRE);
		assertEquals(HELP, num(menu, "status"));
		Object t = get(menu, "helpT");
		Vector lines = (Vector) get(t, "lines");
		Font f = (Font) get(t, "f");
		// Each wrapped line must fit the box width w in font f.
		for (Object l : lines)
			assertTrue(l + " fits", f.stringWidth((String) l) <= num(t, "w"));
		String help = (String) get(cls("SetLanguage").newInstance(), "helpStr");
		// Joined with spaces, the lines equal the text with breaks turned to spaces, so wrapping
		// drops exactly one space or break per line end.
		assertEquals("only breaks are lost", help.replace('\n', ' '), String.join(" ", lines));
		for (int i = 0; i < 40; i++)
			key(DOWN);
		// The offset stops at text height minus box height; 30 lines of a 16-pixel font in a
		// 200-pixel box stop at 280.
		assertEquals("stops at the text's end", lines.size() * f.getHeight() - num(t, "h"), num(t, "off"));
		for (int i = 0; i < 40; i++)
			key(UP);
		assertEquals(0, num(t, "off"));
		key(SOFT_L);
		assertEquals(MAIN, num(menu, "status"));
	}

	@Test
	public void about() throws Exception {
		home();
		// Two LEFTs from 1 wrap to 5 and then 4.
		key(LEFT, LEFT, FIRE);
		assertEquals(ABOUT, num(menu, "status"));
		assertEquals("Dessert Monster v1.0", ((Vector) get(get(menu, "helpT"), "lines")).elementAt(0));
		key(SOFT_L);
		assertEquals(MAIN, num(menu, "status"));
	}

	@Test
	public void barrierMenuLockedStagesAndPages() throws Exception {
		home();
		key(FIRE);
		assertEquals(BARRIER, num(menu, "status"));
		Object bm = get(menu, "bm");
		// open counts unlocked stages.
		assertEquals("a new player has stage 1 open", 1, num(bm, "open"));
		key(RIGHT, FIRE);
		assertEquals("stage 2 is locked", 0, num(sc, "status"));
		// sel goes 1, 2, 3, then RIGHT jumps to 8, and LEFT from 8 returns to 3.
		key(RIGHT, RIGHT, RIGHT);
		assertEquals("the page turns at its right edge", 8, num(bm, "sel"));
		key(LEFT);
		assertEquals(3, num(bm, "sel"));
		// DOWN and UP cancel, three LEFTs take sel 3 to 0, stage 1.
		key(DOWN, UP, LEFT, LEFT, LEFT, FIRE);
		assertEquals(1, num(sc, "status"));
		Object ob = get(sc, "ob");
		assertEquals(1, num(ob, "stage"));
		assertEquals("map 1 has three rows", 3, ((int[][]) get(ob, "board")).length);
		set(sc, "status", 0);
		// With the stage forced off, the stage select takes keys again.
		key(SOFT_L);
		assertEquals(MAIN, num(menu, "status"));
	}

	@Test
	public void stageClearOpensNextStageAndSavesIt() throws Exception {
		Object ob = board(stage(1), new int[][] { { 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0 }, { 1, 1, 2, 1, 3, 0, 0 } }, 0, 2);
		// Two RIGHTs reach the 2, FIRE picks it, RIGHT swaps it with the 1 beside it: 1,1,1,2,3
		// clears three 1s for 30.
		key(RIGHT, RIGHT, FIRE, RIGHT);
		assertEquals(WIN, num(ob, "state"));
		// 30 for the line plus 10 per unit left() returns; 40 left gives 430.
		int total = 30 + 10 * (Integer) call(ob, "left");
		// A new BarrierMenu built by its private constructor rereads saved progress: stage 2 open
		// and stage 1's best score.
		Constructor c = cls("BarrierMenu").getDeclaredConstructor();
		c.setAccessible(true);
		Object bm = c.newInstance();
		assertEquals("read back from the record store", 2, num(bm, "open"));
		assertEquals(total, ((int[]) get(bm, "best"))[0]);
		key(SOFT_R);
		assertEquals("right soft: the next stage", 2, num(ob, "stage"));
		assertEquals(PLAY, num(ob, "state"));
	}

	@Test
	public void stageTimeOutRestartsOrGoesBack() throws Exception {
		Object ob = stage(1);
		set(ob, "frames", num(ob, "seconds") * num(ob, "secondTimes") - 2);
		// The frame count was set two frames short of seconds × secondTimes, so the wait runs the
		// time out.
		Thread.sleep(400);
		assertEquals(LOSE, num(ob, "state"));
		key(SOFT_R);
		assertEquals("right soft: the same stage again", 1, num(ob, "stage"));
		assertEquals(PLAY, num(ob, "state"));
		assertTrue(num(ob, "frames") < 10);
		set(ob, "frames", num(ob, "seconds") * num(ob, "secondTimes"));
		// The count was set to its limit, so the stage is lost again before soft left.
		Thread.sleep(300);
		key(SOFT_L);
		assertEquals("left soft: the stage select", 0, num(sc, "status"));
		assertEquals(BARRIER, num(menu, "status"));
	}

	@Test
	public void stageSwipeSwapsAndWhaleOnStage10() throws Exception {
		Object ob = board(stage(1), new int[][] { { 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0 }, { 1, 2, 1, 2, 0, 0, 0 } }, 6, 2);
		// x is the centre of column 0; y is the centre of the sixth cell row below boardY, where
		// board row 2 sits.
		int cell = num(ob, "cell"), x = (Integer) call(ob, "boardX") + cell / 2, y = (Integer) call(ob, "boardY") + (5 + 1) * cell - cell / 2;
		da().pointerPressed(x, y);
		// Dragging one cell right swaps columns 0 and 1, giving 2,1,1,2 with no line.
		da().pointerReleased(x + cell, y);
		Thread.sleep(200);
		assertArrayEquals(new int[] { 2, 1, 1, 2, 0, 0, 0 }, ((int[][]) get(ob, "board"))[2]);
		set(get(ob, "fish"), "recordChangTime", (byte) 1);
		synchronized (sc) {
			// Restarting as stage 10 must reset the whale's recordChangTime, set to 1 above, to
			// -1.
			call(ob, "start", 10);
		}
		assertEquals("the whale starts again with the stage", -1, num(get(ob, "fish"), "recordChangTime"));
		Thread.sleep(300);
		assertTrue("and is drawn on stage 10", num(get(ob, "fish"), "recordFrame") > 1);
	}

	@Test
	public void pauseMenuMusicHelpAndBack() throws Exception {
		Object ob = stage(1);
		// Soft left pauses; the frame count is kept to check that time stands still.
		key(SOFT_L);
		assertEquals(STOP, num(ob, "state"));
		int frames = num(ob, "frames");
		// The pause menu's entries run Continue, Music, Help, Stages; DOWN from Continue picks
		// Music.
		key(DOWN, FIRE);
		assertEquals(MUSIC, num(menu, "status"));
		assertEquals(0, num(sc, "status"));
		key(SOFT_R);
		assertEquals("back in the stage", 1, num(sc, "status"));
		assertFalse((Boolean) get(ob, "stopToSettingOrHelp"));
		key(DOWN, FIRE);
		assertEquals(HELP, num(menu, "status"));
		key(SOFT_L);
		assertEquals(1, num(sc, "status"));
		assertEquals("time stands while paused", frames, num(ob, "frames"));
		key(DOWN, FIRE);
		assertEquals("Stages", 0, num(sc, "status"));
		assertEquals(BARRIER, num(menu, "status"));
		ob = stage(1);
		key(SOFT_L, FIRE);
		assertEquals("Continue", PLAY, num(ob, "state"));
	}

	@Test
	public void rulesLinesClearScoreFallAndChain() throws Exception {
		Object ob = board(stage(1), new int[][] { { 0, 0, 2, 0, 0, 0, 4 }, { 0, 0, 1, 2, 2, 0, 4 }, { 1, 1, 3, 1, 3, 4, 5 } }, 2, 2);
		// Swapping the 3 with the 1 at column 3 makes 1,1,1: 30; the 1 and 2 above fall, making
		// 2,2,2 in row 1: 30 more.
		key(FIRE, RIGHT);
		assertEquals("a line of 1s, then a line of 2s", 60, num(ob, "score"));
		assertArrayEquals(new int[] { 0, 0, 1, 3, 3, 4, 5 }, ((int[][]) get(ob, "board"))[2]);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 4 }, ((int[][]) get(ob, "board"))[1]);
		assertEquals("three 4s are left", PLAY, num(ob, "state"));
	}

	@Test
	public void rulesNoLineOnlySwapsAndEmptyNeighbour() throws Exception {
		Object ob = board(stage(1), new int[][] { { 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 3, 0, 0 }, { 1, 2, 1, 3, 2, 0, 2 } }, 1, 2);
		// The first swap gives 1,1,2,3,2,0,2 with no line; the cursor stays on column 1, so UP and
		// three RIGHTs reach the 3, which moves into the empty cell and falls.
		key(FIRE, RIGHT, UP, RIGHT, RIGHT, RIGHT, FIRE, RIGHT);
		int[][] b = (int[][]) get(ob, "board");
		assertArrayEquals("the 3 moved right and fell", new int[] { 1, 1, 2, 3, 2, 3, 2 }, b[2]);
		assertArrayEquals(new int[7], b[1]);
		assertEquals(0, num(ob, "score"));
	}

	@Test
	public void rulesBigDessertQuartersMatchByKind() throws Exception {
		// 52, 152, 252 and 352 are the four quarters of one big dessert of kind 2; swapping the 3
		// and 2 lines the bottom quarters up with that 2.
		Object ob = board(stage(1), new int[][] { { 0, 0, 0, 0, 0, 0, 0 }, { 52, 152, 0, 0, 0, 0, 0 }, { 252, 352, 3, 2, 1, 3, 1 } }, 2, 2);
		key(FIRE, RIGHT);
		assertArrayEquals(new int[] { 52, 152, 0, 3, 1, 3, 1 }, ((int[][]) get(ob, "board"))[2]);
		assertEquals(30, num(ob, "score"));
	}

	@Test(timeout = 30000)
	public void rulesMapsReadIntoBoards() throws Exception {
		for (int n = 1; n <= 20; n++) {
			int[][][] b = (int[][][]) call(cls("SetBarrier"), "barrierSet", n);
			// Splitting on non-digits leaves the row count in map[1] and row r's seven digits in
			// map[2 + r].
			String[] map = ((String) call(cls("txtStream"), "readFile", "/map/" + n + ".txt")).split("[^0-9]+");
			assertEquals(map[1], "" + b[1].length);
			int big = 0;
			for (int r = 0; r < b[1].length; r++)
				for (int c = 0; c < 7; c++) {
					int v = b[1][r][c];
					assertEquals(map[2 + r].charAt(c) == '0', v == 0);
					// A cell's kind is its value modulo 50, at most the count of kinds in b[0][0].
					assertTrue(v % 50 <= b[0][0].length);
					// 51 to 99 marks a big dessert's top-left quarter; the others add 100, 200 and
					// 300.
					if (v > 50 && v < 100) {
						big++;
						assertArrayEquals(new int[] { v + 100, v + 200, v + 300 }, new int[] { b[1][r][c + 1], b[1][r + 1][c], b[1][r + 1][c + 1] });
					}
				}
			assertEquals("stage " + n + "'s big desserts", b[0][1][0], big);
		}
		// Braces give the row count, semicolons end rows and commas split numbers.
		assertArrayEquals(new int[][] { { 1, 12 }, { 3 } }, (int[][]) call(cls("txtStream"), "read2", "{2};1,12;3;"));
	}

	@Test
	public void zExitEndsTheMidlet() throws Exception {
		home();
		// LEFT from 1 wraps to 5, Exit.
		key(LEFT, FIRE);
		assertEquals(EXIT, num(menu, "status"));
		key(SOFT_R);
		// After confirming, the current MIDlet must no longer be the one started.
		Thread.sleep(500);
		assertNotSame(mid, MIDletBridge.getCurrentMIDlet());
	}
}
