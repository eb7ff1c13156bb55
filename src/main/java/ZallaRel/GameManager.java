/*
 * Runs the game on a full-screen Nokia canvas. Run schedules a GameManagerClosure on a Timer every
 * REFRESH_RATE milliseconds, key callbacks change state according to gameStage, and paint draws
 * whichever screen that stage needs. Initial must run before Start or Reset, because Reset calls
 * into map and player. Play uses one player, one boss, a fixed pool of enemies and a pool of
 * projectile slots that are reused by flagging them destroyed. CollectDrawingObject builds a list
 * of visible actors sorted by foot Y, SortDrawing draws them row by row between the room tiles,
 * and SaveGameData and LoadGameData share one flat int layout through Storage.
 */
package ZallaRel;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas gives the whole display to this canvas with no command area, so the soft keys arrive
 * as KEY_SOFTKEY codes in keyPressed.
 */
public class GameManager extends FullCanvas implements GameConstant
{
	// Refresh rate in milisecond.
	final static int REFRESH_RATE = 80;
	
	// Stage IDs.
	final static int LOGO_STAGE = 0;
	/**
	 * paint has no case of its own for TITLE_STAGE; its default branch draws the title screen.
	 */
	final static int TITLE_STAGE = 1;
	final static int START_GAME_STAGE = 2;
	final static int PLAY_STAGE = 3;
	final static int GAME_END_STAGE = 4;
	final static int PAUSE_STAGE = 5;
	final static int LOAD_GAME_STAGE = 6;
	final static int LOAD_SAVE_STAGE = 7;
	final static int HELP_STAGE = 8;
	
	// Random instance
	static Random random = new Random();
	/**
	 * Static and shared by every text width calculation in the DrawMessage helpers, so box sizes
	 * match the font that paint sets.
	 */
	public static Font font1 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	// Event IDs : -1 = None.
	static int eventId = -1;
	/**
	 * ShowEvent sets this to 1000 and Reset puts it back to -1; -1 pairs with eventId -1 as the
	 * no-event state.
	 */
	static int eventTimer = -1;
	/**
	 * While true, keyPressed returns at once, so no key has any effect during an event.
	 */
	static boolean playEvent = false;
	
	/**
	 * Created by Run and cancelled by Stop; Stop swallows the exception if Run was never called.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Holds the title cursor at first and the intro picture after LoadPlayerImage or LoadGameData,
	 * so the image it holds depends on which loader ran last.
	 */
	private Image cursorImg = null;
	/**
	 * Holds the logo while the logo and title stages show, and the male sprite sheet afterwards;
	 * DrawCharacterInfo and the Equip screen cut a 24x24 face out of it.
	 */
	Image playerImg1 = null;
	/**
	 * Holds the title background at first and the female sprite sheet after the player images are
	 * loaded.
	 */
	Image playerImg2 = null;
	
	// Stage of the game.
	int gameStage = LOGO_STAGE;
	/**
	 * Lets Pause(false) return to the stage that was running when the game was paused.
	 */
	private int oldGameStage = LOGO_STAGE;
	/**
	 * Its meaning depends on the stage: Reset sets 40, ChangeStage 0, title cursor moves 120, a
	 * save 30 and the end screen 50. In GAME_END_STAGE paint shows the ending text from 50 up and
	 * "The End..." below 50.
	 */
	int delayStageChange = 20;
	
	// Cursor or option selected. Usually for choice in menu screen. 
	int gameMode = 0;
	
	// Temporary variables to store any value.
	int temp01 = 0, temp02 = 0, temp03 = 0;
	
	// Toggle blinking symbol variable.
	boolean toggle = false;
	
	// Has entered new stage? 
	// true = entering new stage.
	// false = same stage for a while.
	boolean newStage = true;
	
	/**
	 * A per-stage flag. In START_GAME_STAGE it marks that a character was chosen, in PAUSE_STAGE
	 * that a submenu is open, in LOAD_SAVE_STAGE that loading succeeded, and in GAME_END_STAGE
	 * that Continue was confirmed. Reset does not clear it.
	 */
	boolean tempBool01 = false;
	
	/**
	 * Set by CollectDrawingObject and cleared at the end of SortDrawing, so a new draw list is
	 * only built once the previous one has been drawn.
	 */
	boolean lockSortDrawing = false;
	
	// To know game is end.
	boolean gameEnd = false;
	
	// To know player is fighting a boss.
	boolean bossStage = false;
	
	// To know a boss is dead.
	boolean isBossDead = false;
	
	// To know enemy must stop moving for a while.
	int stopEnemy = 0;
	
	// User's key states.
	boolean isKeyUp = false, isKeyDown = false, isKeyLeft = false, isKeyRight = false;
	/**
	 * SetControlKeys writes all five flags together, so at most one direction is held at a time.
	 */
	boolean isKeyFire = false;
	
	// Offset for screen to focus on player.
	int scrOffsetX = 0, scrOffsetY = 0;
	
	/**
	 * Foot Y of each entry in drawOrder, which is the sort key; the two arrays are always swapped
	 * together.
	 */
	private int[] drawLocY = null;
	/**
	 * Each entry is either the player's or boss's type, an enemy index below 30, or 30 plus a
	 * projectile slot index.
	 */
	private int[] drawOrder = null;
	
	// User's actions.
	private int playerAction = WALK_ID;
	
	// Control player's walk action for female character.
	private boolean walkToggle = false;
	
	/**
	 * START_GAME_STAGE and LoadGameData re-initialise this object with the chosen character; it is
	 * never replaced.
	 */
	Human player = null;
	Human boss01 = null;
	/**
	 * Fixed pool of MAX_ENEMY entries; a dead enemy keeps its slot and is skipped by the collision
	 * and drawing loops.
	 */
	Enemy[] enemy = null;
	/**
	 * Fixed pool of MAX_BULLET projectile slots; Fire only uses a slot whose destroy flag is set.
	 */
	MovingObject[] movObj = null;
	
	Map map = null;
	
	/**
	 * Used only to call TerminateProgram from the title screen and the pause menu.
	 */
	private ZallaRel_2 main = null;
	ThaiManager thMan = null;
	
	// Draw the mirrored tiles (ids from 110) each frame instead of into the room image.
	public static boolean drawMirroredTilesEachFrame = false;
	
	// Game initialization.
	public void Initial(ZallaRel_2 main)
	{
		// The images have to be loaded before the player and boss are set up below.
		this.main = main;
		
		// Load images.
		LoadInitialGameImage();
		
		// Player data initialization.
		player = new Human(MALE_ID, 127, 444, 16, 24);
		// The player starts as the male character; the character choice in START_GAME_STAGE
		// re-initialises it.
		player.Initial("Kaida", MALE_ID, "/ZallaRel/Images/Player/player01.png", 100, 24);
		
		// The boss starts far off-screen with 0 HP and destroyed, so it takes no part until it is
		// set up again.
		boss01 = new Human(BOSS01_ID, -500, -500, 16, 24);
		boss01.Initial("Zeus", BOSS01_ID, "/ZallaRel/Images/Enemy/boss01.png", 500, 24);
		boss01.SetHP(0);
		boss01.SetDestroy(true);
		
		// Enemy data initialization.
		enemy = new Enemy[MAX_ENEMY];
		// All enemies share one image and start dead with 0 HP; each gets ENEMY01_ID + i through
		// Initial and is placed 24 px apart from x = 120.
		for(int i=0; i<enemy.length; i++)
		{
			enemy[i] = new Enemy(ENEMY01_ID, 120+i*24, 220, 24, 24);
			enemy[i].Initial("Ghost", ENEMY01_ID + i, "/ZallaRel/Images/Enemy/enemy.png", 10, 24);
			enemy[i].SetHP(0);
			enemy[i].SetDestroy(true);
		}
		
		// Moving object initialization.
		movObj = new MovingObject[MAX_BULLET];
		for(int i=0; i<movObj.length; i++)
		{
			// Slot ids 30 + i match the 30 + i codes that CollectDrawingObject writes into
			// drawOrder.
			movObj[i] = new MovingObject(30+i, -1, -1, 31, 31);
			movObj[i].SetDestroy(true);
		}
		
		thMan = new ThaiManager("/ZallaRel/Images/font.png", SCREEN_WIDTH, SCREEN_HEIGHT);
		
		// Game map initialization.
		map = new Map();
		// InitialGameData has to run before Initial; LoadGameData repeats the same pair with the
		// saved map id in place of -1.
		map.InitialGameData();
		map.Initial(-1);
	}
	
	/**
	 * Only resets the state; the frame timer starts separately in Run.
	 */
	public void Start()
	{
		Reset();
	}
	
	/**
	 * Exceptions are swallowed, so calling this before Run or twice does nothing harmful.
	 */
	public void Stop()
	{
		try
		{
			timerTask.cancel();
			timer.cancel();
		}
		catch(Exception e) {}
	}
	
