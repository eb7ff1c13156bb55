package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Each hero's boss scene and fight; the door reopens and the last words play.
 * The last scene and the ending are played by PlayThroughTest.
 */
@Timeout(120)
class BossTest
{
	@Test
	void kaidaFightsZeus() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		// Keeps ghosts from touching Kaida, so no walk is cut short.
		p.untouchable();
		// Unlocks the sealed door at (2, 5) of map 1 as the story does, which opens the way to
		// Zeus' room.
		Map.UnlockDoorId(1, 2, 5);
		// Map 0's link at (4, 0), then map 1's sealed door, then into the room.
		p.goThrough(4, 0);
		p.goThrough(2, 5);
		p.walkTo(4, 8);
		Human zeus = p.gm.boss01;
		assertEquals(GameConstant.BOSS01_ID, zeus.GetType(), "Zeus comes");
		assertFalse(zeus.IsDead());
		assertTrue(p.gm.bossStage);
		assertEquals(53, Room.GetRoomData(4, 7), "the door closed behind Kaida");

		// The closed door holds Kaida in the fight: Down does not take him out.
		p.hold(Phone.DOWN, 80);
		assertEquals(16, Map.GetMapId(), "Kaida stays in Zeus' room");
		assertEquals(53, Room.GetRoomData(4, 7), "the door stays closed");
		assertEquals("Door is locked. I cannot", p.player().msg[0]);
		assertTrue(p.gm.bossStage);
		assertFalse(zeus.IsDead());

		// Zeus straight above Kaida turns down to him to attack.
		Human h = p.player();
		// Zeus is centred on Kaida's middle and 80 px above his top.
		zeus.SetLocation(h.GetCenterLocationX() - zeus.GetWidth() / 2, h.GetLocationY() - 80);
		p.tick(1);
		assertEquals(GameConstant.DOWN_ID, zeus.GetDirection(), "Zeus faces Kaida below him");

		// Zeus close above Kaida, a hit away from defeat.
		p.hold(Phone.UP, 1);
		// At 35 HP, one hit from Kaida defeats Zeus.
		zeus.SetHP(35);
		zeus.SetLocation(h.GetLocationX(), h.GetLocationY() - 14);
		p.press(Phone.keyCode(5));
		// Event 101 starts once Zeus is defeated. The door and lock checks below need it to have
		// run.
		p.tickUntil(() -> GameManager.eventId == 101, 10);
		assertEquals(54, Room.GetRoomData(4, 7), "the door reopens");
		// Map 12 has no lock entry left on tile (2, 0).
		assertFalse(Phone.holds(p.gm.map.GetAllDoorKeyId(), 12, 2, 0), "the way out is open");
		p.tick(50);
		assertEquals("Ha Ha....", zeus.msg[0], "Zeus' last words");
		p.waitScene();
		assertTrue(p.gm.isBossDead);
		assertFalse(p.gm.bossStage);
	}

	@Test
	void fayFightsBoss02AndItsHands() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(true);
		p.untouchable();
		// Gives Fay the items with these ids before the long walk.
		for (int key : new int[] {3, 10, 11, 12, 13})
			p.player().AddNewItem(key);
		Map.UnlockDoorId(12, 6, 2);
		// Each pair is a link tile in the map reached by the pair before. The last one leads into
		// map 15.
		int[][] way = {{4, 0}, {9, 0}, {7, 0}, {10, 0}, {4, 0}, {9, 0}, {6, 0}, {2, 0}, {6, 2}};
		for (int[] link : way)
			p.goThrough(link[0], link[1]);
		assertEquals(15, Map.GetMapId());
		p.walkTo(4, 8);
		Enemy boss = p.gm.enemy[1];
		assertEquals(GameConstant.BOSS02_ID, boss.GetType());
		// The boss takes enemy slot 1 and its hands take slots 2 and 3.
		assertEquals(GameConstant.BOSS02_LEFT_HAND_ID, p.gm.enemy[2].GetType());
		assertEquals(GameConstant.BOSS02_RIGHT_HAND_ID, p.gm.enemy[3].GetType());
		assertTrue(p.gm.bossStage);
		assertEquals(19, Room.GetFloorData(4, 8), "the way back is closed");

		// Fay right below the boss, facing it with her lamp, a hit away from its defeat.
		Human h = p.player();
		h.SetLocation(114, 60);
		h.SetDirection(GameConstant.UP_ID);
		// At 35 HP, one hit defeats the boss.
		boss.SetHP(35);
		p.press(Phone.keyCode(5));
		p.tickUntil(() -> GameManager.eventId == 100, 10);
		assertEquals(-1, Room.GetFloorData(4, 8), "the way back opens");
		assertFalse(Phone.holds(p.gm.map.GetAllDoorKeyId(), 12, 2, 0), "the way out is open");
		p.waitScene();
		assertTrue(p.gm.isBossDead);
	}
}
