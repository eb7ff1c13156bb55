/*
 * Starts a new game and holds UP until the hero reaches the tile at (4, 14) that holds event 2. It
 * then checks that keys are ignored while the scene runs and that its first message and three
 * ghosts appear. Afterwards the tile's event id must be -1, so stepping back onto it plays
 * nothing.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A trigger tile plays its scene, once. */
@Timeout(60)
class ScenesTest
{
	@Test
	void theFirstScenePlaysOnceWithItsWordsAndGhosts() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		assertEquals(2, p.gm.map.GetEventId(4, 14));
		p.keyDown(Phone.UP);
		// UP is held for at most 10 ticks, until playEvent turns true, and is then released.
		p.tickUntil(() -> GameManager.playEvent, 10);
		p.keyUp(Phone.UP);
		assertEquals(2, GameManager.eventId);

		int x = p.player().GetLocationX();
		p.press(Phone.LEFT);
		p.tick(1);
		assertEquals(x, p.player().GetLocationX(), "keys wait while a scene plays");
		assertEquals("....What is this feeling...", p.player().msg[0]);

		p.waitScene();
		int[][] ghosts = {{120, 30}, {45, 93}, {127, 300}};
		for (int i = 0; i < ghosts.length; i++)
		{
			assertFalse(p.gm.enemy[i].IsDead(), "ghost " + i);
			assertEquals(ghosts[i][0], p.gm.enemy[i].GetLocationX());
			assertEquals(ghosts[i][1], p.gm.enemy[i].GetLocationY());
		}
		// A played scene is taken off the map by setting its tile's event id to -1.
		assertEquals(-1, p.gm.map.GetEventId(4, 14), "played scenes are removed");

		p.untouchable();
		// Stepping down to (4, 15) and back onto (4, 14) re-enters the tile, and two more ticks
		// pass before playEvent is checked.
		p.walkTo(4, 15);
		p.walkTo(4, 14);
		p.tick(2);
		assertFalse(GameManager.playEvent, "not played twice");
		assertTrue(p.playing());
	}
}