	public void Run()
	{
		// Each call makes a new Timer and task and replaces the references that Stop cancels.
		timer = new Timer();
		timer.schedule(timerTask = new GameManagerClosure(this), REFRESH_RATE, REFRESH_RATE);
	}
	
	public void Reset()
	{
		// Returns to the logo with a 40 delay; temp03 and tempBool01 keep their values.
		gameStage = LOGO_STAGE;
		oldGameStage = LOGO_STAGE;
		delayStageChange = 40;
		
		newStage = true;
		toggle = false;
		lockSortDrawing = false;
		gameEnd = false;
		bossStage = false;
		isBossDead = false;
		temp01 = 0;
		temp02 = 0;
		gameMode = 0;
		stopEnemy = 0;
		
		// Clears held keys so movement from before the reset does not carry into the next game.
		SetControlKeys(false, false, false, false, false);
		
		walkToggle = false;
		playerAction = WALK_ID;
		
		eventId = -1;
		eventTimer = -1;
		playEvent = false;
		
		// map and player are reset last, after all of this object's flags.
		map.Reset();
		player.Reset();
	}
	
	// Load initial game images.
	public void LoadInitialGameImage()
	{
		// A failed load is swallowed and leaves the field as it was.
		try
		{
			cursorImg = Image.createImage("/ZallaRel/Images/Title/cursor.png");
			playerImg1 = Image.createImage("/ZallaRel/Images/Title/logo.png");
			playerImg2 = Image.createImage("/ZallaRel/Images/Title/title.png");
		}
		catch(Exception ioe){}
	}
	
	public void LoadPlayerImage()
	{
		try
		{
			// Reuses the three startup image fields, so from here on cursorImg is the intro
			// picture and playerImg1 and playerImg2 are the sprite sheets.
			cursorImg = Image.createImage("/ZallaRel/Images/Title/intro.png");

			playerImg1 = Image.createImage("/ZallaRel/Images/Player/player01.png");
			playerImg2 = Image.createImage("/ZallaRel/Images/Player/player02.png");
		}
		catch(Exception e) {}
	}
	
	// Check whether the state of game is on pause mode.
	public boolean IsPause()
	{
		return(gameStage == PAUSE_STAGE);
	}
	
	// Set state of pause mode for the game. 
	public void Pause(boolean isPause)
	{
		// Pausing is ignored on the logo and title screens.
		if(gameStage == LOGO_STAGE || gameStage == TITLE_STAGE)
			return;
		// Pausing again while already paused is ignored, so oldGameStage never holds PAUSE_STAGE.
		if(isPause == true && IsPause() == false)
		{
			oldGameStage = gameStage;
			gameStage = PAUSE_STAGE;
			newStage = true;
		}
		else if(isPause == false)
		{
			// Resuming restores the stage without setting newStage, so paint draws it again at
			// once.
			gameStage = oldGameStage;
		}
	}
	
	// Check whether all enemies are dead.
	public boolean IsAllEnemyDead()
	{
		// The boss has to be dead before any enemy is checked; the pause menu uses this result to
		// allow saving.
		if(boss01.IsDead())
		{
			for(int i=0; i<enemy.length; i++)
			{
				if(enemy[i].IsDead() == false)
					return(false);
			}
			return(true);
		}
		return(false);
	}
	
	// Change game stage.
	public boolean ChangeStage(int newStage)
	{
		// Asking for LOAD_GAME_STAGE while already in it returns false, so a load in progress is
		// not restarted.
		if(newStage == LOAD_GAME_STAGE && gameStage == LOAD_GAME_STAGE)
			return(false);
		else if(gameStage != PAUSE_STAGE)
		{
			// A normal change remembers the stage, zeroes the delay and raises newStage so paint
			// skips the first frame.
			oldGameStage = gameStage;
			gameStage = newStage;
			delayStageChange = 0;
			this.newStage = true;
		}
		else
			gameStage = newStage;
		return(true);
	}
	
	public int GetOldGameStage()
	{
		return(oldGameStage);
	}
	
	// Show event.
	public static void ShowEvent(int eId)
	{
		// Static, so any class can start an event; the timer starts at 1000.
		eventId = eId;
		playEvent = true;
		eventTimer = 1000;
	}
	
	// Generate random value to range from 0 to (range - 1).
	public static int Random(int range)
	{
		// nextInt can be negative and Java's remainder keeps the dividend's sign, so the result is
		// negated: nextInt -7 with range 5 gives -2, returned as 2. A range of 0 throws
		// ArithmeticException.
		int result = random.nextInt() % range;
		return((result < 0) ? (-result) : result);
	}
	
	// Fire arrow.
	public void Fire(int id, int type, int direct, int hitPow, int speed, int initPosX, int initPosY)
	{
		// If the slot is still in flight the shot is dropped with no effect.
		if(movObj[id].IsDestroy())
		{
			// Projectiles are 20x20, and the thunder bolt is 25x25.
			int imgWidth = 20, imgHeight = 20;
			
			if(type == THUNDER_BOLT_ID)
			{
				imgWidth = 25;
				imgHeight = 25;
			}
			// The sprite is placed on the firing side of the origin and centred across it. For
			// example RIGHT from (100, 50) gives (100, 40), and UP with a 20 px sprite gives (90,
			// 30). Any other direction leaves the slot free.
			switch(direct)
			{
				case UP_ID:
					movObj[id].Initial(type, hitPow, 0, -speed, initPosX-imgWidth/2, initPosY-imgHeight, imgWidth, imgHeight);
				break;
				case DOWN_ID:
					movObj[id].Initial(type, hitPow, 0, speed, initPosX-imgWidth/2, initPosY, imgWidth, imgHeight);
				break;
				case LEFT_ID:
					movObj[id].Initial(type, hitPow, -speed, 0, initPosX-imgWidth, initPosY-imgHeight/2, imgWidth, imgHeight);
				break;
				case RIGHT_ID:
					movObj[id].Initial(type, hitPow, speed, 0, initPosX, initPosY-imgHeight/2, imgWidth, imgHeight);
				break;
			}
		}
	}
	
