/*
 * Runs one game tick per call. The task switches on the GameManager's current stage, moves that
 * stage's counters on, and always ends by asking the manager to repaint. It keeps no state of its
 * own. Every counter and flag it touches lives on the shared GameManager, including static event
 * fields, and the drawing code reads the same fields. Most stages follow one pattern: a setup tick
 * while newStage is true, then countdown ticks, then a ChangeStage call. In the play stage each
 * tick either runs live play (input, movement, collisions, room links, boss checks) or plays one
 * step of a scripted event, chosen by eventId and paced by a falling eventTimer.
 */
package ZallaRel;

import java.util.TimerTask;

/**
 * The only state kept here is the manager reference. Constants used without a qualifier, such as
 * FEMALE_ID, WALK_ID, GOT_ITEM_ID and ENEMY01_ID, come from the GameConstant interface this class
 * implements. Stage constants are written with the GameManager prefix.
 */
class GameManagerClosure extends TimerTask implements GameConstant {
    /**
     * Every field that run reads or writes belongs to this manager and is not copied. Changes made
     * during a tick are therefore what the manager's own painting sees at the repaint that closes
     * the same tick.
     */
    private final GameManager gameManager;
    /**
     * Only stores the manager. Nothing is seeded here, so the first call to run works from
     * whatever gameStage and newStage values the manager already holds.
     */
    GameManagerClosure(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Each call is one tick. Every case of the stage switch ends with break, so exactly one stage
     * branch runs per tick. The two repaint calls after the switch run on every tick, whichever
     * branch was taken.
     */
    public void run() {
        // The stage is read once, when the switch starts. A ChangeStage call inside a branch does
        // not redirect the current tick. The new stage's branch first runs on the next call.
        switch (this.gameManager.gameStage) {
            case GameManager.LOGO_STAGE:
                // newStage works as a one-shot setup flag. The first tick in the stage clears it
                // and seeds the counter, and later ticks take the countdown branches.
                if (this.gameManager.newStage) {
					this.gameManager.newStage = false;
					// This sets the logo's length. There is one setup tick, then 30 ticks that
					// lower the counter while it is above zero. On the tick after that the counter
					// is 0, so the title stage is chosen: 32 ticks in all.
					this.gameManager.delayStageChange = 30;
					// The initial image load is done on the setup tick only, so the countdown
					// ticks that follow do no loading.
					this.gameManager.LoadInitialGameImage();
				} else if (this.gameManager.delayStageChange > 0) {
					--this.gameManager.delayStageChange;
				} else {
					this.gameManager.delayStageChange = 0;
					// Reached once the counter has been run down to zero. The title stage's own
					// handling is not a case of this switch, so whatever the switch does with that
					// stage is decided by the case that matches its value.
					this.gameManager.ChangeStage(GameManager.TITLE_STAGE);
				}
                break;
            case GameManager.START_GAME_STAGE:
                // The setup tick clears toggle, tempBool01 and isBossDead, so no flag left over
                // from a previous run can trigger the closing countdown at once.
                if (this.gameManager.newStage) {
					this.gameManager.newStage = false;
					this.gameManager.toggle = false;
					this.gameManager.tempBool01 = false;
					this.gameManager.isBossDead = false;
					this.gameManager.temp01 = 5;
					this.gameManager.gameMode = 0;
					// The player image is loaded on the setup tick, before the stage moves on to
					// loading the map.
					this.gameManager.LoadPlayerImage();
				} else if (this.gameManager.isBossDead) {
					// With 470 seeded below, the pre-decrement reaches 0 on the 470th countdown
					// tick, which picks the map-loading stage. temp01 is lowered on the 469 ticks
					// before that, from 200 down to -269.
					if (--this.gameManager.delayStageChange <= 0) {
						this.gameManager.isBossDead = false;
						this.gameManager.ChangeStage(GameManager.LOAD_GAME_STAGE);
					} else {
						this.gameManager.temp01 -= 1;
					}
				} else if (this.gameManager.tempBool01) {
					// temp01 and delayStageChange are seeded on the same tick that the countdown
					// flag is raised. The next tick therefore already starts lowering both.
					this.gameManager.temp01 = 200;
					this.gameManager.delayStageChange = 470;
					this.gameManager.isBossDead = true;
				}
                break;
            case GameManager.PLAY_STAGE:
                // The setup tick of the play stage runs again each time the game comes back here:
                // from map loading, from a save load, or from a retry after death.
                if (this.gameManager.newStage) {
					this.gameManager.newStage = false;
					this.gameManager.toggle = false;
					// gameEnd is cleared only when no boss fight is flagged. Re-entering play
					// during a boss stage leaves bossStage and gameEnd as they were.
					if (!this.gameManager.bossStage) {
						this.gameManager.bossStage = false;
						this.gameManager.gameEnd = false;
					}
					// This gives a 10-tick hold before input is read. During the hold nothing
					// moves, no event step runs and no new drawing set is built, so the set
					// collected on this setup tick is the one painted.
					this.gameManager.delayStageChange = 10;
					// The offsets put the player's centre at screen point (88, 89). For example, a
					// centre of (120, 150) gives offsets of (-32, -61), and adding them back maps
					// the centre to (88, 89).
					this.gameManager.scrOffsetX = 88 - this.gameManager.player.GetCenterLocationX();
					this.gameManager.scrOffsetY = 89 - this.gameManager.player.GetCenterLocationY();
					// Builds the drawing set once on the setup tick, from the leg Y coordinate and
					// the new offsets. The hold ticks that follow then have something to paint.
					this.gameManager.CollectDrawingObject(this.gameManager.player.GetLegLocationY(), this.gameManager.scrOffsetX, this.gameManager.scrOffsetY);
				} else if (this.gameManager.delayStageChange > 0) {
					--this.gameManager.delayStageChange;
				} else {
                    // The offsets are worked out from the player's position before the player
                    // moves this tick. The drawing set collected at the end of the tick uses these
                    // pre-move offsets.
                    this.gameManager.scrOffsetX = 88 - this.gameManager.player.GetCenterLocationX();
                    this.gameManager.scrOffsetY = 89 - this.gameManager.player.GetCenterLocationY();
                    // playEvent is a static field on GameManager. While it is true, the whole
                    // input, enemy, collision and room-link path is skipped and the scripted event
                    // branch runs instead.
                    if (!GameManager.playEvent) {
                        // Only one key is acted on per tick, in the order up, down, left, right,
                        // fire. If up and fire are both held, only up reaches the player this
                        // tick.
                        if (this.gameManager.isKeyUp) {
                            this.gameManager.player.KeyUp();
                        } else if (this.gameManager.isKeyDown) {
                            this.gameManager.player.KeyDown();
                        } else if (this.gameManager.isKeyLeft) {
                            this.gameManager.player.KeyLeft();
                        } else if (this.gameManager.isKeyRight) {
                            this.gameManager.player.KeyRight();
                        } else if (this.gameManager.isKeyFire) {
                            this.gameManager.player.KeyFire();
                        }
                        // Run is called on every live tick, even with no key held, so the player's
                        // current action keeps going after the key handling above.
                        this.gameManager.player.Run();
                        // While the player is in the GOT_ITEM_ID action, the boss, the enemies and
                        // the moving objects are all skipped. stopEnemy is not counted down on
                        // those ticks either.
                        if (this.gameManager.player.GetAction() != GOT_ITEM_ID) {
                            // boss01 is run only when it is set. It receives the player's centre,
                            // the same point used for scrolling.
                            if (this.gameManager.boss01 != null) {
                                this.gameManager.boss01.Run(this.gameManager.player.GetCenterLocationX(), this.gameManager.player.GetCenterLocationY());
                            }
                            // A stopEnemy above zero freezes every enemy and moving object, and it
                            // drops by one per tick. A value of 3 holds them for three ticks, and
                            // they run again on the fourth.
                            if (this.gameManager.stopEnemy <= 0) {
                                // Every enemy slot is handed to Run each tick, with no destroyed
                                // check. Slots that the map loader emptied, or never set up, are
                                // run as well.
                                for (int i = 0; i < this.gameManager.enemy.length; i++) {
                                    this.gameManager.enemy[i].Run(this.gameManager.player.GetCenterLocationX(), this.gameManager.player.GetCenterLocationY());
                                }
                                for (int i = 0; i < this.gameManager.movObj.length; i++) {
                                    // Destroyed moving objects are skipped here but stay in the
                                    // array.
                                    if (!this.gameManager.movObj[i].IsDestroy()) {
                                        this.gameManager.movObj[i].Run();
                                    }
                                }
                            } else {
                                --this.gameManager.stopEnemy;
                            }
                        }
                        // Collision detection runs after all movement for the tick. It also runs
                        // on GOT_ITEM_ID ticks and on ticks when stopEnemy has frozen the enemies.
                        this.gameManager.CollisionDetection();
                        // Tile lookups use GetPosX and GetPosY. These are separate calls from the
                        // centre coordinates used above for scrolling and enemy targeting.
                        int playerPosX = this.gameManager.player.GetPosX();
                        int playerPosY = this.gameManager.player.GetPosY();
                        // Only tiles whose floor value Room reports as a link area are examined.
                        // On such a tile a room link comes before any event.
                        if (Room.IsLinkAreaId(Room.GetFloorData(playerPosX, playerPosY))) {
                            if (this.gameManager.map.GetRoomLinkId(playerPosX, playerPosY) != -1) {
                                // A room link hands over to LOAD_GAME_STAGE. The next map id and
                                // the player's start position are read there, not here.
                                this.gameManager.ChangeStage(GameManager.LOAD_GAME_STAGE);
                            } else if ((GameManager.eventId = this.gameManager.map.GetEventId(playerPosX, playerPosY)) != -1) {
                                // The event branch only runs once playEvent is true, and it paces
                                // itself by eventTimer. Nothing in this method sets either of them
                                // to start an event, so starting them is left to the static
                                // ShowEvent.
                                GameManager.ShowEvent(GameManager.eventId);
                                // Key state is cleared so that a direction held when the event
                                // starts is not acted on again when live control returns.
                                this.gameManager.player.SetKeyHold(false);
                                this.gameManager.SetControlKeys(false, false, false, false, false);
                            }
                        }
                        // Checked on each live tick while a boss fight is flagged and not yet won.
                        // Events 90 and 91 raise bossStage and clear isBossDead as the last step
                        // of their scripts.
                        if (this.gameManager.bossStage && !this.gameManager.isBossDead) {
                            // A FEMALE_ID player fights enemy[1], which event 90 sets up with
                            // BOSS02_ID. Any other player type fights boss01, which event 91 sets
                            // up with BOSS01_ID.
                            if (this.gameManager.player.GetType() == FEMALE_ID) {
                                // The fight ends once the boss is dead or at 30 HP or less. A boss
                                // on 31 HP keeps fighting, while a hit that brings it to 30 ends
                                // the fight on that tick.
                                if (this.gameManager.enemy[1].IsDead() || this.gameManager.enemy[1].GetHP() <= 30) {
                                    // Changes floor data and unlocks a door through static Room
                                    // and Map calls. Then it queues event 100, whose script plays
                                    // the beaten boss's closing lines.
                                    Room.SetFloorData(-1, 4, 8);
                                    Map.UnlockDoorId(12, 2, 0);
                                    GameManager.ShowEvent(100);
                                    // Setting isBossDead and clearing bossStage stops this check
                                    // from running again, so event 100 is only queued once per
                                    // fight.
                                    this.gameManager.isBossDead = true;
                                    this.gameManager.bossStage = false;
                                }
                            } else if (this.gameManager.boss01.IsDead() || this.gameManager.boss01.GetHP() <= 30) {
                                // This branch uses SetRoomData rather than SetFloorData and queues
                                // event 101. Event 101 shares its script with event 100.
                                Room.SetRoomData(54, 4, 7);
                                Map.UnlockDoorId(12, 2, 0);
                                GameManager.ShowEvent(101);
                                this.gameManager.isBossDead = true;
                                this.gameManager.bossStage = false;
                            }
                        }
                        // Death is checked after the boss check. On a tick where both happen, the
                        // boss flags and the ShowEvent call run first, and then the stage changes
                        // to GAME_END_STAGE.
                        if (this.gameManager.player.IsDead()) {
                            this.gameManager.ChangeStage(GameManager.GAME_END_STAGE);
                        }
                    } else {
                        // Scripted event playback; eventTimer counts down each tick
                        switch (GameManager.eventId) {
                            // Event 2 holds two scripts. A FEMALE_ID player gets the first, and
                            // every other player type skips that block and gets the second.
                            case 2:
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    // The first line of speech stays up while the timer is above
                                    // 960. The next one shows from 960 down to 921, which is 40
                                    // ticks.
                                    if (GameManager.eventTimer > 960) {
                                        String message[] = {
                                            "It's dark!", "Is there anybody here?"
                                        };
                                        this.gameManager.player.SetMessage(message, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 920) {
                                        String message1[] = {
                                            "I need light", "May be...", "I can find it around here."
                                        };
                                        this.gameManager.player.SetMessage(message1, 1);
                                        break;
                                    }
                                    // Once past the last band the script ends. The timer is zeroed
                                    // and the event is removed from the map, then the shared
                                    // decrement takes the timer to -1, which clears playEvent and
                                    // eventId on this same tick. Every script's closing block
                                    // below works the same way.
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                if (GameManager.eventTimer > 960) {
                                    String message102[] = {
                                        "....What is this feeling...", "........!!!!!......."
                                    };
                                    this.gameManager.player.SetMessage(message102, 1);
                                    break;
                                }
                                // This is true only when the timer is exactly 960, because values
                                // above 960 took the branch before. The three ghosts are therefore
                                // set up on a single tick.
                                if (GameManager.eventTimer > 959) {
                                    this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 120, 30);
                                    this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 45, 93);
                                    this.gameManager.enemy[2].Initial("Ghost", ENEMY01_ID, 15, 127, 300);
                                    break;
                                }
                                // The third line of speech runs from 959 down to 921, after the
                                // one-tick spawn above.
                                if (GameManager.eventTimer > 920) {
                                    String message103[] = {
                                        "There are so many spirits ", "around here", "Or it is because of ", "dad power...!"
                                    };
                                    this.gameManager.player.SetMessage(message103, 1);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 3:
                                // Event 3 has a script only for a FEMALE_ID player. Every other
                                // type reaches the closing block at the end of this case on the
                                // event's first tick.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    // While the timer is above 990 the player's own Run continues,
                                    // so whatever action the player had when the event began keeps
                                    // going.
                                    if (GameManager.eventTimer > 990) {
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 970) {
                                        String message2[] = {
                                            "!!?.. Who's that!?"
                                        };
                                        this.gameManager.player.SetMessage(message2, 1);
                                        break;
                                    }
                                    // From 970 down to 951 the player walks downward. Run is
                                    // called each tick here because the live path that normally
                                    // calls it is skipped during events.
                                    if (GameManager.eventTimer > 950) {
                                        this.gameManager.player.SetDirection(DOWN_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This matches only at 950, the tick after the downward walk.
                                    // The player turns up and is run once.
                                    if (GameManager.eventTimer > 949) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.SetAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This matches only at 949. The player is set to stop on the
                                    // tick after turning.
                                    if (GameManager.eventTimer > 948) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        break;
                                    }
                                    // This band covers 948 and 947, so the three Initial calls run
                                    // on two ticks in a row.
                                    if (GameManager.eventTimer > 946) {
                                        this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 120, 30);
                                        this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 45, 93);
                                        this.gameManager.enemy[2].Initial("Ghost", ENEMY01_ID, 15, 127, 213);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 920) {
                                        String message3[] = {
                                            "What's going on here?", "I can\u0E4F\u0E1F\u0E1Dt believe this"
                                        };
                                        this.gameManager.player.SetMessage(message3, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 900) {
                                        String message4[] = {
                                            "Commmeee... hereeee...", "Saaa... Raaah..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message4, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 880) {
                                        String message5[] = {
                                            "The LAMP!!", "I have to use the LAMP!!"
                                        };
                                        this.gameManager.player.SetMessage(message5, 1);
                                        break;
                                    }
                                    // From 880 down to 861 the player is switched to ATTACK_ID and
                                    // run, so the attack plays out over those 20 ticks.
                                    if (GameManager.eventTimer > 860) {
                                        this.gameManager.player.ChangeAction(ATTACK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // enemy[0] runs upward from 860 down to 831. This is the only
                                    // place in the script where an enemy is run, since the live
                                    // enemy loop is skipped during events.
                                    if (GameManager.eventTimer > 830) {
                                        this.gameManager.enemy[0].SetDirection(UP_ID);
                                        this.gameManager.enemy[0].ChangeAction(RUN_ID);
                                        this.gameManager.enemy[0].Run();
                                        break;
                                    }
                                    // Here the map removal comes before the timer reset, which is
                                    // the reverse of the other closing blocks. Both happen on the
                                    // same tick, before the shared decrement ends playback.
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    GameManager.eventTimer = 0;
                                    break;
                                }
                                // A player type other than FEMALE_ID ends event 3 on its first
                                // tick.
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 5:
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    // Active while the timer is above 999. The player is stopped
                                    // and boss01 is set up at (120, 210) as a second character.
                                    if (GameManager.eventTimer > 999) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        // boss01 is reused to hold a character of MALE_ID type
                                        // drawn with playerImg1. It is the same slot the male
                                        // fight and other scripts use, so whatever this script
                                        // leaves in it remains until it is initialised again.
                                        this.gameManager.boss01.Initial("Kaida", MALE_ID, this.gameManager.playerImg1, 20, 24);
                                        this.gameManager.boss01.SetLocation(120, 210);
                                        break;
                                    }
                                    // From 999 down to 971 boss01 walks up. The script calls its
                                    // Run directly because boss01 is not run by the live path
                                    // during events.
                                    if (GameManager.eventTimer > 970) {
                                        this.gameManager.boss01.SetDirection(UP_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // From 970 down to 961 boss01 is parked at (0, 0) before the
                                    // player's lines start.
                                    if (GameManager.eventTimer > 960) {
                                        this.gameManager.boss01.SetLocation(0, 0);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 940) {
                                        String message6[] = {
                                            "Who's it!?", "That is a man isn't it??", "May be he can help me"
                                        };
                                        this.gameManager.player.SetMessage(message6, 1);
                                        break;
                                    }
                                    // The player walks right from 940 down to 918, then up from
                                    // 917 down to 893. Each band makes its own SetDirection and
                                    // ChangeAction calls before Run.
                                    if (GameManager.eventTimer > 917) {
                                        this.gameManager.player.SetDirection(RIGHT_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 892) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 873) {
                                        String message7[] = {
                                            "Oh, Where is he now??"
                                        };
                                        this.gameManager.player.SetMessage(message7, 1);
                                        break;
                                    }
                                    // This matches only at 873. A ghost is placed in enemy[0] on
                                    // that single tick.
                                    if (GameManager.eventTimer > 872) {
                                        this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 180, 110);
                                        break;
                                    }
                                    // From 872 down to 867 the player faces right in the SCARE_ID
                                    // action and is run each tick.
                                    if (GameManager.eventTimer > 866) {
                                        this.gameManager.player.SetDirection(RIGHT_ID);
                                        this.gameManager.player.SetAction(SCARE_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 840) {
                                        String message8[] = {
                                            "No!! Ghost Again!?"
                                        };
                                        this.gameManager.player.SetMessage(message8, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 829) {
                                        this.gameManager.enemy[0].SetDirection(LEFT_ID);
                                        this.gameManager.enemy[0].ChangeAction(WALK_ID);
                                        this.gameManager.enemy[0].Run();
                                        break;
                                    }
                                    // This matches only at 829. boss01 is set up again, given
                                    // WEAPON01_ID and placed at (25, 110), for the rescue part of
                                    // the script.
                                    if (GameManager.eventTimer > 828) {
                                        this.gameManager.boss01.Initial("Kaida", MALE_ID, this.gameManager.playerImg1, 20, 24);
                                        this.gameManager.boss01.SetNewWeapon(WEAPON01_ID);
                                        this.gameManager.boss01.SetLocation(25, 110);
                                        break;
                                    }
                                    // boss01 runs right from 828 down to 810, then attacks from
                                    // 809 down to 800.
                                    if (GameManager.eventTimer > 809) {
                                        this.gameManager.boss01.SetDirection(RIGHT_ID);
                                        this.gameManager.boss01.ChangeAction(RUN_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 799) {
                                        this.gameManager.boss01.ChangeAction(ATTACK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // enemy[0] plays HURT_ID from 799 down to 790. From 789 down
                                    // to 780 it is then flagged destroyed on each tick of that
                                    // band.
                                    if (GameManager.eventTimer > 789) {
                                        this.gameManager.enemy[0].SetAction(HURT_ID);
                                        this.gameManager.enemy[0].Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 779) {
                                        this.gameManager.enemy[0].SetDestroy(true);
                                        break;
                                    }
                                    // This matches only at 779. It stops the player, who was left
                                    // in SCARE_ID.
                                    if (GameManager.eventTimer > 778) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        break;
                                    }
                                    // From 778 down to 771 boss01 turns left and runs. No
                                    // ChangeAction is made, so it keeps the action from the attack
                                    // band.
                                    if (GameManager.eventTimer > 770) {
                                        this.gameManager.boss01.SetDirection(LEFT_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 750) {
                                        String message9[] = {
                                            "Who are you?", "Why are you doing here"
                                        };
                                        this.gameManager.boss01.SetMessage(message9, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 730) {
                                        String message10[] = {
                                            "My name is Fay", "Something brought me here"
                                        };
                                        this.gameManager.player.SetMessage(message10, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 680) {
                                        String message11[] = {
                                            "Something??", "I don't know what are you", "talking about", "But this place is", "not safe for you"
                                        };
                                        this.gameManager.boss01.SetMessage(message11, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 630) {
                                        String message12[] = {
                                            "I want to get out of here", "as well but all of the doors", "are locked."
                                        };
                                        this.gameManager.player.SetMessage(message12, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 600) {
                                        String message13[] = {
                                            "I knew it.", "There is something weird", "inside this house.", "Come with me"
                                        };
                                        this.gameManager.boss01.SetMessage(message13, 1);
                                        break;
                                    }
                                    // From 600 down to 581 boss01 walks right, then up from 580
                                    // down to 561. From 560 down to 558 it turns down while still
                                    // running.
                                    if (GameManager.eventTimer > 580) {
                                        this.gameManager.boss01.SetDirection(RIGHT_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 560) {
                                        this.gameManager.boss01.SetDirection(UP_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 557) {
                                        this.gameManager.boss01.SetDirection(DOWN_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // The player follows, walking right from 557 down to 538 and
                                    // then up from 537 down to 528.
                                    if (GameManager.eventTimer > 537) {
                                        this.gameManager.player.SetDirection(RIGHT_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 527) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 507) {
                                        String message14[] = {
                                            "Wait for me here.", "I will be back soon"
                                        };
                                        this.gameManager.boss01.SetMessage(message14, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 487) {
                                        this.gameManager.boss01.SetDirection(DOWN_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // From 487 down to 468 both act in one band: the player faces
                                    // down and speaks while boss01 walks left.
                                    if (GameManager.eventTimer > 467) {
                                        this.gameManager.player.SetDirection(DOWN_ID);
                                        String message15[] = {
                                            "Wait!", "...."
                                        };
                                        this.gameManager.player.SetMessage(message15, 1);
                                        this.gameManager.boss01.SetDirection(LEFT_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // From 467 down to 447 boss01 is set to a negative position.
                                    // The script then ends once the timer is at 446 or below.
                                    if (GameManager.eventTimer > 446) {
                                        this.gameManager.boss01.SetLocation(-100, -100);
                                        break;
                                    }
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                // A player type other than FEMALE_ID ends event 5 on its first
                                // tick.
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 11:
                                // Event 11 holds two scripts. A FEMALE_ID player gets the longer
                                // one, with more dialogue before the stone is dropped.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    // Above 999, enemy[0] is given the ENEMY01_ID type before it
                                    // is used as a speaker in the bands below.
                                    if (GameManager.eventTimer > 999) {
                                        this.gameManager.enemy[0].SetType(ENEMY01_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 979) {
                                        String message16[] = {
                                            "H..E..L..P"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message16, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 949) {
                                        String message17[] = {
                                            "Who's that!?"
                                        };
                                        this.gameManager.player.SetMessage(message17, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 919) {
                                        String message18[] = {
                                            "Releaseeee... Usssss..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message18, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 889) {
                                        String message19[] = {
                                            "The sound is from the well!?"
                                        };
                                        this.gameManager.player.SetMessage(message19, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 859) {
                                        String message20[] = {
                                            "Spirits ... stoneeeee."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message20, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 829) {
                                        String message21[] = {
                                            "Spirits stone...?", "Do I need to use it?"
                                        };
                                        this.gameManager.player.SetMessage(message21, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 799) {
                                        String message22[] = {
                                            "H..E..L..P..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message22, 1);
                                        break;
                                    }
                                    // The player walks from 799 down to 790. The walk keeps the
                                    // player's current direction, because no SetDirection is made
                                    // in this script.
                                    if (GameManager.eventTimer > 789) {
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This matches only at 789. The stone item is removed once, on
                                    // the tick after the walk.
                                    if (GameManager.eventTimer > 788) {
                                        this.gameManager.player.RemoveItem(SPIRIT_STONE01_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 768) {
                                        String message23[] = {
                                            "[Droping the Spirits Stone]"
                                        };
                                        this.gameManager.player.SetMessage(message23, 1);
                                        break;
                                    }
                                    // This band covers 768 and 767. enemy[0] is set up as
                                    // DAD_SPIRIT_ID with 1 HP on both ticks.
                                    if (GameManager.eventTimer > 766) {
                                        this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 123, 253);
                                        this.gameManager.enemy[0].SetHP(1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 737) {
                                        String message24[] = {
                                            "Sarahhh... Get out of here.."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message24, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 707) {
                                        String message25[] = {
                                            "If it catches you...", ".....", "..We love you Sarah..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message25, 1);
                                        break;
                                    }
                                    // This matches only at 706. The spirit is flagged destroyed.
                                    if (GameManager.eventTimer > 706) {
                                        this.gameManager.enemy[0].SetDestroy(true);
                                        break;
                                    }
                                    // An empty band from 706 down to 697. It leaves about ten
                                    // ticks with no new step before the player's last line.
                                    if (GameManager.eventTimer > 696) {
                                        break;
                                    }
                                    if (GameManager.eventTimer > 656) {
                                        String message26[] = {
                                            "Sarah!! ...Who is Sarah!?", "It said 'Us'..", "There must be other spirits...", "somewhere...."
                                        };
                                        this.gameManager.player.SetMessage(message26, 1);
                                        break;
                                    }
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                // The script for other player types is shorter: one line, a
                                // ten-tick walk, and the stone removed only at 960.
                                if (GameManager.eventTimer > 970) {
                                    String message49[] = {
                                        "I feel something..."
                                    };
                                    this.gameManager.player.SetMessage(message49, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 960) {
                                    this.gameManager.player.ChangeAction(WALK_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 959) {
                                    this.gameManager.player.RemoveItem(SPIRIT_STONE01_ID);
                                    break;
                                }
                                if (GameManager.eventTimer > 929) {
                                    String message50[] = {
                                        "[Droping the Spirits Stone]"
                                    };
                                    this.gameManager.player.SetMessage(message50, 1);
                                    break;
                                }
                                // This matches only at 929. The spirit is set up once, with 1 HP.
                                if (GameManager.eventTimer > 928) {
                                    this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 123, 253);
                                    this.gameManager.enemy[0].SetHP(1);
                                    break;
                                }
                                if (GameManager.eventTimer > 868) {
                                    String message51[] = {
                                        "...Thank you..."
                                    };
                                    this.gameManager.enemy[0].SetMessage(message51, 1);
                                    break;
                                }
                                // From 868 down to 859, enemy[0] is flagged destroyed on each
                                // tick. After that the closing line runs from 858 down to 801.
                                if (GameManager.eventTimer > 858) {
                                    this.gameManager.enemy[0].SetDestroy(true);
                                    break;
                                }
                                if (GameManager.eventTimer > 800) {
                                    String message52[] = {
                                        "Spirits of the sacrificed!!!", "Or this place used to be a", "Devil sacrifice ground?", "Or Dad is here because ", "of this?..."
                                    };
                                    this.gameManager.player.SetMessage(message52, 1);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 12:
                                // Event 12 mirrors event 11 with a second stone,
                                // SPIRIT_STONE02_ID, and a different spawn point for the spirit.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    if (GameManager.eventTimer > 999) {
                                        this.gameManager.enemy[0].SetType(ENEMY01_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 969) {
                                        String message27[] = {
                                            "...Sarah..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message27, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 939) {
                                        String message28[] = {
                                            "!!!", "...Another spirit..!?"
                                        };
                                        this.gameManager.player.SetMessage(message28, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 930) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This band covers 930 and 929. The stone is removed on both
                                    // ticks.
                                    if (GameManager.eventTimer > 928) {
                                        this.gameManager.player.RemoveItem(SPIRIT_STONE02_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 898) {
                                        String message29[] = {
                                            "[Droping the Spirits Stone]"
                                        };
                                        this.gameManager.player.SetMessage(message29, 1);
                                        break;
                                    }
                                    // This matches only at 898. The spirit is set up once, with 1
                                    // HP.
                                    if (GameManager.eventTimer > 897) {
                                        this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 243, 3);
                                        this.gameManager.enemy[0].SetHP(1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 868) {
                                        String message30[] = {
                                            "...Thank you Sarah..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message30, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 838) {
                                        String message31[] = {
                                            ".....You are welcome........."
                                        };
                                        this.gameManager.player.SetMessage(message31, 1);
                                        break;
                                    }
                                    // From 838 down to 809 the spirit is flagged destroyed. The
                                    // script ends below 809.
                                    if (GameManager.eventTimer > 808) {
                                        this.gameManager.enemy[0].SetDestroy(true);
                                        break;
                                    }
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                // The non-FEMALE_ID script also resets enemy[0]'s type while the
                                // timer is above 999, just like the other branch.
                                if (GameManager.eventTimer > 999) {
                                    this.gameManager.enemy[0].SetType(ENEMY01_ID);
                                    break;
                                }
                                if (GameManager.eventTimer > 969) {
                                    String message97[] = {
                                        "This must be the other well"
                                    };
                                    this.gameManager.player.SetMessage(message97, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 960) {
                                    this.gameManager.player.SetDirection(UP_ID);
                                    this.gameManager.player.ChangeAction(WALK_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                // This matches only at 960. The second stone is removed.
                                if (GameManager.eventTimer > 959) {
                                    this.gameManager.player.RemoveItem(SPIRIT_STONE02_ID);
                                    break;
                                }
                                if (GameManager.eventTimer > 929) {
                                    String message99[] = {
                                        "[Droping the Spirits Stone]"
                                    };
                                    this.gameManager.player.SetMessage(message99, 1);
                                    break;
                                }
                                // This band is 29 ticks wide, from 929 down to 901. Initial, SetHP
                                // and SetMessage are made again on each of those ticks.
                                if (GameManager.eventTimer > 900) {
                                    this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 243, 3);
                                    this.gameManager.enemy[0].SetHP(1);
                                    String message100[] = {
                                        "...Thank you..."
                                    };
                                    this.gameManager.enemy[0].SetMessage(message100, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 880) {
                                    String message101[] = {
                                        "..... Doesn't matter ......."
                                    };
                                    this.gameManager.player.SetMessage(message101, 1);
                                    break;
                                }
                                // From 880 down to 851 the spirit is flagged destroyed. The script
                                // ends below 851.
                                if (GameManager.eventTimer > 850) {
                                    this.gameManager.enemy[0].SetDestroy(true);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 13:
                                // Event 13 has a script only for a FEMALE_ID player. In it boss01
                                // again holds a MALE_ID character drawn with playerImg1.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    if (GameManager.eventTimer > 999) {
                                        this.gameManager.boss01.Initial("Kaida", MALE_ID, this.gameManager.playerImg1, 20, 24);
                                        this.gameManager.boss01.SetLocation(157, 97);
                                        break;
                                    }
                                    // From 999 down to 986 boss01 walks down. From 985 down to 981
                                    // it stops and speaks.
                                    if (GameManager.eventTimer > 985) {
                                        this.gameManager.boss01.SetDirection(DOWN_ID);
                                        this.gameManager.boss01.ChangeAction(WALK_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 980) {
                                        this.gameManager.boss01.SetAction(STOP_ID);
                                        String message32[] = {
                                            "Fay!!"
                                        };
                                        this.gameManager.boss01.SetMessage(message32, 1);
                                        break;
                                    }
                                    // From 980 down to 971 the player walks up to meet boss01.
                                    if (GameManager.eventTimer > 970) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 940) {
                                        String message33[] = {
                                            "Kaida, I'm so glad", "to see you again."
                                        };
                                        this.gameManager.player.SetMessage(message33, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 910) {
                                        String message34[] = {
                                            "I went back to see you", "in that room"
                                        };
                                        this.gameManager.boss01.SetMessage(message34, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 880) {
                                        String message35[] = {
                                            "but I couldn\u0E4F\u0E1F\u0E1Dt find you."
                                        };
                                        this.gameManager.boss01.SetMessage(message35, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 850) {
                                        String message36[] = {
                                            "I'm sorry that I didn\u0E4F\u0E1F\u0E1Dt", "listen to you."
                                        };
                                        this.gameManager.player.SetMessage(message36, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 820) {
                                        String message37[] = {
                                            "That's ok.", "You are all right now.", "What are you doing here?"
                                        };
                                        this.gameManager.boss01.SetMessage(message37, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 790) {
                                        String message38[] = {
                                            "I know the reason that", "I was brought here."
                                        };
                                        this.gameManager.player.SetMessage(message38, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 760) {
                                        String message39[] = {
                                            "But I cannot confirm", "anything."
                                        };
                                        this.gameManager.player.SetMessage(message39, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 730) {
                                        String message40[] = {
                                            "That's why I decided to", "find the answer myself."
                                        };
                                        this.gameManager.player.SetMessage(message40, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 700) {
                                        String message41[] = {
                                            "...", "I understand", "and I will not stop you.", "..."
                                        };
                                        this.gameManager.boss01.SetMessage(message41, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 670) {
                                        String message42[] = {
                                            "Just make sure to take", "good care of yourself"
                                        };
                                        this.gameManager.boss01.SetMessage(message42, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 640) {
                                        String message43[] = {
                                            "If you see anything danger,", "Just run away.."
                                        };
                                        this.gameManager.boss01.SetMessage(message43, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 610) {
                                        String message44[] = {
                                            "Thank you for your help."
                                        };
                                        this.gameManager.player.SetMessage(message44, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 590) {
                                        String message45[] = {
                                            "By the way...,", "I found this thing", "You might found it useful."
                                        };
                                        this.gameManager.boss01.SetMessage(message45, 1);
                                        break;
                                    }
                                    // This matches only at 590, so FIRST_AID_ID is added to the
                                    // player once.
                                    if (GameManager.eventTimer > 589) {
                                        this.gameManager.player.AddNewItem(FIRST_AID_ID);
                                        break;
                                    }
                                    // From 589 down to 571 the player is in the GOT_ITEM_ID action
                                    // and is run. The live-play freeze tied to that action does
                                    // not apply here, because no enemy is run during an event.
                                    if (GameManager.eventTimer > 570) {
                                        this.gameManager.player.SetAction(GOT_ITEM_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // Stopping the player here ends the GOT_ITEM_ID action before
                                    // live play could return.
                                    if (GameManager.eventTimer > 550) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        String message46[] = {
                                            "[Got First aid kit.]"
                                        };
                                        this.gameManager.player.SetMessage(message46, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 530) {
                                        String message47[] = {
                                            "Take care of yourself.", "See you later."
                                        };
                                        this.gameManager.boss01.SetMessage(message47, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 500) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        String message48[] = {
                                            "You too, Good Luck"
                                        };
                                        this.gameManager.player.SetMessage(message48, 1);
                                        this.gameManager.boss01.SetAction(STOP_ID);
                                        break;
                                    }
                                    // From 500 down to 491 boss01 runs upward.
                                    if (GameManager.eventTimer > 490) {
                                        this.gameManager.boss01.SetDirection(UP_ID);
                                        this.gameManager.boss01.ChangeAction(RUN_ID);
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    // This matches only at 490. boss01 is stopped, flagged
                                    // destroyed and moved to (-300, -300), so it leaves this
                                    // scene.
                                    if (GameManager.eventTimer > 489) {
                                        this.gameManager.boss01.SetAction(STOP_ID);
                                        this.gameManager.boss01.SetDestroy(true);
                                        this.gameManager.boss01.SetLocation(-300, -300);
                                        break;
                                    }
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                // A player type other than FEMALE_ID ends event 13 on its first
                                // tick.
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 14:
                                // Event 14 holds two scripts. Each ends by unlocking a different
                                // door, so the door that opens depends on the player type.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    if (GameManager.eventTimer > 999) {
                                        this.gameManager.enemy[0].SetType(ENEMY01_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 969) {
                                        String message53[] = {
                                            "I am quite sure that", "There will be a spirit", "living in this well"
                                        };
                                        this.gameManager.player.SetMessage(message53, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 940) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This matches only at 940. The third stone,
                                    // SPIRIT_STONE03_ID, is removed.
                                    if (GameManager.eventTimer > 939) {
                                        this.gameManager.player.RemoveItem(SPIRIT_STONE03_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 910) {
                                        String message54[] = {
                                            "[Droping the Spirit Stone]"
                                        };
                                        this.gameManager.player.SetMessage(message54, 1);
                                        break;
                                    }
                                    // From 910 down to 886, enemy[0] is set up as DAD_SPIRIT_ID
                                    // with 1 HP on each tick and given its line.
                                    if (GameManager.eventTimer > 885) {
                                        this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 157, 75);
                                        this.gameManager.enemy[0].SetHP(1);
                                        String message55[] = {
                                            "...Sarah..."
                                        };
                                        this.gameManager.enemy[0].SetMessage(message55, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 860) {
                                        String message56[] = {
                                            "You!!?"
                                        };
                                        this.gameManager.player.SetMessage(message56, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 830) {
                                        String message57[] = {
                                            "We are so glad to meet you again", "Sarah"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message57, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 800) {
                                        String message58[] = {
                                            "We are imprisoned in the", "well but now we are free", "Thank you Sarah"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message58, 1);
                                        break;
                                    }
                                    // This matches only at 800. boss01 is set up with BOSS01_ID
                                    // and the image path given, at (200, 97).
                                    if (GameManager.eventTimer > 799) {
                                        this.gameManager.boss01.Initial("Zeus", BOSS01_ID, "/ZallaRel/Images/Enemy/boss01.png", 20, 24);
                                        this.gameManager.boss01.SetLocation(200, 97);
                                        break;
                                    }
                                    // This band runs from 799 down to 721. From 799 to 786 boss01
                                    // plays WARP_ID. From 785 to 721 it is stopped, faced left and
                                    // placed again at (200, 97), while the player faces right and
                                    // stands still.
                                    if (GameManager.eventTimer > 720) {
                                        this.gameManager.player.SetDirection(RIGHT_ID);
                                        this.gameManager.player.SetAction(STOP_ID);
                                        if (GameManager.eventTimer > 785) {
                                            this.gameManager.boss01.ChangeAction(WARP_ID);
                                        } else {
                                            this.gameManager.boss01.SetAction(STOP_ID);
                                            this.gameManager.boss01.SetDirection(LEFT_ID);
                                            this.gameManager.boss01.SetLocation(200, 97);
                                        }
                                        this.gameManager.boss01.Run();
                                        String message59[] = {
                                            "Welcome to my world Sarah", "Your mothers and sisters", "waits you for very long time.", "Now you are here", "to complete my spell"
                                        };
                                        this.gameManager.boss01.SetMessage(message59, 1);
                                        break;
                                    }
                                    // From 720 down to 641, enemy[0] is flagged destroyed on each
                                    // tick while the player speaks.
                                    if (GameManager.eventTimer > 640) {
                                        this.gameManager.enemy[0].SetDestroy(true);
                                        String message60[] = {
                                            "Stop It, you bastard.", "What are you doing", "with my family!?"
                                        };
                                        this.gameManager.player.SetMessage(message60, 1);
                                        break;
                                    }
                                    // From 640 down to 601 the player is set to RUN_ID. Run is
                                    // only called while the timer is above 634, so the run lasts
                                    // six ticks.
                                    if (GameManager.eventTimer > 600) {
                                        this.gameManager.player.ChangeAction(RUN_ID);
                                        String message61[] = {
                                            "No!!! Don't do that!!!"
                                        };
                                        this.gameManager.player.SetMessage(message61, 1);
                                        if (GameManager.eventTimer > 634) {
                                            this.gameManager.player.Run();
                                        }
                                        // Within the same band, boss01 warps from 640 down to 621.
                                        // From 620 down to 601 it is moved to (-100, -100), and it
                                        // is run on every tick of the band.
                                        if (GameManager.eventTimer > 620) {
                                            this.gameManager.boss01.ChangeAction(WARP_ID);
                                        } else {
                                            this.gameManager.boss01.SetLocation(-100, -100);
                                        }
                                        this.gameManager.boss01.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 570) {
                                        String message62[] = {
                                            "[Fay's secret door is now", "open]"
                                        };
                                        this.gameManager.player.SetMessage(message62, 1);
                                        break;
                                    }
                                    // After the timer falls to 570 or below, the script ends and a
                                    // door is unlocked through the static Map call. This happens
                                    // only in the FEMALE_ID script.
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    Map.UnlockDoorId(12, 6, 2);
                                    break;
                                }
                                if (GameManager.eventTimer > 970) {
                                    String message104[] = {
                                        "Another spirit!!?"
                                    };
                                    this.gameManager.player.SetMessage(message104, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 940) {
                                    this.gameManager.player.SetDirection(UP_ID);
                                    this.gameManager.player.ChangeAction(WALK_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                // This matches only at 940. The third stone is removed.
                                if (GameManager.eventTimer > 939) {
                                    this.gameManager.player.RemoveItem(SPIRIT_STONE03_ID);
                                    break;
                                }
                                if (GameManager.eventTimer > 919) {
                                    String message105[] = {
                                        "[Droping the Spirit Stone]"
                                    };
                                    this.gameManager.player.SetMessage(message105, 1);
                                    break;
                                }
                                // This matches only at 919. The spirit and boss01 are both set up
                                // on that tick.
                                if (GameManager.eventTimer > 918) {
                                    this.gameManager.enemy[0].Initial("Dad", DAD_SPIRIT_ID, 15, 157, 75);
                                    this.gameManager.enemy[0].SetHP(1);
                                    this.gameManager.boss01.Initial("Zeus", BOSS01_ID, "/ZallaRel/Images/Enemy/boss01.png", 20, 24);
                                    this.gameManager.boss01.SetLocation(200, 97);
                                    break;
                                }
                                // From 918 down to 889 boss01 warps and is run, while the player
                                // faces right and speaks.
                                if (GameManager.eventTimer > 888) {
                                    this.gameManager.boss01.ChangeAction(WARP_ID);
                                    this.gameManager.boss01.Run();
                                    this.gameManager.player.SetDirection(RIGHT_ID);
                                    String message106[] = {
                                        "Dad !!??", "I am looking for you for so long", "\u0E4F\u0E1F\u0E1D Dad."
                                    };
                                    this.gameManager.player.SetMessage(message106, 1);
                                    break;
                                }
                                // From 888 down to 851 boss01 stands still, faces left and is held
                                // at (200, 97).
                                if (GameManager.eventTimer > 850) {
                                    this.gameManager.boss01.SetAction(STOP_ID);
                                    this.gameManager.boss01.SetDirection(LEFT_ID);
                                    this.gameManager.boss01.SetLocation(200, 97);
                                    String message107[] = {
                                        "What are you doing here?", "Or you perform the", "Devil Sacrifice!!!?"
                                    };
                                    this.gameManager.player.SetMessage(message107, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 750) {
                                    String message108[] = {
                                        "HA HA HA", "You know about that too?", "The girl who just come here", "will complete my spell and I", "will get the Eternal Life"
                                    };
                                    this.gameManager.boss01.SetMessage(message108, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 700) {
                                    String message109[] = {
                                        "Girl!!, Fay!?", "No, I will not allow", "you doing like that"
                                    };
                                    this.gameManager.player.SetMessage(message109, 1);
                                    break;
                                }
                                // From 700 down to 651 the spirit is flagged destroyed. boss01
                                // warps from 700 to 696 and then sits at (-100, -100), speaking
                                // and running on every tick of the band.
                                if (GameManager.eventTimer > 650) {
                                    this.gameManager.enemy[0].SetDestroy(true);
                                    String message110[] = {
                                        "It is too late", "my son... HA HA HA!!"
                                    };
                                    if (GameManager.eventTimer > 695) {
                                        this.gameManager.boss01.ChangeAction(WARP_ID);
                                    } else {
                                        this.gameManager.boss01.SetLocation(-100, -100);
                                    }
                                    this.gameManager.boss01.SetMessage(message110, 1);
                                    this.gameManager.boss01.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 610) {
                                    String message111[] = {
                                        "I have to stop him!!!!"
                                    };
                                    this.gameManager.player.SetMessage(message111, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 580) {
                                    String message112[] = {
                                        "[Kaida's secret door is now", "open]"
                                    };
                                    this.gameManager.player.SetMessage(message112, 1);
                                    break;
                                }
                                // After the timer falls to 580 or below, the script ends and
                                // unlocks the door that belongs to this branch.
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                Map.UnlockDoorId(1, 2, 5);
                                break;

                            case 30:
                                // While the timer is above 960 this script does nothing, which
                                // gives a pause before the first memo text.
                                if (GameManager.eventTimer > 960) {
                                    break;
                                }
                                // The player is stopped on every tick from 960 down to 821 while
                                // the first memo text shows.
                                if (GameManager.eventTimer > 820) {
                                    this.gameManager.player.SetAction(STOP_ID);
                                    String message78[] = {
                                        "This house is cursed since", "that man comes.", "He comes with the bad", "thing and...", "no one can stop him"
                                    };
                                    this.gameManager.player.SetMessage(message78, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 750) {
                                    String message79[] = {
                                        "Madam, and their daughter...", "I could do nothing to help", "you."
                                    };
                                    this.gameManager.player.SetMessage(message79, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 630) {
                                    String message80[] = {
                                        "Anyhow, I always keep", "praying that Sir Jonathan", "and their daughter, Sarah", "will safe."
                                    };
                                    this.gameManager.player.SetMessage(message80, 1);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 31:
                                // Event 31 has the same shape as event 30: an idle opening band,
                                // then four blocks of memo text, ending below 731.
                                if (GameManager.eventTimer > 960) {
                                    break;
                                }
                                if (GameManager.eventTimer > 930) {
                                    String message81[] = {
                                        "Another Memo!?"
                                    };
                                    this.gameManager.player.SetMessage(message81, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 910) {
                                    String message82[] = {
                                        "\"March 1984\""
                                    };
                                    this.gameManager.player.SetMessage(message82, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 870) {
                                    String message83[] = {
                                        "\"Zeus took my family and I", "to be sacrifice in a strange", "ritual.\""
                                    };
                                    this.gameManager.player.SetMessage(message83, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 790) {
                                    String message84[] = {
                                        "\"I managed to escaped with only ", "my little daughter....\"", "\"But I could not help my", "wife and the others 2 ", "daughters of mine\""
                                    };
                                    this.gameManager.player.SetMessage(message84, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 730) {
                                    String message85[] = {
                                        "\"I do not know their fate", "may God help them\"", "Jonathan Portland, M.D.\""
                                    };
                                    this.gameManager.player.SetMessage(message85, 1);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 90:
                                // Event 90 has a script only for a FEMALE_ID player. It leads into
                                // the FEMALE_ID boss fight.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    // From 999 down to 982 the player walks up. From 981 down to
                                    // 971 the player stops facing down and speaks.
                                    if (GameManager.eventTimer > 981) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(WALK_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 970) {
                                        String message63[] = {
                                            "Where am I??"
                                        };
                                        this.gameManager.player.SetMessage(message63, 1);
                                        this.gameManager.player.SetDirection(DOWN_ID);
                                        this.gameManager.player.SetAction(STOP_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // This matches only at 970. Floor data is changed and enemy[0]
                                    // is set up as BOSS02_SPIRIT_ID on that single tick.
                                    if (GameManager.eventTimer > 969) {
                                        Room.SetFloorData(19, 4, 8);
                                        this.gameManager.enemy[0].Initial("Boss02 Spirit", BOSS02_SPIRIT_ID, 300, 120, 185);
                                        break;
                                    }
                                    // From 969 down to 957 the player is in SCARE_ID. At 956 the
                                    // player stops, and from 955 down to 949 the player runs up.
                                    if (GameManager.eventTimer > 956) {
                                        String message64[] = {
                                            "!!!"
                                        };
                                        this.gameManager.player.SetMessage(message64, 1);
                                        this.gameManager.player.SetDirection(DOWN_ID);
                                        this.gameManager.player.SetAction(SCARE_ID);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 955) {
                                        this.gameManager.player.SetAction(STOP_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    if (GameManager.eventTimer > 948) {
                                        this.gameManager.player.SetDirection(UP_ID);
                                        this.gameManager.player.ChangeAction(RUN_ID);
                                        this.gameManager.player.Run();
                                        break;
                                    }
                                    // From 948 down to 919 enemy[0] walks up and speaks while the
                                    // player stands facing down.
                                    if (GameManager.eventTimer > 918) {
                                        this.gameManager.player.SetDirection(DOWN_ID);
                                        this.gameManager.player.SetAction(STOP_ID);
                                        this.gameManager.enemy[0].SetDirection(UP_ID);
                                        this.gameManager.enemy[0].ChangeAction(WALK_ID);
                                        this.gameManager.enemy[0].Run();
                                        String message65[] = {
                                            "Finally....", "You are here now...", "I've wait for so long!"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message65, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 878) {
                                        String message66[] = {
                                            "Free my family, free them", "NOW!!"
                                        };
                                        this.gameManager.player.SetMessage(message66, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 808) {
                                        String message67[] = {
                                            "HA HA HA...", "Who do you think you are", "How dare you command me...", "I waits you for 15 years..", "and now you are here", "So I can complete my wish"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message67, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 778) {
                                        String message68[] = {
                                            "The things may not be as", "you think."
                                        };
                                        this.gameManager.player.SetMessage(message68, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 710) {
                                        String message69[] = {
                                            "Do you think that you can", "beat me, you poor little", "girl?", "Well, well..", "I will play with you then", "Show me all you have got", "HA HA"
                                        };
                                        this.gameManager.enemy[0].SetMessage(message69, 1);
                                        break;
                                    }
                                    if (GameManager.eventTimer > 670) {
                                        String message70[] = {
                                            "Mom, Dad, my Brother....", "Please give me the strength....."
                                        };
                                        this.gameManager.player.SetMessage(message70, 1);
                                        break;
                                    }
                                    // Once the timer is 670 or below, the boss and its two hands
                                    // go into enemy[1], enemy[2] and enemy[3]. The enemy array
                                    // needs at least four slots here. enemy[1] is the slot the
                                    // live boss check reads for a FEMALE_ID player.
                                    this.gameManager.enemy[1].Initial("Boss02", BOSS02_ID, 501, 93, 20);
                                    this.gameManager.enemy[2].Initial("Left Hand", BOSS02_LEFT_HAND_ID, 250, 90, 150);
                                    this.gameManager.enemy[3].Initial("Right Hand", BOSS02_RIGHT_HAND_ID, 250, 166, 150);
                                    // Raising bossStage with isBossDead false turns on the live
                                    // boss check from the first tick after playback ends.
                                    this.gameManager.bossStage = true;
                                    this.gameManager.isBossDead = false;
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 91:
                                // Event 91 has a script only for the other player type. A
                                // FEMALE_ID player ends it at once.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                // From 999 down to 991 the player runs up. From 990 down to 980
                                // the player stops.
                                if (GameManager.eventTimer > 990) {
                                    this.gameManager.player.SetDirection(UP_ID);
                                    this.gameManager.player.ChangeAction(RUN_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 979) {
                                    this.gameManager.player.SetAction(STOP_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                // This matches only at 979. Room data is changed once.
                                if (GameManager.eventTimer > 978) {
                                    Room.SetRoomData(53, 4, 7);
                                    break;
                                }
                                if (GameManager.eventTimer > 970) {
                                    this.gameManager.player.SetDirection(DOWN_ID);
                                    String message71[] = {
                                        "!!!"
                                    };
                                    this.gameManager.player.SetMessage(message71, 1);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                // This matches only at 970. boss01 is set up with BOSS01_ID, given
                                // WEAPON03_ID both as a new weapon and as its weapon id, and
                                // placed at (127, 17).
                                if (GameManager.eventTimer > 969) {
                                    this.gameManager.boss01.Initial("Zeus", BOSS01_ID, "/ZallaRel/Images/Enemy/boss01.png", 531, 24);
                                    this.gameManager.boss01.SetNewWeapon(WEAPON03_ID);
                                    this.gameManager.boss01.SetWeaponId(WEAPON03_ID);
                                    this.gameManager.boss01.SetLocation(127, 17);
                                    break;
                                }
                                // From 969 down to 951 boss01 walks down while the player faces
                                // up.
                                if (GameManager.eventTimer > 950) {
                                    this.gameManager.boss01.SetDirection(DOWN_ID);
                                    this.gameManager.boss01.ChangeAction(WALK_ID);
                                    this.gameManager.boss01.Run();
                                    this.gameManager.player.SetDirection(UP_ID);
                                    String message72[] = {
                                        "Kaida!", "My dear son."
                                    };
                                    this.gameManager.boss01.SetMessage(message72, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 900) {
                                    String message73[] = {
                                        "You are not bad that can", "follow me here.", "I am very welcome you", "as the audience of the", "greatfull moment when", "my spell is complete"
                                    };
                                    this.gameManager.boss01.SetMessage(message73, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 800) {
                                    String message74[] = {
                                        "Stop!!!", "Please don't do that father"
                                    };
                                    this.gameManager.player.SetMessage(message74, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 760) {
                                    String message75[] = {
                                        "What!?", "Do you think that", "you can stop me??"
                                    };
                                    this.gameManager.boss01.SetMessage(message75, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 720) {
                                    String message76[] = {
                                        ".....", "I will not let you do", "the wrong things again"
                                    };
                                    this.gameManager.player.SetMessage(message76, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 670) {
                                    String message77[] = {
                                        "Bravely you are my son", "Alright then, ", "LET'S SEE WHAT YOU HAVE", "GOT!! HA HA HA"
                                    };
                                    this.gameManager.boss01.SetMessage(message77, 1);
                                    break;
                                }
                                // Once the timer is 670 or below, the fight is flagged. The live
                                // boss check then reads boss01 for this player type.
                                this.gameManager.bossStage = true;
                                this.gameManager.isBossDead = false;
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            case 98:
                                // The notice shows while the timer is above 960. After that only
                                // the timer is zeroed, which lets the shared decrement end
                                // playback. This case does not call RemoveEventId.
                                if (GameManager.eventTimer > 960) {
                                    String message86[] = {
                                        "[A secret door is now open]"
                                    };
                                    this.gameManager.player.SetMessage(message86, 1);
                                } else {
                                    GameManager.eventTimer = 0;
                                }
                                break;

                            case 99:
                                // For a FEMALE_ID player, another event id is written into the map
                                // data through the static Map call before this event ends. Both
                                // player types end event 99 on its first tick.
                                if (this.gameManager.player.GetType() == FEMALE_ID) {
                                    Map.SetEventId(1, 5, 1, 7);
                                    GameManager.eventTimer = 0;
                                    this.gameManager.map.RemoveEventId(GameManager.eventId);
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            // Both ids run the same script. The FEMALE_ID boss check queues 100,
                            // and the other branch of that check queues 101.
                            case 100:
                            case 101:
                                // Above 999, the beaten boss is set up again so that it can speak.
                                // A MALE_ID player gets boss01 with BOSS01_ID, and any other type
                                // gets enemy[0] with BOSS02_ID.
                                if (GameManager.eventTimer > 999) {
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        this.gameManager.boss01.Initial("Zeus", BOSS01_ID, "/ZallaRel/Images/Enemy/boss01.png", 1, 24);
                                        break;
                                    }
                                    this.gameManager.enemy[0].Initial("Boss02", BOSS02_ID, 1, 93, 20);
                                    break;
                                }
                                if (GameManager.eventTimer > 960) {
                                    String message87[] = {
                                        "Ha Ha....", "that is not bad at all..."
                                    };
                                    // The speaker is chosen by testing MALE_ID here and below,
                                    // while the boss check that queued this event tested
                                    // FEMALE_ID.
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        this.gameManager.boss01.SetMessage(message87, 1);
                                    } else {
                                        this.gameManager.enemy[0].SetMessage(message87, 1);
                                    }
                                    break;
                                }
                                if (GameManager.eventTimer > 920) {
                                    String message95[] = {
                                        "......"
                                    };
                                    this.gameManager.player.SetMessage(message95, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 780) {
                                    String message96[] = {
                                        "Don't think it will be", "stopping here...", "This is just the beginning...", "because the chain reaction", "has begun...", "and soon", "everything shall be mine..."
                                    };
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        this.gameManager.boss01.SetMessage(message96, 1);
                                    } else {
                                        this.gameManager.enemy[0].SetMessage(message96, 1);
                                    }
                                    break;
                                }
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                break;

                            // This is the closing scene, and it has no player-type gate. boss01
                            // holds the other player character: a MALE_ID player sees a FEMALE_ID
                            // character drawn with playerImg2, and any other type sees a MALE_ID
                            // character drawn with playerImg1.
                            case 110: 
                                if (GameManager.eventTimer > 999) {
                                    this.gameManager.player.SetAction(STOP_ID);
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        this.gameManager.boss01.Initial("Fay", FEMALE_ID, this.gameManager.playerImg2, 20, 24);
                                    } else {
                                        this.gameManager.boss01.Initial("Kaida", MALE_ID, this.gameManager.playerImg1, 20, 24);
                                    }
                                    this.gameManager.boss01.SetLocation(195, 50);
                                    this.gameManager.boss01.SetDirection(LEFT_ID);
                                    break;
                                }
                                // From 999 down to 974 the player runs up, then from 973 down to
                                // 966 runs right.
                                if (GameManager.eventTimer > 973) {
                                    this.gameManager.player.SetDirection(UP_ID);
                                    this.gameManager.player.ChangeAction(RUN_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 965) {
                                    this.gameManager.player.SetDirection(RIGHT_ID);
                                    this.gameManager.player.ChangeAction(RUN_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 930) {
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        String message88[] = {
                                            "Fay!", "Thank god you make it!!!"
                                        };
                                        this.gameManager.player.SetMessage(message88, 1);
                                    } else {
                                        String message89[] = {
                                            "Kaida!", "Thank god you make it!!!"
                                        };
                                        this.gameManager.player.SetMessage(message89, 1);
                                    }
                                    break;
                                }
                                if (GameManager.eventTimer > 900) {
                                    if (this.gameManager.player.GetType() == MALE_ID) {
                                        String message90[] = {
                                            "Kaida!", "Come here quick!"
                                        };
                                        this.gameManager.boss01.SetMessage(message90, 1);
                                    } else {
                                        String message91[] = {
                                            "Fay!", "Come here quick!"
                                        };
                                        this.gameManager.boss01.SetMessage(message91, 1);
                                    }
                                    break;
                                }
                                // From 900 down to 896 the player walks right toward boss01.
                                if (GameManager.eventTimer > 895) {
                                    this.gameManager.player.SetDirection(RIGHT_ID);
                                    this.gameManager.player.ChangeAction(WALK_ID);
                                    this.gameManager.player.Run();
                                    break;
                                }
                                if (GameManager.eventTimer > 865) {
                                    String message92[] = {
                                        "Are you alright?"
                                    };
                                    this.gameManager.player.SetMessage(message92, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 830) {
                                    String message93[] = {
                                        "Yes...", "We would better get out of", "here."
                                    };
                                    this.gameManager.boss01.SetMessage(message93, 1);
                                    break;
                                }
                                if (GameManager.eventTimer > 795) {
                                    String message94[] = {
                                        "Right!", "Let go before the fire", "come."
                                    };
                                    this.gameManager.player.SetMessage(message94, 1);
                                    break;
                                }
                                // From 795 down to 781 boss01 is only turned right. The game is
                                // ended once the timer is 780 or below.
                                if (GameManager.eventTimer > 780) {
                                    this.gameManager.boss01.SetDirection(RIGHT_ID);
                                    break;
                                }
                                // gameEnd is set before the stage changes. GAME_END_STAGE then
                                // takes its timed reset path instead of waiting for a retry
                                // choice.
                                this.gameManager.gameEnd = true;
                                GameManager.eventTimer = 0;
                                this.gameManager.map.RemoveEventId(GameManager.eventId);
                                // Although the stage changes here, this tick still runs the shared
                                // decrement, which takes the zeroed timer to -1 and clears
                                // playEvent. It also runs the drawing collection after the switch.
                                this.gameManager.ChangeStage(GameManager.GAME_END_STAGE);
                                break;

                            // An unknown event id does nothing. Playback then simply runs until
                            // the shared decrement brings eventTimer to zero.
                            default:
                                break;
                        }
                        // Every event tick lowers the timer by one after the script step. At zero
                        // or below, playback stops and eventId goes back to -1. A script that
                        // zeroed the timer is caught on the same tick, since 0 becomes -1.
                        if (--GameManager.eventTimer <= 0) {
                            GameManager.playEvent = false;
                            GameManager.eventId = -1;
                        }
                    }
                    // Runs on every play tick after the hold, whether live or scripted. It uses
                    // the offsets worked out at the top of the tick and the player's leg Y
                    // coordinate.
                    this.gameManager.CollectDrawingObject(this.gameManager.player.GetLegLocationY(), this.gameManager.scrOffsetX, this.gameManager.scrOffsetY);
                }
                break;
            case GameManager.GAME_END_STAGE:
                // The setup tick clears tempBool01 and seeds temp01 at 250 and the counter at 400.
                // gameEnd is left as it was, and that decides which of the two branches below
                // runs.
                if (this.gameManager.newStage) {
					this.gameManager.newStage = false;
					this.gameManager.tempBool01 = false;
					this.gameManager.temp01 = 250;
					this.gameManager.delayStageChange = 400;
					this.gameManager.gameMode = 0;
				} else if (!this.gameManager.gameEnd) {
					if (this.gameManager.tempBool01) {
						// gameMode 0 retries: the play stage is chosen, HP is restored to its
						// maximum and the player is put into HURT_ID. Any other value resets the
						// game and returns to the logo.
						if (this.gameManager.gameMode == 0) {
							this.gameManager.ChangeStage(GameManager.PLAY_STAGE);
							this.gameManager.player.SetHP(this.gameManager.player.GetMaxHP());
							this.gameManager.player.SetAction(HURT_ID);
						} else {
							this.gameManager.Reset();
							this.gameManager.ChangeStage(GameManager.LOGO_STAGE);
						}
					}
                } else if (this.gameManager.delayStageChange > 0) {
                    this.gameManager.temp01--;
                    this.gameManager.delayStageChange--;
                    if (this.gameManager.delayStageChange <= 0) {
                        this.gameManager.Reset();
                        this.gameManager.ChangeStage(GameManager.LOGO_STAGE);
                    }
                }
                break;

            case GameManager.PAUSE_STAGE:
                // The setup tick zeroes temp02, temp03 and delayStageChange, so the two countdowns
                // below only run once other code sets them.
                if (this.gameManager.newStage) {
                    this.gameManager.newStage = false;
                    this.gameManager.tempBool01 = false;
                    this.gameManager.gameMode = 0;
					this.gameManager.temp01 = 5;
					this.gameManager.temp02 = 0;
					this.gameManager.temp03 = 0;
					this.gameManager.delayStageChange = 0;
				} else if (this.gameManager.temp03 > 0) {
					--this.gameManager.temp03;
					if (this.gameManager.temp03 <= 0) {
						this.gameManager.Pause(false);
					}
				} else if (this.gameManager.delayStageChange > 0) {
					--this.gameManager.delayStageChange;
					if (this.gameManager.delayStageChange <= 0) {
						this.gameManager.Pause(false);
					}
				} else if (this.gameManager.tempBool01 && --this.gameManager.temp01 <= 0) {
					this.gameManager.temp01 = 5;
				}
                break;

            case GameManager.LOAD_GAME_STAGE:
                if (this.gameManager.newStage) {
					// The setup tick repeats until the map reports that loading is done. The
					// counter is then seeded at 30.
					if (this.gameManager.map.IsLoadMapOk()) {
						this.gameManager.newStage = false;
						this.gameManager.tempBool01 = false;
						this.gameManager.lockSortDrawing = false;
						this.gameManager.delayStageChange = 30;
					}
				} else if (!this.gameManager.tempBool01) {
					// The counter falls from 30 to 25 over five ticks before the map switch runs.
					if (this.gameManager.delayStageChange > 25) {
						this.gameManager.delayStageChange--;
					} else {
						this.gameManager.tempBool01 = true;
						// A negative next map id is clamped to map 0.
						int nextMapId = this.gameManager.map.GetNextMapId();
						if (nextMapId < 0) {
							nextMapId = 0;
						}
                        // The player's start position is read from the map before map.Initial
                        // runs. It therefore comes from the map state held at that moment.
                        this.gameManager.player.SetLocation(this.gameManager.map.GetIniPlayerLocX(), this.gameManager.map.GetIniPlayerLocY());
                        // Key state is cleared so that a key held across the room link does not
                        // move the player on the first tick in the new map.
                        this.gameManager.player.SetKeyHold(false);
                        this.gameManager.SetControlKeys(false, false, false, false, false);
                        this.gameManager.map.Initial(nextMapId);
                        // boss01 is flagged destroyed on every map change. A scripted character or
                        // boss left in that slot does not carry over into the new room.
                        this.gameManager.boss01.SetDestroy(true);
					}
				} else if (this.gameManager.map.IsLoadMapOk()) {
					if (--this.gameManager.delayStageChange <= 0) {
						// Every enemy slot is emptied first, so slots the new map does not use
						// stay destroyed with 0 HP.
						for (int i = 0; i < this.gameManager.enemy.length; i++) {
							this.gameManager.enemy[i].SetHP(0);
							this.gameManager.enemy[i].SetDestroy(true);
						}
						// Spawns depend on the static map id. Ids without a case, such as 0 and 1,
						// get no enemies.
						switch (Map.GetMapId()) {
							case 7:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY06_ID, 10, 97, 110);
								break;

							case 8:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY03_ID, 10, 97, 93);
								break;

							case 2:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 217, 63);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 127, 203);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY01_ID, 15, 187, 153);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY02_ID, 15, 67, 243);
								break;

							case 9:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 67, 63);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 247, 93);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY03_ID, 15, 157, 213);
								break;

							case 3:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 127, 63);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 67, 243);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY02_ID, 15, 157, 123);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY01_ID, 15, 157, 243);
								break;

							case 12:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY06_ID, 10, 187, 93);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY03_ID, 20, 67, 33);
								break;

							case 10:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY06_ID, 10, 157, 163);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 97, 123);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY01_ID, 15, 217, 123);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY03_ID, 15, 157, 63);
								break;

							case 4:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 97, 243);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY02_ID, 20, 127, 93);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY06_ID, 15, 217, 183);
								break;

							case 13:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY04_ID, 10, 67, 363);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY05_ID, 20, 97, 93);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY02_ID, 15, 67, 183);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY03_ID, 15, 187, 183);
								break;

							case 5:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY04_ID, 10, 217, 153);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY04_ID, 20, 367, 123);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY04_ID, 15, 217, 33);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY04_ID, 15, 33, 63);
								break;

							// Maps 11 and 14 use enemy[4], so the enemy array needs at least five
							// slots for these maps.
							case 11:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY05_ID, 10, 37, 243);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY01_ID, 20, 247, 363);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY03_ID, 15, 307, 213);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY02_ID, 15, 187, 123);
								this.gameManager.enemy[4].Initial("Ghost", ENEMY05_ID, 15, 67, 93);
								break;

							case 14:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY01_ID, 10, 127, 213);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY06_ID, 20, 277, 33);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY03_ID, 15, 187, 60);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY04_ID, 15, 187, 187);
								this.gameManager.enemy[4].Initial("Ghost", ENEMY05_ID, 15, 37, 33);
								break;

							case 6:
								this.gameManager.enemy[0].Initial("Ghost", ENEMY04_ID, 10, 67, 67);
								this.gameManager.enemy[1].Initial("Ghost", ENEMY01_ID, 20, 127, 67);
								this.gameManager.enemy[2].Initial("Ghost", ENEMY04_ID, 15, 247, 243);
								this.gameManager.enemy[3].Initial("Ghost", ENEMY04_ID, 15, 37, 243);
								break;

							default:
								break;
						}
						// Play resumes through the play stage's setup tick. That tick recentres
						// the view and starts the 10-tick hold.
						this.gameManager.ChangeStage(GameManager.PLAY_STAGE);
					}
				} else {
					// If the map reports it is not loaded, this marks it loaded. The countdown
					// then continues on the next tick.
					this.gameManager.map.SetLoadMapOk(true);
				}
                break;

            case GameManager.LOAD_SAVE_STAGE:
                // On the setup tick the save load runs once. Its result goes into tempBool01, and
                // it picks which image set is loaded.
                if (this.gameManager.newStage) {
					this.gameManager.newStage = false;
					this.gameManager.delayStageChange = 0;
					this.gameManager.tempBool01 = this.gameManager.LoadGameData();
					if (this.gameManager.tempBool01) {
						this.gameManager.LoadPlayerImage();
					} else {
						this.gameManager.LoadInitialGameImage();
					}
				}
				// This check sits outside the setup block, so a successful load moves to the play
				// stage on the same tick. After a failed load the stage stays here until
				// tempBool01 is set elsewhere.
				if (this.gameManager.tempBool01) {
					this.gameManager.ChangeStage(GameManager.PLAY_STAGE);
				}
                break;
             case GameManager.HELP_STAGE:
                // The help stage only seeds its counters on the setup tick. This method never
                // leaves the stage, so leaving it is up to other code.
                if (this.gameManager.newStage) {
                    this.gameManager.newStage = false;
                    this.gameManager.delayStageChange = 0;
					this.gameManager.temp01 = 0;
					this.gameManager.temp02 = 15;
				}
                break;
            default:
                // Any stage without a case of its own gets a 150-tick wait after its setup tick
                // and then returns to the logo stage.
                if (this.gameManager.newStage) {
                    this.gameManager.newStage = false;
                    this.gameManager.toggle = false;
                    this.gameManager.delayStageChange = 150;
                } else if (this.gameManager.delayStageChange > 0) {
                    this.gameManager.delayStageChange--;
                } else {
                    this.gameManager.delayStageChange = 0;
                    this.gameManager.ChangeStage(GameManager.LOGO_STAGE);
                }
                break;
        }
        // Runs after every branch, so each tick ends with a repaint request followed by
        // serviceRepaints. The drawing therefore sees the state this tick left behind.
        this.gameManager.repaint();
        this.gameManager.serviceRepaints();
    }
}
