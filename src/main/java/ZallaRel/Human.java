/*
 * Models a walking, fighting character on a grid of 30-pixel tiles: a hit-point and action state
 * machine, a fixed-size inventory of weapons and items, tile-based collision, and sprite drawing.
 * Each frame the caller invokes Run (or Run with the player position, which adds boss decision
 * making and blocked-direction tracking) and then Draw. SetAction loads an action's step count,
 * tick delay and sprite frame. Run counts the delay down and advances the step, and the action
 * falls back to STOP_ID when its steps run out. Movement goes through MoveToDirection or
 * MoveOppositeDirection, which ask CheckCollision how far the body can travel; during upward moves
 * CheckCollision can also open doors and pick up items.
 */
package ZallaRel;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Human extends MovingObject
{
	/**
	 * Pixels subtracted from the bottom of the body box to get the feet line kept in curPosY.
	 */
	static final int LEG_OFFSET = 3;
	protected int MAX_HP = 100;
	protected int DEFAULT_ATT_POWER = 5;
	protected int DEFAULT_DEF_POWER = 4;
	protected Image img = null;
	protected String name;
	
	protected int hp = 10;
	protected int actionId = STOP_ID; 	//0 idle, 1 walking, 2 running, 3 attack
									//4 dash, 6 knocked back, 7 destroy
	protected int drawImgId = 0;
	/**
	 * Step counter for the current action; Run ends the action once it exceeds actionScriptLength.
	 */
	protected int actionScript = 0;
	protected int actionScriptLength = 0;
	/**
	 * Ticks left before the next action step; SetAction sets it per action and Run decrements it
	 * once per call.
	 */
	protected int dalayAction = 2;
	
	/**
	 * Horizontal offset that centres the action frame (actionImgWidth wide) inside the collision
	 * box, e.g. box 24 and frame 32 gives -4.
	 */
	protected int bodyOffsetX = 0;
	/**
	 * Y of the feet line (box bottom minus 3), refreshed by SetLocation and CheckCollision and
	 * used as the reference for vertical collision.
	 */
	protected int curPosY = 0;
	protected int actionImgWidth = 0;
	protected boolean isMoving = true;
	protected boolean isKeyHold = false;
	/**
	 * Frames of damage flicker left; while positive, Draw shows the last damage value and skips
	 * the sprite on odd counts.
	 */
	protected int invisible = 0;
	
	protected int attWidth = 34;
	protected int attHeight = 25;
	protected Rectangle attArea = null;
	protected Rectangle legArea = null;

	protected int attPower = DEFAULT_ATT_POWER;
	protected int defPower = DEFAULT_DEF_POWER;
	/**
	 * Signed change from the last SetHP call; negative means hit points were lost.
	 */
	protected int damage = 0;
	protected int explosionStage = 0;
	
	protected int numWeapon = 0;
	protected int weaponId = 0;
	/**
	 * Countdown set to 114 by the book or cross items and decremented each Run; DrawMenu shows it
	 * as a bar gauge/3 pixels wide, so 114 fills the 38-pixel slot.
	 */
	protected int gauge = 0;
	/**
	 * Item id picked up during the current GOT_ITEM_ID action, drawn above the head; Run resets it
	 * to -1 when that action ends.
	 */
	protected int newItem = -1;
	/**
	 * Slots below MAX_WEAPON hold weapons and the rest hold items; -1 marks an empty slot.
	 */
	protected int itemStock[] = null;
	
	protected boolean canMoveUp = true;
	protected boolean canMoveDown = true;
	protected boolean canMoveLeft = true;
	protected boolean canMoveRight = true;
	/**
	 * Opposite of the last direction chosen by FindDirectionType3, so the next choice does not
	 * reverse straight back.
	 */
	protected int oldDirection = -1;
	
	/**
	 * Frames the current message stays up; each DrawMessage call decrements it.
	 */
	protected int msgTimer = 0;
	protected String msg[] = null;
				
	public Human(int objType, int locX, int locY, int width, int height)
	{
		// Sets a movement speed of 4 pixels per tick on both axes; running adds 2 to speedX.
		super(objType, locX, locY, width, height);
		speedX = 4;
		speedY = 4;
		curPosY = curLoc.GetY() + curLoc.GetHeight();
		
		// Starts with every slot empty and the first weapon in slot 0, so numWeapon is 1.
		itemStock = new int[MAX_ITEM];
		for (int i=0 ; i<itemStock.length ; i++) itemStock[i] = -1;
		
		itemStock[0] = WEAPON01_ID;
		numWeapon = 1;
		SetWeaponId(WEAPON01_ID);
	}
	
	public void Initial(String name, int objType, String imgURL, int maxHP, int actImgWidth)
	{
		// If the image cannot be loaded the method returns early, leaving name, hit points and the
		// attack and leg areas unset.
		try{
			img = Image.createImage(imgURL);
		} catch (Exception ioe) { return; }
		
		Initial(name, objType,img,maxHP,actImgWidth);
	}
	
	public void Initial(String name, int objType, Image playerImg, int maxHP, int actImgWidth)
	{

		this.name = name;
		// SetHP is called after SetMaxHP and puts the character in STOP_ID because maxHP is
		// positive. It also sets damage to maxHP minus the previous hp.
		SetType(objType);
		SetMaxHP(maxHP);
		SetHP(maxHP);
		
		actionImgWidth = actImgWidth;
		bodyOffsetX = (curLoc.GetWidth()-actionImgWidth)/2;
		direction = DOWN_ID;
		SetAction(STOP_ID);
		// Male and boss types use a 34x25 strike box that SetAction reshapes per facing; every
		// other type uses a fixed 30x30 box that is only moved.
		if (GetType()==MALE_ID || GetType()==BOSS01_ID) {
			attWidth = 34;
			attHeight = 25;
			attArea = new Rectangle(GetLocationX(),GetLocationY(),attWidth,attHeight);
		} else {
			attWidth = 30;
			attHeight = 30;
			attArea = new Rectangle(GetLocationX(),GetLocationY(),attWidth,attHeight);
		}
		// legArea must exist before SetLocation, which repositions it; it is a square as wide as
		// the body.
		legArea = new Rectangle();
		SetLocation(curLoc.GetX(),curLoc.GetY());
		
		int bodyWidth = curLoc.GetWidth();
		legArea.SetWidth(bodyWidth);
		legArea.SetHeight(bodyWidth);

		try{
			img = playerImg;
			// The shared sheet holding weapons, icons, explosions and the menu is loaded only
			// once, by the first character initialised.
			if (weaponImg == null)
				weaponImg = Image.createImage("/ZallaRel/Images/Player/menu.png");
		} catch (Exception ioe) { return; }
		
	}
	
	public void Run()
	{
		
		// Gauge and invisibility count down every call, while a dead character returns early
		// below.
		if (gauge>0) gauge--;
		
		// Hit points of 0 or less switch to the dead animation once. A character already in
		// DEAD_ID keeps running it until destroy is set, after which Run returns early.
		if (GetHP() <= 0 && GetAction()!=DEAD_ID) SetAction(DEAD_ID);
		else {
			if (IsDead()) return;
			if (invisible>0) invisible--;
		}
		
		// Cleared every tick and set again only by the move helpers, so the two-argument Run calls
		// UpdateCanMove only on ticks that attempted movement.
		isMoving = false;
		
		switch(actionId)
		{
		case WALK_ID://action when walking
			dalayAction--;
			// Walking shows frames 1, 0, 2, 0 two ticks apart over steps 0 to 3. Step 4 restarts
			// the walk while the key is held and otherwise stops.
			if (dalayAction <= 0){
				actionScript++;
				if (actionScript > actionScriptLength) 
				{
					if (isKeyHold) SetAction(WALK_ID);
					else ChangeAction(STOP_ID);
					
				}
				else{
					if (actionScript==2) drawImgId = 2;
					else drawImgId = 0;

					dalayAction = 2;
				}
			}
			// Movement happens every tick regardless of animation step; the distance actually
			// moved is kept in moveDis for UpdateCanMove.
			moveDis = MoveToDirection(speedX,true);

			break;
		case RUN_ID://action when running
			dalayAction--;
			if (dalayAction <= 0){
				// Running has only steps 0 to 2 (frames 1, 0, 2), one tick apart after the first,
				// and moves 2 pixels faster than walking.
				actionScript++;
				if (actionScript > actionScriptLength) 
				{
					if (isKeyHold) SetAction(RUN_ID);
					else ChangeAction(STOP_ID);
				}
				else{
					if (actionScript==2) drawImgId = 2;
					else drawImgId = 0;

					dalayAction = 1;
				}
			}
			moveDis = MoveToDirection(speedX+2,true);
			
			break;
		case ATTACK_ID://action when attacking
			dalayAction--;
			if (dalayAction <= 0){
				// Frames go 3, 4, 5 for steps 0 to 2; IsAttack reports a hit only on frame 4
				// (frame 5 for the female type). The female's frame 5 lingers 4 ticks.
				actionScript++;
				if (actionScript > actionScriptLength) 
				{
					if (isKeyHold) SetAction(ATTACK_ID);
					else ChangeAction(STOP_ID);
				}
				else{
					drawImgId++;
					
					dalayAction=2;
					if (GetType()==FEMALE_ID && drawImgId == 5) dalayAction = 4;
				}
			}

			break;
		case DASH_ID://action when dashing
			// A dash starts with delay 4, so it moves 8 pixels on each of the next 3 ticks (24 in
			// total) and stops on the fourth.
			dalayAction--;
			if (dalayAction <= 0){
				ChangeAction(STOP_ID);
			}
			else moveDis = MoveToDirection(8,true);
			
			break;
			
		case SCARE_ID:
			// The scare pose lasts 10 ticks for step 0 and 20 for step 1, then returns to STOP_ID.
			dalayAction--;
			if (dalayAction <= 0)
			{
				actionScript++;
				if (actionScript > actionScriptLength) ChangeAction(STOP_ID);
				else dalayAction = 20;
			}
			break;
			
		case HURT_ID://action when knocked back
			// Knockback speed shrinks as the delay drops. With delay 4 a normal character moves
			// 11, 8 and 5 pixels, switches to frame 1 for two more ticks (5 more pixels), then
			// gets 20 ticks of invisibility.
			dalayAction--;
			if (dalayAction <= 0)
			{
				actionScript++;
				if (actionScript > actionScriptLength) 
				{
					invisible = 20;
					ChangeAction(STOP_ID);
				}
				else 
				{
					drawImgId = 1;
					dalayAction = 2;
				}
				
			}else{
				// The boss is pushed back harder per tick: 2+delay*4 instead of 2+delay*3.
				if (GetType()==BOSS01_ID)
					moveDis = MoveOppositeDirection(2+dalayAction*4,false);
				else
					moveDis = MoveOppositeDirection(2+dalayAction*3,false);
			}
			break;
			
		case DEAD_ID://action when destroy
			dalayAction--;
			// Dying knocks back only during step 0, then shows frame 1 for two 7-tick steps before
			// destroy is set and IsDead becomes true.
			if (dalayAction <= 0)
			{
				actionScript++;
				if (actionScript > actionScriptLength) 
				{
					destroy = true;
					
				}
				else 
				{
					drawImgId = 1;
					dalayAction = 7;
				}
				
			}else{
				if (actionScript <= 0){
					moveDis = MoveOppositeDirection(2+dalayAction*3,false);
				}
			}
			break;
			
		case WARP_ID:
			dalayAction--;
			if (dalayAction <= 0)
			{
				// Warp steps 1 to 3 raise the frame from 2 to 5 and steps 4 to 6 lower it back to
				// 2, so step 7 exceeds the length and stops. Frame 5 holds 25 ticks.
				actionScript++;
				if (actionScript > actionScriptLength) ChangeAction(STOP_ID);
				else {
					if (actionScript<4){
						drawImgId++;
						if (drawImgId == 5) dalayAction = 25;
						else dalayAction = 6;
					}
					else {
						drawImgId--;
						dalayAction = 3;
					}
				}
			}
			// Only while frame 5 is shown does the character travel, at twice speedX, which
			// produces the warp jump.
			if (drawImgId == 5) moveDis = MoveToDirection(speedX*2,true);
			break;
			
		case EXAMINE_ID:case GOT_ITEM_ID:
			dalayAction--;
			if (dalayAction <= 0)
			{
				actionScript++;
				// Clearing newItem here ends the carried-item drawing in Draw.
				if (actionScript > actionScriptLength) {
					ChangeAction(STOP_ID);
					newItem = -1;
				}
				else dalayAction = 4;
			}
			break;
		}
	}
	
	public void Reset()
	{
		// Restores a fresh state but keeps MAX_HP. hp goes back to 10 and the inventory holds only
		// the first weapon.
		super.Reset();
		destroy = false;
		isKeyHold = false;
		hp = 10;
		actionId = STOP_ID; 
		actionScript = 0;
		actionScriptLength = 0;
		drawImgId = 0;
		dalayAction = 0;
		curPosY = 0;
		invisible = 0;
		damage = 0;
		explosionStage = 0;
		gauge = 0;
		
		canMoveUp = true;
		canMoveDown = true;
		canMoveLeft = true;
		canMoveRight = true;
		oldDirection = -1;
		
		isMoving = true;
		
		for (int i=0 ; i<itemStock.length ; i++) itemStock[i] = -1;
		
		itemStock[0] = WEAPON01_ID;
		numWeapon = 1;
		SetWeaponId(WEAPON01_ID);
	}
	
	public void SetLocation(int locX, int locY)
	{
		// The feet line sits 3 pixels above the box bottom and the leg square is lifted 6 more
		// pixels above half its width. For example y=100, height 40, width 20 gives feet 137 and
		// leg top 121.
		curLoc.SetLocation(locX, locY);
		curPosY = curLoc.GetY() + curLoc.GetHeight()-LEG_OFFSET;
		legArea.SetLocation(curLoc.GetX(),curPosY - curLoc.GetWidth()/2 - 6);
	}

	public boolean IsMoving()
	{
		return isMoving;
	}
	
	public boolean IsInvisible()
	{
		// True while the damage flicker counter is positive; the cross item adds 114 to it.
		if (invisible > 0) return true;
		else return false;
	}
	
	public boolean IsDead()
	{
		return IsDestroy();
	}
	
	public boolean IsAttack()
	{
		// The frame counted as the hit is 4 for male and all non-female types and 5 for the
		// female, matching the Run attack timing.
		if (GetType()==MALE_ID){
			if (actionId == ATTACK_ID && drawImgId == 4) return true;
		} else if (GetType()==FEMALE_ID){
			if (actionId == ATTACK_ID && drawImgId == 5) return true;
		} else if (actionId == ATTACK_ID && drawImgId == 4) return true;
		
		return false;
	}
	
	public Rectangle GetAttackArea()
	{
		return attArea;
	}
	
	public Rectangle GetLegArea()
	{
		return legArea;
	}
	
	public boolean ChangeAction(int newAct)
	{
		// An action can only replace STOP_ID, and any action can be ended by STOP_ID. For example
		// a walk cannot directly turn into an attack, which is why Run routes ends of actions
		// through STOP_ID.
		if (actionId != STOP_ID && newAct!=STOP_ID) return false;
		else {
			SetAction(newAct);
			return true;
		}
	}
	
	public void SetAction(int newAct)
	{
		// Every call restarts the action at step 0 even if the action is unchanged, which is how
		// Run repeats held walks, runs and attacks.
		actionId = newAct;
		actionScript = 0;
		switch(actionId)
		{
		case STOP_ID:
			actionScriptLength = 0;
			dalayAction = 0;
			drawImgId = 0;
			break;
		case WALK_ID:
			actionScriptLength = 3;
			dalayAction = 2;
			drawImgId = 1;
			break;
		case RUN_ID:
			actionScriptLength = 2;
			dalayAction = 2;
			drawImgId = 1;
			break;
		case ATTACK_ID:
			// The strike box is placed when the attack starts, from the current facing. Male and
			// boss types swap width and height for the two horizontal cases, giving a 25x34 box
			// beside the body; other types keep 30x30 and are only shifted.
			switch(direction)
			{
			case 0:
				if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					attArea.SetBounds(GetCenterLocationX()-attWidth/2,GetCenterLocationY()-attHeight,attWidth,attHeight);
				else
					attArea.SetLocation(GetCenterLocationX()-attWidth/2,GetCenterLocationY()-17);
				break;
			case 1:
				if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					attArea.SetBounds(GetCenterLocationX()-attWidth/2,GetCenterLocationY()+10,attWidth,attHeight);
				else
					attArea.SetLocation(GetCenterLocationX()-attWidth/2,GetCenterLocationY()-3);
				break;
			case 2:
				if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					attArea.SetBounds(GetCenterLocationX()-28,GetCenterLocationY()-attWidth/2,attHeight,attWidth);
				else
					attArea.SetLocation(GetCenterLocationX()-attWidth/2-10,GetCenterLocationY()-13);
				break;
			case 3:
				if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					attArea.SetBounds(GetCenterLocationX()+5,GetCenterLocationY()-attWidth/2,attHeight,attWidth);
				else
					attArea.SetLocation(GetCenterLocationX()-attWidth/2+10,GetCenterLocationY()-13);
				break;
			}
			actionScriptLength = 2;
			dalayAction = 2;
			drawImgId = 3;
			break;
		case DASH_ID:
			actionScriptLength = 0;
			dalayAction = 4;
			drawImgId = 6;
			break;
		case SCARE_ID:
			actionScriptLength = 1;
			dalayAction = 10;
			drawImgId = 2;
			break;
		case HURT_ID:
			// stage and explosionStage restart so the boss's explosion overlay begins at its first
			// frame.
			stage = 0;
			explosionStage = 0;
			actionScriptLength = 1;
			dalayAction = 4;
			drawImgId = 7;
			break;
		case DEAD_ID:
			stage = 0;
			explosionStage = 0;
			actionScriptLength = 2;
			dalayAction = 6;
			drawImgId = 7;
			break;
		case WARP_ID:
			actionScriptLength = 6;
			dalayAction = 4;
			drawImgId = 2;
			break;
		case EXAMINE_ID:
			actionScriptLength = 1;
			dalayAction = 4;
			drawImgId = 3;
			break;
		case GOT_ITEM_ID:
			actionScriptLength = 1;
			dalayAction = 15;
			drawImgId = 8;
			break;
		}
	}
	
	public int GetAction()
	{
		return actionId;
	}
	
	public int GetLegLocationY()
	{
		return curPosY;
	}
	
	public int FindDistance(int toX, int toY)
	{
		// Octagonal approximation of the straight-line distance: sum of both axes minus about 0.69
		// of the smaller one. For example dx 30 and dy 40 gives min 30 and 70-15-7+1 = 49, against
		// a true distance of 50.
		int disX = Math.abs(GetCenterLocationX() - toX);	
		int disY = Math.abs(GetCenterLocationY() - toY);
		int min = (disX<disY?disX:disY);
		return disX+disY-(min>>1)-(min>>2)+(min>>4);
	}
	
	public void ChangeDirection(int newDir)
	{
		// Facing is frozen while hurt or dying so knockback keeps pushing away from the original
		// facing.
		if (actionId == HURT_ID || actionId == DEAD_ID) return;
		
		direction = newDir;
	}
	
	public void SetHP(int newHP)
	{
		// damage records the signed change so Draw can show it. For example 40 to 33 stores -7,
		// drawn in red.
		damage = newHP-hp;
		hp = newHP;
		
		// Positive hp revives (clears destroy) and resets to STOP_ID. Negative hp is clamped to 0
		// and starts DEAD_ID. Exactly 0 changes no action here; Run then switches to DEAD_ID.
		if (hp > 0) {
			destroy = false;
			SetAction(STOP_ID);
		}
		else if (hp < 0) {
			hp=0;
			SetAction(DEAD_ID);
		}
	}
	
	public int GetHP()
	{
		return hp;
	}
	
	public int GetMaxHP()
	{
		return MAX_HP;
	}
	
	public void SetMaxHP(int maxHP)
	{
		MAX_HP = maxHP;
	}
	
	public int GetItem(int num)
	{
		return itemStock[num];
	}
	
	public void SetItem(int id, int itemId)
	{
		itemStock[id] = itemId;
	}
	
	public boolean AddNewItem(int itemId)
	{
		// Items go only into slots from MAX_WEAPON upward; returns false when all are full.
		for (int i=MAX_WEAPON ; i<itemStock.length ; i++){
			if (itemStock[i] == -1) {
				itemStock[i] = itemId;
				newItem = itemId;
				return true;
			}
		}
		return false;
	}
	
	public int UseItem(int id)
	{
		// A first-aid kit raises MAX_HP by 15, then heals 50 capped at the new maximum. For
		// example hp 80 with MAX_HP 100 gives MAX_HP 115 and hp 115.
		if (itemStock[id] != -1) {
			switch(itemStock[id]){
			case FIRST_AID_ID:
				MAX_HP+=15;
				SetHP((GetHP()+50 > MAX_HP? MAX_HP:hp+50));
				break;
			case BOOK_ID:
				// The book is the only item whose use returns a value (the gauge, 114); every
				// other path returns -1.
				itemStock[id] = -1;
				gauge = 114;
				return gauge;
			case CROSS_ID:
				// The cross keeps its gauge and invisibility effects but its slot is emptied after
				// the switch like the first-aid kit. Unknown ids return -1 and keep their slot.
				gauge = 114;
				invisible += 114;
				break;
			default:return -1;
			}
			itemStock[id] = -1;
		}
		return -1;
	}
	
	public boolean RemoveItem(int iId)
	{
		// Removes only the first matching item slot, never a weapon slot.
		for (int i=MAX_WEAPON ; i<itemStock.length ; i++){
			if (itemStock[i] == iId) {
				itemStock[i] = -1;
				return true;
			}
		}
		return false;
	}
	
	public boolean HasItemId(int iId)
	{
		for (int i=0 ; i<itemStock.length ; i++){
			if (itemStock[i] == iId) {
				return true;
			}
		}
		return false;
	}
	
	public int GetNumWeapon()
	{
		return numWeapon;
	}
	
	public void SetNumWeapon(int num)
	{
		numWeapon = num;
	}
	
	public boolean SetNewWeapon(int weapId)
	{
		// Refuses a weapon already held; otherwise appends it at index numWeapon.
		for (int i=0 ; i<MAX_WEAPON ; i++){
			if (itemStock[i] == weapId) {
				return false;
			}
		}
		
		itemStock[numWeapon] = weapId;
		numWeapon++;
		return true;
	}
	
	public int GetWeaponId()
	{
		return weaponId;
	}
	
	public void SetWeaponId(int id)
	{
		weaponId = id;
		// Unknown ids keep the previous attack and defence values. For example the third weapon
		// gives attack 15 and defence 12 from the defaults 5 and 4.
		switch(weaponId)
		{
		case WEAPON01_ID:
			attPower = DEFAULT_ATT_POWER;
			defPower = DEFAULT_DEF_POWER;
			break;
		case WEAPON02_ID:
			attPower = DEFAULT_ATT_POWER*2;
			defPower = DEFAULT_DEF_POWER+3;
			break;
		case WEAPON03_ID:
			attPower = DEFAULT_ATT_POWER*3;
			defPower = DEFAULT_DEF_POWER+8;
			break;
		}
	}
	
	public int GetAttackPower()
	{
		return attPower;
	}
	
	public int GetDefensePower()
	{
		return defPower;
	}
	
	public void KeyUp()
	{
		ChangeDirection(UP_ID);
		SetKeyHold(true);
	}
	
	public void KeyDown()
	{
		ChangeDirection(DOWN_ID);
		// The boss never sets the key-hold flag, so its walks and runs end after one cycle instead
		// of repeating.
		if (GetType() != BOSS01_ID) SetKeyHold(true);
	}
	
	public void KeyLeft()
	{
		ChangeDirection(LEFT_ID);
		if (GetType() != BOSS01_ID) SetKeyHold(true);
	}
	
	public void KeyRight()
	{
		ChangeDirection(RIGHT_ID);
		if (GetType() != BOSS01_ID) SetKeyHold(true);
	}
	
	public void KeyFire()
	{
		// Attack only starts from STOP_ID because of ChangeAction; the boss attacks only through
		// SelectAction.
		if (GetType() != BOSS01_ID) ChangeAction(ATTACK_ID);
	}
	
	public void SetKeyHold(boolean keyHold)
	{
		isKeyHold = keyHold;
		// Releasing the key stops a walk or run at once; attacks still finish their animation and
		// then stop in Run.
		if (GetType()!=BOSS01_ID && !isKeyHold && (actionId==WALK_ID || actionId==RUN_ID)) SetAction(STOP_ID);
	}
	
	public int GetPosX()
	{
		// Tile column of the body centre, e.g. centre x 95 gives column 3.
		int myPosX = GetCenterLocationX();
		myPosX/=30;
		return myPosX;
	}
	
	public int GetPosY()
	{	//calculate the Y position from foot
		// Tile row of the feet line, which uses the same 3-pixel offset as LEG_OFFSET.
		int myPosY = curLoc.GetY() + curLoc.GetHeight()-3;
		myPosY/=30;
		return myPosY;
	}
	
	public int GetObjectId()
	{
		int myPosX = GetPosX();
		int myPosY = GetPosY();
		return Room.GetObjectId(myPosX, myPosY);
	}
	
	public boolean IsDoorUnlock(int doorLocX, int doorLocY)
	{
		// Map.GetDoorLockId returning -1 means the door needs no key. Otherwise any item slot
		// holding the key id unlocks it on the map and posts a 20-frame message.
		int keyId = Map.GetDoorLockId(doorLocX, doorLocY);
		if (keyId == -1) return true;
		for (int i=MAX_WEAPON ; i<itemStock.length ; i++){
			if (GetItem(i) == keyId) {
				Map.UnlockDoorId(Map.GetMapId(), doorLocX, doorLocY);
				String[] str = {"You unlock the door","with "+Map.GetItemInfo(keyId)};
				SetMessage(str, 20);
				return true;
			}
		}
		return false;
	}
	
	public boolean OpenTheDoor(int newDoorId, int x, int y)
	{
		// Replaces the door tile with newDoorId when unlocked. Otherwise explains why for 30
		// frames: one text for doors no key opens, another naming the needed key. Returns true
		// only when opened.
		if (IsDoorUnlock(x, y))
		{
			Room.SetObjectId(newDoorId, x, y);
			return true;
		}
		else 
		{
			int keyId = Map.GetDoorLockId(x, y);
			if (keyId == CANNOT_OPEN_DOOR_ID) {
				String[] newMsg = {"Door is locked. I cannot","open this door with key."};
				SetMessage(newMsg, 30);
			}
			else if (keyId != -1) {
				String[] newMsg = {"Door is locked.","I need to find "+Map.GetItemInfo(keyId)};
				SetMessage(newMsg, 30);
			}
		}
		
		return false;
	}
	
	//return the distance which the sprite actually moved.
	public int MoveToDirection(int dis, boolean changeRoomData)
	{
		// Body and leg box move together by the distance CheckCollision allows, which may be 0
		// when blocked. An unrecognised direction moves nothing and returns -1.
		int canMoveDis = 0;
		isMoving = true;
		
		switch(direction)
		{
		case UP_ID:
			canMoveDis = CheckCollision(dis,UP_ID,changeRoomData);
			MoveY(-canMoveDis);
			legArea.MoveY(-canMoveDis);
			return canMoveDis;
		case DOWN_ID:
			canMoveDis = CheckCollision(dis,DOWN_ID,changeRoomData);
			MoveY(canMoveDis);
			legArea.MoveY(canMoveDis);
			return canMoveDis;
		case LEFT_ID:
			canMoveDis = CheckCollision(dis,LEFT_ID,changeRoomData);
			MoveX(-canMoveDis);
			legArea.MoveX(-canMoveDis);
			return canMoveDis;
		case RIGHT_ID:
			canMoveDis = CheckCollision(dis,RIGHT_ID,changeRoomData);
			MoveX(canMoveDis);
			legArea.MoveX(canMoveDis);
			return canMoveDis;
		}
		
		return -1;
	}
	
	public int MoveOppositeDirection(int dis, boolean changeRoomData)
	{
		// Same as MoveToDirection but toward the opposite side, used for knockback so the facing
		// stays unchanged.
		int canMoveDis = 0;
		isMoving = true;
		
		switch(direction)
		{
		case UP_ID:
			canMoveDis = CheckCollision(dis,DOWN_ID,changeRoomData);
			MoveY(canMoveDis);
			legArea.MoveY(canMoveDis);
			return canMoveDis;
		case DOWN_ID:
			canMoveDis = CheckCollision(dis,UP_ID,changeRoomData);
			MoveY(-canMoveDis);
			legArea.MoveY(-canMoveDis);
			return canMoveDis;
		case LEFT_ID:
			canMoveDis = CheckCollision(dis,RIGHT_ID,changeRoomData);
			MoveX(canMoveDis);
			legArea.MoveX(canMoveDis);
			return canMoveDis;
		case RIGHT_ID:
			canMoveDis = CheckCollision(dis,LEFT_ID,changeRoomData);
			MoveX(-canMoveDis);
			legArea.MoveX(-canMoveDis);
			return canMoveDis;
		}
		
		return -1;
	}
	
	public boolean IsObstruction(int toX, int toY)
	{
		// Tests the horizontal path from the body centre, then the vertical path from the feet
		// line, both from the current position. Returns true as soon as either path is shorter
		// than needed.
		int fromX = GetCenterLocationX();
		int dis = fromX-toX;
		int canMoveDis;
		if (dis < 0)
		{
			dis=-dis;
			canMoveDis = CheckCollision(dis,RIGHT_ID,false);
			if (canMoveDis >= dis) {
				int fromY = GetLegLocationY();
				dis=fromY-toY;
				if (dis < 0)
				{
					dis=-dis;
					canMoveDis = CheckCollision(dis,DOWN_ID,false);
					return (canMoveDis < dis);
				}
				else
				{	
					canMoveDis = CheckCollision(dis,UP_ID,false);
					return (canMoveDis < dis);
				}
			}
		}
		else
		{
			canMoveDis = CheckCollision(dis,LEFT_ID,false);
			if (canMoveDis >= dis) {
				int fromY = GetLegLocationY();
				dis=fromY-toY;
				if (dis < 0)
				{
					dis=-dis;
					canMoveDis = CheckCollision(dis,DOWN_ID,false);
					return (canMoveDis < dis);
				}
				else
				{
					canMoveDis = CheckCollision(dis,UP_ID,false);
					return (canMoveDis < dis);
				}
			}
		}
		
		return true;
	}

	public int CheckCollision(int moveOffset, int direct, boolean changeRoomData)
	{	
		// Body half width minus 2 gives the horizontal span tested, and the feet line (box bottom
		// minus 3) is the vertical reference. Directions 0 to 3 are handled as up, down, left and
		// right by how each case computes its target.
		int widthOffset = curLoc.GetWidth()/2-2;
		int heightOffset = curLoc.GetHeight()-3;
		int curPosX = GetCenterLocationX();
		curPosY = curLoc.GetY() + heightOffset;
		try
		{
		switch (direct)
		{
		// Moving up: the two tiles under the body's left and right edges are checked first in the
		// feet's own row, then row by row toward the target row.
		case 0:
			int minX = curPosX - widthOffset;
			int maxX = curPosX + widthOffset;
			int leftPosX = minX/30;
			int rightPosX = maxX/30;
			int posY1 = curPosY/30;
			int leftRoomData = Room.GetObjectId(leftPosX,posY1);
			int rightRoomData = Room.GetObjectId(rightPosX,posY1);
			// The blocking line for upward motion lies at the bottom of the feet's row minus the
			// tile's obstruction distance for this direction.
			int objPosY = (posY1+1)*30;
			int leftDisY = (objPosY - Room.GetObstructionDistance(leftRoomData,direct));
			int rightDisY = (objPosY - Room.GetObstructionDistance(rightRoomData,direct));
			int moveTo = curPosY-moveOffset;
			
			
			// Blocks only when the move would cross the line from below and the tile's obstruction
			// strip, built from its side distances 2 and 3, overlaps the body's horizontal span;
			// the returned distance stops exactly at the line.
			if (moveTo <= rightDisY && curPosY >= rightDisY && rightRoomData != -1)
			{
				int objPosX = Room.GetObstructionDistance(rightRoomData,3);
				int lWidth = 30-Room.GetObstructionDistance(rightRoomData,2);
				int rWidth = objPosX;
				int width = lWidth-rWidth;
				if (width > 0)
				{
					objPosX += rightPosX*30;
					int leftBound = objPosX;
					int rightBound = objPosX+width;
					if ((minX < rightBound && maxX > leftBound) || 
					    (minX > leftBound && maxX < rightBound) || 
					    (minX < leftBound && maxX > leftBound) || 
					    (minX < rightBound && maxX > rightBound)){
					    return curPosY - rightDisY;
					}
				}
			}
			
			
			// The left tile is tested only when it is a different column from the right one, so a
			// body within one column is not checked twice.
			if (moveTo <= leftDisY && curPosY >= leftDisY && leftPosX != rightPosX && leftRoomData != -1)
			{
				int objPosX = Room.GetObstructionDistance(leftRoomData,3);
				int lWidth = Room.GetObstructionDistance(leftRoomData,2);
				int rWidth = 30-objPosX;
				int width = rWidth-lWidth;
				if (width > 0)
				{
					objPosX += leftPosX*30;
					int leftBound = objPosX;
					int rightBound = objPosX+width;
					if ((minX < rightBound && maxX > leftBound) || 
					    (minX > leftBound && maxX < rightBound) || 
					    (minX < leftBound && maxX > leftBound) || 
					    (minX < rightBound && maxX > rightBound))
					    return curPosY - leftDisY;
				}
			}
			
			int posY2 = moveTo/30;
			while (posY1 != posY2)
			{
				posY1--;
				if (posY1 < posY2) break;
				
				leftRoomData = Room.GetObjectId(leftPosX,posY1);
				rightRoomData = Room.GetObjectId(rightPosX,posY1);
				
				objPosY -= 30;
				leftDisY = (objPosY - Room.GetObstructionDistance(leftRoomData,direct));
				rightDisY = (objPosY - Room.GetObstructionDistance(rightRoomData,direct));
				
				// Interaction happens only for male and female types, only when asked, and only
				// when the body fits in one tile column. A closed vertical-facing door is opened
				// as the next tile id; otherwise any map item in the tile is taken.
				if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && leftPosX == rightPosX)
				{
					int rData = Room.GetRoomData(leftPosX, posY1);
					if (Room.IsCloseDoorYId(rData))
						OpenTheDoor(rData+1, leftPosX, posY1);
					else{
						newItem = Map.GetItemId(leftPosX, posY1);
						// Memos are put back on the map after being shown, so they can be read
						// again, and each fires its own event.
						if (newItem == MEMO_01_ID || newItem == MEMO_02_ID) {
							Map.SetItemId(newItem, leftPosX, posY1);
							SetAction(GOT_ITEM_ID);
							String[] newItemMsg = {Map.GetItemName(newItem),Map.GetItemInfo(newItem)};
							SetMessage(newItemMsg,30);
							if (newItem == MEMO_01_ID) GameManager.ShowEvent(30);
							else if (newItem == MEMO_02_ID) GameManager.ShowEvent(31);
							
						} else if (newItem!=-1){
							boolean canSaveItem = false;
							// Ids below MAX_WEAPON are weapons. Other items go into item slots,
							// and if those are full the item stays on the map. A closed treasure
							// tile becomes its opened id only when the item was kept.
							if (newItem<MAX_WEAPON) {
								SetNewWeapon(newItem);
								canSaveItem = true;
							} else canSaveItem = AddNewItem(newItem);
							if (!canSaveItem) Map.SetItemId(newItem, leftPosX, posY1);
							SetAction(GOT_ITEM_ID);
							if (Room.IsCloseTreasureId(rData) && canSaveItem)
								Room.SetRoomData(rData+1, leftPosX, posY1);
							String[] newItemMsg = {Map.GetItemName(newItem),Map.GetItemInfo(newItem)};
							SetMessage(newItemMsg,30);
							if (newItem == 0)
								GameManager.ShowEvent(3);
							else if (newItem == SPIRIT_STONE01_ID)
								Map.SetEventId(7,11,4,7);
							else if (newItem == SPIRIT_STONE02_ID)
								Map.SetEventId(8,12,8,2);
							else if (newItem == SPIRIT_STONE03_ID)
								Map.SetEventId(10,14,5,6);
							else if ((newItem == COIN_B_ID || newItem == COIN_G_ID || newItem == COIN_S_ID)
								&& (HasItemId(COIN_B_ID) && HasItemId(COIN_G_ID) && HasItemId(COIN_S_ID))){
								Map.UnlockDoorId(3, 7, 0);
								GameManager.ShowEvent(98);
							}
						}
						else if (Room.IsExaminableId(rData))
							SetAction(EXAMINE_ID);
					}
				}
				
				if (rightRoomData != -1)
				{
					int objPosX = Room.GetObstructionDistance(rightRoomData,3);
					int lWidth = 30-Room.GetObstructionDistance(rightRoomData,2);
					int rWidth = objPosX;
					int width = lWidth-rWidth;
					if (width > 0)
					{
						objPosX += rightPosX*30;
						int leftBound = objPosX;
						int rightBound = objPosX+width;
						if ((minX < rightBound && maxX > leftBound) || 
						    (minX > leftBound && maxX < rightBound) || 
						    (minX < leftBound && maxX > leftBound) || 
						    (minX < rightBound && maxX > rightBound)){
						    // A blocking tile further up returns the distance to its line if the
						    // move crosses it, otherwise the full request.
						    return (curPosY >= rightDisY && moveTo <= rightDisY ? curPosY - rightDisY : moveOffset);
						}
					}
				}

				if (leftPosX != rightPosX && leftRoomData != -1)
				{
					int objPosX = Room.GetObstructionDistance(leftRoomData,3);
					int lWidth = Room.GetObstructionDistance(leftRoomData,2);
					int rWidth = 30-objPosX;
					int width = rWidth-lWidth;
					if (width > 0)
					{
						objPosX += leftPosX*30;
						int leftBound = objPosX;
						int rightBound = objPosX+width;
						if ((minX < rightBound && maxX > leftBound) || 
						    (minX > leftBound && maxX < rightBound) || 
						    (minX < leftBound && maxX > leftBound) || 
						    (minX < rightBound && maxX > rightBound))
						    return (curPosY >= leftDisY && moveTo <= leftDisY ? curPosY - leftDisY : moveOffset);
					}
				}
				// Corner walls block on their line regardless of the horizontal overlap test.
				if (Room.IsCornerWallId(leftRoomData)) return (leftDisY >= moveTo ? curPosY - leftDisY : moveOffset);
				if (Room.IsCornerWallId(rightRoomData)) return (rightDisY >= moveTo ? curPosY - rightDisY : moveOffset);
			}
			
			break;
		// Moving down mirrors moving up, but lines are measured from the top of each row and the
		// result stops one pixel short of the line.
		case 1:
			minX = curPosX - widthOffset;
			maxX = curPosX + widthOffset;
			leftPosX = minX/30;
			rightPosX = maxX/30;
			posY1 = curPosY/30;
			leftRoomData = Room.GetObjectId(leftPosX,posY1);
			rightRoomData = Room.GetObjectId(rightPosX,posY1);
			objPosY = posY1*30;
			leftDisY = (objPosY + Room.GetObstructionDistance(leftRoomData,direct));
			rightDisY = (objPosY + Room.GetObstructionDistance(rightRoomData,direct));
			moveTo = curPosY+moveOffset;
			
			// Corner walls in the feet's own row are checked before any other tile.
			if (Room.IsCornerWallId(leftRoomData)) return (leftDisY <= moveTo ? (leftDisY - curPosY) - 1 : moveOffset);
			if (Room.IsCornerWallId(rightRoomData)) return (rightDisY <= moveTo ? (rightDisY - curPosY) - 1 : moveOffset);
			
			if (rightRoomData != -1 && curPosY < rightDisY)
			{
				int objPosX = Room.GetObstructionDistance(rightRoomData,3);
				int lWidth = 30-Room.GetObstructionDistance(rightRoomData,2);
				int rWidth = objPosX;
				int width = lWidth-rWidth;
				if (width > 0)
				{
					objPosX += rightPosX*30;
					int leftBound = objPosX;
					int rightBound = objPosX+width;
					if ((minX < rightBound && maxX > leftBound) || 
					    (minX > leftBound && maxX < rightBound) || 
					    (minX < leftBound && maxX > leftBound) || 
					    (minX < rightBound && maxX > rightBound)){
						if (moveTo >= rightDisY){
							// Walking down into a closed vertical-facing door in the same column
							// opens it, and the body still stops before it.
							if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && leftPosX == rightPosX && Room.IsCloseDoorYId(rightRoomData))
									OpenTheDoor(rightRoomData+1, leftPosX, posY1);
							return (rightDisY - curPosY) - 1;
						}
						else return moveOffset;
					}
				}
			}
			
			if (leftPosX != rightPosX && leftRoomData != -1 && curPosY < leftDisY)
			{
				int objPosX = Room.GetObstructionDistance(leftRoomData,3);
				int lWidth = Room.GetObstructionDistance(leftRoomData,2);
				int rWidth = 30-objPosX;
				int width = rWidth-lWidth;
				if (width > 0)
				{
					objPosX += leftPosX*30;
					int leftBound = objPosX;
					int rightBound = objPosX+width;
					if ((minX < rightBound && maxX > leftBound) || 
					    (minX > leftBound && maxX < rightBound) || 
					    (minX < leftBound && maxX > leftBound) || 
					    (minX < rightBound && maxX > rightBound))
						if (moveTo >= leftDisY) return (leftDisY - curPosY) - 1;
						else return moveOffset;
				}
			}
			
			posY2 = moveTo/30;
			while (posY1 != posY2)
			{
				// Rows below are scanned toward the target row; no item pickup or door opening
				// happens on this path.
				posY1++;
				if (posY1 > posY2) break;
				
				leftRoomData = Room.GetObjectId(leftPosX,posY1);
				rightRoomData = Room.GetObjectId(rightPosX,posY1);
				
				objPosY += 30;
				leftDisY = (objPosY + Room.GetObstructionDistance(leftRoomData,direct));
				rightDisY = (objPosY + Room.GetObstructionDistance(rightRoomData,direct));
				
				if (rightRoomData != -1)
				{
					int objPosX = Room.GetObstructionDistance(rightRoomData,3);
					int lWidth = 30-Room.GetObstructionDistance(rightRoomData,2);
					int rWidth = objPosX;
					int width = lWidth-rWidth;
					if (width > 0)
					{
						objPosX += rightPosX*30;
						int leftBound = objPosX;
						int rightBound = objPosX+width;
						if ((minX < rightBound && maxX > leftBound) || 
						    (minX > leftBound && maxX < rightBound) || 
						    (minX < leftBound && maxX > leftBound) || 
						    (minX < rightBound && maxX > rightBound))
							return (moveTo >= rightDisY ? (rightDisY - curPosY) - 1 : moveOffset);
					}
				}
				if (leftPosX != rightPosX && leftRoomData != -1)
				{
					int objPosX = Room.GetObstructionDistance(leftRoomData,3);
					int lWidth = Room.GetObstructionDistance(leftRoomData,2);
					int rWidth = 30-objPosX;
					int width = rWidth-lWidth;
					if (width > 0)
					{
						objPosX += leftPosX*30;
						int leftBound = objPosX;
						int rightBound = objPosX+width;
						if ((minX < rightBound && maxX > leftBound) || 
						    (minX > leftBound && maxX < rightBound) || 
						    (minX < leftBound && maxX > leftBound) || 
						    (minX < rightBound && maxX > rightBound))
							return (moveTo >= leftDisY ? (leftDisY - curPosY) - 1 : moveOffset);
					}
				}
			}
			
			break;
		// Moving left uses only the tile under the body's left edge in the feet's row; its
		// right-side line is the obstruction for leftward movement.
		case 2:
			minX = curPosX - widthOffset;
			int leftPosX1 = minX/30;
			posY1 = curPosY/30;
			leftRoomData = Room.GetObjectId(leftPosX1,posY1);
			int objPosX = (leftPosX1+1)*30;
			int leftDisX = (objPosX - Room.GetObstructionDistance(leftRoomData,direct));
			moveTo = minX - moveOffset; 
			
			if (leftRoomData != -1 && leftDisX <= minX)
			{
				// If the line lies within the move, the tile's vertical extent (distances 0 and 1)
				// is checked. A body whose feet pass above or below the obstacle gets the full
				// move. Corner walls skip this check and always block.
				if (leftDisX >= moveTo)
				{
					if (!Room.IsCornerWallId(leftRoomData))
					{
						objPosY = posY1*30;
						int objDis = Room.GetObstructionDistance(leftRoomData,0);
						if (objDis < 30) {
							int upDisY = (objPosY + 30 - objDis);
							if (curPosY > upDisY) return moveOffset;
						}
						
						objDis = Room.GetObstructionDistance(leftRoomData,1);
						if (objDis < 30) {
							int downDisY = (objPosY + Room.GetObstructionDistance(leftRoomData,1));
							if (curPosY < downDisY) return moveOffset;
						}
					}
					
					// Horizontal-facing doors are opened with -1 as the new tile id.
					if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && Room.IsCloseDoorXId(leftRoomData))
						OpenTheDoor(-1, leftPosX1, posY1);
							
					return minX-leftDisX;
				}
				else 
				{
					objPosY = posY1*30;
					int upDisY = objPosY+30 - Room.GetObstructionDistance(leftRoomData,0);
					int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
					// When the line is beyond the target, the feet must be strictly inside the
					// obstacle's vertical span, and the move is capped at the remaining gap.
					if (curPosY < upDisY && curPosY > downDisY){
						return minX-leftDisX > moveOffset ? moveOffset : (minX-leftDisX);
					}
				}
			}
			
			//move one-by-one to reach the destination.
			int leftPosX2 = moveTo/30;
			while(leftPosX1 != leftPosX2)
			{
				leftPosX1--;
				if (leftPosX1 < leftPosX2) break;
				
				leftRoomData = Room.GetObjectId(leftPosX1,posY1);
				objPosX -= 30;
				leftDisX = (objPosX - Room.GetObstructionDistance(leftRoomData,direct));
				
				if (leftRoomData != -1 && leftDisX <= minX)
				{
					if (leftDisX >= moveTo)
					{
						if (!Room.IsCornerWallId(leftRoomData))
						{
							objPosY = posY1*30;
							int objDis = Room.GetObstructionDistance(leftRoomData,0);
							if (objDis < 30) {
								int upDisY = (objPosY + 30 - objDis);
								if (curPosY > upDisY) return moveOffset;
							}
							
							objDis = Room.GetObstructionDistance(leftRoomData,1);
							if (objDis < 30) {
								int downDisY = (objPosY + Room.GetObstructionDistance(leftRoomData,1));
								if (curPosY < downDisY) return moveOffset;
							}
						}
						
						if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && Room.IsCloseDoorXId(leftRoomData))
							OpenTheDoor(-1, leftPosX1, posY1);
								
						return minX-leftDisX;
					}
					else 
					{
						objPosY = posY1*30;
						int upDisY = objPosY+30 - Room.GetObstructionDistance(leftRoomData,0);
						int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
						if (curPosY < upDisY && curPosY > downDisY){
							return minX-leftDisX > moveOffset ? moveOffset : (minX-leftDisX);
						}
					}
				}
			}
			
			break;
		case 3:
			// Moving right mirrors moving left using the tile under the right edge; the result is
			// one pixel short of the line.
			maxX = curPosX+widthOffset;
			int rightPosX1 = maxX/30;
			posY1 = curPosY/30;
			rightRoomData = Room.GetObjectId(rightPosX1,posY1);
			objPosX = rightPosX1*30;
			int rightDisX = (objPosX + Room.GetObstructionDistance(rightRoomData,direct));
			moveTo = maxX + moveOffset;
			
			if (rightRoomData != -1 && rightDisX >= maxX)
			{
				if (rightDisX <= moveTo)
				{
					if (!Room.IsCornerWallId(rightRoomData))
					{
						objPosY = posY1*30;
						int objDis = Room.GetObstructionDistance(rightRoomData,0);
						if (objDis < 30) {
							int upDisY = (objPosY + 30 - objDis);
							if (curPosY > upDisY) return moveOffset;
						}
						
						objDis = Room.GetObstructionDistance(rightRoomData,1);
						if (objDis < 30) {
							int downDisY = (objPosY + Room.GetObstructionDistance(rightRoomData,1));
							if (curPosY < downDisY) return moveOffset;
						}
					}
					
					if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && Room.IsCloseDoorXId(rightRoomData))
						OpenTheDoor(-1, rightPosX1, posY1);
					
					return rightDisX-maxX-1;
				}
				else 
				{
					objPosY = posY1*30;
					int upDisY = objPosY+30 - Room.GetObstructionDistance(rightRoomData,0);
					int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
					if (curPosY < upDisY && curPosY > downDisY){
						return rightDisX-maxX-1 > moveOffset ? moveOffset : (rightDisX-maxX-1);
					}
				}
			}
			
			// Columns to the right are stepped toward the target column with the same tests as the
			// first column.
			int rightPosX2 = moveTo/30;
			while(rightPosX1 != rightPosX2)
			{
				rightPosX1++;
				if (rightPosX1 > rightPosX2) break;
				
				rightRoomData = Room.GetObjectId(rightPosX1,posY1);
				objPosX += 30;
				rightDisX = (objPosX + Room.GetObstructionDistance(rightRoomData,direct));
			
				if (rightRoomData != -1 && rightDisX >= maxX)
				{
					if (rightDisX <= moveTo)
					{
						if (!Room.IsCornerWallId(rightRoomData))
						{
							objPosY = posY1*30;
							int objDis = Room.GetObstructionDistance(rightRoomData,0);
							if (objDis < 30) {
								int upDisY = (objPosY + 30 - objDis);
								if (curPosY > upDisY) return moveOffset;
							}
							
							objDis = Room.GetObstructionDistance(rightRoomData,1);
							if (objDis < 30) {
								int downDisY = (objPosY + Room.GetObstructionDistance(rightRoomData,1));
								if (curPosY < downDisY) return moveOffset;
							}
						}
						
						if (changeRoomData && (GetType() == MALE_ID || GetType() == FEMALE_ID) && Room.IsCloseDoorXId(rightRoomData))
							OpenTheDoor(-1, rightPosX1, posY1);
						
						return rightDisX-maxX-1;
					}
					else 
					{
						objPosY = posY1*30;
						int upDisY = objPosY+30 - Room.GetObstructionDistance(rightRoomData,0);
						int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
						if (curPosY < upDisY && curPosY > downDisY){
							return rightDisX-maxX-1 > moveOffset ? moveOffset : (rightDisX-maxX-1);
						}
					}
				}
			}
			break;
		}
		}catch(Exception e){}
		
		// Reached when nothing blocks, or when any lookup throws, which the empty catch above
		// turns into the full requested move.
		return moveOffset;
	}
	
	public void SetMessage(String[] newMsg, int timer)
	{
		msgTimer = timer;
		msg = newMsg;
	}
	
	public int GetMessageTimer()
	{
		return msgTimer;
	}
	
	public int GetMessageHeight(Image img, String[] msg, int imgHeight, int gap)
	{
		// Height is twice the gap plus the larger of the portrait height and the text block. For
		// example 2 lines at a 14-pixel font, portrait 24 and gap 4 give 8+28 = 36.
		if (msg==null) return 0;
		
		int strHeight = GameManager.font1.getHeight();
		strHeight = gap*2+(imgHeight > strHeight*msg.length ? imgHeight:strHeight*msg.length);
		return strHeight;
	}
	
	public void DrawMessage(Graphics g)
	{
		// Places the box at the bottom edge of the screen, with a 24x24 portrait, red text on
		// white and a 4-pixel gap.
		int msgHeight = GetMessageHeight(img,msg,24,4);
		DrawMessage(g,msg,0,SCREEN_HEIGHT-msgHeight,24,24,4,0xff0000,0xffffff);
	}
	
	public void DrawMessage(Graphics g, String[] msg, int topPosX, int topPosY, int imgWidth, int imgHeight, int gap, int msgColor, int backColor)
	{
		// The timer ticks down on every draw, but the message stays drawn while msg is non-null;
		// callers use GetMessageTimer to decide when to stop drawing it.
		if (msgTimer>0) msgTimer--;
		if (msg==null) return;
		
		int strHeight = GameManager.font1.getHeight();
		int msgWidth = SCREEN_WIDTH;
		
		int msgHeight = GetMessageHeight(img,msg,imgHeight,gap);
		
		
		// A blue fill then a background fill 2 pixels inside forms the border. Text starts after
		// the portrait, two gaps from the left edge.
		g.setClip(topPosX,topPosY,msgWidth,msgHeight);
		g.setColor(0x0000ff);
		g.fillRect(topPosX,topPosY,msgWidth,msgHeight);
		g.setColor(backColor);
		g.fillRect(topPosX+2,topPosY+2,msgWidth-4,msgHeight-4);
		g.setColor(msgColor);
		for (int i=0 ; i<msg.length ; i++)
			g.drawString(msg[i],topPosX+gap*2+imgWidth,topPosY+gap+strHeight*i,Graphics.TOP|Graphics.LEFT);
		
		g.setClip(topPosX+gap,topPosY+gap,imgWidth,imgHeight);
		g.drawImage(img,topPosX-192+gap,topPosY-72+gap,Graphics.TOP|Graphics.LEFT);
	}
	
	public void DrawItem(Graphics g, int itemId, int posX, int posY)
	{
		int pType = GetType();
		// Related items share one icon: keys, spirit stones, coins and memos each map to a fixed
		// column. The rusty sword is drawn as the first male weapon icon.
		if (itemId == KEY_LOCK_LV01_ID || itemId == KEY_LOCK_LV02_ID || itemId == KEY_LOCK_LV03_ID || itemId == KEY_LOCK_LV04_ID) itemId=3;
		else if (itemId == SPIRIT_STONE01_ID || itemId == SPIRIT_STONE02_ID || itemId == SPIRIT_STONE03_ID) itemId=7;
		else if (itemId == COIN_B_ID || itemId == COIN_S_ID || itemId == COIN_G_ID) itemId=8;
		else if (itemId == MEMO_01_ID || itemId == MEMO_02_ID) itemId=5;
		else if (itemId == RUSTY_SWORD_ID) {
			itemId=0;
			pType=MALE_ID;
		}
		
		// Icons are 21-pixel cells; male weapon icons come from a different row of the sheet than
		// all other icons.
		g.setClip(posX,posY,21,21);
		
		g.drawImage(weaponImg,posX-itemId*21,(pType==MALE_ID && itemId<MAX_WEAPON?posY-342:posY-363),Graphics.TOP|Graphics.LEFT);
	}
	
	public void DrawMenu(Graphics g, int posX, int posY)
	{	
		g.setClip(posX,posY,SCREEN_WIDTH,30);
		g.setColor(0);
		// A 38-pixel dark slot is drawn first, and the blue gauge bar is drawn over it.
		g.fillRect(posX+96,posY+16,38,5);
		g.setColor(0x0000ff);
		g.fillRect(posX+96,posY+16,gauge/3,5);
		
		g.drawImage(weaponImg,posX,posY-384,Graphics.TOP|Graphics.LEFT);
		g.setClip(posX+3,posY+3,24,24);
		g.drawImage(img,posX-189,posY-69,Graphics.TOP|Graphics.LEFT);
		
		if (GetNumWeapon()>0)
		{
			DrawItem(g,weaponId,posX+149,posY+5);
		}
		
		g.setClip(posX,posY,SCREEN_WIDTH,30);
		g.setColor(0xff0000);
		g.drawString(String.valueOf(hp),posX+65,posY+10,Graphics.TOP|Graphics.LEFT);
	}
	
	public void DrawExplosion(Graphics g, int exType, int xOffset, int yOffset)
	{
		// The explosion frame cycles 0, 1, 2, advancing every second call, or every third when
		// exType is 40.
		if (++stage > (exType==40?2:1))
		{
			stage = 0;
			if (explosionStage < 2) explosionStage++;
			else explosionStage = 0;
		}
		int posX = xOffset + GetCenterLocationX()-12;
		int posY = yOffset + GetCenterLocationY()-12;
		
		g.setClip(posX,posY,25,25);
		// The sheet is shifted so the 25x25 cell at column explosionStage and row exType lands in
		// the clip centred on the body.
		g.drawImage(weaponImg,posX-114-explosionStage*25,posY-268-exType*25,Graphics.TOP|Graphics.LEFT);
	}
	
	public void Draw(Graphics g, int xOffset, int yOffset)
	{
		int width = actionImgWidth;
		int height = curLoc.GetHeight();
		int posX = xOffset + curLoc.GetX() + bodyOffsetX;
		int posY = yOffset + curLoc.GetY(); 
		
		if (invisible > 0)
		{
			// Damage text stays drawn while flickering, and the sprite itself is skipped on odd
			// counts to blink.
			g.setColor(damage<0 ? 0xff0000:0x00ff00);
			g.setClip(0,0,SCREEN_WIDTH,PLAY_SCREEN_HEIGHT);
			g.drawString(String.valueOf(Math.abs(damage)),posX+width/2,posY-11,Graphics.TOP|Graphics.LEFT);
			if (invisible%2 > 0) return;
		}
		
		DirectGraphics dg;
		switch(actionId)
		{
		case WALK_ID:case RUN_ID:
		case DASH_ID:
		case HURT_ID:
			g.setClip(posX, posY, width, height);
			// Frames are picked by column drawImgId and by a row chosen by facing. Facing right
			// reuses the row at twice the frame height, mirrored, so the column is counted from
			// the sheet's right edge.
			if (direction != RIGHT_ID) g.drawImage(img,posX-drawImgId*width,posY-direction*height,Graphics.TOP|Graphics.LEFT);
			else
			{
				dg = DirectUtils.getDirectGraphics(g);
				dg.drawImage(img,posX-img.getWidth()+(drawImgId+1)*width,posY-(height<<1),Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			}
			break;
		case SCARE_ID:case WARP_ID:case EXAMINE_ID:
			g.setClip(posX, posY, width, height);
			// These poses share one row three frame heights down regardless of facing.
			g.drawImage(img,posX-drawImgId*width,posY-height*3,Graphics.TOP|Graphics.LEFT);
			break;
		case GOT_ITEM_ID:
			g.setClip(posX, posY, width, height);
			g.drawImage(img,posX-drawImgId*width,posY-height,Graphics.TOP|Graphics.LEFT);
			// The picked-up item is drawn above the head for the whole pickup action.
			DrawItem(g,newItem,posX+3,posY-13);
			break;	
		case ATTACK_ID:
			g.setClip(posX, posY, width, height);
			if (direction != RIGHT_ID) {
				g.drawImage(img,posX-drawImgId*width,posY-direction*height,Graphics.TOP|Graphics.LEFT);

				// The female with the third weapon is drawn with no separate weapon overlay.
				if (GetNumWeapon()>0 && !(GetType()==FEMALE_ID && GetWeaponId()==WEAPON03_ID)) 
				{
					if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					{
						// Weapon cells are 38 pixels square, with one 114-pixel block per weapon
						// holding a row per facing. The offsets nudge the cell to line up with
						// each attack frame.
						switch(drawImgId)
						{
						case 3:
							if (direction == UP_ID) {posX-=18;posY-=2;}
							else if (direction == DOWN_ID) {posX--;posY-=7;}
							else {posX-=3;posY-=3;}
							g.setClip(posX, posY, 38, 38);
							g.drawImage(weaponImg,posX,posY-direction*38-weaponId*114,Graphics.TOP|Graphics.LEFT);
							break;
						case 4:
							if (direction == UP_ID) {posX-=4;posY-=20;}
							else if (direction == DOWN_ID) {posX-=8;posY+=10;}
							else {posX-=16;posY-=13;}
							g.setClip(posX, posY, 38, 38);
							g.drawImage(weaponImg,posX-38,posY-direction*38-weaponId*114,Graphics.TOP|Graphics.LEFT);
							break;
						case 5:
							if (direction == UP_ID) {posX+=5;posY+=2;}
							else if (direction == DOWN_ID) {posX-=19;posY-=17;}
							else {posX+=6;posY-=15;}
							g.setClip(posX, posY, 38, 38);
							g.drawImage(weaponImg,posX-76,posY-direction*38-weaponId*114,Graphics.TOP|Graphics.LEFT);
							break;
						}
					}
					else if (GetType()==FEMALE_ID)
					{
						switch(drawImgId)
						{
						case 4:
							if (direction == UP_ID) {posX-=3;posY-=5;}
							else if (direction == DOWN_ID) {posX-=8;posY-=6;}
							else {posX-=11;posY-=5;}
							g.setClip(posX, posY, 38, 38);
							g.drawImage(weaponImg,posX-114,posY-direction*38-weaponId*114,Graphics.TOP|Graphics.LEFT);
							break;
						case 5:
							if (direction == UP_ID) {posX-=7;posY-=8;}
							else if (direction == DOWN_ID) {posX-=7;posY-=5;}
							else {posX-=12;posY-=7;}
							g.setClip(posX, posY, 38, 38);
							g.drawImage(weaponImg,posX-152,posY-direction*38-weaponId*114,Graphics.TOP|Graphics.LEFT);
							break;
						}
					}
				}
			}
			else
			{
				// Right-facing attacks mirror the body and draw the weapon from the mirrored
				// sheet, counting columns from its right edge and using the row two cells down.
				dg = DirectUtils.getDirectGraphics(g);
				dg.drawImage(img,posX-img.getWidth()+(drawImgId+1)*width,posY-(height<<1),Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				if (GetNumWeapon()>0 && !(GetType()==FEMALE_ID && GetWeaponId()==WEAPON03_ID)) 
				{
					if (GetType()==MALE_ID || GetType()==BOSS01_ID)
					{
						switch(drawImgId)
						{
						case 3:
							posX-=11;
							posY-=3;
							g.setClip(posX, posY, 38, 38);
							dg.drawImage(weaponImg,posX-weaponImg.getWidth()+38,posY-76-weaponId*114,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							break;
						case 4:
							posX+=2;
							posY-=13;
							g.setClip(posX, posY, 38, 38);
							dg.drawImage(weaponImg,posX-weaponImg.getWidth()+76,posY-76-weaponId*114,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							break;
						case 5:
							posX-=20;
							posY-=15;
							g.setClip(posX, posY, 38, 38);
							dg.drawImage(weaponImg,posX-weaponImg.getWidth()+114,posY-76-weaponId*114,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							break;
						}
					}
					else if (GetType()==FEMALE_ID)
					{
						switch(drawImgId)
						{
						case 4:
							posX-=3;
							posY-=5;
							g.setClip(posX, posY, 38, 38);
							dg.drawImage(weaponImg,posX-weaponImg.getWidth()+152,posY-76-weaponId*114,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							break;
						case 5:
							posX-=2;
							posY-=7;
							g.setClip(posX, posY, 38, 38);
							dg.drawImage(weaponImg,posX-weaponImg.getWidth()+190,posY-76-weaponId*114,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
							break;
						}
					}
				}
			}
			break;
		case DEAD_ID:
			g.setClip(posX, posY, width, height);
			// Step 0 still shows the hit frame in the facing row; later steps show the fallen
			// frames from the fourth row.
			if (actionScript <= 0) {
				if (direction != RIGHT_ID) g.drawImage(img,posX-drawImgId*width,posY-direction*height,Graphics.TOP|Graphics.LEFT);
				else
				{
					dg = DirectUtils.getDirectGraphics(g);
					dg.drawImage(img,posX-img.getWidth()+(drawImgId+1)*width,posY-(height<<1),Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				}
			}
			else {
				if (direction != RIGHT_ID) g.drawImage(img,posX-drawImgId*width,posY-height*3,Graphics.TOP|Graphics.LEFT);
				else
				{
					dg = DirectUtils.getDirectGraphics(g);
					dg.drawImage(img,posX-img.getWidth()+(drawImgId+1)*width,posY-height*3,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				}
			}
			break;
		default:
			g.setClip(posX, posY, width, height);
			// STOP_ID and unlisted actions show column 0 of the facing row.
			if (direction != RIGHT_ID) g.drawImage(img,posX,posY-direction*height,Graphics.TOP|Graphics.LEFT);
			else
			{
				dg = DirectUtils.getDirectGraphics(g);
				dg.drawImage(img,posX-img.getWidth()+width,posY-(height<<1),Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			}
			break;
		}
		
		// The boss gets an explosion overlay while hurt or dying until it is destroyed.
		if (GetType()==BOSS01_ID && !IsDead() && (actionId==HURT_ID || actionId==DEAD_ID))
			DrawExplosion(g,0,xOffset,yOffset);
		
	}
	
	public void Run(int pLocX, int pLocY)
	{
		// Boss decisions are made before Run so a newly chosen action starts on the same tick.
		if (GetType()==BOSS01_ID && GetHP()>0) SelectAction(pLocX,pLocY);
		Run();
		// Compares the distance actually moved with speedX to learn which directions are blocked.
		// A run or dash whose speed exceeds speedX still counts as unblocked when it moves at
		// least speedX.
		if (isMoving)  UpdateCanMove(speedX,moveDis);
		
	}
	
	public void SelectAction(int pLocX, int pLocY)
	{
		int distance = FindDistance(pLocX, pLocY);
		int disX = GetCenterLocationX()-pLocX;
		int disY = GetCenterLocationY()-pLocY;
		switch(GetType()) 
		{
		case BOSS01_ID:
			int act;
			// A hurt boss makes no new decision, so its knockback plays out.
			if (actionId != HURT_ID)
			{
				// Within 150 pixels the facing is steered toward the target; when every direction
				// is ruled out, a random direction is taken.
				if (distance < 150 && actionId != ATTACK_ID)
				{
					int newDir = FindDirectionType3(pLocX,pLocY);
					SetDirection((newDir==-1?GameManager.Random(4):newDir));
				}
				
				
				// Lined up within 5 pixels on one axis and more than 50 away, the boss faces along
				// that axis and attacks. Beyond 200 it stops, and within 20 it attacks in place.
				if (Math.abs(disY) < 5 && distance > 50)
				{
					SetDirection((disX>0?LEFT_ID:RIGHT_ID));
					ChangeAction(ATTACK_ID);
					break;
				} 
				else if (Math.abs(disX) < 5 && distance > 50) 
				{
					SetDirection((disY>0?UP_ID:DOWN_ID));
					ChangeAction(ATTACK_ID);
					break;
				} 
				else if (distance > 200) 
				{
					ChangeAction(STOP_ID);
					break;
				} 
				else if (distance < 20) 
				{
					ChangeAction(ATTACK_ID);
					break;
				} 
				
				// Otherwise one of five random values picks walk, dash, warp or, for the remaining
				// values, run; ChangeAction ignores the choice unless the boss is in STOP_ID.
				act = GameManager.Random(5);
				switch(act)
				{
				case 0://chase
					ChangeAction(WALK_ID);
					break;
				case 2://dash
					ChangeAction(DASH_ID);
					break;
				case 3:
					ChangeAction(WARP_ID);
					break;
				default:
					ChangeAction(RUN_ID);
					break;
				}
			}
			break;
		}
	}

	public int FindDirectionType3(int locX, int locY)
	{
		int disX = GetCenterLocationX()-locX;
		int disY = GetCenterLocationY()-locY;
		
		// Prefers the axis with the smaller gap first, skipping directions marked blocked and the
		// opposite of the previous choice, and records the opposite of the new choice. Returns -1
		// when every candidate is ruled out.
		if (Math.abs(disX) < Math.abs(disY))
		{
			if (disX == 0) {
				if (disY > 0) {
					if (canMoveUp && oldDirection != UP_ID){
						oldDirection = DOWN_ID;
						return UP_ID;
					}
				}
				if (canMoveDown && oldDirection != DOWN_ID){
					oldDirection = UP_ID;
					return DOWN_ID;
				}
			}			
			else {
				if (disX > 0) {
					if (canMoveLeft && oldDirection != LEFT_ID){
						oldDirection = RIGHT_ID;
						return LEFT_ID;
					}
				}
				if (disY > 0) {
					if (canMoveUp && oldDirection != UP_ID){
						oldDirection = DOWN_ID;
						return UP_ID;
					}
				}
				if (canMoveDown && oldDirection != DOWN_ID){
					oldDirection = UP_ID;
					return DOWN_ID;
				}
				if (canMoveRight && oldDirection != RIGHT_ID){
					oldDirection = LEFT_ID;
					return RIGHT_ID;
				}
			}
		} 
		else 
		{
			if (disY == 0) {
				if (disX > 0) {
					if (canMoveLeft && oldDirection != LEFT_ID){
						oldDirection = RIGHT_ID;
						return LEFT_ID;
					}
				}
				if (canMoveRight && oldDirection != RIGHT_ID){
					oldDirection = LEFT_ID;
					return RIGHT_ID;
				}
			}			
			else {
				if (disY > 0) {
					if (canMoveUp && oldDirection != UP_ID){
						oldDirection = DOWN_ID;
						return UP_ID;
					}
				}
				if (disX > 0) {
					if (canMoveLeft && oldDirection != LEFT_ID){
						oldDirection = RIGHT_ID;
						return LEFT_ID;
					}
				}
				if (canMoveRight && oldDirection != RIGHT_ID){
					oldDirection = LEFT_ID;
					return RIGHT_ID;
				}
				if (canMoveDown && oldDirection != DOWN_ID){
					oldDirection = UP_ID;
					return DOWN_ID;
				}
			}
		}

		return -1;
	}
	
	public void UpdateCanMove(int moveDis, int canMoveDis)
	{	
		// A short move marks only the current facing as blocked, and a full move clears all four
		// flags.
		if (canMoveDis < moveDis) switch (GetDirection())
		{
		case UP_ID:
			canMoveUp = false;
			break;
		case DOWN_ID:
			canMoveDown = false;
			break;
		case LEFT_ID:
			canMoveLeft = false;
			break;
		case RIGHT_ID:
			canMoveRight = false;
			break;
		}
		else 
		{
			canMoveUp = true;
			canMoveDown = true;
			canMoveLeft = true;
			canMoveRight = true;
		}
	}
}