	// Collision detections.
	public void CollisionDetection()
	{
		// All checks share one try, so an exception in any step skips the rest of this frame's
		// checks.
		try
		{
			// Check player's attack with any enemy that it's legs in attack area. 
			if(player.IsAttack() && player.GetNumWeapon() > 0)
			{
				// Ranged weapons for Fay.
				if(player.GetType() == FEMALE_ID)
				{
					// Cross bow.
					if(player.GetWeaponId() == WEAPON02_ID)
						Fire(0, ARROW_ID, player.GetDirection(), player.GetAttackPower(), 10, player.GetCenterLocationX(), player.GetCenterLocationY());
					
					// Holy water.
					else if(player.GetWeaponId() == WEAPON03_ID)
						Fire(0, HOLY_WATER_ID, player.GetDirection(), player.GetAttackPower(), 8, player.GetCenterLocationX(), player.GetCenterLocationY());
				}
				
				// The female's ranged shots fired above always use slot 0, so only one of them can
				// be in flight; her melee area is still checked below.
				Rectangle attRec = player.GetAttackArea();
				for(int i=0; i<enemy.length; i++)
				{
					// Check whether player attacks this enemy.
					if(!enemy[i].IsDead() && enemy[i].GetHP()>0 && 
						attRec.Intersects(enemy[i].GetLegArea()) && 
						!player.IsObstruction(enemy[i].GetCenterLocationX(), enemy[i].GetLegLocationY()))
					{
						// If so, deduce the health of enemy according to player's attack power. 
						enemy[i].SetHP(enemy[i].GetHP() - player.GetAttackPower());
						// A hit enemy is turned to face the player's direction.
						enemy[i].SetDirection(player.GetDirection());
						if(enemy[i].GetHP() <= 0)
							enemy[i].SetAction(DEAD_ID);
						else
							enemy[i].SetAction(HURT_ID);
					}
				}
				// Check whether player attacks the boss.
				if(boss01 != null && !boss01.IsDead() && boss01.GetHP()>0 && 
					!boss01.IsInvisible() && attRec.Intersects(boss01.GetLegArea()) && 
					!player.IsObstruction(boss01.GetCenterLocationX(), boss01.GetLegLocationY()))
				{
					// Unlike the projectile check below, melee can hit a boss that is already in
					// HURT_ID, and the boss's direction is not changed.
					boss01.SetHP(boss01.GetHP() - player.GetAttackPower());
					if(boss01.GetHP() <= 0)
						boss01.SetAction(DEAD_ID);
					else
						boss01.SetAction(HURT_ID);
				}
			}
			
			// If player is not in damage state or invisible state.
			if(player.IsInvisible() == false && player.GetAction() != HURT_ID)
			{
				// Boss attack.
				if(boss01 != null && boss01.IsAttack() && player.GetHP() > 0)
				{
					// Boss fires a projectile from the first free slot.
					for(int i=1; i<movObj.length; i++)
					{
						// The search starts at 1, leaving slot 0 to the player's shots; if every
						// slot is busy the boss does not fire.
						if(movObj[i].IsDestroy())
						{
							// The boss's thunder bolt has hit power 10 and speed 8, aimed the way
							// the boss faces.
							Fire(i, THUNDER_BOLT_ID, boss01.GetDirection(), 10, 8, boss01.GetCenterLocationX(), boss01.GetCenterLocationY());
							break;
						}
					}
					// The boss's melee is checked on the same frame, after it fires.
					Rectangle attRec = boss01.GetAttackArea();
					// Check whether boss attacks the character in melee weapon.
					if(attRec.Intersects(player.GetLegArea()) && 
						!boss01.IsObstruction(player.GetCenterLocationX(), player.GetLegLocationY()))
					{
						player.SetHP(player.GetHP() - boss01.GetAttackPower());
						// Setting HURT_ID shuts the outer check, so no more melee damage lands
						// while the player stays hurt.
						player.SetAction(HURT_ID);
					}
				}
				
				// Player damage may have occurred when its legs is in attack area of the enemies.
				if(drawOrder.length > 1)
				{
					// drawOrder comes from the last CollectDrawingObject; a length over 1 means
					// something besides the player was on screen then.
					Rectangle rec = player.GetLegArea();
					for(int i=0; i<enemy.length; i++)
					{
						// Check whether this enemy attacks player in melee weapon.
						if(!enemy[i].IsDead() && player.GetHP()>0 && rec.Intersects(enemy[i].GetLegArea()) &&
							!enemy[i].IsObstruction(player.GetCenterLocationX(), player.GetLegLocationY()))
						{
							player.SetHP(player.GetHP() - enemy[i].GetAttackPower());
							player.SetAction(HURT_ID);
							// Only the first touching enemy does damage on each frame.
							break;
						}
					}
				}
			}
			
			// Fire arrows detections.
			for(int i=0; i<movObj.length; i++)
			{
				// Check whether fire arrow hurts enemies.
				if(!movObj[i].IsDestroy() && movObj[i].CanAttack())
				{
					int j = 0;
					// The projectile's bounds are tested against each foot area, the same area
					// used for melee.
					Rectangle rec = movObj[i].GetBounds();
					while(j < enemy.length)
					{
						// The enemy loop stops at the first enemy hit.
						if(!enemy[j].IsDead() && enemy[j].GetHP()>0 && rec.Intersects(enemy[j].GetLegArea()))
						{
							enemy[j].SetHP(enemy[j].GetHP() - movObj[i].GetHitPower());
							// A hit enemy is turned to face the way the projectile was travelling.
							enemy[j].SetDirection(movObj[i].GetDirection());
							if(enemy[j].GetHP() <= 0)
								enemy[j].SetAction(DEAD_ID);
							else
								enemy[j].SetAction(HURT_ID);
							
							// Distroy the arrow when it hits enemy.
							movObj[i].SetDestroy(true);
							break;
						}
						j++;
					}
					
					// Check whether fire arrow hurts the boss.
					if(boss01 != null && !boss01.IsDead() && boss01.GetHP()>0 && !boss01.IsInvisible() && 
						boss01.GetAction()!=HURT_ID && rec.Intersects(boss01.GetLegArea()))
					{
						// A boss already in HURT_ID cannot be hit by a projectile, so a hurt boss
						// takes at most one projectile hit until its action changes.
						boss01.SetHP(boss01.GetHP() - movObj[i].GetHitPower());
						if(boss01.GetHP() <= 0)
							boss01.SetAction(DEAD_ID);
						else
							boss01.SetAction(HURT_ID);
						
						movObj[i].SetDestroy(true);
					}
					// Fire arrow hurts character.
					else if(player.GetHP()>0 && !player.IsInvisible() && 
						player.GetAction()!=HURT_ID && rec.Intersects(player.GetLegArea()))
					{
						// This is reached only when the boss was not hit by this projectile, and
						// the check does not look at which slot fired it.
						player.SetHP(player.GetHP() - movObj[i].GetHitPower());
						player.SetAction(HURT_ID);
						// Distroy the arrow when it hits character.
						movObj[i].SetDestroy(true);
					}
				}
			}
		}
		catch(Exception e) {}
	}
	
	/**
	 * Collects the player, visible enemies, on-screen projectiles and the boss into drawOrder and
	 * drawLocY, then sorts them by foot Y; playerLocY comes from the caller.
	 */
	public void CollectDrawingObject(int playerLocY, int scrOffsetX, int scrOffsetY)
	{
		// Returns while the last list is still waiting for SortDrawing.
		if(lockSortDrawing)
			return;
		
		lockSortDrawing = true;
		
		int counter = 0;
		// The fixed capacity of ten has to hold the player, visible enemies, projectiles and boss
		// together; an eleventh entry would throw.
		int[] visibleList = new int[10];
		int[] yLoc = new int[10];
		
		// The player is stored as its type, so SortDrawing can tell it apart from the enemy
		// indices below 30.
		visibleList[counter] = player.GetType();
		yLoc[counter++] = playerLocY;
		
		// The screen offsets are the negated camera position, so negating them gives the view's
		// world top-left: scrOffsetX -60 makes the view start at x 60.
		scrOffsetX = -scrOffsetX;
		scrOffsetY = -scrOffsetY;
		
		int minX, minY, maxX, maxY;
		for(int i=0; i<enemy.length; i++)
		{
			if(!enemy[i].IsDead())
			{
				minX = enemy[i].GetLocationX();
				minY = enemy[i].GetLocationY();
				maxX = minX + enemy[i].GetWidth();
				maxY = minY + enemy[i].GetHeight();
				// A strict overlap test against the view; PLAY_SCREEN_HEIGHT leaves out the menu
				// strip below the play area.
				if(minX < scrOffsetX+SCREEN_WIDTH && maxX > scrOffsetX && minY < scrOffsetY+PLAY_SCREEN_HEIGHT && maxY > scrOffsetY)
				{
					visibleList[counter] = i;
					yLoc[counter++] = enemy[i].GetLegLocationY();
				}
			}
		}
		
		// A projectile that has left the view is destroyed here, so leaving the screen ends its
		// flight and frees the slot.
		for(int i=0; i<movObj.length; i++)
		{
			if(!movObj[i].IsDestroy())
			{
				minX = movObj[i].GetLocationX();
				minY = movObj[i].GetLocationY();
				maxX = minX + movObj[i].GetWidth();
				maxY = minY + movObj[i].GetHeight();
				if(minX < scrOffsetX+SCREEN_WIDTH && maxX > scrOffsetX && minY < scrOffsetY+PLAY_SCREEN_HEIGHT && maxY > scrOffsetY)
				{
					// Projectiles sort by their bottom edge, the same way actors sort by their
					// feet.
					visibleList[counter] = 30 + i;
					yLoc[counter++] = movObj[i].GetLocationY() + movObj[i].GetHeight();
				}
				else
					movObj[i].SetDestroy(true);
			}
		}
		
		if(boss01 != null)
		{
			if(boss01.IsDead())
			{
				// A dead boss is still drawn on map 16 but not elsewhere.
				if(Map.GetMapId() == 16)
				{
					visibleList[counter] = boss01.GetType();
					yLoc[counter++] = boss01.GetLegLocationY();
				}
			}
			else
			{
				visibleList[counter] = boss01.GetType();
				yLoc[counter++] = boss01.GetLegLocationY();
			}
		}

		// Trimmed copies hold only the counter entries; the player entry means there is always at
		// least one.
		drawOrder = new int[counter];
		drawLocY = new int[counter];
		for(int i=0; i<counter; i++)
		{
			drawOrder[i] = visibleList[i];
			drawLocY[i] = yLoc[i];
		}
		QuickSort();
	}
	
	/**
	 * Sorts drawOrder and drawLocY together in ascending foot Y so that lower objects draw later
	 * and cover higher ones.
	 */
	public void QuickSort()
	{
		int numElements = drawOrder.length;
		RecQuickSort(0, numElements-1);
	}
	
	/**
	 * Ranges of zero or one element return at once; the pivot is always the rightmost key.
	 */
	public void RecQuickSort(int left, int right)
	{
		if(right-left <= 0)
			return;
		
		int pivot = drawLocY[right];
		int partition = PartitionIt(left, right, pivot);
		
		RecQuickSort(left, partition-1);
		RecQuickSort(partition+1, right);
	}
	
	public int PartitionIt(int left, int right, int pivot)
	{
		// leftPtr starts before the range and stops at the pivot at index right at the latest; the
		// rightPtr scan also stops at index 0.
		int leftPtr = left-1;
		int rightPtr = right;
		while(true)
		{
			while(drawLocY[++leftPtr] < pivot);
			while(rightPtr > 0 && drawLocY[--rightPtr] > pivot);
			if(leftPtr >= rightPtr)
				break;
			Swap(leftPtr, rightPtr);
		}
		// Moves the pivot to its final place. For keys [50,10,30] the pivot is 30: the first swap
		// gives [10,50,30], the pointers cross, this swap gives [10,30,50] and 1 is returned.
		Swap(leftPtr, right);
		return(leftPtr);
	}
	
