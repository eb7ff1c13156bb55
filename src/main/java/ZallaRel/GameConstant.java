package ZallaRel;

/**
 * define all of constant values for this game.
 */
public interface GameConstant
{
   
    /**
     * Marks "no value" in int fields and returns. Enemy tests direction lookups against it before
     * falling back to a random direction.
     */
    public static final int NULL = -1;  //for null value
    
    //for general game device
    public static final int SCREEN_WIDTH = 176;
    public static final int SCREEN_HEIGHT = 208;
    /**
     * Height of the play area; Enemy clips damage numbers to SCREEN_WIDTH by this.
     */
    public static final int PLAY_SCREEN_HEIGHT = 178;

    public static final int BLOCK_WIDTH = 30;
    public static final int BLOCK_HEIGHT = 30;

    public static final int MAX_SORT = 10;        //max number allow to display when sort number
    public static final int MAX_ENEMY = 5;               //max enermy number
    public static final int MAX_MAP_ID = 18;             //max number of map
    public static final int MAX_BULLET = 3;
    public static final int MAX_WEAPON = 3;
    public static final int MAX_ITEM = 18;
    public static final int MAX_ROOM_ID = 18;

    //enemy id values
    public static final int ENEMY01_ID = 0;
    /**
     * Enemy switches on these type ids, so values in this group must stay distinct.
     */
    public static final int ENEMY02_ID = 1;
    public static final int ENEMY03_ID = 2;
    public static final int ENEMY04_ID = 3;
    public static final int ENEMY05_ID = 4;
    
    public static final int ENEMY06_ID = 5;
    public static final int DAD_SPIRIT_ID = 6;
    public static final int MALE_ID = 20;
    public static final int FEMALE_ID = 21;
    public static final int BOSS01_ID = 22;
    public static final int BOSS02_SPIRIT_ID = 23;
    public static final int BOSS02_ID = 24;
    public static final int BOSS02_LEFT_HAND_ID = 25;
    public static final int BOSS02_RIGHT_HAND_ID = 26;

    /* Laser ID values */
    public static final int THUNDER_BOLT_ID = 30;
    public static final int HOLY_FLAME_ID = 40;
    public static final int ARROW_ID = 50;
    public static final int HOLY_WATER_ID = 60;
    
    /* Weapon ID value */
    public static final int WEAPON01_ID = 0;
    public static final int WEAPON02_ID = 1;
    public static final int WEAPON03_ID = 2;

    /* Item ID value */
    public static final int KEY_ID = 3;
    public static final int FIRST_AID_ID = 4;
    public static final int BOOK_ID = 5;
    public static final int CROSS_ID = 6;
    public static final int SPIRIT_STONE01_ID = 7;
    public static final int SPIRIT_STONE02_ID = 8;
    public static final int SPIRIT_STONE03_ID = 9;
    public static final int KEY_LOCK_LV01_ID = 10;
    public static final int KEY_LOCK_LV02_ID = 11;
    public static final int KEY_LOCK_LV03_ID = 12;
    public static final int KEY_LOCK_LV04_ID = 13;
    public static final int COIN_B_ID = 14;
    public static final int COIN_S_ID = 15;
    public static final int COIN_G_ID = 16;
    public static final int MEMO_01_ID = 17;
    public static final int MEMO_02_ID = 18;
    public static final int RUSTY_SWORD_ID = 19;
    //an special object id, use to indicate door which cannot open at moment.
    public static final int CANNOT_OPEN_DOOR_ID = 20; 
    
    //for main character's action id
    public static final int STOP_ID = 0;
    /**
     * Enemy picks WALK_ID, RUN_ID or ATTACK_ID as STOP_ID+1 plus a random 0 to 2, so these three
     * must stay consecutive and in this order.
     */
    public static final int WALK_ID = STOP_ID + 1;
    public static final int RUN_ID = WALK_ID + 1;
    public static final int ATTACK_ID = RUN_ID + 1;    //or SHOOTING
    public static final int DASH_ID = ATTACK_ID + 1;
    public static final int SCARE_ID = DASH_ID + 1;
    public static final int HURT_ID = SCARE_ID + 1;
    public static final int DEAD_ID = HURT_ID + 1;
    public static final int WARP_ID = DEAD_ID + 1;
    public static final int EXAMINE_ID = WARP_ID + 1;
    public static final int GOT_ITEM_ID = EXAMINE_ID + 1;

    //for main character movement
    public static final int UP_ID = 0;
    /**
     * Enemy picks random facings with Random(4), which covers UP_ID to RIGHT_ID only while they
     * are 0 to 3.
     */
    public static final int DOWN_ID = UP_ID + 1;
    public static final int LEFT_ID = DOWN_ID + 1;
    public static final int RIGHT_ID = LEFT_ID + 1;
    public static final int UP_LEFT_ID = RIGHT_ID + 1;
    public static final int UP_RIGHT_ID = UP_LEFT_ID + 1;
    public static final int DOWN_LEFT_ID = UP_RIGHT_ID + 1;
    public static final int DOWN_RIGHT_ID = DOWN_LEFT_ID + 1;

    //max number of map object that load into memory during game play.
    public static final int MAX_MAP_OBJECT = 110;

    public static final int NDA = -1;         //data not available
}
