/*
 * Starts a new game with the first hero and walks through link tiles from map 0 to 1 to 2 and back
 * down to 0. After each step it checks the map id and the hero's pixel position worked out from
 * the entry tile. On maps 1 and 2 it also checks which of the five enemy slots hold live ghosts.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A link tile loads the linked map, the hero at its entry place, and its ghosts. */
@Timeout(60)
class RoomsTest
{
	/**
	 * An entry tile maps to pixels as tile times 30 plus 7 across and tile times 30 minus 6 down,
	 * so entry tile (1, 8) gives x 37 and y 234.
	 */
	private static void assertAt(Phone p, int map, int tileX, int tileY)
	{
		assertEquals(map, Map.GetMapId());
		assertEquals(tileX * 30 + 7, p.player().GetLocationX(), "entry x");
		assertEquals(tileY * 30 - 6, p.player().GetLocationY(), "entry y");
	}

	@Test
	void linksLeadToTheirEntryPlacesAndTheMapsGhostsAppear() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.untouchable();
		p.goThrough(4, 0);
		assertAt(p, 1, 1, 8);
		for (int i = 0; i < 5; i++)
			assertTrue(p.gm.enemy[i].IsDead(), "no ghosts in the corridor");

		p.goThrough(4, 0);
		assertAt(p, 2, 4, 9);
		// Map 2 fills the first four enemy slots at these pixel places, while slot 4 stays dead.
		int[][] ghosts = {{217, 63}, {127, 203}, {187, 153}, {67, 243}};
		for (int i = 0; i < ghosts.length; i++)
		{
			assertFalse(p.gm.enemy[i].IsDead(), "ghost " + i);
			assertEquals(ghosts[i][0], p.gm.enemy[i].GetLocationX());
			assertEquals(ghosts[i][1], p.gm.enemy[i].GetLocationY());
		}
		assertTrue(p.gm.enemy[4].IsDead());

		// The way back lands on other entry tiles than the way in, such as (4, 1) on map 1 rather
		// than (1, 8), so each link carries its own entry place.
		p.goThrough(4, 10);
		assertAt(p, 1, 4, 1);
		p.goThrough(1, 9);
		assertAt(p, 0, 4, 1);
	}
}
