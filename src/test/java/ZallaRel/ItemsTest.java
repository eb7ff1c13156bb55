/*
 * Drives the hero into chests and other objects with pushUp and take, then checks the bag, the
 * messages, and the room and map tables. It covers a chest emptied for good, a weapon that goes to
 * the weapon list, a full bag, a memo that only plays a scene, and a scene that opens a secret
 * door and places a well's event.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Walking up into a chest takes its item. */
@Timeout(60)
class ItemsTest
{
	/**
	 * Counts matching entries over all 18 item slots, the weapon slots included. A count of -1
	 * counts the empty slots.
	 */
	private static int count(Human h, int item)
	{
		int n = 0;
		for (int i = 0; i < 18; i++)
			n += (h.GetItem(i) == item) ? 1 : 0;
		return n;
	}

	@Test
	void aChestGivesItsItemOnceAndAWeaponJoinsTheWeapons() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.untouchable();
		p.take(1, 4);
		assertEquals(1, count(p.player(), GameConstant.FIRST_AID_ID));
		assertArrayEquals(new String[] {"First Aid", "HP +50, max HP +15."}, p.player().msg);
		// A room value of 98 marks an open chest, and 97 marks a closed one (see the full-bag
		// test).
		assertEquals(98, Room.GetRoomData(1, 4), "the chest is open");

		p.pushUp(1, 4, 8);
		assertEquals(1, count(p.player(), GameConstant.FIRST_AID_ID), "an open chest gives nothing more");
		// Leaving and coming back reloads the room, so the chest must still be empty once the map
		// is rebuilt.
		p.goThrough(4, 0);
		p.goThrough(1, 9);
		p.pushUp(1, 4, 8);
		assertEquals(1, count(p.player(), GameConstant.FIRST_AID_ID), "a taken item stays gone");

		p.goThrough(4, 0);
		p.goThrough(4, 0);
		p.goThrough(6, 0);
		// A weapon in a chest goes to slot 1 of the weapon list rather than to a bag slot.
		p.take(1, 7);
		assertEquals(2, p.player().GetNumWeapon());
		assertEquals(GameConstant.WEAPON02_ID, p.player().GetItem(1), "the weapon joins the weapon list");
		// The bag is slots 3 to 17, which is 15 slots, one of them holding First Aid. Weapon slot
		// 2 is still empty, so 15 empty slots minus 1 leaves 14.
		assertEquals(14, count(p.player(), -1) - 1, "the weapon takes no bag slot");
	}

	@Test
	void aFullBagLeavesTheItemInItsChest() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		// Filling every bag slot (3 to 17) leaves no room for the chest's item.
		for (int i = 3; i < 18; i++)
			p.player().SetItem(i, GameConstant.RUSTY_SWORD_ID);
		p.take(1, 4);
		assertEquals(0, count(p.player(), GameConstant.FIRST_AID_ID));
		assertEquals(97, Room.GetRoomData(1, 4), "the chest stays closed");

		// Freeing slot 17 alone is enough for the same chest to give its item.
		p.player().SetItem(17, -1);
		p.take(1, 4);
		assertEquals(1, count(p.player(), GameConstant.FIRST_AID_ID), "the item waited in the chest");
	}

	@Test
	void aMemoShowsItsTextAndStays() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.untouchable();
		p.goThrough(4, 0);
		p.goThrough(4, 0);
		p.pushUp(8, 8, 8);
		assertEquals(30, GameManager.eventId, "the maid's memo");
		// The memo's text is checked only once eventTimer has fallen below 950.
		p.tickUntil(() -> GameManager.eventTimer < 950, 100);
		assertEquals("This house is cursed since", p.player().msg[0]);
		p.waitScene();
		assertEquals(0, count(p.player(), GameConstant.MEMO_01_ID), "a memo is not carried");

		p.pushUp(8, 8, 8);
		assertEquals(30, GameManager.eventId, "the memo stays to be read again");
	}

	@Test
	void threeCoinsOpenTheSecretDoorAndAStonePlacesItsWellsScene() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.untouchable();
		// The hero holds only these two coins when the object at (1,5) starts scene 98. Door (7,0)
		// is sealed before the scene and unlocked after it.
		p.player().AddNewItem(GameConstant.COIN_B_ID);
		p.player().AddNewItem(GameConstant.COIN_G_ID);
		p.goThrough(4, 0);
		p.goThrough(7, 0);
		assertEquals(GameConstant.CANNOT_OPEN_DOOR_ID, Map.GetDoorLockId(7, 0));
		p.pushUp(1, 5, 8);
		assertEquals(98, GameManager.eventId);
		p.tick(1);
		assertEquals("[A secret door is now open]", p.player().msg[0]);
		assertEquals(-1, Map.GetDoorLockId(7, 0));
		p.waitScene();

		p.goThrough(7, 0);
		assertEquals(7, Map.GetMapId());
		// The well's event at (4,7) is -1 until the spirit stone is taken, then 11. Setting it
		// does not play the scene.
		assertEquals(-1, p.gm.map.GetEventId(4, 7));
		p.take(2, 2);
		assertTrue(p.player().HasItemId(GameConstant.SPIRIT_STONE01_ID));
		assertEquals(11, p.gm.map.GetEventId(4, 7), "the well's scene waits");
		assertFalse(GameManager.playEvent);
	}
}
