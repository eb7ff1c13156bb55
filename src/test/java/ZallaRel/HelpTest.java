/*
 * Opens Help from the third title choice, then checks the scroll offset and the two ways back to
 * the title.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The help text scrolls; select or the right soft key goes back to the title. */
@Timeout(60)
class HelpTest
{
	@Test
	void helpScrollsWithinItsTextAndGoesBack() throws Exception
	{
		Phone p = Phone.startStill();
		p.toTitle(2);
		p.press(Phone.SELECT);
		p.tick(1);
		p.press(Phone.UP);
		// temp01 is the scroll offset. Each DOWN moves it by 15, so two give -30, and it stays
		// between 0 and -200.
		assertEquals(0, p.gm.temp01, "the top does not scroll further up");
		p.press(Phone.DOWN);
		p.press(Phone.DOWN);
		assertEquals(-30, p.gm.temp01);
		for (int i = 0; i < 20; i++)
			p.press(Phone.DOWN);
		assertEquals(-200, p.gm.temp01, "the end of the text");
		p.press(Phone.UP);
		assertEquals(-185, p.gm.temp01);

		p.press(Phone.SOFT2);
		assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
		p.tick(1);
		// The title cursor is still on Help, so SELECT opens it again, and a second SELECT shows
		// that select also leads back.
		p.press(Phone.SELECT);
		p.tick(1);
		p.press(Phone.SELECT);
		assertEquals(GameManager.TITLE_STAGE, p.gm.gameStage);
	}
}