	/**
	 * Swaps both arrays at the same indices so each order code stays with its Y.
	 */
	public void Swap(int dex1, int dex2)
	{
		int valueTemp = drawLocY[dex1];
		int orderTemp = drawOrder[dex1];
		
		drawLocY[dex1] = drawLocY[dex2];
		drawOrder[dex1] = drawOrder[dex2];
		drawLocY[dex2] = valueTemp;
		drawOrder[dex2] = orderTemp;
	}
	
	/**
	 * Draws the sorted actors between tile rows: each row's objects are drawn first and that row's
	 * walls and room objects after them, so tiles lower on screen cover actors standing behind
	 * them.
	 */
	public void SortDrawing(Graphics g)
	{
		int startPosX = scrOffsetX;
		int startPosY = scrOffsetY;
		int maxSizeX = map.GetRoomSizeX();
		int maxSizeY = map.GetRoomSizeY();

		// A positive offset means the room is pushed in from the screen edge, so the view starts
		// at 0; otherwise the offset is negated into world pixels.
		if(startPosX > 0)
			startPosX = 0;
		else
			startPosX = -startPosX;
		if(startPosY > 0)
			startPosY = 0;
		else
			startPosY = -startPosY;
		
		// Tiles are 30 px: an offset of -75 gives start column 2 and end column (75 +
		// SCREEN_WIDTH) / 30, clamped below to the room's last row and column.
		int posX = startPosX/30;
		int posY = startPosY/30;
		int endPosX = (startPosX+SCREEN_WIDTH)/30;
		int endPosY = (startPosY+PLAY_SCREEN_HEIGHT)/30;
		
		posX = (posX < 0) ? 0 : posX;
		posY = (posY < 0) ? 0 : posY;
		endPosX = (endPosX > (maxSizeX-1)) ? maxSizeX-1 : endPosX;
		endPosY = (endPosY > (maxSizeY-1)) ? maxSizeY-1 : endPosY;
		
		// startPosX snaps to the tile edge; startPosY is the bottom edge of the first row, which
		// is the line compared with the foot Y values.
		startPosX = posX * 30;
		startPosY = (posY+1) * 30;
		
		int roomData = -1, floorData = -1;
		int count=0, numDraw=0, nextPosX = posX;
		// yOffset is the screen Y of the current row's top, 30 above its bottom edge.
		int xOffset = startPosX+scrOffsetX, yOffset = startPosY+scrOffsetY - 30;
		
		// Skips objects whose feet lie above the top of the view; this loop runs before the try.
		while(drawLocY[count] < -scrOffsetY)
			count++;
		
		try
		{
		// Each pass handles one tile row while any sorted objects remain.
		while(count < drawOrder.length)
		{
			// Objects whose feet are above this row's bottom edge are drawn now, before the row's
			// walls and room objects.
			if(startPosY > drawLocY[count])
			{
				// Finds the end of the batch: with keys [40,55,100] and a row edge of 60 it stops
				// at 2; if every key is above the edge, the bound check moves it one past the last
				// index.
				for(numDraw=count; startPosY>drawLocY[numDraw]; numDraw++)
				{	
					if((numDraw+1) >= drawOrder.length)
					{
						numDraw++;
						break;
					}
				}
				
				// With the flag set, mirrored floor tiles (ids from 110, not walls) go down first
				// so the objects draw over them.
				if(drawMirroredTilesEachFrame)
				{
					while(nextPosX <= endPosX)
					{	
						floorData = Room.GetFloorData(nextPosX, posY);
						if(floorData >= 110 && Room.IsWallId(floorData) == false)
							Room.DrawObjData(g, floorData, xOffset, yOffset);
						xOffset += 30;
						nextPosX++;
					}
					nextPosX = posX;
					xOffset = startPosX+scrOffsetX;
				}
				
				// Turns the end index into the number of objects to draw from count.
				numDraw -= count;
				
				int id = 0;
				while(numDraw-- > 0)
				{
					id = drawOrder[count++];
                    
					switch(id)
					{
						case MALE_ID:
						case FEMALE_ID:
							// An entry with MALE_ID or FEMALE_ID also draws the boss first when
							// the boss has one of those two types.
							if(boss01.GetType()==MALE_ID || boss01.GetType()==FEMALE_ID)
								boss01.Draw(g, scrOffsetX, scrOffsetY);
							player.Draw(g, scrOffsetX, scrOffsetY);
						break;
						case BOSS01_ID:
							boss01.Draw(g, scrOffsetX, scrOffsetY);
						break;
						default:
							// Codes below 30 are enemy indices and codes from 30 up are projectile
							// slots.
							if(id < 30)
								enemy[id].Draw(g, scrOffsetX, scrOffsetY);
							else if(id >= 30)
								movObj[id - 30].Draw(g, scrOffsetX, scrOffsetY);
						break;
					}
				}
				
				// After the objects, the row's wall tiles from the floor layer and any room-layer
				// object are drawn on top.
				while(nextPosX <= endPosX)
				{	
					floorData = Room.GetFloorData(nextPosX, posY);
					roomData = Room.GetRoomData(nextPosX, posY);
					if(Room.IsWallId(floorData))
						Room.DrawObjData(g, floorData, xOffset, yOffset);
					if(roomData != -1)
						Room.DrawObjData(g, roomData, xOffset, yOffset);
					xOffset += 30;
					nextPosX++;
				}
			}
			else
			{
				// Draw room data and ambient.
				int i = nextPosX;
				// Rows with no objects draw only treasure and door tiles, plus ids from 110 when
				// the flag is set; other ids are left to map.Draw, which paint calls first.
				while(i <= endPosX)
				{
					roomData = Room.GetRoomData(i, posY);
					floorData = Room.GetFloorData(i, posY);
                    
					if(Room.IsCloseTreasureId(roomData) || Room.IsOpenTreasureId(roomData) || 
					   Room.IsCloseDoorXId(roomData) || Room.IsCloseDoorYId(roomData) || Room.IsOpenDoorYId(roomData))
					{
						if(floorData >= 110 && drawMirroredTilesEachFrame)
							Room.DrawObjData(g, floorData, xOffset, yOffset);
						Room.DrawObjData(g, roomData, xOffset, yOffset);
					}
					else if((roomData >= 110 || floorData >= 110) && drawMirroredTilesEachFrame)
					{
						if(floorData != -1)
							Room.DrawObjData(g, floorData, xOffset, yOffset);
						if(roomData != -1)
							Room.DrawObjData(g, roomData, xOffset, yOffset);
					}
					xOffset += 30;
					i++;
				}
			}
			// Back to the first column and down one row for the next pass.
			nextPosX = posX;
			xOffset = startPosX+scrOffsetX;
			startPosY += 30;
			yOffset += 30;
			posY++;
		}
		
		// Once every object is drawn, the rows left to endPosY get the same treasure, door and
		// mirrored-tile pass.
		for(int i=posY; i<=endPosY; i++)
		{
			for(int j=nextPosX; j<=endPosX; j++)
			{
				// Draw room data and ambient.
				roomData = Room.GetRoomData(j, posY);
				floorData = Room.GetFloorData(j, posY);
				
				if(Room.IsCloseTreasureId(roomData) || Room.IsOpenTreasureId(roomData) || 
				   Room.IsCloseDoorXId(roomData) || Room.IsCloseDoorYId(roomData) || Room.IsOpenDoorYId(roomData))
				{
					if(floorData >= 110 && drawMirroredTilesEachFrame)
						Room.DrawObjData(g, floorData, xOffset, yOffset);
					Room.DrawObjData(g, roomData, xOffset, yOffset);
				}
				else if((roomData >= 110 || floorData >= 110) && drawMirroredTilesEachFrame)
				{
					if(floorData != -1)
						Room.DrawObjData(g, floorData, xOffset, yOffset);
					if(roomData != -1)
						Room.DrawObjData(g, roomData, xOffset, yOffset);
				}
				xOffset += 30;
			}
			nextPosX = posX;
			xOffset = startPosX+scrOffsetX;
			startPosY += 30;
			yOffset += 30;
			posY++;
		}
		} catch(Exception e){}
		// Unlocks so that the next CollectDrawingObject builds a fresh list.
		lockSortDrawing = false;
	}
	
