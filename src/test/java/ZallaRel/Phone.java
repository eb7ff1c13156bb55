package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the MIDlet suite in MicroEmulator in this JVM, presses keys as
 * the phone does, and walks the hero through the rooms tile by tile.
 */
final class Phone
{
	/**
	 * The key codes the emulated phone sends for the arrows, Select and the two soft keys.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT1 = -6, SOFT2 = -7;

	final ZallaRel_2 midlet;
	final GameManager gm;
	final DisplayAccess display;
	/**
	 * Runs one tick of the game on the test thread.
	 */
	private final GameManagerClosure clock;

	private Phone(ZallaRel_2 midlet, GameManager gm)
	{
		this.midlet = midlet;
		this.gm = gm;
		this.display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		this.clock = new GameManagerClosure(gm);
	}

	// Starts the MIDlet ZallaRel_2 as the phone runtime does; its own timer runs the game.
	static Phone start() throws Exception
	{
		// The system class loader makes the game share its statics, such as Map and
		// GameManager.random, with the tests. The rms files keep saves from one start to the next.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "ZallaRel.ZallaRel_2"});
		// Waits up to 250 × 20 ms, which is 5 s, for the game to be shown.
		for (int i = 0; i < 250; i++)
		{
			Object current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
			if (current instanceof GameManager)
				return new Phone((ZallaRel_2) MIDletBridge.getMIDletAccess().midlet, (GameManager) current);
			Thread.sleep(20);
		}
		throw new AssertionError("the MIDlet did not show the game");
	}

	// Starts the MIDlet, then stops its timer so the test ticks the game itself.
	static Phone startStill() throws Exception
	{
		Phone phone = start();
		phone.gm.Stop();
		// Two refresh periods let a tick of the game's own timer that is already running finish
		// before the tests tick.
		Thread.sleep(2 * GameManager.REFRESH_RATE);
		return phone;
	}

	// Deletes the saved game from the record store of the running phone.
	static void deleteSave()
	{
		try
		{
			// A missing store throws, and that is ignored: there is no save either way.
			RecordStore.deleteRecordStore("ZallaRelGameData");
		}
		catch (Exception e)
		{
		}
	}

	// The MIDlet the phone runs now: null while one MIDlet ends and before the next starts.
	static Object runningMidlet()
	{
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		return (access == null) ? null : access.midlet;
	}

	void tick(int n)
	{
		for (int i = 0; i < n; i++)
			clock.run();
	}

	void tickUntil(BooleanSupplier done, int max)
	{
		for (int i = 0; i < max; i++)
		{
			if (done.getAsBoolean())
				return;
			clock.run();
		}
		// Checks once more after the last tick, so reaching the state on the final tick still
		// passes.
		assertTrue(done.getAsBoolean(), "state not reached in " + max + " ticks");
	}

