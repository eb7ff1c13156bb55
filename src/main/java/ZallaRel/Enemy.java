/*
 * Drives one on-screen enemy. Run is called once per tick with the player's position. It turns
 * zero hit points into the dead state, lets SelectAction pick a new action and facing for each
 * enemy type, then steps a countdown-driven animation script that advances the frame index and
 * moves the body. SetAction resets that script. Draw uses the resulting frame index and action to
 * cut the enemy's frame out of one sprite sheet shared by every instance. Initial must run before
 * Run or Draw, since it sets the type, size, collision area, attack power and hit points that both
 * rely on.
 */
package ZallaRel;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends Human
{
    /**
     * Shared by all enemies and loaded once by the first Initial call that succeeds, so every
     * later imgURL is ignored and all types draw from rows and regions of this one sheet.
     */
    static Image   eImg    = null;

    public Enemy(int objType, int locX, int locY, int width, int height)
    {
        super(objType, locX, locY, width, height);
        // Base step per tick for walking; running adds one, and hurt knockback uses its own
        // distance.
        speedX = 2;
        speedY = 2;
    }
     
    public void Initial(String name, int objType, String imgURL, int maxHP, int actImgWidth) 
    {
        try
        {
            if (eImg == null)
            {
                eImg = Image.createImage(imgURL);
            }
        }
        catch (Exception ioe)
        {
            // If the sheet cannot be loaded, this returns before the type, size and hit points are
            // set.
            return;
        }
        // Keeps the current position; the overload below re-anchors the collision footprint to it
        // after resizing.
        Initial(name, objType, maxHP, curLoc.GetX(), curLoc.GetY());
    }

    public void Initial(String name, int objType, int maxHP, int posX, int posY)
    {
        this.name = name;
        SetType(objType);
        // legArea is the collision footprint; types without a SetBounds call in the switch below
        // do not resize it here.
        legArea = new Rectangle(curLoc);

        int actImgWidth = 24;
        curLoc.SetWidth(actImgWidth);
        curLoc.SetHeight(24);
        
        switch(objType)
        {
            case ENEMY01_ID:
                attPower = 4;
            break;
            case ENEMY02_ID:
                attPower = 5;
            break;
            
            case DAD_SPIRIT_ID:
                curLoc.SetWidth(15);
                curLoc.SetHeight(27);
                legArea.SetBounds(curLoc.GetX(), curLoc.GetY(), 15, 27);                
            break;
            
            case ENEMY06_ID: 
                attPower = 10;
            break;
            
            case BOSS02_ID:
                attPower = 20;
                curLoc.SetWidth(58);
                curLoc.SetHeight(55);
                // The boss body is 58 by 55 with a 32 by 32 footprint; SetLocation at the end
                // recomputes the footprint position, so only the size set here lasts.
                legArea.SetBounds(curLoc.GetX()+13, curLoc.GetY()+7, 32, 32);
            break;
            
            case BOSS02_SPIRIT_ID:
                attPower = 15;
                curLoc.SetWidth(29);
                curLoc.SetHeight(38);
                legArea.SetBounds(curLoc.GetX(), curLoc.GetY(), 29, 33);
            break;
            
            case BOSS02_LEFT_HAND_ID:
            case BOSS02_RIGHT_HAND_ID:
                attPower = 15;                 
                curLoc.SetWidth(16);
                curLoc.SetHeight(14);
                legArea.SetBounds(curLoc.GetX(), curLoc.GetY(), 16, 16);
            break;
            
            // Types without a case, ENEMY03_ID, ENEMY04_ID and ENEMY05_ID among them, hit for 8
            // and keep the 24 by 24 body; DAD_SPIRIT_ID sets no attack power here.
            default: attPower = 8;
        }
        SetHP(maxHP);
        SetMaxHP(maxHP);

        actionImgWidth = curLoc.GetWidth();
        // Centres the footprint horizontally under the body: for BOSS02_ID, (58-32)/2 = 13. Draw
        // adds this to the x position.
        bodyOffsetX = (curLoc.GetWidth() - legArea.GetWidth())/2;
        SetDirection(DOWN_ID);
        SetAction(STOP_ID);       
        // Must come last, because SetLocation uses the final body and footprint sizes to place the
        // footprint.
        SetLocation(posX, posY);
    }

    public void SetLocation(int locX, int locY)
    {
        // The gaps are measured before moving, so the footprint ends up centred horizontally and
        // bottom-aligned inside the body. BOSS02_ID placed at (100, 50) gets disX 26, disY 23 and
        // a footprint at (113, 73).
        int disX = curLoc.GetWidth() - legArea.GetWidth();
        int disY = curLoc.GetHeight() - legArea.GetHeight();

        curLoc.SetLocation(locX, locY);
        // Records the body's bottom edge, y plus height.
        curPosY = curLoc.GetY() + curLoc.GetHeight();
        legArea.SetLocation(curLoc.GetX()+disX/2, curLoc.GetY()+disY);
    }

    public void Run(int pLocX, int pLocY)
    {
        int canMoveDis;

        // The first tick at zero or fewer hit points only switches to DEAD_ID; after that, IsDead
        // decides whether the tick returns early. SelectAction leaves HURT_ID and DEAD_ID alone,
        // so a dying enemy keeps running its script.
        if(GetHP() <= 0 && GetAction() != DEAD_ID)
        {
            SetAction(DEAD_ID);
        }
        else if (IsDead())
        {
            return;
        }
        else if(GetHP() >= 0)
        {
            SelectAction(pLocX, pLocY);
        }
        isMoving = false;

        if(actionId == STOP_ID)  { }
        else if(actionId == WALK_ID)
        {
            // Each action is a countdown. dalayAction falls by one per tick; at zero, actionScript
            // advances one step and the delay reloads, and once the step passes actionScriptLength
            // the action ends. A walk shows frame 1 for 3 ticks, then steps 1, 2 and 3 show frames
            // 0, 2 and 0 for 3 ticks each, so it ends in STOP_ID after 12 ticks.
            if(--dalayAction <= 0)
            {
                if(++actionScript > actionScriptLength)
                {
                    ChangeAction(STOP_ID);
                }
                else
                {
                    if(actionScript == 2)    { drawImgId = 2; }
                    else                               { drawImgId = 0; }
                    dalayAction = 3;
                }
            }
            // Moves on every tick, not only on frame changes; the requested speed and the distance
            // actually moved both go to UpdateCanMove.
            canMoveDis = MoveToDirection(speedX, false);
            UpdateCanMove(speedX, canMoveDis);
        }
        else if(actionId == RUN_ID)
        {
            // Same countdown as walking, but with a 2-tick delay and two steps, so a run lasts 6
            // ticks and moves one unit further per tick.
            if(--dalayAction <= 0)
            {
                if(++actionScript > actionScriptLength)
                {
                    ChangeAction(STOP_ID);
                }
                else
                {
                    if(actionScript == 2)    { drawImgId = 2; }
                    else                               { drawImgId = 0; }
                    dalayAction = 2;
                }
            }
            canMoveDis = MoveToDirection(speedX+1, false);
            UpdateCanMove(speedX+1, canMoveDis);
        }
        else if(actionId == ATTACK_ID)
        {
            // An attack shows frame 2 for 6 ticks, then frame 3 for 6, then returns to STOP_ID; it
            // does not move.
            if(--dalayAction <= 0)
            {
                if(++actionScript > actionScriptLength)
                {
                    ChangeAction(STOP_ID);
                }
                else
                {
                    drawImgId++;
                    dalayAction = 6;
                }
            }
        }
        else if(actionId == HURT_ID)
        {
            // Hurt holds frame 0 for 5 ticks, then frame 3 for two 3-tick steps, then ends in
            // STOP_ID.
            if(--dalayAction <= 0)
            {
                if(++actionScript > actionScriptLength)
                {
                    ChangeAction(STOP_ID);
                }
                else
                {
                    drawImgId = 3;
                    dalayAction = 3;
                }
            }
            else if (GetType() != BOSS02_ID)
            {
                //knocked back, slowing down as the delay runs out
                if(actionScript <= 0)
                {
                    // With the delay at 4, 3, 2 and 1 after the decrement, this moves 14, 11, 8
                    // and then 5. The tick that reaches zero does not move.
                    int moveDis = 2 + dalayAction*3;

                    canMoveDis = MoveToDirection(moveDis, false);
                    UpdateCanMove(moveDis, canMoveDis);
                }
            }
        }
        else if(actionId == DEAD_ID)
        {
            // Death runs like hurt, but its second step lasts 6 ticks and the script ends by
            // flagging destroy instead of changing action. Steps 1 and 2 both show frame 3.
            if(--dalayAction <= 0)
            {
                if(++actionScript > actionScriptLength)
                {
                    destroy = true;
                }
                else if (actionScript > 1)
                {
                    drawImgId = 3;
                    dalayAction = 6;
                }
                else
                {
                    drawImgId = 3;
                    dalayAction = 3;
                }
            }
            else
            {
                if(actionScript <= 0)
                {
                    // Same 14, 11, 8, 5 slide as hurt, but the result is kept in moveDis and not
                    // passed to UpdateCanMove.
                    moveDis = MoveToDirection(2 + dalayAction*3, false);     
                }
            }            
        }
    }

    public void SetAction(int newAct)
    {
        // Restarts the script at step 0 for every action. An id without a case below, such as
        // DASH_ID, keeps the previous length, delay and frame.
        actionId = newAct;
        actionScript = 0;

        switch(newAct)
        {
            case STOP_ID:
                actionScriptLength = 0;
                dalayAction = 0;
                drawImgId = 0;
            break;

            case WALK_ID:
                actionScriptLength = 3;
                dalayAction = 3;
                drawImgId = 1;
            break;

            case RUN_ID:
                actionScriptLength = 2;
                dalayAction = 2;
                drawImgId = 1;
            break;

            case ATTACK_ID:
                actionScriptLength = 1;
                dalayAction = 6;
                drawImgId = 2;
            break;

            case HURT_ID:
                stage = 0;
                explosionStage = 0;
                actionScriptLength =  2;
                dalayAction = 5;
                drawImgId = 0;
            break;

            case DEAD_ID:
                stage = 0;
                explosionStage = 0;
                actionScriptLength =  2;
                dalayAction = 5;
                drawImgId = 0;
            break;
        }
    }

    public void Reset()
    {
        super.Reset();
    }

    public void SelectAction(int pLocX, int pLocY)
    {
        int newDir = 0, distance = 0;

        distance = FindDistance(pLocX, pLocY);
        
        //hurt and dead mode will not change state
        if(actionId != HURT_ID && actionId != DEAD_ID)
        {
            // Types without a case, such as DAD_SPIRIT_ID and BOSS02_ID, pick no action or
            // direction here.
            switch (GetType())
            {
                case ENEMY01_ID:
                    // Adding STOP_ID+1 shifts the random value so that 0 maps to WALK_ID. A new
                    // facing is chosen only when ChangeAction returns true.
                    if (ChangeAction(GameManager.Random(3)+STOP_ID+1))
                    {
                        if(distance > 75)
                        {
                            SetDirection(GameManager.Random(4));
                        }
                        else    { SetDirection(FindDirectionType1(pLocX, pLocY)); }
                    }
                break;

                case ENEMY02_ID:
                    // Beyond 130 the current action is kept; under 80 the enemy runs, and from 80
                    // to 130 it walks.
                    if(distance > 130)
                    {
                        newDir = GameManager.Random(4);
                    }
                    else if(distance < 80)    { ChangeAction(RUN_ID); }
                    else                      { ChangeAction(WALK_ID); }

                    // Facing is chosen on every call whatever the action: random beyond 90,
                    // otherwise toward the player along a randomly chosen axis.
                    if(distance > 90)
                    {
                        SetDirection(GameManager.Random(4));
                    }
                    else
                    {
                        newDir = FindDirectionType2(pLocX, pLocY);
                        newDir = (newDir != NULL) ? newDir : GameManager.Random(4);
                        SetDirection(newDir);
                    }
                break;  
                
                case ENEMY03_ID: case ENEMY06_ID:
                    if (ChangeAction(GameManager.Random(3)+STOP_ID+1))
                    {
                        if(distance > 90)
                        {
                            SetDirection(GameManager.Random(4));
                        }
                        else
                        {
                            SetDirection(FindDirectionType3(pLocX, pLocY));
                        }
                    }
                break;
                case BOSS02_LEFT_HAND_ID:
                case BOSS02_RIGHT_HAND_ID:
                    // Hand thresholds are: beyond 300 stop, under 10 attack, 101 to 300 run, 10 to
                    // 100 walk. Facing is random beyond 150.
                    if(distance > 300)
                    {
                        ChangeAction(STOP_ID);
                    }
                    else if(distance < 10)    { ChangeAction(ATTACK_ID); }
                    else if(distance > 100)
                    {
                        // gauge is redrawn only after it has run down to zero, as
                        // GameManager.Random(200)-100. Its sign picks the chase mode and its size
                        // sets how many close calls that mode lasts.
                        if (gauge == 0)
                        {
                            gauge = GameManager.Random(200)-100;
                        }
                        ChangeAction(RUN_ID);
                    }
                    else                      { ChangeAction(WALK_ID); }

                    if(distance > 150)
                    {
                        SetDirection(GameManager.Random(4));
                    }
                    else
                    {
                        //a positive gauge keeps the hand on its own column, a negative one on its own row
                        if (gauge > 0)
                        {
                            // Counts one call toward zero. At zero, the next close call aims
                            // straight at the player.
                            gauge--;
                            newDir = FindDirectionType3(curLoc.GetX(), pLocY);
                        }
                        else if (gauge < 0)
                        {
                            gauge++;
                            newDir = FindDirectionType3(pLocX, curLoc.GetY());
                        }
                        else
                        {
                            gauge = 0;
                            newDir = FindDirectionType3(pLocX, pLocY);
                        }
                        newDir = (newDir != NULL) ? newDir : GameManager.Random(4);
                        SetDirection(newDir);
                    }
                break;
                case BOSS02_SPIRIT_ID:
                    // The spirit changes action on every call and ignores ChangeAction's result.
                    ChangeAction(GameManager.Random(3)+STOP_ID+1);
                    if(distance > 150)
                    {
                        SetDirection(GameManager.Random(4));
                    }
                    else
                    {
                        newDir = FindDirectionType3(pLocX, pLocY);
                        newDir = (newDir != NULL) ? newDir : GameManager.Random(4);
                        SetDirection(newDir);
                    }
                break;

                case ENEMY05_ID:
                    // ENEMY05_ID stops beyond 200, attacks under 20 and walks otherwise; its
                    // facing is random beyond 150.
                    if(distance > 200)        { ChangeAction(STOP_ID); }
                    else if(distance < 20)    { ChangeAction(ATTACK_ID); }
                    else                      { ChangeAction(WALK_ID); }

                    if(distance > 150)
                    {
                        SetDirection(GameManager.Random(4));
                    }
                    else
                    {
                        newDir = FindDirectionType3(pLocX, pLocY);
                        newDir = (newDir != NULL) ? newDir : GameManager.Random(4);
                        SetDirection(newDir);
                    }
                break;
                case ENEMY04_ID:
                    // Same pattern as ENEMY02_ID with wider bands: the action is kept beyond 150,
                    // the enemy runs under 100 and walks in between. Facing is random beyond 90,
                    // otherwise toward the player with a NULL fallback.
                    if(distance > 150)
                    {
                        newDir = GameManager.Random(4);
                    }
                    else if(distance < 100)   { ChangeAction(RUN_ID); }
                    else                      { ChangeAction(WALK_ID); }

                    if(distance > 90)
                    {
                        SetDirection(GameManager.Random(4));
                    }
                    else
                    {
                        newDir = FindDirectionType3(pLocX, pLocY);
                        newDir = (newDir != NULL) ? newDir : GameManager.Random(4);
                        SetDirection(newDir);
                    }
               break;
            }
        }
    }

    //direction toward the given location, along the axis with the larger distance
    public int FindDirectionType1(int locX, int locY)
    {
        int disX = 0, disY = 0;

        // Both gaps are centre minus target, so a positive disX means the target lies to the left
        // and a positive disY means it lies above.
        disX = GetCenterLocationX() - locX;
        disY = GetCenterLocationY() - locY;

        // The branch is chosen by the smaller gap, and unless that gap is zero the result follows
        // it. Centre (100, 100) and target (90, 50) give disX 10 and disY 50, so the result is
        // LEFT_ID. Equal non-zero gaps take the second branch and give UP_ID or DOWN_ID; an exact
        // overlap returns RIGHT_ID.
        if(Math.abs(disX) < Math.abs(disY))
        {
            if(disX == 0)        { return (disY > 0) ? UP_ID : DOWN_ID; }
            else if(disX > 0)    { return LEFT_ID; }
            else                         { return RIGHT_ID; }
        }
        else
        {
            if(disY == 0)        { return (disX > 0) ? LEFT_ID : RIGHT_ID; }
            else if(disY > 0)   { return  UP_ID; }
            else                        { return DOWN_ID; }
        }
    }

    //direction toward the given location, along a randomly chosen axis
    public int FindDirectionType2(int locX, int locY)
    {
        int disX = 0, disY = 0;
       
        disX = GetCenterLocationX() - locX;
        disY = GetCenterLocationY() - locY;

        // A value above 50 takes the horizontal test. A zero gap on the chosen axis falls back to
        // the other axis, and an exact overlap returns DOWN_ID in the first branch or RIGHT_ID in
        // the second.
        if(GameManager.Random(100) > 50)
        {
            if(disX == 0)        { return (disY > 0) ? UP_ID : DOWN_ID; }
            else if(disX > 0)    { return LEFT_ID; }
            else                 { return RIGHT_ID; }
        }
        else
        {
            if(disY == 0)        { return (disX > 0) ? LEFT_ID : RIGHT_ID; }
            else if(disY > 0)    { return UP_ID; }
            else                 { return DOWN_ID; }
        }
    }

    public void DrawMessage(Graphics g, String[] msg, int topPosX, int topPosY, int imgWidth, int imgHeight, int gap,
                            int msgColor, int backColor)
    {
        // The boss and boss spirit draw the base message box and then, clipped to imgWidth by
        // imgHeight inside the gap, the region of the shared sheet that starts at pixel (72, 189).
        // Errors from the base drawing are swallowed on both paths.
        if (GetType() != BOSS02_ID && GetType() != BOSS02_SPIRIT_ID)
        {
            try
            {
                super.DrawMessage(g, msg, topPosX, topPosY, imgWidth, imgHeight, gap, msgColor, backColor);
            }
            catch (Exception e) { }
        }
        else
        {
            try
            {
                super.DrawMessage(g, msg, topPosX, topPosY, imgWidth, imgHeight, gap, msgColor, backColor);
            }
            catch (Exception e) { }
            g.setClip(topPosX+gap, topPosY+gap, imgWidth, imgHeight);
            g.drawImage(eImg, topPosX-72+gap, topPosY-189+gap, Graphics.LEFT|Graphics.TOP);
        }
    }

    public void Draw(Graphics g, int xOffset, int yOffset)
    {
        int posX = 0, posY = 0, width = 0, height = 0;

        // The clip is one frame wide, using actionImgWidth (the body width set by Initial), and
        // starts at the body x plus bodyOffsetX.
        width = this.actionImgWidth;
        height = curLoc.GetHeight();

        posX = xOffset + curLoc.GetX() + this.bodyOffsetX;
        posY = yOffset + curLoc.GetY();

        if(GetAction() == HURT_ID)
        {
            // While hurt, the absolute damage is printed above the body, red when damage is
            // negative and green otherwise. The clip is widened to the play area first so the
            // number can sit outside the frame clip.
            g.setColor((damage < 0) ? 0xff0000 : 0x00ff00);
            g.setClip(0, 0, SCREEN_WIDTH, PLAY_SCREEN_HEIGHT);
            g.drawString(String.valueOf(Math.abs(damage)), posX+(width/2), posY-11, Graphics.LEFT|Graphics.TOP);
        }

        // Sheet layout: ENEMY01_ID to ENEMY05_ID use 24-pixel rows at y 0, 24, 48, 72 and 96, with
        // the frame column at drawImgId times the width. For example, ENEMY03_ID on frame 2 is
        // drawn at (posX-48, posY-48), which shows sheet pixel (48, 48).
        g.setClip(posX, posY, width, height);
        switch(type)
        {
            case ENEMY01_ID:
                g.drawImage(eImg, posX-(drawImgId*width), posY, Graphics.LEFT|Graphics.TOP);
            break;
            case ENEMY02_ID:
                g.drawImage(eImg, posX-(drawImgId*width), posY-24, Graphics.LEFT|Graphics.TOP);
            break;
            case ENEMY03_ID:
                g.drawImage(eImg, posX-(drawImgId*width), posY-48, Graphics.LEFT|Graphics.TOP);
            break;
            case ENEMY04_ID:
                g.drawImage(eImg, posX-(drawImgId*width), posY-72, Graphics.LEFT|Graphics.TOP);
            break;
            case ENEMY05_ID:
                g.drawImage(eImg, posX-(drawImgId*width), posY-96, Graphics.LEFT|Graphics.TOP);
            break;
            case BOSS02_ID:
                g.drawImage(eImg, posX, posY-120, Graphics.LEFT|Graphics.TOP);
                // While hurt or dying, the boss overlays a 15 by 25 patch at (23, 6) in its body,
                // taken from sheet pixel (58, 161).
                if(actionId == HURT_ID || actionId == DEAD_ID)
                {
                    posX += 23;
                    posY += 6;
                    g.setClip(posX, posY, 15, 25);
                    g.drawImage(eImg, posX-58, posY-161, Graphics.LEFT|Graphics.TOP);
                }
            break;
            case ENEMY06_ID:
                if(actionId == WALK_ID || actionId == RUN_ID)
                {
                    // While moving, ENEMY06_ID uses actionScript as the frame column; past step 2
                    // the method returns and nothing is drawn that tick.
                    if(actionScript > 2) { return; }
                    g.drawImage(eImg, posX-(actionScript*width), posY-189, Graphics.LEFT|Graphics.TOP);
                }
                else
                {
                    g.drawImage(eImg, posX, posY-189, Graphics.LEFT|Graphics.TOP);
                }
            break;
            case BOSS02_SPIRIT_ID:
                g.drawImage(eImg, posX-58, posY-120, Graphics.LEFT|Graphics.TOP);
            break;
            case DAD_SPIRIT_ID:
                g.drawImage(eImg, posX-77, posY-160, Graphics.LEFT|Graphics.TOP);
            break;
            case BOSS02_LEFT_HAND_ID:
                // The attack frame shifts the sheet 16 pixels left, which shows the next 16-pixel
                // column.
                if (actionId == ATTACK_ID)
                    g.drawImage(eImg, posX-16, posY-175, Graphics.LEFT|Graphics.TOP);
                else
                    g.drawImage(eImg, posX, posY-175, Graphics.LEFT|Graphics.TOP);
            break;
            case BOSS02_RIGHT_HAND_ID:
            {
                //right hand uses the left hand's frames, mirrored
                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                // FLIP_HORIZONTAL mirrors the whole sheet, so it is shifted left by its width
                // minus the frame width to bring the mirrored frame into the clip. The attack
                // frame therefore moves 16 pixels right instead of left.
                if (actionId == ATTACK_ID)
                    dg.drawImage(eImg, posX - eImg.getWidth()+width+16, posY-175, Graphics.LEFT|Graphics.TOP,
                                 DirectGraphics.FLIP_HORIZONTAL);
                else
                    dg.drawImage(eImg, posX - eImg.getWidth()+width, posY-175, Graphics.LEFT|Graphics.TOP,
                                 DirectGraphics.FLIP_HORIZONTAL);
            }
            break; 
        }

        if(actionId == HURT_ID || actionId == DEAD_ID)
        {
            if(GetType() == BOSS02_ID)
            {
                // The boss gets four explosions per frame, at random offsets within a third of its
                // width and height, and skips the single explosion below.
                for(int i=0; i<4; i++)
                {
                    DrawExplosion(g,1, xOffset+GameManager.Random(GetWidth()/3),
                                             yOffset+GameManager.Random(GetHeight()/3));
                }
                return;
            }

            // Other enemies draw one explosion at the view offset: kind 1 while dying, kind 0
            // while hurt.
            if (actionId == DEAD_ID)
                DrawExplosion(g,1, xOffset, yOffset);
            else
                DrawExplosion(g,0, xOffset, yOffset);
        }
    }
}