	protected void keyPressed(int keyCode)
	{	
		// All keys are ignored while an event plays.
		if(playEvent)
			return;	
			
		switch(keyCode)
		{
			// 0 and 5 start an attack and raise only the fire flag; CollisionDetection handles the
			// hit.
			case KEY_NUM0:
			case KEY_NUM5:
				
				player.ChangeAction(ATTACK_ID);
				SetControlKeys(false, false, false, false, true);
			break;
			// 7 and 9: the male dashes and goes back to walking; the female switches the walk/run
			// mode used by the next direction key.
			case KEY_NUM7:
			case KEY_NUM9:
				
				if(player.GetType() == MALE_ID)
				{
					playerAction = WALK_ID;
					player.ChangeAction(DASH_ID);
				}
				else
				{
					walkToggle = !walkToggle;
					playerAction = (walkToggle ? RUN_ID : WALK_ID);
				}
			break;
			
			// Right soft key: help goes to the title, the title exits, and other menu stages go to
			// the logo. In play it switches pause on or off.
			case KEY_SOFTKEY2:
				if(gameStage != PLAY_STAGE && gameStage != PAUSE_STAGE)
				{
					if(gameStage == HELP_STAGE)
						ChangeStage(TITLE_STAGE);
					else if(gameStage == TITLE_STAGE)
						main.TerminateProgram();
					else
						ChangeStage(LOGO_STAGE);
				}
				else if(!playEvent)
				{
					if(IsPause())
						Pause(false);
					else
						Pause(true);
				}
			break;
			
			// Left soft key and select confirm the current choice for each stage.
			case KEY_SOFTKEY1:
			case KEY_SOFTKEY3:
				if(gameStage == TITLE_STAGE)
				{
					// Title rows are 0 start, 1 load, 2 help.
					if(gameMode==0)
						ChangeStage(START_GAME_STAGE);
					else if(gameMode==1)
						ChangeStage(LOAD_SAVE_STAGE);
					else
						ChangeStage(HELP_STAGE);
				}
				else if(gameStage == LOGO_STAGE)
				{
					ChangeStage(TITLE_STAGE);
				}
				else if(gameStage == START_GAME_STAGE)
				{
					// The first press creates the player from the highlighted card. In this stage
					// isBossDead chooses the story screen in paint, and a press there zeroes the
					// delay.
					if(tempBool01 == false)
					{
						if(gameMode==0)
							player.Initial("Kaida", MALE_ID, playerImg1, 100, 24);
						else
							player.Initial("Fay", FEMALE_ID, playerImg2, 100, 24);
						tempBool01 = true;
					}
					else
					{
						if(isBossDead)
							delayStageChange = 0;
					}
				}
				else if(gameStage == PLAY_STAGE)
					SetControlKeys(false, false, false, false, true);
				else if(gameStage == PAUSE_STAGE)
				{					
					// temp03 times the "cannot save" message and presses wait for it to end;
					// temp02 keeps the menu row that opened the submenu.
					if(tempBool01 == false && temp03<=0)
					{
						temp02 = gameMode;
						tempBool01 = true;
						switch(gameMode)
						{
							case 0: Pause(false); break;
							// Items: the grid cursor starts at MAX_WEAPON, the first item after
							// the weapon slots.
							case 1: gameMode = MAX_WEAPON; break;
							// Equip: the cursor moves to the item index holding the current
							// weapon; if none matches, it keeps the weapon id.
							case 2:
								gameMode = player.GetWeaponId();
								for(int i=0; i<MAX_WEAPON; i++)
								{
									if(player.GetItem(i) == gameMode)
									{
										gameMode = i;
										break;
									}
								}
							break;
							// Saving needs every enemy and the boss dead. Success sets 30 so paint
							// shows "Save Completed", failure closes the submenu, and otherwise
							// the refusal message shows for 30.
							case 3:
								if(IsAllEnemyDead())
								{
									if(SaveGameData())
										delayStageChange = 30;
									else
										tempBool01 = false;
								}
								else
									temp03 = 30;
							break;
							case 4: Reset(); break;
							case 5: main.TerminateProgram(); break;
						}
					}
					else
					{
						// In the Items submenu each further press uses the highlighted item, and
						// its return value goes into stopEnemy; other submenus close and the
						// cursor goes back to Resume.
						if(temp02 == 1)
							stopEnemy = player.UseItem(gameMode);
						else
						{
							gameMode = 0;
							tempBool01 = false;
						}
					}
				}
				else if(gameStage == HELP_STAGE)
				{
					ChangeStage(TITLE_STAGE);
				}
				else if(gameStage == LOAD_SAVE_STAGE)
				{
					// Only the No Data screen goes back to the title on a press.
					if(!tempBool01)
						ChangeStage(TITLE_STAGE);
				}
				else if(gameStage == GAME_END_STAGE)
				{
					// On the ending screen a press sets the delay to 50; otherwise it confirms the
					// Yes/No choice held in gameMode.
					if(gameEnd)
						delayStageChange = 50;
					else
						tempBool01 = true;
				}
			break;
			
			case KEY_DOWN_ARROW:
				if(gameStage == TITLE_STAGE)
				{
					// Wraps over the three title rows; the 120 delay is reset on every cursor
					// move.
					gameMode++;
					if(gameMode > 2)
						gameMode = 0;
					delayStageChange = 120;
				}
				else if(gameStage == START_GAME_STAGE)
				{
					gameMode++;
					if(gameMode > 1)
						gameMode = 0;
				}
				else if(gameStage == LOGO_STAGE)
					ChangeStage(TITLE_STAGE);
				else if(gameStage == PLAY_STAGE)
				{
					// Holds only the down direction and gives the player the walk or run action
					// chosen by playerAction.
					if(isKeyDown == false)
						SetControlKeys(false, true, false, false, false);
					player.ChangeAction(playerAction);
				}
				else if(gameStage == PAUSE_STAGE)
				{
					if(!tempBool01)
					{
						// Wraps over the six pause menu rows.
						gameMode++;
						if(gameMode > 5)
							gameMode = 0;
					}
					else
					{
						// The item grid is five cells wide, so down moves five; when that passes
						// MAX_ITEM the cursor moves back ten, two rows up.
						if(temp02 == 1)
						{
							if((gameMode+5)>=MAX_ITEM)
								gameMode = gameMode + 5 - 15;
							else
								gameMode += 5;
						}
						else
						{
							// Equip cycles through owned weapons 0 to GetNumWeapon()-1 and equips
							// each one at once.
							if(player.GetNumWeapon() > 0)
							{
								gameMode++;
								if(gameMode > player.GetNumWeapon()-1)
									gameMode = 0;
								player.SetWeaponId(player.GetItem(gameMode));
							}
						}
					}
				}
				else if(gameStage == HELP_STAGE)
				{
					// Help scrolls up by temp02 (15, set by paint) down to -200.
					temp01 -= temp02;
					if(temp01 < -200)
						temp01 = -200;
				}
			break;
			case KEY_UP_ARROW:
				if(gameStage == TITLE_STAGE)
				{
					gameMode--;
					if(gameMode < 0)
						gameMode = 2;
					delayStageChange = 120;
				}
				else if(gameStage == START_GAME_STAGE)
				{
					gameMode--;
					if(gameMode < 0)
						gameMode = 1;
				}
				else if(gameStage == LOGO_STAGE)
					ChangeStage(TITLE_STAGE);
				else if(gameStage == PLAY_STAGE)
				{
					if(isKeyUp == false)
						SetControlKeys(true, false, false, false, false);
					player.ChangeAction(playerAction);
				}
				else if(gameStage == PAUSE_STAGE)
				{			
					if(!tempBool01)
					{
						gameMode--;
						if(gameMode < 0)
							gameMode = 5;
					}
					else
					{
						if(temp02 == 1)
						{
							if((gameMode-5)<MAX_WEAPON)
								gameMode = MAX_ITEM - (5-gameMode) - MAX_WEAPON;
							else
								gameMode -= 5;
						}
						else
						{
							if(player.GetNumWeapon() > 0)
							{
								gameMode--;
								if(gameMode < 0)
									gameMode = player.GetNumWeapon()-1;
								player.SetWeaponId(player.GetItem(gameMode));
							}
						}
					}
				}
				else if(gameStage == HELP_STAGE)
				{
					// temp01 + temp02 < temp02 holds only when temp01 is negative, so scrolling
					// back stops at 0: -15 becomes 0.
					if(temp01 + temp02 < temp02)
						temp01 += temp02;
					if(temp01 > temp02)
						temp01 = temp02;
				}
			break;
			case KEY_RIGHT_ARROW:
				if(gameStage == PLAY_STAGE)
				{
					if(isKeyRight == false)
						SetControlKeys(false, false, false, true, false);
					player.ChangeAction(playerAction);
				}
				else if(gameStage == PAUSE_STAGE)
				{
					// Left and right move only inside the Items grid, wrapping between MAX_WEAPON
					// and MAX_ITEM-1.
					if(tempBool01 && temp02 == 1)
					{
						gameMode++;
						if(gameMode >= MAX_ITEM)
							gameMode = MAX_WEAPON;
					}
				}
				else if(gameStage == GAME_END_STAGE)
				{
					// On the Continue? box right picks No (1) and left picks Yes (0), matching
					// DrawYesNoBox's highlight.
					gameMode = 1;
				}
			break;
			case KEY_LEFT_ARROW:
				if(gameStage == PLAY_STAGE)
				{
					if(isKeyLeft == false)
						SetControlKeys(false, false, true, false, false);
					player.ChangeAction(playerAction);
				}
				else if(gameStage == PAUSE_STAGE)
				{
					if(tempBool01 && temp02 == 1)
					{
						gameMode--;
						if(gameMode < MAX_WEAPON)
							gameMode = MAX_ITEM-1;
					}
				}
				else if(gameStage == GAME_END_STAGE)
				{
					gameMode = 0;
				}
			break;
			default: break;
		}
	}
	
