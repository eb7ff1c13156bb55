/*
 * Three scenarios run through Phone with the game's own timer stopped, so the test runs every tick
 * itself: melee reach and a ghost's touch, Fay's shots, and a death with its Continue choice. Each
 * test reseeds GameManager.random first, so the game's random draws repeat from run to run. Ghosts
 * are placed by calling Initial on a slot of gm.enemy directly rather than waiting for one to
 * appear.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Attacks, ghosts' touches, projectiles, and the hero's death. */
@Timeout(60)
class CombatTest
{
	/**
	 * Key 5 attacks, and the eight ticks after it let the swing play out before the test looks at
	 * HP.
	 */
	private static void attack(Phone p)
	{
		p.press(Phone.keyCode(5));
		p.tick(8);
	}

	@Test
	void attacksHurtGhostsInReachAndGhostsHurtTheHero() throws Exception
	{
		// A fixed seed makes the ghosts' random choices the same in every run.
		GameManager.random = new Random(7);
		Phone p = Phone.startStill();
		p.newGame(false);
		Human h = p.player();
		p.hold(Phone.LEFT, 1);
		// Kaida's reach to the left ends 28 px left of his middle.
		int reach = h.GetCenterLocationX() - 28;
		Enemy ghost = p.gm.enemy[0];
		// At reach - 24 the ghost must go unhit, and at reach - 23 it must be hit, so the reach is
		// pinned to one pixel.
		ghost.Initial("Ghost", GameConstant.ENEMY01_ID, 10, reach - 24, h.GetLocationY());
		// A large stopEnemy holds the ghosts, so this one stays where it was put while the hero
		// swings.
		p.gm.stopEnemy = 1000;
		attack(p);
		assertEquals(10, ghost.GetHP(), "a ghost just out of reach is not hit");

		ghost.SetLocation(reach - 23, h.GetLocationY());
		attack(p);
		assertEquals(-h.GetAttackPower(), ghost.damage, "hit by the attack power");
		assertTrue(ghost.GetHP() < 10);
		// SELECT attacks too. At most three more swings are allowed, and HP must land on exactly
		// 0, not below it.
		for (int i = 0; i < 3 && ghost.GetHP() > 0; i++)
		{
			p.hold(Phone.SELECT, 1);
			p.tick(7);
		}
		assertEquals(0, ghost.GetHP());
		// With the ghosts free again, the ghost at 0 HP must reach IsDead within 30 ticks.
		p.gm.stopEnemy = 0;
		p.tickUntil(ghost::IsDead, 30);

		Enemy toucher = p.gm.enemy[1];
		// Placed 7 px below the hero's corner, the second ghost overlaps him at once.
		toucher.Initial("Ghost", GameConstant.ENEMY02_ID, 20, h.GetLocationX(), h.GetLocationY() + 7);
		p.tickUntil(() -> h.GetHP() < 100, 3);
		// A touch takes 5 of the 100 HP, and the hero goes into the hurt action.
		assertEquals(95, h.GetHP(), "a ghost's touch");
		assertEquals(GameConstant.HURT_ID, h.GetAction(), "knocked back");
	}

