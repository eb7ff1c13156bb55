/*
 * Holds keys for a number of ticks and reads the hero's position, checking walking speed, turning,
 * stops at walls and at the chest, Kaida's dash and Fay's switch between running and walking.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Arrows walk and turn, walls and objects stop the hero, 7/9 dash or run. */
@Timeout(60)
class MoveTest
{
	@Test
	void arrowsWalkAndWallsAndObjectsStop() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		Human h = p.player();
		int x = h.GetLocationX();
		p.hold(Phone.RIGHT, 5);
		assertEquals(GameConstant.RIGHT_ID, h.GetDirection(), "turned right");
		// Five ticks at 3 px a tick move the hero 15 px.
		assertEquals(x + 15, h.GetLocationX(), "walked 3 a tick");

		p.hold(Phone.RIGHT, 40);
		x = h.GetLocationX();
		assertEquals(7, h.GetPosX(), "the right wall stops the hero");
		p.hold(Phone.RIGHT, 3);
		assertEquals(x, h.GetLocationX());

		p.hold(Phone.DOWN, 10);
		assertEquals(GameConstant.DOWN_ID, h.GetDirection());
		assertEquals(15, h.GetPosY(), "the bottom wall stops the hero");

		p.hold(Phone.LEFT, 60);
		assertEquals(GameConstant.LEFT_ID, h.GetDirection());
		assertEquals(1, h.GetPosX(), "the left wall stops the hero");

		p.hold(Phone.UP, 120);
		assertEquals(GameConstant.UP_ID, h.GetDirection());
		// When walking up, the foot stops at 5*30 = 150, the first pixel row below tile row 4,
		// where the chest stands.
		assertEquals(5 * 30, h.GetLocationY() + h.GetHeight() - 3, "the chest at 1,4 stops the hero's feet");
	}

	@Test
	void kaidaDashesAndFayRuns() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		int x = p.player().GetLocationX();
		p.hold(Phone.LEFT, 1);
		p.press(Phone.keyCode(9));
		p.tick(5);
		// The one tick of LEFT moves him 3 px, then the dash adds 8 px a tick for 3 ticks, 24 px,
		// even though the test runs 5 ticks.
		assertEquals(x - 3 - 24, p.player().GetLocationX(), "a dash: 8 a tick for 3 ticks");

		p = Phone.startStill();
		p.newGame(true);
		x = p.player().GetLocationX();
		p.press(Phone.keyCode(9));
		p.hold(Phone.LEFT, 4);
		// For Fay, key 9 switches to running: 4 ticks at 5 px give 20.
		assertEquals(x - 20, p.player().GetLocationX(), "running: 5 a tick");
		p.press(Phone.keyCode(7));
		p.hold(Phone.LEFT, 4);
		// Key 7 switches back to walking: 4 ticks at 3 px add 12.
		assertEquals(x - 20 - 12, p.player().GetLocationX(), "walking again: 3 a tick");
	}
}
