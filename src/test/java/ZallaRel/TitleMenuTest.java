/*
 * Drives the title screen with simulated key presses. The cursor in gameMode cycles over three
 * entries with wrap-around, and SELECT opens the matching stage. An idle title falls back to the
 * logo after its countdown, and the right soft key destroys the MIDlet and stops the game's timer.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The title menu. */
@Timeout(60)
class TitleMenuTest
{
	@Test
	void cursorMovesAndSelectOpensTheChoice() throws Exception
	{
		Phone p = Phone.startStill();
		// The save is deleted before the title opens, so the Load Game step below runs with no
		// saved game.
		Phone.deleteSave();
		p.toTitle(0);
		p.press(Phone.UP);
		assertEquals(2, p.gm.gameMode, "up from Start Game wraps to Help");
		p.press(Phone.DOWN);
		assertEquals(0, p.gm.gameMode, "down from Help wraps to Start Game");
		p.press(Phone.DOWN);
		assertEquals(1, p.gm.gameMode);

		// With the cursor at 1, SELECT enters LOAD_SAVE_STAGE and a later SELECT returns to the
		// title at 1. DOWN then moves the cursor to 2 for Help, and after Help another DOWN wraps
		// it from 2 to 0 for Start Game.
		p.press(Phone.SELECT);
		assertEquals(GameManager.LOAD_SAVE_STAGE, p.gm.gameStage, "Load Game");
		p.tick(1);
		p.press(Phone.SELECT);
		p.tick(1);
		p.press(Phone.DOWN);
		p.press(Phone.SELECT);
		assertEquals(GameManager.HELP_STAGE, p.gm.gameStage, "Help");
		p.press(Phone.SELECT);
		p.tick(1);
		p.press(Phone.DOWN);
		p.press(Phone.SELECT);
		assertEquals(GameManager.START_GAME_STAGE, p.gm.gameStage, "Start Game");
	}

	@Test
	void leftIdleTheTitleGoesBackToTheLogo() throws Exception
	{
		Phone p = Phone.startStill();
		p.toTitle(0);
		// 140 ticks are not yet enough to leave the title, and the switch to the logo must come
		// within the next 20.
		p.tick(140);
		assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
		p.tickUntil(() -> p.gm.gameStage == GameManager.LOGO_STAGE, 20);
	}

	@Test
	void rightSoftKeyOnTheTitleEndsTheMidlet() throws Exception
	{
		Phone p = Phone.start();
		try
		{
			p.press(Phone.SELECT);
			p.display.keyPressed(Phone.SOFT2);
			// This polls up to 100 times at 20 ms, about 2 s, for the running MIDlet to change.
			for (int i = 0; i < 100 && Phone.runningMidlet() == p.midlet; i++)
				Thread.sleep(20);
			assertNotSame(p.midlet, Phone.runningMidlet(), "the MIDlet was destroyed");
			// The game's timer is stopped: the title's countdown no longer moves.
			int delay = p.gm.delayStageChange;
			// Five refresh periods would be long enough for a live timer to move delayStageChange,
			// so an unchanged value shows the timer has stopped.
			Thread.sleep(5 * GameManager.REFRESH_RATE);
			assertEquals(delay, p.gm.delayStageChange);
		}
		finally
		{
			p.close();
		}
	}
}
