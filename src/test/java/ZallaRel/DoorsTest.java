package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Closed, locked and sealed doors. */
@Timeout(60)
class DoorsTest
{
	@Test
	void closedLockedAndSealedDoors() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.untouchable();

		// A closed door opens when walked into, then leads on.
		p.pushUp(4, 0, 6);
		assertEquals(0, Map.GetMapId());
		// 51 is the tile's data once the door has opened.
		assertEquals(51, Room.GetRoomData(4, 0), "the door opened");
		p.goThrough(4, 0);
		assertEquals(1, Map.GetMapId());

		// A locked door names the key it needs, and opens once the hero holds it.
		p.pushUp(9, 0, 10);
		assertArrayEquals(new String[] {"Door is locked.", "I need to find the Old Key."}, p.player().msg);
		assertEquals(50, Room.GetRoomData(9, 0));
		assertEquals(1, Map.GetMapId());
		p.goThrough(4, 0);
		// The chest at (1, 2) of the next map holds the Old Key.
		p.take(1, 2);
		p.goThrough(4, 10);
		p.pushUp(9, 0, 6);
		assertArrayEquals(new String[] {"You unlock the door", "with the Old Key."}, p.player().msg);
		assertEquals(-1, Map.GetDoorLockId(9, 0));
		p.goThrough(9, 0);
		assertEquals(4, Map.GetMapId());
		p.goThrough(8, 10);

		// A sealed door opens with no key, only when the story unlocks it.
		for (int key = GameConstant.KEY_LOCK_LV01_ID; key <= GameConstant.KEY_LOCK_LV04_ID; key++)
			p.player().AddNewItem(key);
		p.pushUp(2, 5, 10);
		assertArrayEquals(new String[] {"Door is locked. I cannot", "open this door with key."}, p.player().msg);
		assertEquals(50, Room.GetRoomData(2, 5));
		// Unlocks the same sealed door that the boss test goes through.
		Map.UnlockDoorId(1, 2, 5);
		p.goThrough(2, 5);
		assertEquals(16, Map.GetMapId());
	}
}