	protected void keyReleased(int keyCode)
	{
		// Releasing any key in play clears every direction and the fire flag together.
		if(gameStage == PLAY_STAGE)
		{	
			SetControlKeys(false, false, false, false, false);
			player.SetKeyHold(false);
		}
	}
	  
	protected void keyRepeated(int keyCode)
	{
		if(gameStage == PLAY_STAGE)
		{
			// A repeat event marks the key as held so the player can tell holding from a single
			// press.
			player.SetKeyHold(true);
		}
	}

    protected void pointerDragged(int x, int y) {}
    protected void pointerPressed(int x, int y) {}
    protected void pointerReleased(int x, int y) {}
	
	public void SetControlKeys(boolean keyUp, boolean keyDown, boolean keyLeft, boolean keyRight, boolean keyFire)
	{
		this.isKeyUp = keyUp;
		this.isKeyDown = keyDown;
		this.isKeyLeft = keyLeft;
		this.isKeyRight = keyRight;
		this.isKeyFire = keyFire;
	}
	
	public void paint(Graphics g)
	{	
		// The locals hold positions for each stage's layout; the fields temp01 and temp02 are used
		// as scroll offsets and line spacing between frames.
		int temp1 = 0, temp2 = 0, temp3 = 0;
		
		String str = null;
		
		g.setFont(font1);

		switch(gameStage)
		{
			case LOGO_STAGE:
				// Every stage draws nothing while newStage is set, except LOAD_GAME_STAGE, which
				// clears the screen to black.
				if(newStage)
					break;
				
				g.setColor(0);
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				// Centres the logo; the clip is set to the logo's width.
				temp1 = (SCREEN_WIDTH-playerImg1.getWidth())/2;
				g.setClip(temp1, 0, playerImg1.getWidth(), SCREEN_HEIGHT);
				g.drawImage(playerImg1, temp1, (SCREEN_HEIGHT-playerImg1.getHeight())/2, Graphics.TOP|Graphics.LEFT);
			break;
			case START_GAME_STAGE:
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.drawImage(cursorImg, 0, 0, Graphics.TOP|Graphics.LEFT);
				
				if(!isBossDead)
				{
					// Every five paints the highlight flips, so the chosen card's border blinks
					// between white and blue.
					if(--temp01 <= 0)
					{
						temp01 = 5;
						toggle = !toggle;
					}
					DrawMessage(g, "Select Your Character", 5);
					
					temp1 = 10;
					temp2 = 35;
					// The cards span the screen less a 10 px margin on each side.
					temp3 = (SCREEN_WIDTH-(temp1<<1));
					DrawMessageBox(g, temp1, temp2, temp3, 80, 20, 18, 3, (gameMode==0 && toggle) ? 0xFFFFFF : 0xFF, 0xA6CAF0);
					DrawCharacterInfo(g, MALE_ID, temp1, temp2, 0);
					
					temp2 += 85;
					DrawMessageBox(g, temp1, temp2, temp3, 80, 20, 18, 3, (gameMode==1 && toggle) ? 0xFFFFFF : 0xFF, 0xA6CAF0);
					DrawCharacterInfo(g, FEMALE_ID, temp1, temp2, 0);
				}
				else
				{	
					g.setColor(0xFF0000);
					temp1 = 0;
					// The story lines sit 17 px apart from temp01, which works as the scroll
					// offset; each extra temp1 += temp02 leaves a blank line.
					temp02 = 17;
					
					if(player.GetType() == MALE_ID)
					{
						g.drawString("March 5, 1999...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("I received a letter from", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("Athemys...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("About my dad's mysteriously", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("disappeared 15 years ago.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						temp1 += temp02;
						g.drawString("In that letter, it tells us about", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("a place.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("That someone saw him the last", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("time...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);					
						temp1 += temp02;
						g.drawString("...Portland Mansion...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);					
						temp1 += temp02;
						g.drawString("That's why, I'm here...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);					
						g.drawString("To find his last trace...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);					
					}
					else
					{
						g.drawString("March 7, 1999...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("I wake up in the unknown", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("place.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("I feel frustrate...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("Is it fait?", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("I don't know.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						temp1 += temp02;
						
						g.drawString("May be... the answer is hidden", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("behind that door.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("The door that has been closed", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("for 15 years...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						
						temp1 += temp02;
						g.drawString("And now... I am going to open", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						g.drawString("it again.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
					}
				}				
			break;
			case PLAY_STAGE:
				if(newStage)
					break;

				// The map goes first, then the sorted actors and tiles, then messages on top.
				map.Draw(g, scrOffsetX, scrOffsetY);
				
				SortDrawing(g);
				
				// While the player's message timer runs, the message replaces the bottom menu.
				if(player.GetMessageTimer() > 0)
					player.DrawMessage(g);
				else
					player.DrawMenu(g, 0, PLAY_SCREEN_HEIGHT);
				
				if(boss01 != null)
				{
					if(boss01.GetMessageTimer() > 0)
						boss01.DrawMessage(g);
				}
				
				// Only enemy[0] with one of these four types can show a message.
				if(enemy[0].GetType()==BOSS02_SPIRIT_ID || enemy[0].GetType()==BOSS02_ID 
					|| enemy[0].GetType()==ENEMY01_ID || enemy[0].GetType()==DAD_SPIRIT_ID)
				{
					if(enemy[0].GetMessageTimer() > 0)
						enemy[0].DrawMessage(g);
				}
			break;
			case GAME_END_STAGE:
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				
				if(!gameEnd)
					DrawYesNoBox(g, "  Continue?  ", 70, gameMode);
				else
				{
					g.setColor(0);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0xFFFFFF);
					
					// Below 50 only "The End..." shows; from 50 up the ending text is drawn 15 px
					// apart from the temp01 offset.
					if(delayStageChange < 50)
						g.drawString("The End...", 80, 100, Graphics.TOP|Graphics.LEFT);
					else
					{
						temp1 = 0;
						temp02 = 15;

						if(player.GetType() == MALE_ID)
						{
							g.drawString("At last, ... Kaida successfully fled", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("from Portland Mansion.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							temp1 += temp02;
							g.drawString("But the last word from Zeus makes", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("him worry what does it means?", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							temp1 += temp02;
							g.drawString("That's still questioning Kaida", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("all the time.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						}
						else
						{
							g.drawString("Finally Fay successfully fled", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString(" from Portland Mansion.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							temp1 += temp02;
							g.drawString("She felt relieved that all the", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("bad things have passed...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							temp1 += temp02;
							g.drawString("Even the truth is sorrow...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("but she is glad to know it...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("And keep it forever in her", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
							g.drawString("heart...", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
						}
					}
				}
			break;
			case PAUSE_STAGE:
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				
				if(!tempBool01)
				{
					String[] list = new String[] {
								"Resume",
								"Items",
								"Equip",
								"Save",
								"Reset",
								"Exit" 	 
							   };
					// The six entries match pause rows 0 to 5 in keyPressed.
					DrawMenu(g, list, gameMode, 30, 100);
				}
				else
				{
					if(temp02 == 1)
					{
						// The 170 px item panel is centred and its cells are 30 px apart, five to
						// a row, with rows 28 px apart: the seventh item is in the second row,
						// second column.
						temp3 = 170;
						temp1 = (SCREEN_WIDTH-temp3)/2;
						temp2 = 30;
						DrawMessageBox(g, temp1, temp2, temp3, 130, 18, 17, 3, 0xFF, 0xA6CAF0);
						DrawMessage(g, "Use Item", temp1+4, temp2-8, 80, 21, 0xFF, 0xFF, 0xFFFFFF);
						
						temp1 += 12;
						temp2 += 15;
						int temp = 0, num = 0;
						for(int i=MAX_WEAPON; i<MAX_ITEM; i++)
						{
							temp = num * 30;
							DrawMessageBox(g, temp1 + temp, temp2, 24, 24, 24, 23, 2, 
											(gameMode==i)? 0xFF : 0xFFCC00, 0xFFFCD9);
							player.DrawItem(g, player.GetItem(i), temp1 + temp + 2, temp2 + 2);
							num++;
							if(num > 4)
							{
								num = 0;
								temp2 += 28;
							}
							
							// The clip is reset after DrawItem so the text below it is not cut
							// off.
							g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
							if(gameMode==i)
							{
								// Only the highlighted item's description is drawn, at a fixed y
								// of 130.
								DrawMessage(g, Map.GetItemInfo(player.GetItem(i)), temp1-3, 130, temp3-18, 21, 0xFF, 0xFF, 0xFFFFFF);
							}
						}
					}
					else if(temp03 > 0)
						Draw2LinesMessage(g, "Cannot save till you", "destroy all enemies.", 80, 100);
					else if(delayStageChange > 0)
					{
						DrawMessage(g, " Save Completed. ", 90);
					}
					else
					{
						temp3 = 170;
						temp1 = (SCREEN_WIDTH-temp3)/2;
						temp2 = 30;
						DrawMessageBox(g, temp1, temp2, temp3, 130, 18, 17, 3, 0xFF, 0xA6CAF0);
						DrawMessage(g, "Equip Weapon", temp1+4, temp2-8, 80, 21, 0xFF, 0xFF, 0xFFFFFF);
						
						temp2 += 10;
						// Up and down arrows above and below the weapon slot, pushed out by
						// temp01; DirectGraphics takes ARGB, so 0xFFFF0000 is opaque red.
						DirectGraphics dg = DirectUtils.getDirectGraphics(g);
						temp3 = 55;
						dg.fillTriangle(temp1+13, temp2+temp3-temp01, 
										temp1+22, temp2+temp3-temp01-10, 
										temp1+31, temp2+temp3-temp01, 
								 		0xFFFF0000);
						temp3 += 30;
						dg.fillTriangle(temp1+13, temp2+temp3+temp01, 
										temp1+22, temp2+temp3+temp01+10, 
										temp1+31, temp2+temp3+temp01, 
								 		0xFFFF0000);
						DrawMessageBox(g, temp1+10, temp2+58, 24, 24, 24, 23, 2, 0xFFCC00, 0xFFFCD9);
						player.DrawItem(g, player.GetItem(gameMode), temp1+12, temp2+60);
						
						String weaponName = null;
						
						g.setColor(0);
						// The same 24x24 face cut as in DrawCharacterInfo.
						g.setClip(temp1+10, temp2+10, 24, 24);
						if(player.GetType() == MALE_ID)
						{
							g.drawImage(playerImg1, temp1-182, temp2-62, Graphics.TOP|Graphics.LEFT);
							
							temp1 += 40;
							g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
							temp2 += 10;
							g.drawString("Name : Kaida.", temp1, temp2, Graphics.TOP|Graphics.LEFT);
							temp2 += 15;
							g.drawString("Special Ability : Dash.", temp1, temp2, Graphics.TOP|Graphics.LEFT);
						
							// A weapon id with no match leaves weaponName null, shown as "Weapon :
							// null".
							switch(player.GetItem(gameMode))
							{
								case WEAPON01_ID: weaponName = "Mythril."; break;
								case WEAPON02_ID: weaponName = "Blood Sword."; break;
								case WEAPON03_ID: weaponName = "Soul Destroyer."; break;
							}
						}
						else
						{
							g.drawImage(playerImg2, temp1-182, temp2-62, Graphics.TOP|Graphics.LEFT);
							
							temp1 += 40;
							g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
							temp2 += 10;
							g.drawString("Name : Fay.", temp1, temp2, Graphics.TOP|Graphics.LEFT);
							temp2 += 15;
							g.drawString("Special Ability : Run.", temp1, temp2, Graphics.TOP|Graphics.LEFT);
						
							switch(player.GetItem(gameMode))
							{
								case WEAPON01_ID: weaponName = "Lamp."; break;
								case WEAPON02_ID: weaponName = "Cross Bow."; break;
								case WEAPON03_ID: weaponName = "Holy Water."; break;
							}
						}
						
						str = "HP : " + player.GetHP() + " / " + player.GetMaxHP(); 
						temp2 += 15;
						g.drawString(str, temp1, temp2, Graphics.TOP|Graphics.LEFT);
				
						str = "Speed : " + player.GetSpeedX(); 
						temp2 += 15;
						g.drawString(str, temp1, temp2, Graphics.TOP|Graphics.LEFT);
				
						str = "Attack : " + player.GetAttackPower();
						temp2 += 15;
						g.drawString(str, temp1, temp2, Graphics.TOP|Graphics.LEFT);
				
						str = "Defense : " + player.GetDefensePower();
						temp2 += 15;
						g.drawString(str, temp1, temp2, Graphics.TOP|Graphics.LEFT);
						
						str = "Weapon : " + weaponName;
						temp2 += 15;
						g.drawString(str, temp1, temp2, Graphics.TOP|Graphics.LEFT);
					}
				}
				// The bottom menu strip is drawn under every pause screen.
				player.DrawMenu(g, 0, PLAY_SCREEN_HEIGHT);
			break;
			case LOAD_GAME_STAGE:
				if(newStage)
				{
					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					g.setColor(0);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					break;
				}
				
				// The text colour switches on every paint to make the loading text blink.
				toggle = !toggle;
				DrawMessage(g, "Now Loading.", 45, 85, 88, 25, (toggle ? 0xFF : 0xFF00), 0xFFFFFF, 0);
				// A negative map id is shown as 0.
				DrawMessage(g, "Map : " + ((Map.GetMapId()<0) ? 0 : Map.GetMapId()), 54, 115, 70, 25, 0xFF, 0xFFFFFF, 0);
			break;
			case LOAD_SAVE_STAGE:
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				if(tempBool01)
					DrawMessage(g, " Load Completed ", 80);
				else
					DrawMessage(g, " No Data ", 80);
			break;
			case HELP_STAGE:
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
								
				// temp02 is set to 15 here and is also the step that keyPressed uses to scroll
				// this text; temp01 is the scroll offset.
				temp1 = 0;
				temp02 = 15;
				DrawMessage(g, "  - Help -  ", temp01+(temp1+=temp02));
				
				g.setColor(0xFFFFFF);
				temp1 += temp02;
				g.drawString("Controls:", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Up    - Move Upward", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Down  - Move Downward", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Left  - Move Left", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Right - Move Right", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Select/0 - Fire and/or Attack", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("9 - If you are male character", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("9 - will make a Dash.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("9 - If you are female character", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("9 - will toggle between run and", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("walk mode.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Right Soft Button - Call up", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("game menu.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				temp1 += temp02;
				
				g.drawString("Game Menu:", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Resume - Continue playing the", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("game after a pause or change", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("item", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Items - View/Use Item in the game.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Equip - View status of character", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("and equip the weapon.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Reset - Reset the game.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);
				g.drawString("Exit - Exit the game.", 5, temp01+(temp1+=temp02), Graphics.TOP|Graphics.LEFT);				
			break;
			default:
				// Title screen.
				if(newStage)
					break;
				
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				g.setColor(0);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				
				g.drawImage(playerImg2, 0, 0, Graphics.TOP|Graphics.LEFT);	
				temp2 = 20;
				temp3 = 81;
				// The cursor sits on title row gameMode, 24 px apart starting at y 81.
				g.drawImage(cursorImg, temp2, temp3+gameMode*24, Graphics.TOP|Graphics.LEFT);
			break;
		}
	}
	
	public void DrawCharacterInfo(Graphics g, int type, int posX, int posY, int weaponId)
	{
		g.setColor(0);
		if(type == MALE_ID)
		{
			// The clip and a draw at (posX-182, posY-62) put pixel (192, 72) of the sprite sheet
			// at the 24x24 window's corner.
			g.setClip(posX + 10, posY + 10, 24, 24);
			g.drawImage(playerImg1, posX-182, posY-62, Graphics.TOP|Graphics.LEFT);
			
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
			posY += 5;
			g.drawString("Name : Kaida.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Sex : Male.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Age : 21.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Job : Demon Hunter.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Weapon : Mythril.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
		}
		else
		{
			g.setClip(posX + 10, posY + 10, 24, 24);
			g.drawImage(playerImg2, posX-182, posY-62, Graphics.TOP|Graphics.LEFT);
			
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
			posY += 5;
			g.drawString("Name : Fay.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Sex : Female.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Age : 18.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Job : Student.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
			posY += 14;
			g.drawString("Weapon : Lamp.", posX + 40, posY, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	public void DrawMessage(Graphics g, String msg, int y)
	{
		int temp1 = font1.stringWidth(msg);
		// Centres a box 14 px wider than the text: 60 px of text gives a 74 px box at
		// (SCREEN_WIDTH-60)/2-7.
		DrawMessage(g, msg, ((SCREEN_WIDTH-temp1)/2)-7, y, temp1+14, 25, 0xFF, 0xFFFFFF, 0);
	}
	
	public void DrawMessage(Graphics g, String msg, int x, int y, int width, int height, int color1, int color2, int fontColor)
	{
		int temp1 = font1.stringWidth(msg);
		DrawMessageBox(g, x, y, width, height, height, (height-1), 3, color1, color2);
		g.setColor(fontColor);
		// The text is centred in the box and set height/4+1 from its top, 7 px for the usual
		// height of 25.
		g.drawString(msg, x+(width-temp1)/2, y+height/4+1, Graphics.TOP|Graphics.LEFT);
	}
	
	public void Draw2LinesMessage(Graphics g, String msg1, String msg2, int y, int msgWidth)
	{
		// The box is msgWidth plus 14 wide and 40 high; the lines are centred on the screen at +7
		// and +22.
		DrawMessageBox(g, (SCREEN_WIDTH-msgWidth)/2-7, y, msgWidth+14, 40, 16, 15, 3, 0xFF, 0xFFFFFF);
		g.setColor(0);
		if(msg1 != null)
			g.drawString(msg1, (SCREEN_WIDTH-font1.stringWidth(msg1))/2, y+7, Graphics.TOP|Graphics.LEFT);
		if(msg2 != null)
			g.drawString(msg2, (SCREEN_WIDTH-font1.stringWidth(msg2))/2, y+22, Graphics.TOP|Graphics.LEFT);
	}
	
	public void DrawYesNoBox(Graphics g, String msg, int y, int control)	
	{
		g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		int temp1 = font1.stringWidth(msg);
		int temp2 = ((SCREEN_WIDTH-temp1)/2)-7;
		DrawMessageBox(g, temp2, y, temp1+14, 48, 16, 15, 3, 0xFF0000, 0xFFCCE6);
		g.setColor(0xFF);
		g.drawString(msg, temp2+7, y+10, Graphics.TOP|Graphics.LEFT);

		msg = "Yes : No";
		temp1 = font1.stringWidth(msg);
		temp2 = ((SCREEN_WIDTH-temp1)/2)-7;
		g.setColor(0xFF0000);
		// Draws a red pill behind "Yes" when control is 0, else behind "No", before the white text
		// goes over it.
		if(control == 0)
			g.fillRoundRect(temp2+5, y+26, font1.stringWidth("Yes")+4, 15, 10, 10);
		else
			g.fillRoundRect(temp2+font1.stringWidth("Yes : ")+5, y+26, font1.stringWidth("No")+4, 15, 10, 10);
		g.setColor(0xFFFFFF);
		g.drawString(msg, temp2+7, y+28, Graphics.TOP|Graphics.LEFT);
	}
	
	public void DrawMessageBox(Graphics g, int x, int y, int width, int height, int round1, int round2, int offset, int color1, int color2)
	{
		g.setColor(color1);
		// The outer shape is color1 and the inner one color2, inset by offset on every side: width
		// 74 with offset 3 leaves 68.
		g.fillRoundRect(x, y, width, height, round1, round1);
		g.setColor(color2);
		g.fillRoundRect(x+offset, y+offset, width-offset-offset, height-offset-offset, round2, round2);
	}
	
	public void DrawMenu(Graphics g, String[] list, int choiceAt, int posY, int width)
	{
		int temp1 = (SCREEN_WIDTH-width)/2;
		// The frame is list.length*20+10 high, 130 for six entries; the highlight box sits on row
		// choiceAt.
		DrawMessageBox(g, temp1, posY, width, list.length*20+10, 18, 17, 3, 0xFFCC00, 0xFFFCD9);
		DrawMessageBox(g, temp1 + 10, posY+choiceAt*20 + 5, width - 20, 20, 16, 15, 3, 0xFFCC00, 0xFFFCD9);
		
		g.setColor(0);
		for(int i=0; i<list.length; i++)
		{
			temp1 = font1.stringWidth(list[i]);
			g.setColor(0);
			g.drawString(list[i], (SCREEN_WIDTH-temp1)/2, posY+i*20 + 10, Graphics.TOP|Graphics.LEFT);
		}
	}
	
	/**
	 * Writes a fixed 135-int record: the two flags inverted (0 means true), player stats, items,
	 * weapon, map id, then three groups of per-map lists, each list as a length followed by its
	 * values and a null list as 0. More values than 135 throw here.
	 */
	public boolean SaveGameData()
	{
		int id = 0;
		int[] tempData = new int[135];
		int[][] tempMap = null;
		
		tempData[id++] = (bossStage ? 0 : 1);
		tempData[id++] = (isBossDead ? 0 : 1);
		tempData[id++] = player.GetType();
		tempData[id++] = player.GetMaxHP();
		tempData[id++] = player.GetHP();
		tempData[id++] = player.GetDirection();
		tempData[id++] = player.GetLocationX();
		tempData[id++] = player.GetLocationY();
		for(int i=0; i<MAX_ITEM; i++)
			tempData[id++] = player.GetItem(i);
		tempData[id++] = player.GetNumWeapon();
		tempData[id++] = player.GetWeaponId();
		tempData[id++] = Map.GetMapId();
		tempMap = map.GetAllItemId();
		for(int i=0; i<tempMap.length; i++)
		{
			if(tempMap[i] != null)
			{
				tempData[id++] = tempMap[i].length;
				for(int j=0; j<tempMap[i].length; j++)
					tempData[id++] = tempMap[i][j];
			}
			else
				tempData[id++] = 0;
		}
		tempMap = map.GetAllDoorKeyId();
		for(int i=0; i<tempMap.length; i++)
		{
			if(tempMap[i] != null)
			{
				tempData[id++] = tempMap[i].length;
				for(int j=0; j<tempMap[i].length; j++)
					tempData[id++] = tempMap[i][j];
			}
			else
				tempData[id++] = 0;
		}
		tempMap = map.GetAllEventId();
		for(int i=0; i<tempMap.length; i++)
		{
			if(tempMap[i] != null)
			{
				tempData[id++] = tempMap[i].length;
				for(int j=0; j<tempMap[i].length; j++)
					tempData[id++] = tempMap[i][j];
			}
			else
				tempData[id++] = 0;
		}
		
		Storage storage = new Storage();
		// LoadGameData reads this record name with the same third argument.
		return(storage.SaveInt("ZallaRelGameData", tempData, 1));
	}
	
	public boolean LoadGameData()
	{
		Storage storage = new Storage();
		// With no saved record it returns false and changes nothing.
		if(storage.GetNumRecord("ZallaRelGameData") <= 0)
			return(false);
		
		try
		{
			int id = 0, temp = 0;
			int[] tempData = new int[135];
			int[][] tempMap = null;
			
			tempData = storage.LoadInt("ZallaRelGameData", tempData.length, 1);
			
			// Reloads the sprite images into the same fields that LoadPlayerImage uses.
			cursorImg = Image.createImage("/ZallaRel/Images/Title/intro.png");
			playerImg1 = Image.createImage("/ZallaRel/Images/Player/player01.png");
			playerImg2 = Image.createImage("/ZallaRel/Images/Player/player02.png");
			
			// The flags are decoded with the same inversion used when saving.
			bossStage = (tempData[id++] == 0);
			isBossDead = (tempData[id++] == 0);
			temp = tempData[id++];
			if(temp == MALE_ID)
				player.Initial("Kaida", MALE_ID, "/ZallaRel/Images/Player/player01.png", 100, 24);
			else
				player.Initial("Fay", FEMALE_ID, playerImg2, 100, 24);
			player.SetMaxHP(tempData[id++]);
			player.SetHP(tempData[id++]);
			player.SetDirection(tempData[id++]);
			// Java evaluates arguments left to right, so x is read before y, matching the save
			// order.
			player.SetLocation(tempData[id++], tempData[id++]);
			for(int i=0; i<MAX_ITEM; i++)
				player.SetItem(i, tempData[id++]);
			player.SetNumWeapon(tempData[id++]);
			player.SetWeaponId(tempData[id++]);
			
			// The map is rebuilt for the saved map id before its lists are restored.
			map.InitialGameData();
			map.Initial(tempData[id++]);
			
			// Reads MAX_MAP_ID length-prefixed lists; the save side must have written the same
			// count for the later groups to line up.
			tempMap = new int[MAX_MAP_ID][];
			for(int i=0; i<tempMap.length; i++)
			{
				temp = tempData[id++];
				// A length of 0 comes back as null, so an empty list that was saved returns as
				// null.
				if(temp > 0)
				{
					tempMap[i] = new int[temp];
					for(int j=0; j<tempMap[i].length; j++)
						tempMap[i][j] = tempData[id++];
				}
				else
					tempMap[i] = null;
			}
			map.SetAllItemId(tempMap);
			
			tempMap = new int[MAX_MAP_ID][];
			for(int i=0; i<tempMap.length; i++)
			{
				temp = tempData[id++];
				if(temp > 0)
				{
					tempMap[i] = new int[temp];
					for(int j=0; j<tempMap[i].length; j++)
						tempMap[i][j] = tempData[id++];
				}
				else
					tempMap[i] = null;
			}
			map.SetAllDoorKeyId(tempMap);
			
			tempMap = new int[MAX_MAP_ID][];
			for(int i=0; i<tempMap.length; i++)
			{
				temp = tempData[id++];
				if(temp > 0)
				{
					tempMap[i] = new int[temp];
					for(int j=0; j<tempMap[i].length; j++)
						tempMap[i][j] = tempData[id++];
				}
				else
					tempMap[i] = null;
			}
			map.SetAllEventId(tempMap);
			return(true);
		}
		catch(Exception e) {}
		// Any exception returns false, though the player and map may already be partly changed by
		// then.
		return(false);
	}
}
