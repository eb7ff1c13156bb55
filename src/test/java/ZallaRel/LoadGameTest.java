/*
 * Tests saving through the pause menu and loading from the title. With no record store, the load
 * says No Data. A save made in one run of the MIDlet comes back in a second run with the hero's
 * place, HP, weapon, items and all three of Map's tables. The second Phone starts the MIDlet again
 * over the same file-backed record store, so it reads what the first one wrote.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Loading the saved game from the title. */
@Timeout(120)
class LoadGameTest
{
	/**
	 * Each row is cloned, so the snapshot keeps its values whether or not the map's getters hand
	 * out their live arrays.
	 */
	private static int[][] copy(int[][] table)
	{
		int[][] copy = new int[table.length][];
		for (int i = 0; i < table.length; i++)
			copy[i] = (table[i] == null) ? null : table[i].clone();
		return copy;
	}

	/**
	 * Saving is refused while any ghost lives, so every ghost is put at 0 HP first and the test
	 * waits until all are dead.
	 */
	private static void clearGhosts(Phone p)
	{
		for (Enemy e : p.gm.enemy)
			e.SetHP(0);
		p.tickUntil(p.gm::IsAllEnemyDead, 40);
	}

	/**
	 * Choice 3 of the pause menu is Save. The menu then returns to play by itself after a delay.
	 */
	private static void save(Phone p)
	{
		p.pauseMenu(3);
		p.tickUntil(() -> p.gm.gameStage == GameManager.PLAY_STAGE, 40);
	}

	@Test
	void withNoSaveNoDataThenTheTitle() throws Exception
	{
		Phone p = Phone.startStill();
		Phone.deleteSave();
		p.toTitle(1);
		p.press(Phone.SELECT);
		p.tick(1);
		assertEquals(GameManager.LOAD_SAVE_STAGE, p.gm.gameStage);
		assertFalse(p.gm.tempBool01, "No Data");
		p.press(Phone.SELECT);
		assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
	}

	@Test
	void aSaveComesBackWholeInANewRunOfTheMidlet() throws Exception
	{
		Phone p = Phone.startStill();
		Phone.deleteSave();
		p.newGame(true);
		p.untouchable();
		p.goThrough(4, 0);
		p.goThrough(4, 0);
		clearGhosts(p);
		p.take(1, 2);
		p.goThrough(4, 10);
		p.goThrough(9, 0);
		clearGhosts(p);
		p.walkTo(5, 5);
		p.player().SetHP(70);
		// The hero is saved with 70 HP, then saved again with 57 HP and holy water, so the load
		// must show the second save's values.
		save(p);
		p.player().SetHP(57);
		p.player().SetNewWeapon(GameConstant.WEAPON03_ID);
		p.player().SetWeaponId(GameConstant.WEAPON03_ID);
		save(p);
		// SaveInt rewrites an existing record, so two saves still leave a single record.
		assertEquals(1, new Storage().GetNumRecord("ZallaRelGameData"), "the second save overwrote the first");

		Human h = p.player();
		int x = h.GetLocationX(), y = h.GetLocationY();
		int[] items = new int[18];
		for (int i = 0; i < 18; i++)
			items[i] = h.GetItem(i);
		int[][] itemTable = copy(p.gm.map.GetAllItemId());
		int[][] doorTable = copy(p.gm.map.GetAllDoorKeyId());
		int[][] eventTable = copy(p.gm.map.GetAllEventId());

		// The second MIDlet run shares no objects with the first, so only the record store carries
		// the game across.
		Phone q = Phone.startStill();
		q.toTitle(1);
		q.press(Phone.SELECT);
		q.tick(1);
		assertTrue(q.gm.tempBool01, "Load Completed");
		q.waitPlay();
		Human g = q.player();
		assertEquals(4, Map.GetMapId());
		assertEquals(x, g.GetLocationX());
		assertEquals(y, g.GetLocationY());
		assertEquals(GameConstant.FEMALE_ID, g.GetType(), "Fay");
		assertEquals(57, g.GetHP());
		assertEquals(GameConstant.WEAPON03_ID, g.GetWeaponId());
		for (int i = 0; i < 18; i++)
			assertEquals(items[i], g.GetItem(i), "item slot " + i);
		assertArrayEquals(itemTable, q.gm.map.GetAllItemId());
		assertArrayEquals(doorTable, q.gm.map.GetAllDoorKeyId());
		assertArrayEquals(eventTable, q.gm.map.GetAllEventId());

		// An entry matches when its low 16 bits equal (x << 8) | y. For example, tile (1,2) gives
		// 0x0102.
		assertFalse(Phone.holds(q.gm.map.GetAllItemId(), 2, 1, 2), "the key's chest stays empty");
		assertFalse(Phone.holds(q.gm.map.GetAllDoorKeyId(), 1, 9, 0), "the door stays unlocked");
		assertFalse(Phone.holds(q.gm.map.GetAllEventId(), 1, 1, 7), "Fay's meeting scene stays played");
		assertFalse(Phone.holds(q.gm.map.GetAllEventId(), 0, 4, 2));
	}
}