	@Test
	void faysCrossBowAndHolyWaterShoot() throws Exception
	{
		GameManager.random = new Random(7);
		Phone p = Phone.startStill();
		p.newGame(true);
		Human h = p.player();
		// The weapon must be both owned and chosen before key 0 shoots with it.
		h.SetNewWeapon(GameConstant.WEAPON02_ID);
		h.SetWeaponId(GameConstant.WEAPON02_ID);
		p.hold(Phone.LEFT, 1);
		Enemy ghost = p.gm.enemy[0];
		ghost.Initial("Ghost", GameConstant.ENEMY01_ID, 30, h.GetCenterLocationX() - 80, h.GetLocationY());
		MovingObject arrow = p.gm.movObj[0];
		// Key 0 shoots, and the arrow takes the free projectile slot movObj[0].
		p.press(Phone.keyCode(0));
		p.tickUntil(() -> !arrow.IsDestroy(), 8);
		assertEquals(GameConstant.ARROW_ID, arrow.GetType());
		assertEquals(GameConstant.LEFT_ID, arrow.GetDirection());
		int x = arrow.GetLocationX();
		p.tick(1);
		// A left-flying arrow moves 10 px a tick.
		assertEquals(x - 10, arrow.GetLocationX(), "the arrow flies");
		p.tickUntil(() -> ghost.GetHP() < 30, 10);
		// Ghost HP goes from 30 to 20, which is the cross bow's power of 10.
		assertEquals(20, ghost.GetHP(), "the arrow hits with the cross bow's power");
		assertTrue(arrow.IsDestroy(), "and is spent");

		// Holy water is shot with key 5, not key 0, and uses the same slot.
		h.SetNewWeapon(GameConstant.WEAPON03_ID);
		h.SetWeaponId(GameConstant.WEAPON03_ID);
		p.tick(10);
		p.press(Phone.keyCode(5));
		p.tickUntil(() -> !arrow.IsDestroy(), 8);
		assertEquals(GameConstant.HOLY_WATER_ID, arrow.GetType());

		// Shot down at the chest at (1, 4) that Fay stands against, the arrow does not fly back.
		p.untouchable();
		h.SetWeaponId(GameConstant.WEAPON02_ID);
		// The holy water must be spent first, so that movObj[0] is free for the next arrow.
		p.tickUntil(arrow::IsDestroy, 40);
		p.walkTo(1, 3);
		p.hold(Phone.DOWN, 30);
		// Walking down, Fay's foot stops at 4*30+17-1 = 136, inside row 4's pixels 120 to 149,
		// where the chest is.
		assertEquals(4 * 30 + 17 - 1, h.GetLocationY() + h.GetHeight() - 3, "against the chest");
		p.press(Phone.keyCode(0));
		p.tickUntil(() -> !arrow.IsDestroy(), 8);
		int y = arrow.GetLocationY();
		p.tick(1);
		// Fired at close range against the chest, the arrow's y must not get smaller, because that
		// would mean it bounced upward.
		assertTrue(arrow.GetLocationY() >= y, "the arrow does not fly back");
	}

	@Test
	void aDeadHeroContinuesWithFullHpOrGoesBackToTheLogo() throws Exception
	{
		GameManager.random = new Random(7);
		Phone p = Phone.startStill();
		p.newGame(false);
		p.walkTo(2, 15);
		Human h = p.player();
		// With 3 HP, one touch from the ghost placed on the hero is enough to kill him.
		h.SetHP(3);
		p.gm.enemy[0].Initial("Ghost", GameConstant.ENEMY01_ID, 10, h.GetLocationX(), h.GetLocationY() + 7);
		p.tickUntil(() -> p.gm.gameStage == GameManager.GAME_END_STAGE, 60);
		assertTrue(h.IsDead());
		// Once GAME_END_STAGE is reached with gameEnd false, the Continue? prompt is expected. One
		// tick lets it settle before SELECT answers Yes.
		assertFalse(p.gm.gameEnd, "Continue?");
		p.tick(1);
		p.press(Phone.SELECT);
		p.tick(1);
		assertEquals(GameManager.PLAY_STAGE, p.gm.gameStage, "Yes goes on");
		assertEquals(100, h.GetHP(), "with full HP");
		assertFalse(h.IsDead());

		// Setting HP to 0 directly also leads to GAME_END_STAGE, with no ghost needed.
		h.SetHP(0);
		p.tickUntil(() -> p.gm.gameStage == GameManager.GAME_END_STAGE, 60);
		p.tick(1);
		// RIGHT moves the cursor from Yes to No.
		p.press(Phone.RIGHT);
		p.press(Phone.SELECT);
		p.tick(1);
		assertEquals(GameManager.LOGO_STAGE, p.gm.gameStage, "No goes back to the logo");
	}
}
