package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The world can be played through to "The End..." by both heroes, walking the real
 * maps: each key before its door, each stone before its well, the secret door, the boss.
 */
@Timeout(300)
class PlayThroughTest
{
	private Phone p;

	private void go(int map, int x, int y)
	{
		// Checking the map first makes a step taken out of order fail at this link rather than
		// somewhere later.
		assertEquals(map, Map.GetMapId(), "map before the link at " + x + "," + y);
		p.goThrough(x, y);
	}

	private void take(int x, int y, int item)
	{
		p.take(x, y);
		// For the two memos HasItemId need not hold, so this assert checks nothing about them.
		assertTrue(p.player().HasItemId(item) || item == GameConstant.MEMO_01_ID || item == GameConstant.MEMO_02_ID, "item " + item + " taken");
	}

	private void scene(int x, int y, int eventId)
	{
		assertEquals(eventId, p.gm.map.GetEventId(x, y), "scene waiting at " + x + "," + y);
		p.walkTo(x, y);
		// -1 means the trigger was removed once its scene played.
		assertEquals(-1, p.gm.map.GetEventId(x, y), "scene played at " + x + "," + y);
	}

	// The way both heroes share, up to the scene at the third well.
	private void toThirdWell(boolean fay)
	{
		p.newGame(fay);
		p.untouchable();
		take(7, 12, 0);
		p.waitScene();
		go(0, 4, 0);
		// The test expects scenes on maps 1 and 9 only on Fay's way.
		if (fay)
			scene(1, 7, 5);
		go(1, 4, 0);
		take(1, 2, 3);
		go(2, 6, 0);
		take(7, 3, 14);
		take(1, 7, 1);
		go(6, 6, 10);
		go(2, 4, 10);
		go(1, 9, 0);
		take(2, 4, 16);
		go(4, 2, 0);
		take(2, 4, 8);
		scene(8, 2, 12);
		go(8, 2, 7);
		go(4, 8, 10);
		go(1, 7, 0);
		take(1, 5, 15);
		p.waitScene();
		go(3, 7, 0);
		take(2, 2, 7);
		take(6, 2, 10);
		scene(4, 7, 11);
		go(7, 4, 10);
		go(3, 7, 10);
		go(1, 9, 0);
		go(4, 7, 0);
		take(11, 3, 11);
		go(5, 10, 0);
		take(2, 3, 2);
		take(6, 3, 12);
		go(9, 4, 0);
		if (fay)
			scene(4, 10, 13);
		take(2, 5, 13);
		go(11, 9, 0);
		go(13, 6, 0);
		go(10, 8, 0);
		take(2, 3, 9);
		go(14, 8, 9);
		scene(5, 6, 14);
		p.untouchable();
	}

	// The last scene, then the ending text and back to the logo.
	private void ending()
	{
		go(12, 2, 0);
		scene(4, 7, 110);
		// The ending text must finish (gameEnd) within 10 ticks, then up to 500 ticks bring back
		// the logo.
		p.tickUntil(() -> p.gm.gameStage == GameManager.GAME_END_STAGE && p.gm.gameEnd, 10);
		p.tickUntil(() -> p.gm.gameStage == GameManager.LOGO_STAGE, 500);
	}

	@Test
	void kaidaPlaysThrough() throws Exception
	{
		p = Phone.startStill();
		toThirdWell(false);
		go(10, 6, 9);
		go(13, 2, 14);
		go(11, 4, 14);
		go(9, 9, 9);
		go(5, 2, 7);
		go(4, 8, 10);
		go(1, 2, 5);
		scene(4, 8, 91);
		// HP 0 ends the fight at once; event 101 must follow within 20 ticks.
		p.gm.boss01.SetHP(0);
		p.tickUntil(() -> GameManager.eventId == 101, 20);
		p.waitScene();
		p.untouchable();
		go(16, 4, 12);
		go(1, 9, 0);
		go(4, 7, 0);
		go(5, 10, 0);
		go(9, 4, 0);
		go(11, 9, 0);
		go(13, 6, 0);
		go(10, 2, 0);
		ending();
	}

	@Test
	void fayPlaysThrough() throws Exception
	{
		p = Phone.startStill();
		toThirdWell(true);
		go(10, 2, 0);
		go(12, 6, 2);
		scene(4, 8, 90);
		p.gm.enemy[1].SetHP(0);
		p.tickUntil(() -> GameManager.eventId == 100, 20);
		p.waitScene();
		p.untouchable();
		go(15, 4, 12);
		ending();
	}
}