	// The phone hands keys to the canvas on its event thread: wait until it has.
	void sync()
	{
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the key events already queued, so returning from here means the
		// key has reached the game.
		Display.getDisplay(midlet).callSerially(done::countDown);
		try
		{
			assertTrue(done.await(5, TimeUnit.SECONDS), "the phone's event thread is stuck");
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}

	void keyDown(int key)
	{
		display.keyPressed(key);
		sync();
	}

	void keyUp(int key)
	{
		display.keyReleased(key);
		sync();
	}

	void press(int key)
	{
		keyDown(key);
		keyUp(key);
	}

	// Holds a key down for some ticks of the game.
	void hold(int key, int ticks)
	{
		keyDown(key);
		tick(ticks);
		keyUp(key);
	}

	Human player()
	{
		return gm.player;
	}

	boolean playing()
	{
		// Play counts only once a new stage is set up and no stage change is pending.
		return gm.gameStage == GameManager.PLAY_STAGE && !gm.newStage && gm.delayStageChange <= 0;
	}

	void waitPlay()
	{
		tickUntil(this::playing, 400);
	}

	// Waits until a scene that is playing has ended.
	void waitScene()
	{
		tickUntil(() -> !GameManager.playEvent, 1200);
	}

	// Stops the game's own timer, if it still runs.
	void close()
	{
		gm.Stop();
	}

	// From the logo to the title, its cursor on the given choice.
	void toTitle(int choice)
	{
		press(SELECT);
		tick(1);
		for (int i = 0; i < choice; i++)
			press(DOWN);
	}

	// From play: the pause menu, its cursor on the given choice, chosen.
	void pauseMenu(int choice)
	{
		press(SOFT2);
		tick(1);
		for (int i = 0; i < choice; i++)
			press(DOWN);
		press(SELECT);
	}

	// From the logo: Start Game, the hero, the intro (skipped), then play in map 0.
	void newGame(boolean fay)
	{
		press(SELECT);
		tick(1);
		press(SELECT);
		tick(1);
		if (fay)
			press(DOWN);
		press(SELECT);
		tick(1);
		press(SELECT);
		tickUntil(() -> gm.gameStage == GameManager.LOAD_GAME_STAGE, 5);
		waitPlay();
	}

	// Keeps the ghosts from touching the hero, so a walk is not cut short.
	void untouchable()
	{
		// Keeps the invisible counter far above any walk's length.
		player().invisible = 100000;
	}

	int tileX()
	{
		return player().GetPosX();
	}

	int tileY()
	{
		return player().GetPosY();
	}

	private int foot()
	{
		// The foot line is 3 px above the hero's bottom. Walls and objects stop the hero there.
		return player().GetLocationY() + player().GetHeight() - 3;
	}

	private static boolean isLink(int x, int y)
	{
		// Floor value 8 marks a link to another map.
		return Room.GetFloorData(x, y) == 8;
	}

	private static boolean isOpen(int x, int y)
	{
		// A tile whose object cannot be read counts as blocked.
		try
		{
			int id = Room.GetObjectId(x, y);
			return id == -1 || Room.IsOpenDoorYId(id);
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	// Walks to tile (x, y) of the current map, or until a scene has played on the way;
	// a link tile there takes the hero on. Whether the hero got there.
	boolean walkTo(int x, int y)
	{
		int map = Map.GetMapId();
		for (int guard = 0; guard < 200; guard++)
		{
			if (gm.gameStage != GameManager.PLAY_STAGE || Map.GetMapId() != map)
				return false;
			if (tileX() == x && tileY() == y)
				return true;
			int[] next = nextStep(x, y);
			if (next == null)
				fail("no way from " + tileX() + "," + tileY() + " to " + x + "," + y + " in map " + map);
			if (stepTo(next[0], next[1]))
				return false;
		}
		fail("walk to " + x + "," + y + " did not end");
		return false;
	}

	// The first tile on a shortest way to (x, y): links only as the goal, scene floors avoided.
	private int[] nextStep(int goalX, int goalY)
	{
		int w = gm.map.GetRoomSizeX(), h = gm.map.GetRoomSizeY();
		// The search runs from the goal back to the hero, so from[] at the hero's tile gives the
		// first step.
		int[][] cost = new int[w][h];
		int[][] from = new int[w][h];
		for (int[] row : cost)
			java.util.Arrays.fill(row, Integer.MAX_VALUE);
		ArrayDeque<int[]> queue = new ArrayDeque<>();
		cost[goalX][goalY] = 0;
		queue.add(new int[] {goalX, goalY});
		int[][] dirs = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
		while (!queue.isEmpty())
		{
			int[] at = queue.poll();
			for (int[] d : dirs)
			{
				int nx = at[0] + d[0], ny = at[1] + d[1];
				boolean start = nx == tileX() && ny == tileY();
				// The hero's own tile is always allowed, even when it is a link or blocked.
				if (nx < 0 || ny < 0 || nx >= w || ny >= h || !start && (!isOpen(nx, ny) || isLink(nx, ny)))
					continue;
				// Floors of 110 or more cost 50 steps, so they are crossed only when no other way
				// exists. A tile is queued again whenever a cheaper way to it is found.
				int c = cost[at[0]][at[1]] + (Room.GetFloorData(nx, ny) >= 110 ? 50 : 1);
				if (c < cost[nx][ny])
				{
					cost[nx][ny] = c;
					// x and y are packed as x * 1000 + y. For example, (3, 12) gives 3012.
					from[nx][ny] = at[0] * 1000 + at[1];
					queue.add(new int[] {nx, ny});
				}
			}
		}
		int sx = tileX(), sy = tileY();
		if (cost[sx][sy] == Integer.MAX_VALUE)
			return null;
		return new int[] {from[sx][sy] / 1000, from[sx][sy] % 1000};
	}

	// One tile on: line up with the tile's middle, then walk into the next one.
	// Whether a scene played on the way.
	private boolean stepTo(int x, int y)
	{
		// To change column, the hero first lines its foot up with the middle of the current row,
		// then walks sideways. To change row, it first centres on the column.
		if (x != tileX())
			return move(UP, DOWN, this::foot, tileY() * 30 + 15)
				|| move(LEFT, RIGHT, () -> player().GetCenterLocationX(), x * 30 + 15);
		return move(LEFT, RIGHT, () -> player().GetCenterLocationX(), tileX() * 30 + 15)
			|| move(UP, DOWN, this::foot, y * 30 + 15);
	}

	private boolean move(int lessKey, int moreKey, java.util.function.IntSupplier at, int target)
	{
		int stuck = 0;
		// Within 2 px counts as arrived. After 12 ticks in a row without moving, it gives up.
		while (Math.abs(at.getAsInt() - target) > 2 && stuck < 12)
		{
			if (gm.gameStage != GameManager.PLAY_STAGE)
				return false;
			if (GameManager.playEvent)
			{
				waitScene();
				// A scene cuts the step short, and the caller works out the way again.
				return true;
			}
			int key = at.getAsInt() > target ? lessKey : moreKey;
			int before = at.getAsInt();
			keyDown(key);
			tick(1);
			keyUp(key);
			stuck = (at.getAsInt() == before) ? stuck + 1 : 0;
			if (stuck > 0)
				tick(2);
		}
		if (GameManager.playEvent)
			waitScene();
		return false;
	}

	// Walks up into the object at (x, y) from the tile below it, for count ticks,
	// the walk there cut short by scenes at most twice. Stops at a scene it starts.
	void pushUp(int x, int y, int ticks)
	{
		// Three tries, because a scene can cut each walk short.
		for (int i = 0; i < 3; i++)
		{
			// walkTo may end off-centre, so stepTo lines the hero up below the object. If a scene
			// plays then, the walk is tried again.
			if (walkTo(x, y + 1) && !stepTo(x, y + 1))
				break;
			if (i == 2)
				fail("could not reach " + x + "," + (y + 1));
		}
		keyDown(UP);
		for (int i = 0; i < ticks && gm.gameStage == GameManager.PLAY_STAGE && !GameManager.playEvent; i++)
			tick(1);
		keyUp(UP);
		// Waits for the push to end, for a scene or for the play stage to be left.
		tickUntil(() -> player().GetAction() == GameConstant.STOP_ID || GameManager.playEvent || gm.gameStage != GameManager.PLAY_STAGE, 100);
	}

	// Takes the item in the chest at (x, y), the walk there cut short by scenes at most twice.
	void take(int x, int y)
	{
		int bag = bagCount();
		// Pushes again until the bag count changes. A full bag leaves it as it is after three
		// tries.
		for (int i = 0; i < 3 && bagCount() == bag; i++)
			pushUp(x, y, 8);
		if (GameManager.playEvent)
			waitScene();
	}

	int bagCount()
	{
		// Weapons count too, so a weapon taken from a chest also ends take.
		int n = player().GetNumWeapon();
		for (int i = 3; i < 18; i++)
			n += (player().GetItem(i) != -1) ? 1 : 0;
		return n;
	}

	// Goes through the link at (x, y): a door is walked into from below, an open link walked onto.
	void goThrough(int x, int y)
	{
		int map = Map.GetMapId();
		for (int i = 0; i < 3 && Map.GetMapId() == map && gm.gameStage == GameManager.PLAY_STAGE; i++)
		{
			// A tile with room data is a door and is pushed into. A tile without is a link floor
			// that is walked onto.
			if (Room.GetRoomData(x, y) != -1)
				pushUp(x, y, 20);
			else
				walkTo(x, y);
		}
		// Ends only once the new map is in play.
		tickUntil(() -> Map.GetMapId() != map && playing(), 400);
	}

	// Whether an entry of a map's row in one of Map's tables lies on tile (x, y).
	static boolean holds(int[][] table, int map, int x, int y)
	{
		for (int i = 0; table[map] != null && i < table[map].length; i++)
		{
			// For example, tile (2, 0) is 2 << 8 | 0, which is 512.
			if ((table[map][i] & 0xFFFF) == ((x << 8) | y))
				return true;
		}
		return false;
	}

	static int keyCode(int num)
	{
		// KEY_NUM0 to KEY_NUM9 are consecutive codes, so num 0 to 9 maps to one number key each.
		return Canvas.KEY_NUM0 + num;
	}
}
