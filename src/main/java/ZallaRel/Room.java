/*
 * Builds and queries a tile map with two layers, a floor grid and an object grid, both indexed
 * [x][y] in 30-pixel tiles cut from one tileset image shared by every Room. Initial stores both
 * grids in static fields and bakes them into one off-screen image through CreateImage; Draw then
 * blits that image, and the static helpers read or change single cells by position. Because the
 * grids and tileset are static, the last Initial call decides what every Room and static caller
 * sees, and the static accessors need Initial to have run first. Ids from 110 up draw as
 * horizontally mirrored copies of tile id minus 110.
 */
package ZallaRel;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Room implements GameConstant
{
    /**
     * Object layer, where -1 marks an empty cell; shared by all instances and replaced by each
     * Initial.
     */
    private static int[][] roomData = null;
    /**
     * Floor layer drawn under roomData; CreateImage walks both grids with floorData's bounds, so
     * the two must have the same dimensions.
     */
    private static int[][] floorData = null;
    
    /**
     * Tiles per row in the tileset: an id n below 110 sits at column n mod 10 and row n / 10.
     */
    private static int NUM_OBJ_X = 10;
    /**
     * Tileset loaded by the first Room constructor that succeeds and shared by all rooms.
     */
    static Image sourceImg = null;
    private Image img = null;
    private int id = 0;
    private int width = 0;
    private int height = 0;
    /**
     * False while CreateImage is baking the image and true once it finishes; SetLoadMapOk can also
     * set it from outside.
     */
    private boolean loadOk = false;
    private Thread thread = null;
    
    public Room()
    {
        // The tileset is loaded only once; a failed load is ignored and leaves sourceImg null, so
        // the next constructor tries again.
        if (sourceImg == null)
        {
                try
                {
                        sourceImg = Image.createImage("/ZallaRel/Images/Map/map01.png");
                }
                catch (Exception e)
                {
                }
        }
    }

    /**
     * Stores the grids by reference, so later SetRoomData or SetObjectId calls also change the
     * caller's arrays, then rebuilds the baked image. width is the outer length and height the
     * length of the first inner array, e.g. a 20 by 15 array gives width 20, height 15 and a 600
     * by 450 pixel image; newRoomData needs at least one inner array.
     */
    public void Initial(int roomID, int[][] newRoomData, int[][] newFloorData)
    {
    	this.id = roomID;
    	this.width = newRoomData.length;
    	this.height = newRoomData[0].length;
    	roomData = newRoomData;
        floorData = newFloorData;
        // Must come after both static fields are set, since CreateImage reads them.
        CreateImage();
    }
	
    //Return 0 if the object blocks the move completely
    //Return 60 if the object id is not an obstacle
    //Otherwise return the distance allowed toward the object in the given direction
    public static int GetObstructionDistance(int objId, int direct)
    {
    	// Ids that return 0 directly block in every direction; ids with per-direction entries
    	// return a distance only for the listed directions and otherwise break out to the final 0;
    	// unlisted ids reach default. For example id 21 gives 17 for direction 1, 23 for direction
    	// 3 and 0 for direction 2, while id 27 gives 60.
    	switch (objId)
    	{
                // 11 to 19 are the same ids IsCannotWalkFloor treats as unwalkable floor.
                case 11:
                        return 0;
                case 12:
                        return 0;
                case 13:
                        return 0;
                case 14:
                        return 0;
                case 15:
                        return 0;
                case 16:
                        return 0;
                case 17:
                        return 0;
                case 18:
                        return 0;
                case 19:
                        return 0;
                case 20:
                    if (direct == 1)
                            return 17;
                    break;
                case 21:
                    if (direct == 1)
                            return 17;
                    else if (direct == 3)
                            return 23;
                    break;
                case 22:
                    if (direct == 3)
                            return 23;
                    break;
                case 23:
                    if (direct == 1)
                            return 17;
                    else if (direct == 3)
                            return 23;
                    break;
                case 24:
                    if (direct == 3)
                            return 23;
                    break;
                case 25:
                    if (direct == 2)
                            return 11;
                    else if (direct == 3)
                            return 11;
                    break;
                case 26:
                    if (direct == 2)
                            return 11;
                    else if (direct == 3)
                            return 11;
                    break;
                case 28:
                    if (direct == 1)
                            return 22;
                	break;
                case 29:
                    if (direct == 1)
                            return 22;
                	break;
                case 30:
                    if (direct == 1)
                            return 17;
                    break;
                case 31:
                    if (direct == 1)
                            return 17;
                    else if (direct == 3)
                            return 23;
                    break;
                case 32:
                    if (direct == 3)
                            return 23;
                    break;
                case 33:
                    if (direct == 1)
                            return 17;
                    else if (direct == 3)
                            return 23;
                    break;
                case 34:
                    if (direct == 3)
                            return 23;
                    break;
                case 35:
                    if (direct == 3)
                            return 25;
                    break;
                case 36:
                    if (direct == 1)
                            return 22;
                    break;
                case 37:
                    if (direct == 1)
                            return 22;
                    else if (direct == 3)
                            return 25;
                    break;
                case 38:
                    if (direct == 3)
                            return 23;
                    break;
                case 39:
                    if (direct == 3)
                            return 23;
                    break;
                // 40 to 43 also count as walls in IsWallId and block in every direction, unlike
                // walls 20, 21, 30 and 31, which only give distances for some directions.
                case 40:
                    return 0;
                case 41:
                    return 0;
                case 42:
                    return 0;
                case 43:
                    return 0;
                case 49:
                    return 0;
                case 50:
                    if (direct == 1)
                            return 17;
                    break;
                case 52:
                    if (direct == 3)
                            return 23;
                    break;
                case 53:
                    if (direct == 1)
                            return 17;
                    break;
                case 55:
                    if (direct == 1)
                            return 17;
                    break;
                case 57:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 59:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 61:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 62:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 63:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 64:
                    if (direct == 1)
                            return 10;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 65:
                    return 0;
                case 66:
                    if (direct == 1)
                            return 9;
                    break;
                case 67:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 68:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 69:
                    if (direct == 1)
                            return 17;
                break;
                case 70:
                    if (direct == 1)
                            return 9;
                    break;
                case 72:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 73:
                    if (direct == 1)
                            return 9;
                    else if (direct == 2)
                            return 10;
                    break;
                case 74:
                    if (direct == 1)
                            return 17;
                    break;
                case 75:
                    if (direct == 1)
                            return 17;
                    break;
                case 77:
                    if (direct == 1)
                            return 2;
                    break;
                case 78:
                    if (direct == 1)
                            return 2;
                    break;
                case 80:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 81:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 82:
                    return 0;
                case 83:
                    if (direct == 1)
                            return 17;
                    break;
                case 86:
                    if (direct == 1)
                            return 9;
                    break;
                case 87:
                    if (direct == 1)
                            return 9;
                    break;
                case 88:
                    if (direct == 1)
                            return 9;
                    break;
                case 90:
                    if (direct == 1)
                            return 17;
                    break;
                case 92:
                    if (direct == 1)
                            return 17;
                    break;
                case 93:
                    if (direct == 1)
                            return 17;
                    break;
                case 94:
                    if (direct == 1)
                            return 17;
                    break;
                case 97:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 98:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 99:
                    if (direct == 1)
                            return 9;
                    break;
                case 100:
                    if (direct == 1)
                            return 9;
                    break;
                case 101:
                    if (direct == 1)
                            return 9;
                    break;
                case 102:
                    if (direct == 1)
                            return 9;
                    break;
                case 103:
                    if (direct == 1)
                            return 9;
                    break;
                case 104:
                    if (direct == 1)
                            return 9;
                    break;
                case 105:
                    if (direct == 1)
                            return 17;
                    break;
                case 106:
                    return 0;
                case 108:
                    if (direct == 2)
                            return 10;
                    break;
                case 109:
                    if (direct == 2)
                            return 10;
                    break;
                case 125:
                    return 0;
                case 126:
                    return 0;
                case 127:
                    return 0;
                case 128:
                    return 0;
                // For mirrored ids (id+110) directions 2 and 3 swap roles: 22 gives 23 for
                // direction 3 while 132 gives 23 for direction 2, and 73 gives 10 for direction 2
                // while 183 gives 10 for direction 3.
                case 131:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 23;
                    break;
                case 132:
                    if (direct == 2)
                            return 23;
                    break;
                case 133:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 23;
                    break;
                case 134:
                    if (direct == 2)
                            return 23;
                    break;
                case 138:
                    if (direct == 1)
                            return 22;
                    break;
                case 139:
                    if (direct == 1)
                            return 22;
                    break;
                case 141:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 23;
                    break;
                case 142:
                    if (direct == 2)
                            return 23;
                    break;
                case 143:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 23;
                    break;
                case 144:
                    if (direct == 2)
                            return 23;
                    break;
                case 145:
                    if (direct == 2)
                            return 25;
                    break;
                case 146:
                    if (direct == 1)
                            return 22;
                	break;
                case 147:
                    if (direct == 1)
                            return 22;
                    else if (direct == 2)
                            return 25;
                    break;
                case 148:
                    if (direct == 2)
                            return 23;
                    break;
                case 149:
                    if (direct == 2)
                            return 23;
                    break;
                case 150:
                    return 0;
                case 151:
                    return 0;
                case 152:
                    return 0;
                case 153:
                    return 0;
                case 159:
                    return 0;
                case 162:
                    if (direct == 2)
                            return 23;
                    break;
                case 165:
                    if (direct == 1)
                            return 17;
                    break;
                case 175:
                    return 0;
                case 176:
                    if (direct == 1)
                            return 9;
                    break;
                case 183:
                    if (direct == 1)
                            return 9;
                    else if (direct == 3)
                            return 10;
                    break;
                case 187:
                    if (direct == 1)
                            return 2;
                    break;
                case 188:
                    if (direct == 1)
                            return 2;
                    break;
                case 190:
                    if (direct == 1)
                            return 17;
                    else if (direct == 2)
                            return 5;
                    else if (direct == 3)
                            return 5;
                    break;
                case 213:
                    if (direct == 1)
                            return 9;
                    break;
                case 214:
                    if (direct == 1)
                            return 9;
                    break;
                case 218:
                    if (direct == 3)
                            return 10;
                    break;
                case 219:
                    if (direct == 3)
                            return 10;
                break;
                default:
                    return 60;
    	}
    	
    	// Reached only by a listed id whose case broke because the direction matched none of its
    	// entries, so such ids block fully in those directions.
    	return 0;
    }
    
    /**
     * Any exception, including an index outside the grid or a null grid before Initial, yields -1,
     * the same value as an empty cell, so callers can't tell an outside position from an empty
     * one.
     */
    public static int GetRoomData(int i, int j)
    {
    	try
    	{
    		return roomData[i][j];
    	}
    	catch (Exception e)
    	{
    		return -1;
    	}
    }

    /**
     * Unlike GetRoomData there is no guard here: an index outside the grid throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void SetRoomData(int newId, int i, int j)
    {
        roomData[i][j] = newId;
    }

    /**
     * Same -1 fallback as GetRoomData, applied to the floor layer.
     */
    public static int GetFloorData(int i, int j)
    {
    	try
    	{
    		return floorData[i][j];
    	}
    	catch (Exception e)
    	{
    		return -1;
    	}
    }
        
    /**
     * Same unguarded write as SetRoomData, on the floor layer.
     */
    public static void SetFloorData(int newId, int i, int j)
    {
        floorData[i][j] = newId;
    }

    /**
     * A floor cell that is unwalkable or a wall takes priority over whatever the object layer
     * holds there; otherwise the object id is returned, or -1 when empty. For example floor 15
     * with object 97 gives 15, while floor 5 with object 97 gives 97. Indexes are not guarded, so
     * out-of-range positions throw.
     */
    public static int GetObjectId(int posX, int posY)
    {
        if (IsCannotWalkFloor(floorData[posX][posY]))
            return floorData[posX][posY];
        else if (IsWallId(floorData[posX][posY]))
            return floorData[posX][posY];

        if (roomData[posX][posY] != -1)
            return roomData[posX][posY];

        return -1;
    }

    /**
     * Writes to the layer GetObjectId would read from, chosen by the floor id before the write.
     * Replacing an unwalkable or wall floor id with one outside both sets makes later GetObjectId
     * calls read the object layer at that cell instead.
     */
    public static void SetObjectId(int newId, int posX, int posY)
    {
        if (IsCannotWalkFloor(floorData[posX][posY]))
            floorData[posX][posY] = newId;
        else if (IsWallId(floorData[posX][posY]))
            floorData[posX][posY] = newId;
        else
            roomData[posX][posY] = newId;
    }

    /**
     * 121 to 129 are 11 to 19 plus 110, their mirrored forms under the DrawObjData rule, and 147
     * is 37 plus 110.
     */
    public static boolean IsCannotWalkFloor(int id)
    {
        if (id >= 11 && id <= 19)
            return true;
        else if (id >= 121 && id <= 129)
            return true;
        else if (id == 36)
            return true;
        else if (id == 37)
            return true;
        else if (id == 147)
            return true;
        else
            return false;
    }

    /**
     * Several entries come in base and mirrored pairs that differ by 110: 21 and 131, 31 and 141,
     * 40 to 43 and 150 to 153, 55 and 165; 20 and 30 have no mirrored entry here.
     */
    public static boolean IsWallId(int id)
    {
        if (id == 20)
            return true;
        else if (id == 21)
            return true;
        else if (id == 131)
            return true;
        else if (id == 30)
            return true;
        else if (id == 31)
            return true;
        else if (id == 141)
            return true;
        else if (id >= 40 && id <= 43)
            return true;
        else if (id >= 150 && id <= 153)
            return true;
        else if (id == 55)
            return true;
        else if (id == 165)
            return true;
        else
            return false;
    }

    /**
     * Pairs 21/131, 31/141 and 37/147; the first four are walls in IsWallId, while 37 and 147 are
     * unwalkable floor in IsCannotWalkFloor.
     */
    static final boolean IsCornerWallId(int id)
    {
        if (id == 21)
            return true;
        else if (id == 131)
            return true;
        else if (id == 31)
            return true;
        else if (id == 141)
            return true;
        else if (id == 37)
            return true;
        else if (id == 147)
            return true;
        else
            return false;
    }

    /**
     * The door and chest checks each accept a base id and its mirrored id+110.
     */
    static final boolean IsCloseDoorXId(int id)
    {
        if (id == 52)
            return true;
        else if (id == 162)
            return true;
        else
            return false;
    }

    static final boolean IsCloseDoorYId(int id)
    {
        if (id == 50)
            return true;
        else if (id == 160)
            return true;
        else if (id == 53)
            return true;
        else if (id == 163)
            return true;
        else
            return false;
    }

    /**
     * Each open id is its closed Y id plus one: 50 to 51, 53 to 54, 160 to 161, 163 to 164.
     */
    static final boolean IsOpenDoorYId(int id)
    {
        if (id == 51)
            return true;
        else if (id == 161)
            return true;
        else if (id == 54)
            return true;
        else if (id == 164)
            return true;
        else
            return false;
    }

    /**
     * The open chest ids are the closed ones plus one: 97 to 98 and 207 to 208.
     */
    static final boolean IsCloseTreasureId(int id)
    {
        if (id == 97)
            return true;
        else if (id == 207)
            return true;
        else
            return false;
    }

    static final boolean IsOpenTreasureId(int id)
    {
        if (id == 98)
            return true;
        else if (id == 208)
            return true;
	else
            return false;
    }

    /**
     * Every listed id is below 110, so no mirrored id counts as examinable.
     */
    static final boolean IsExaminableId(int id)
    {
        if (id == 56)
            return true;
        else if (id == 59)
            return true;
        else if (id == 61)
            return true;
        else if (id == 62)
            return true;
        else if (id == 63)
            return true;
        else if (id == 67)
            return true;
        else if (id == 68)
            return true;
        else if (id == 69)
            return true;
        else if (id == 71)
            return true;
        else if (id == 72)
            return true;
        else if (id == 74)
            return true;
        else if (id == 76)
            return true;
        else if (id == 80)
            return true;
        else if (id == 81)
            return true;
        else if (id == 83)
            return true;
        else if (id == 87)
            return true;
        else if (id == 91)
            return true;
        else if (id == 92)
            return true;
        else if (id == 93)
            return true;
        else if (id == 95)
            return true;
        else if (id == 97)
            return true;
        else if (id == 98)
            return true;
        
        return false;
    }
    
    /**
     * 121 satisfies both this check and IsCannotWalkFloor.
     */
    static final boolean IsLinkAreaId(int id)
    {
    	if (id >= 110 && id <= 121)
    		return true;
    	else if (id == 8)
    		return true;
    	else if (id == 9)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Counts in tiles, not pixels; multiply by 30 for the image size.
     */
    public int GetWidth()
    {
        return this.width;
    }

    public int GetHeight()
    {
        return this.height;
    }

    public void SetLoadMapOk(boolean ok)
    {
    	loadOk = ok;
    }
    
    public boolean IsLoadOk()
    {
        return loadOk;
    }

    /**
     * Clears the play area to black and draws the whole baked image at the offsets, so negative
     * offsets scroll the map up or left and any area the image leaves uncovered stays black.
     * Doors, chests and, when drawMirroredTilesEachFrame is set, mirrored tiles are missing from
     * the baked image and must be drawn over it afterwards.
     */
    public void Draw(Graphics g, int xOffset, int yOffset)
    {
    	g.setClip(0, 0, SCREEN_WIDTH, PLAY_SCREEN_HEIGHT);
        g.setColor(0x00000000);
        g.fillRect(0, 0, SCREEN_WIDTH, PLAY_SCREEN_HEIGHT);
        g.drawImage(img, xOffset, yOffset, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws one tile by clipping a 30 by 30 box at the target and placing the whole tileset so
     * that the wanted tile lands in that box. For id 23, posY 2 and posX 3 put the tileset at
     * (xOffset-90, yOffset-60), exposing the tile at pixel (90, 60). Needs sourceImg loaded.
     */
    public static void DrawObjData(Graphics g, int id, int xOffset, int yOffset)
    {
            g.setClip(xOffset, yOffset, 30, 30);

            if (id < 110)
            {
                int posY = id / NUM_OBJ_X;
                int posX = id - (posY*NUM_OBJ_X);
                g.drawImage(sourceImg, xOffset-posX*30, yOffset-posY*30, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
            	//Ids from 110 up are horizontally mirrored tiles
            	int flipId = id-110;
            	int posY = flipId / NUM_OBJ_X;
                // Flipping the whole tileset moves column c to pixel W-(c+1)*30, where W is the
                // tileset width, hence the +1 and the x of xOffset-W+posX*30. For id 133 in a
                // 300-pixel-wide tileset, flipId 23 gives row 2 and posX 4, so the tileset is
                // drawn at xOffset-180 and flipped column 3, which starts at 180, lands on
                // xOffset.
                int posX = flipId - (posY*NUM_OBJ_X) + 1;
                // The Nokia DirectGraphics extension is used because it can draw with a horizontal
                // flip, which plain Graphics.drawImage cannot.
                DirectGraphics dg = DirectUtils.getDirectGraphics(g);
                dg.drawImage(sourceImg, xOffset-sourceImg.getWidth()+posX*30, yOffset-posY*30, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            }
    }

    /**
     * Bakes both layers into one new image; loadOk stays false while this runs, so IsLoadOk
     * reports unfinished work. The loops use floorData's bounds and index roomData with the same i
     * and j, so both grids must match in size.
     */
    public void CreateImage()
    {
    	loadOk = false;
        int posX=0, posY=0;
        // Width comes from the outer dimension and height from the inner arrays, 30 pixels per
        // tile.
        img = Image.createImage(30*roomData.length, 30*roomData[0].length);
        Graphics g = img.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // The whole image is filled black so that cells with neither floor nor object stay black.
        g.setClip(0, 0, img.getWidth(), img.getHeight());
        g.setColor(0x000000);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        
        int x=0, y=0;
        int flipId = 0;
        // Cached for the mirrored-tile x formula, which needs the tileset width.
        int mapImgWidth = sourceImg.getWidth();
        boolean increaseY = false;
        
        for (int i=0; i<floorData.length; i++)
        {
        	x = i*30;
        	for (int j=0; j<floorData[0].length; j++)
            {
        		increaseY = false;
        		
                // -1 means no floor tile; then y keeps its previous value and increaseY stays
                // false, so the object branch sets y itself.
                if (floorData[i][j] != -1)
                {
                	 y = j*30;
                	 increaseY = true;
                	 
                	 // Same tile addressing as DrawObjData; setClip confines each drawImage to the
                	 // 30 by 30 cell at (x, y).
                	 if (floorData[i][j] < 110)
                     {
                     	posY = floorData[i][j] / NUM_OBJ_X;
                    		posX = floorData[i][j] - (posY*NUM_OBJ_X);
                            g.setClip(x, y, 30, 30);
                            g.drawImage(sourceImg, x-posX*30, y-posY*30, Graphics.TOP | Graphics.LEFT);
                     }
                     else if (!GameManager.drawMirroredTilesEachFrame)
                     {
                    	    // Reached only when drawMirroredTilesEachFrame is false; with it true,
                    	    // mirrored floor tiles are left out and that floor stays black in the
                    	    // baked image.
                    	    flipId = floorData[i][j]-110;
                     	posY = flipId / NUM_OBJ_X;
                     	posX = flipId - (posY*NUM_OBJ_X) + 1;
                     	g.setClip(x, y, 30, 30);
                     	dg.drawImage(sourceImg, x-mapImgWidth+posX*30, y-posY*30, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                     }
                }

                // Objects are drawn after the floor in the same cell, so they appear on top of it.
                if (roomData[i][j] != -1)
                {
                	if (IsCloseTreasureId(roomData[i][j])
                		|| IsOpenTreasureId(roomData[i][j])
                		|| IsCloseDoorXId(roomData[i][j])
                		|| IsCloseDoorYId(roomData[i][j])
                		|| IsOpenDoorYId(roomData[i][j]))
                	{
                		//Doors and chests are not drawn into the room image
                	}
                	else
                	{
                		// Both paths give y = j*30; the check only skips recomputing it when the
                		// floor branch already did.
                		if (!increaseY)
                			y = j*30;
                		
	                    if (roomData[i][j] < 110)
	                    {
	                    	posY = roomData[i][j] / NUM_OBJ_X;
	                    	posX = roomData[i][j] - (posY*NUM_OBJ_X);
	                        g.setClip(x, y, 30, 30);
	                        g.drawImage(sourceImg, x-posX*30, y-posY*30, Graphics.TOP | Graphics.LEFT);
	                    }
	                    else if (!GameManager.drawMirroredTilesEachFrame)
	                    {
	                    	// Mirrored objects follow the same flag as mirrored floor tiles; with
	                    	// the flag true they are left out of the baked image.
	                    	flipId = roomData[i][j]-110;
	                     	posY = flipId / NUM_OBJ_X;
	                     	posX = flipId - (posY*NUM_OBJ_X) + 1;
	                     	g.setClip(x, y, 30, 30);
	                     	dg.drawImage(sourceImg, x-mapImgWidth+posX*30, y-posY*30, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
	                    }
                	}
                }
            }
        }

        // Set only after every cell is drawn, so an exception midway leaves it false.
        loadOk = true;
    }
}
