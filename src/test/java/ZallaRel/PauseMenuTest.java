/*
 * Reaches each pause menu choice through Phone.pauseMenu: Resume, items used from the bag, the
 * weapon chooser, Save both refused and done, Reset to the logo, and Exit ending the MIDlet. The
 * game state after each choice is read from GameManager's fields.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The pause menu: Resume, Items, Equip, Save, Reset, Exit. */
@Timeout(60)
class PauseMenuTest
{
	@Test
	void resumeAndUseFirstAidBookAndCross() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.walkTo(2, 15);
		Human h = p.player();
		h.AddNewItem(GameConstant.FIRST_AID_ID);
		h.AddNewItem(GameConstant.BOOK_ID);
		h.AddNewItem(GameConstant.CROSS_ID);
		h.SetHP(30);

		p.pauseMenu(0);
		assertEquals(GameManager.PLAY_STAGE, p.gm.gameStage, "Resume");

		p.pauseMenu(1);
		// Items opens with gameMode on 3, the first bag slot, because slots 0 to 2 hold weapons.
		assertEquals(3, p.gm.gameMode, "the first bag slot");
		p.press(Phone.SELECT);
		// HP goes from 30 to 80.
		assertEquals(80, h.GetHP(), "first aid: HP +50");
		assertEquals(115, h.GetMaxHP(), "and max HP +15");
		assertEquals(-1, h.GetItem(3), "used up");
		p.press(Phone.RIGHT);
		p.press(Phone.SELECT);
		// The book sets stopEnemy to 114.
		assertEquals(114, p.gm.stopEnemy, "the book stops the ghosts");
		p.press(Phone.RIGHT);
		p.press(Phone.SELECT);
		assertTrue(h.IsInvisible(), "the cross: ghosts cannot touch the hero");
		p.press(Phone.SOFT2);
		assertEquals(GameManager.PLAY_STAGE, p.gm.gameStage);
	}

	@Test
	void equipChoosesAWeapon() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		Human h = p.player();
		h.SetNewWeapon(GameConstant.WEAPON02_ID);
		h.SetNewWeapon(GameConstant.WEAPON03_ID);
		p.pauseMenu(2);
		// gameMode 0 is the weapon in hand. Each DOWN changes the weapon at once.
		assertEquals(0, p.gm.gameMode, "the weapon in hand");
		p.press(Phone.DOWN);
		assertEquals(GameConstant.WEAPON02_ID, h.GetWeaponId());
		assertEquals(10, h.GetAttackPower());
		p.press(Phone.DOWN);
		p.press(Phone.DOWN);
		// With three weapons, two DOWNs from the cross bow wrap past the last entry back to the
		// first, and UP from the first goes to the last.
		assertEquals(GameConstant.WEAPON01_ID, h.GetWeaponId(), "the list wraps");
		p.press(Phone.UP);
		assertEquals(GameConstant.WEAPON03_ID, h.GetWeaponId());
		assertEquals(15, h.GetAttackPower());
		p.press(Phone.SELECT);
		assertFalse(p.gm.tempBool01, "back to the menu");
		assertEquals(GameManager.PAUSE_STAGE, p.gm.gameStage);
	}

	@Test
	void saveIsRefusedWhileGhostsLive() throws Exception
	{
		Phone p = Phone.startStill();
		Phone.deleteSave();
		p.newGame(false);
		p.walkTo(2, 15);
		Enemy ghost = p.gm.enemy[0];
		ghost.Initial("Ghost", GameConstant.ENEMY01_ID, 10, 180, 60);
		p.pauseMenu(3);
		// A positive temp03 shows the refusal message, and no record is written.
		assertTrue(p.gm.temp03 > 0, "Cannot save till you destroy all enemies.");
		assertEquals(0, new Storage().GetNumRecord("ZallaRelGameData"));
		p.tickUntil(() -> p.gm.gameStage == GameManager.PLAY_STAGE, 40);

		ghost.SetHP(0);
		p.tickUntil(ghost::IsDead, 30);
		p.pauseMenu(3);
		// A positive delayStageChange shows Save Completed., and the store now holds one record.
		assertTrue(p.gm.delayStageChange > 0, "Save Completed.");
		assertEquals(1, new Storage().GetNumRecord("ZallaRelGameData"));
		p.tickUntil(() -> p.gm.gameStage == GameManager.PLAY_STAGE, 40);
	}

	@Test
	void resetGoesToTheLogoAndExitEndsTheMidlet() throws Exception
	{
		Phone p = Phone.startStill();
		p.newGame(false);
		p.pauseMenu(4);
		assertEquals(GameManager.LOGO_STAGE, p.gm.gameStage);
		// Reset leaves map id at -1, as before a new game.
		assertEquals(-1, Map.GetMapId());

		p.newGame(true);
		p.press(Phone.SOFT2);
		p.tick(1);
		// Five DOWNs move the cursor from Resume to Exit, the sixth choice.
		for (int i = 0; i < 5; i++)
			p.press(Phone.DOWN);
		// keyPressed is called directly instead of press, which would wait on this MIDlet's event
		// thread. The loop then polls up to 100 times, 20 ms apart, until another MIDlet or none
		// is running.
		p.display.keyPressed(Phone.SELECT);
		for (int i = 0; i < 100 && Phone.runningMidlet() == p.midlet; i++)
			Thread.sleep(20);
		assertNotSame(p.midlet, Phone.runningMidlet(), "Exit ends the MIDlet");
	}
}
