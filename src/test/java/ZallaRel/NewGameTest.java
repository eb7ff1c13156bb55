/*
 * Starts a new game from the title and follows its stages. It chooses the hero, shows the intro,
 * which can be skipped with SELECT or left to end by itself, goes through LOAD_GAME_STAGE, and
 * ends in play in map 0 at the starting spot with full HP.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** A new game, from the choice of hero to play in map 0. */
@Timeout(60)
class NewGameTest
{
	@Test
	void chooseFaySkipTheIntroAndPlayInMapZero() throws Exception
	{
		Phone p = Phone.startStill();
		p.toTitle(0);
		p.press(Phone.SELECT);
		p.tick(1);
		assertEquals(GameManager.START_GAME_STAGE, p.gm.gameStage);
		// DOWN toggles gameMode between 1 (Fay) and 0 (Kaida), so two presses bring it back.
		p.press(Phone.DOWN);
		assertEquals(1, p.gm.gameMode, "Fay's box");
		p.press(Phone.DOWN);
		assertEquals(0, p.gm.gameMode, "Kaida's box");
		p.press(Phone.UP);
		p.press(Phone.SELECT);
		assertEquals(GameConstant.FEMALE_ID, p.player().GetType(), "Fay chosen");

		p.tick(5);
		// isBossDead reads true while the intro story shows.
		assertTrue(p.gm.isBossDead, "the intro story shows");
		assertEquals(GameManager.START_GAME_STAGE, p.gm.gameStage);
		p.press(Phone.SELECT);
		p.tick(1);
		assertEquals(GameManager.LOAD_GAME_STAGE, p.gm.gameStage, "Now Loading.");
		// Map id is still -1 while loading, which the loading screen shows as map 0.
		assertEquals(-1, Map.GetMapId(), "shown as Map : 0");

		p.waitPlay();
		assertEquals(0, Map.GetMapId());
		assertEquals(127, p.player().GetLocationX());
		assertEquals(444, p.player().GetLocationY());
		assertEquals(100, p.player().GetHP());
	}

	@Test
	void theIntroEndsByItself() throws Exception
	{
		Phone p = Phone.startStill();
		p.toTitle(0);
		p.press(Phone.SELECT);
		p.tick(1);
		p.press(Phone.SELECT);
		assertEquals(GameConstant.MALE_ID, p.player().GetType(), "Kaida chosen");
		// After 400 ticks the intro is still on screen, and it must give way to loading within 100
		// more ticks.
		p.tick(400);
		assertEquals(GameManager.START_GAME_STAGE, p.gm.gameStage);
		p.tickUntil(() -> p.gm.gameStage == GameManager.LOAD_GAME_STAGE, 100);
		p.waitPlay();
		assertEquals(0, Map.GetMapId());
	}
}
