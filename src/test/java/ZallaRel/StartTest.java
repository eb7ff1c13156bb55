/*
 * Checks start-up and the phone's lifecycle calls. With the game's timer running, the logo gives
 * way to the title on its own, and a key press on the logo skips straight to the title. pauseApp
 * pauses only a game in play, and startApp then shows the same canvas again.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.microemu.MIDletBridge;

/** The phone starts the MIDlet; the logo shows, then the title. */
@Timeout(60)
class StartTest
{
	@Test
	void logoThenTitleAfterItsDelay() throws Exception
	{
		// Here the stage changes with real time, polled every 20 ms for up to 10 s, and the
		// finally block closes the phone even when an assertion fails.
		Phone p = Phone.start();
		try
		{
			assertSame(p.gm, p.display.getCurrent());
			assertEquals(GameManager.LOGO_STAGE, p.gm.gameStage);
			assertNotNull(p.gm.playerImg1, "logo image");
			// The game's own timer: the logo stays about 30 ticks of 80 ms, then the title.
			long start = System.currentTimeMillis();
			while (p.gm.gameStage == GameManager.LOGO_STAGE && System.currentTimeMillis() - start < 10000)
				Thread.sleep(20);
			assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
			assertEquals(0, p.gm.gameMode, "cursor on Start Game");
		}
		finally
		{
			p.close();
		}
	}

	@Test
	void aKeyOnTheLogoShowsTheTitle() throws Exception
	{
		Phone p = Phone.startStill();
		// After one tick, a single DOWN press is enough to move the stage from the logo to the
		// title.
		p.tick(1);
		p.press(Phone.DOWN);
		assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
	}

	@Test
	void thePhonePausingTheMidletPausesPlay() throws Exception
	{
		Phone p = Phone.startStill();
		// On the logo stage pauseApp leaves gameStage as it is, and only once newGame has started
		// play does it switch to PAUSE_STAGE.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(GameManager.LOGO_STAGE, p.gm.gameStage, "the logo is not paused");
		p.newGame(false);
		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(GameManager.PAUSE_STAGE, p.gm.gameStage);
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(p.gm, p.display.getCurrent(), "the same game shows again");
	}
}
