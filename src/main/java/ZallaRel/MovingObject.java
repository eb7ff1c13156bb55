/*
 * Each instance is a projectile that moves across a tile grid of 30-pixel cells and is drawn from
 * one sprite sheet shared by every instance. Initial sets the speed and picks a direction from the
 * larger speed component. Each Run call then moves the object through MoveToDirection, which asks
 * CheckCollision how far it can go before hitting an obstruction reported by Room. The object is
 * flagged destroyed on the call after a shortened move. Draw clips to the object, picks a frame by
 * type and stage, and enables CanAttack once the animation has reached stage 2.
 */
package ZallaRel;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingObject implements GameConstant {

	protected int type;
	protected Rectangle curLoc;
	/**
	 * An instance field despite its name: Initial overwrites it, so Reset restores hitPower to the
	 * hitPow of the last Initial call rather than to 1.
	 */
	protected int DEFAULT_HIT_POWER = 1;
	protected int hitPower = DEFAULT_HIT_POWER; // hit power of the weapon
	protected int speedX = 3; 			//Moving distance on X axis each execution
	protected int speedY = 3; 			//Moving distance on Y axis each execution
	protected int stage = 0;			//Animation stage
	protected int direction = DOWN_ID; 		// move direction, 0: up, 1: down, 2: left, 3: right
	protected int moveDis = 0; 			// maximum moving distance of a move
	protected boolean destroy = false; 	//flag if the weapon is destroyed and can be reset
	/**
	 * Stays false until Draw has advanced stage to 2; Initial and Reset clear it again.
	 */
	protected boolean canAttack = false;

	/**
	 * Shared by all instances and loaded at most once; Draw offsets it so the wanted frame falls
	 * inside the clip rectangle.
	 */
	static Image weaponImg = null;

	/**
	 * Leaves direction at DOWN_ID and moveDis at 0, so Initial must be called before Run, or the
	 * first Run destroys the object (0 < 6 with the default speeds).
	 */
	public MovingObject(int objType, int locX, int locY, int width, int height) {
		type = objType;
		curLoc = new Rectangle();
		curLoc.SetBounds(locX, locY, width, height);
		destroy = false;
		hitPower = DEFAULT_HIT_POWER;
		speedX = 3;
		speedY = 3;
		stage = 0;


		// A failed load is swallowed and leaves weaponImg null, so the next construction tries
		// again.
		try {
			if (weaponImg == null) {				
				weaponImg = Image.createImage("/ZallaRel/Images/Player/weapon.png");
			}
		} catch (Exception ioe) {
		}
	}

	/**
	 * Reuses the existing curLoc rectangle, which lets a pooled object be relaunched after Reset
	 * without allocating.
	 */
	public void Initial(int objType, int hitPow, int speedX, int speedY, int locX, int locY,
			int width, int height) {
		type = objType;
		curLoc.SetBounds(locX, locY, width, height);
		DEFAULT_HIT_POWER = hitPow;
		hitPower = hitPow; 	// hit power of the weapon
		this.speedX = speedX; 		//Moving distance on X axis each execution
		this.speedY = speedY; 		//Moving distance on Y axis each execution
		stage = 0;
		destroy = false;
		canAttack = false;
		
		// Ties go to the vertical axis: speedX=5, speedY=5 gives DOWN_ID, and speedX=0, speedY=-5
		// gives UP_ID.
		if(Math.abs(speedX)>Math.abs(speedY)){
			direction = speedX>0?RIGHT_ID:LEFT_ID;
		}else{
			direction = speedY>0?DOWN_ID:UP_ID;
		}
		// With one speed at zero this is the magnitude of the other, e.g. speedX=-6, speedY=0
		// gives 6, the per-step budget checked by Run.
		moveDis = Math.abs(speedX + speedY);
	}

	/**
	 * moveDis holds the distance actually granted by the previous step, so a step cut short by a
	 * wall is detected on the next call rather than at once.
	 */
	public void Run() {
		if (!IsDestroy()) {
			int absDis = Math.abs(speedX + speedY);
			// Example: absDis=6 and the last move was stopped after 2 pixels, so moveDis=2 < 6 and
			// the object is destroyed without moving again.
			if (moveDis < absDis) {
				SetDestroy(true);
			} else {
				// A -1 from an unknown direction is stored here too, so the next call destroys the
				// object.
				moveDis = MoveToDirection(absDis);
			}
		}
	}

	/**
	 * Does not reset type or DEFAULT_HIT_POWER; moveDis becomes 0, so Run destroys the object
	 * until Initial is called again.
	 */
	public void Reset() {
		curLoc.SetLocation(0, 0);
		destroy = false;
		hitPower = DEFAULT_HIT_POWER; // hit power of the weapon
		speedX = 3; 		//Moving distance on X axis each execution
		speedY = 3; 		//Moving distance on Y axis each execution
		stage = 0;
		moveDis = 0;
		direction = DOWN_ID; // move direction, 0: up, 1: down, 2: left, 3: right
		destroy = false;
		canAttack = false;
	}

	public int GetType() {
		return type;
	}

	public void SetType(int objType) {
		type = objType;
	}

	public void SetLocation(int x, int y) {
		curLoc.SetX(x);
		curLoc.SetY(y);
	}

	public int GetLocationX() {
		return curLoc.GetX();
	}

	public int GetLocationY() {
		return curLoc.GetY();
	}

	public void SetWidth(int width) {
		curLoc.SetWidth(width);
	}

	public int GetWidth() {
		return curLoc.GetWidth();
	}

	public void SetHeight(int height) {
		curLoc.SetHeight(height);
	}

	public int GetHeight() {
		return curLoc.GetHeight();
	}

	/**
	 * Returns the object's own rectangle, so changes made through it move or resize this object.
	 */
	public Rectangle GetBounds() {
		return curLoc;
	}

	/**
	 * Integer division rounds the half width down: x=10, width=15 gives 17.
	 */
	public int GetCenterLocationX() {
		return GetLocationX() + GetWidth() / 2;
	}

	public int GetCenterLocationY() {
		return GetLocationY() + GetHeight() / 2;
	}

	public void SetDirection(int newDir) {
		direction = newDir;
	}

	public int GetDirection() {
		return direction;
	}

	public void SetDestroy(boolean isDestroy) {
		destroy = isDestroy;
	}

	public boolean CanAttack(){
		return canAttack;
	}
	
	public boolean IsDestroy() {
		return destroy;
	}

	public int GetHitPower() {
		return hitPower;
	}

	public void SetHitPower(int newPower) {
		hitPower = newPower;
	}

	public int GetSpeedX() {
		return speedX;
	}

	public void SetSpeedX(int speed) {
		speedX = speed;
	}

	public int GetSpeedY() {
		return speedY;
	}

	public void SetSpeedY(int speed) {
		speedY = speed;
	}

	public void MoveX(int moveoffset) {
		curLoc.MoveX(moveoffset);
	}

	public void MoveY(int moveoffset) {
		curLoc.MoveY(moveoffset);
	}

	public void Move(int moveoffsetX, int moveoffsetY) {
		curLoc.MoveX(moveoffsetX);
		curLoc.MoveY(moveoffsetY);
	}

	/**
	 * Returns the distance actually moved, which may be shorter than dis when CheckCollision finds
	 * an obstruction, or -1 without moving when direction is none of the four ids.
	 */
	public int MoveToDirection(int dis) {
		int canMoveDis = 0;
		switch (direction) {
		case UP_ID:
			canMoveDis = CheckCollision(dis, direction);
			MoveY(-canMoveDis);
			return canMoveDis;
		case DOWN_ID:
			canMoveDis = CheckCollision(dis, direction);
			MoveY(canMoveDis);
			return canMoveDis;
		case LEFT_ID:
			canMoveDis = CheckCollision(dis, direction);
			MoveX(-canMoveDis);
			return canMoveDis;
		case RIGHT_ID:
			canMoveDis = CheckCollision(dis, direction);
			MoveX(canMoveDis);
			return canMoveDis;
		default:
			return -1;
		}
	}

	/**
	 * Returns how many pixels the object may move toward direct (0 to 3, the order named in the
	 * direction field comment) out of moveOffset. It checks the tile under the object's centre row
	 * or column first, then each further tile the move reaches. Room.GetObjectId gives -1 for an
	 * empty cell, and Room.GetObstructionDistance gives how far an obstruction reaches into its
	 * 30-pixel cell for a given side. Any exception from the lookups ends the check and grants the
	 * full moveOffset.
	 */
	public int CheckCollision(int moveOffset, int direct) {

		// Horizontal extent is centre plus or minus half the width; vertical checks use only the
		// centre y, not the top or bottom edge.
		int widthOffset = curLoc.GetWidth() / 2;
		int curPosX = GetCenterLocationX();
		int curPosY = GetCenterLocationY();
		int posY1;
		int posY2;
		int leftPosX;
		int rightPosX;
		try {
			switch (direct) {
			case 0: {
				int minX = curPosX - widthOffset;
				int maxX = curPosX + widthOffset;
				// Pixel to cell index: minX=65 lies in column 2.
				leftPosX = minX / 30;
				rightPosX = maxX / 30;
				posY1 = curPosY / 30;
				int leftRoomData = Room.GetObjectId(leftPosX, posY1);
				int rightRoomData = Room.GetObjectId(rightPosX, posY1);
				// Calculate up side collision and x1 with a specified right bar:
				int objPosY = (posY1 + 1) * 30;
				// The bottom edge of the centre row minus the obstruction's upward reach gives the
				// y of its lower face, which an upward move must not cross.
				int leftDisY = objPosY
						- Room.GetObstructionDistance(leftRoomData, direct);
				int rightDisY = objPosY
						- Room.GetObstructionDistance(rightRoomData, direct);
				// The centre's y after the full move.
				int moveTo = curPosY - moveOffset;

				// up side collision within the current tile row, x2 point:
				if (moveTo <= rightDisY && curPosY >= rightDisY
						&& rightRoomData != -1) {
					// Whether the right or the left cell is checked, the obstruction spans from
					// the cell's left edge plus its side-3 distance to the cell's right edge minus
					// its side-2 distance. Its width is 30 minus both, and a zero or negative
					// width means no horizontal extent to hit.
					int objPosX = Room.GetObstructionDistance(rightRoomData,
							3);
					int lWidth = 30
							- Room.GetObstructionDistance(rightRoomData,
									2);
					int rWidth = objPosX;
					int width = lWidth - rWidth;
					if (width > 0) {
						objPosX += rightPosX * 30;
						int leftBound = objPosX;
						int rightBound = objPosX + width;
						// The first clause already covers any overlap of [minX,maxX] with
						// [leftBound,rightBound]; the others cannot add a case. Up moves return
						// the exact gap to the face, with no pixel held back.
						if ((minX < rightBound && maxX > leftBound)
								|| (minX > leftBound && maxX < rightBound)
								|| (minX < leftBound && maxX > leftBound)
								|| (minX < rightBound && maxX > rightBound)) {
							// return (objPosY - wallHeight) = (curPosY -
							// rightDisY)
							return curPosY - rightDisY;
						}
					}
				}
				// up side collision and x1 point:
				if ((moveTo <= leftDisY)&& (curPosY >= leftDisY)&& (leftPosX != rightPosX)&& (leftRoomData != -1)) {
					int objPosX = Room.GetObstructionDistance(leftRoomData,3);
					int lWidth = Room.GetObstructionDistance(leftRoomData,2);
					int rWidth = 30 - objPosX;
					int width = rWidth - lWidth;
					if (width > 0) {
						objPosX += leftPosX * 30;
						int leftBound = objPosX;
						int rightBound = objPosX + width;
						if ((minX < rightBound && maxX > leftBound)|| (minX > leftBound && maxX < rightBound)|| (minX < leftBound && maxX > leftBound)|| (minX < rightBound && maxX > rightBound)) {
							// return (objPosY - wallHeight) = (curPosY -
							// leftDisY)
							return curPosY - leftDisY;
						}
					}	
				}
				
				// Cell row reached by the centre after the move; the loop walks each row between
				// it and the current row, moving objPosY up one cell per step.
				posY2 = moveTo / 30;
				if (posY1 != posY2) {
					// Check each tile row crossed by the move:
					while (--posY1 >= posY2) {
						leftRoomData = Room.GetObjectId(leftPosX, posY1);
						rightRoomData = Room.GetObjectId(rightPosX, posY1);
						objPosY -= 30;
						leftDisY = objPosY
								- Room.GetObstructionDistance(leftRoomData,
										direct);
						rightDisY = objPosY
								- Room.GetObstructionDistance(rightRoomData,
										direct);
						
						// up side collision and x2 point:
						if (rightRoomData != -1) {
							// In the scanned rows the first obstruction that overlaps horizontally
							// ends the check: it returns the gap if the move crosses that
							// obstruction's face, else the full moveOffset, without looking at
							// rows beyond it.
							int objPosX = Room.GetObstructionDistance(
									rightRoomData, 3);
							int lWidth = 30
									- Room.GetObstructionDistance(rightRoomData,
											2);
							int rWidth = objPosX;
							int width = lWidth - rWidth;
							if (width > 0) {
								objPosX += rightPosX * 30;
								int leftBound = objPosX;
								int rightBound = objPosX + width;
								if ((minX < rightBound && maxX > leftBound)
										|| (minX > leftBound && maxX < rightBound)
										|| (minX < leftBound && maxX > leftBound)
										|| (minX < rightBound && maxX > rightBound))
									return (curPosY >= rightDisY)
											&& (moveTo <= rightDisY) ? curPosY
											- rightDisY
											: moveOffset;
							}
						}
	
						// up side collision and x1 point:
						if (leftPosX != rightPosX
								&& leftRoomData != -1) {
							int objPosX = Room.GetObstructionDistance(
									leftRoomData, 3);
							int lWidth = Room.GetObstructionDistance(
									leftRoomData, 2);
							int rWidth = 30 - objPosX;
							int width = rWidth - lWidth;
							if (width > 0) {
								objPosX += leftPosX * 30;
								int leftBound = objPosX;
								int rightBound = objPosX + width;
								if ((minX < rightBound && maxX > leftBound)
										|| (minX > leftBound && maxX < rightBound)
										|| (minX < leftBound && maxX > leftBound)
										|| (minX < rightBound && maxX > rightBound))
									return (curPosY >= leftDisY)
											&& (moveTo <= leftDisY) ? (curPosY - leftDisY)
											: moveOffset;
							}
						}
	
					}
				}
			}
				// Reached when nothing overlapping is found, leading to the full moveOffset at the
				// end.
				break;

			// The mirror of the up case, measured from the top of the centre row: the face y is
			// row top plus the obstruction's downward reach.
			case 1: {
				int minX = curPosX - widthOffset;
				int maxX = curPosX + widthOffset;
				leftPosX = minX / 30;
				rightPosX = maxX / 30;
				posY1 = curPosY / 30;
				int leftRoomData = Room.GetObjectId(leftPosX, posY1);
				int rightRoomData = Room.GetObjectId(rightPosX, posY1);
				// Calculate down side collision and x1 with a specified left
				// bar:
				int objPosY = posY1 * 30;
				int leftDisY = objPosY
						+ Room.GetObstructionDistance(leftRoomData, direct);
				int rightDisY = objPosY
						+ Room.GetObstructionDistance(rightRoomData, direct);

				int moveTo = curPosY + moveOffset;
				// down side collision and x2 point:
				if (rightRoomData != -1 && curPosY < rightDisY) {
					// Only obstructions whose face is still below the centre count; an overlapping
					// one returns here and skips the row scan, even when the move does not reach
					// it.
					int objPosX = Room.GetObstructionDistance(rightRoomData,3);
					int lWidth = 30- Room.GetObstructionDistance(rightRoomData,2);
					int rWidth = objPosX;
					int width = lWidth - rWidth;
					if (width > 0) {
						objPosX += rightPosX * 30;
						int leftBound = objPosX;
						int rightBound = objPosX + width;
						if ((minX < rightBound && maxX > leftBound)|| (minX > leftBound && maxX < rightBound)|| (minX < leftBound && maxX > leftBound)|| (minX < rightBound && maxX > rightBound)) {
							if (moveTo >= rightDisY) {
								// Stops one pixel short of the face: curPosY=40, row top 30, reach
								// 20 gives face 50, and moveOffset=15 reaches 55, so the result is
								// 50-40-1=9.
								return rightDisY - curPosY - 1;
							} else {
								return moveOffset;
							}
						}
					}
				}
	
				// down side collision and x1 point:
				if (leftPosX != rightPosX && leftRoomData != -1 && curPosY < leftDisY) {
					// Checked only when the edges lie in different columns, so a narrow object
					// never tests the same cell twice.
					int objPosX = Room.GetObstructionDistance(leftRoomData,3);
					int lWidth = Room.GetObstructionDistance(leftRoomData,2);
					int rWidth = 30 - objPosX;
					int width = rWidth - lWidth;
					if (width > 0) {
						objPosX += leftPosX * 30;
						int leftBound = objPosX;
						int rightBound = objPosX + width;
						if ((minX < rightBound && maxX > leftBound)|| (minX > leftBound && maxX < rightBound)|| (minX < leftBound && maxX > leftBound)|| (minX < rightBound && maxX > rightBound)) {
							if (moveTo >= leftDisY) {
								return leftDisY - curPosY - 1;
							} else {
								return moveOffset;
							}
						}
					}
				}

				// Row scan as in the up case, moving objPosY down a cell per step; the first
				// horizontal overlap decides the result.
				posY2 = moveTo / 30;
				if (posY1 != posY2) {
					// Check each tile row crossed by the move:
					while (++posY1 <= posY2) {
						leftRoomData = Room.GetObjectId(leftPosX, posY1);
						rightRoomData = Room.GetObjectId(rightPosX, posY1);
						objPosY += 30;
						leftDisY = objPosY
								+ Room.GetObstructionDistance(leftRoomData,
										direct);
						rightDisY = objPosY
								+ Room.GetObstructionDistance(rightRoomData,
										direct);
						// down side collision and x2 point:
						if (rightRoomData != -1) {
							int objPosX = Room.GetObstructionDistance(
									rightRoomData, 3);
							int lWidth = 30
									- Room.GetObstructionDistance(rightRoomData,
											2);
							int rWidth = objPosX;
							int width = lWidth - rWidth;
							if (width > 0) {
								objPosX += rightPosX * 30;
								int leftBound = objPosX;
								int rightBound = objPosX + width;
								if ((minX < rightBound && maxX > leftBound)
										|| (minX > leftBound && maxX < rightBound)
										|| (minX < leftBound && maxX > leftBound)
										|| (minX < rightBound && maxX > rightBound)) {
									return moveTo >= rightDisY ? rightDisY
											- curPosY - 1 : moveOffset;
								}
							}
						}
	
						// down side collision and x1 point:
						if (leftPosX != rightPosX
								&& leftRoomData != -1) {
							int objPosX = Room.GetObstructionDistance(
									leftRoomData, 3);
							int lWidth = Room.GetObstructionDistance(
									leftRoomData, 2);
							int rWidth = 30 - objPosX;
							int width = rWidth - lWidth;
							if (width > 0) {
								objPosX += leftPosX * 30;
								int leftBound = objPosX;
								int rightBound = objPosX + width;
								if ((minX < rightBound && maxX > leftBound)
										|| (minX > leftBound && maxX < rightBound)
										|| (minX < leftBound && maxX > leftBound)
										|| (minX < rightBound && maxX > rightBound)) {
									return moveTo >= leftDisY ? (leftDisY
											- curPosY - 1) : moveOffset;
								}
							}
						}
	
					}
				}
			}
				break;
	
			// Tests only the cell holding the left edge at the centre's row, so the object's
			// height is ignored.
			case 2: {
				int minX = curPosX - widthOffset;
				leftPosX = minX / 30;
				posY1 = curPosY / 30;
				int leftRoomData = Room.GetObjectId(leftPosX, posY1);
				// Right edge of that cell; minus the leftward reach gives the x of the
				// obstruction's right face.
				int objPosX = (leftPosX + 1) * 30;
				int leftDisX = objPosX
						- Room.GetObstructionDistance(leftRoomData, direct);
				// Position of the left edge after the full move.
				int moveTo = minX - moveOffset;
				// Calculate left side collision
				if (leftRoomData != -1 && leftDisX <= minX) {
					// Example: minX=85 in column 2, reach 10 gives face 80; moveOffset=8 gives 77,
					// so the face is reached and the result is 85-80=5 unless the vertical checks
					// below let the object pass.
					if (leftDisX >= moveTo) {
						// For ordinary walls the object passes freely when its centre lies below
						// the obstruction's lower face or above its upper face; an up or down
						// reach of 30 or more skips that test and blocks.
						if (!Room.IsCornerWallId(leftRoomData)) {
							int objPosY = posY1 * 30;
							// Check collision upon up side 
							int objDis = Room.GetObstructionDistance(leftRoomData,0);
							if (objDis < 30) {
								// Row top plus 30 minus the upward reach is the y of the
								// obstruction's lower face.
								int upDisY = objPosY + 30- objDis;
								if (curPosY > upDisY)
									return moveOffset;
							}
							// Check collision upon down side 
							objDis = Room.GetObstructionDistance(leftRoomData,1);
							if (objDis < 30) {
								int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
								if (curPosY < downDisY)
									return moveOffset;
							}
						}
						// Stop here and return collision distance
						return (minX - leftDisX);
					} else {
						// For corner wall detection
						int objPosY = posY1 * 30;
						// The face is beyond this move, but for a centre between the obstruction's
						// upper and lower faces the result is the smaller of the gap and
						// moveOffset.
						int upDisY = objPosY + 30- Room.GetObstructionDistance(leftRoomData,0);
						int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
						if (curPosY < upDisY && curPosY > downDisY)
							return ((minX - leftDisX) > moveOffset) ? moveOffset: (minX - leftDisX);
					}
				}

				// posY2 holds the tile column reached by the move
				posY2 = moveTo / 30;
				// Walks each column between the current one and the one reached, moving objPosX
				// left a cell per step; the first blocking cell returns.
				if (leftPosX != posY2) {
					// Check each tile column crossed by the move:
					while (--leftPosX >= posY2) {
						leftRoomData = Room.GetObjectId(leftPosX, posY1);
						objPosX -= 30;
						leftDisX = objPosX
								- Room.GetObstructionDistance(leftRoomData, direct);
						if (leftRoomData != -1
								&& leftDisX <= minX) {
							if (leftDisX >= moveTo) {
								if (!Room.IsCornerWallId(leftRoomData)) {
									int objPosY = posY1 * 30;
									// Check collision upon up side 
									int objDis = Room.GetObstructionDistance(leftRoomData,0);
									if (objDis < 30) {
										int upDisY = objPosY + 30- objDis;
										if (curPosY > upDisY)
											return moveOffset;
									}
									// Check collision upon down side 
									objDis = Room.GetObstructionDistance(leftRoomData,1);
									if (objDis < 30) {
										int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
										if (curPosY < downDisY)
											return moveOffset;
									}
								}
								return (minX - leftDisX);
							} else {
								// For corner wall detection
								int objPosY = posY1 * 30;
								int upDisY = objPosY + 30- Room.GetObstructionDistance(leftRoomData,0);
								int downDisY = objPosY + Room.GetObstructionDistance(leftRoomData,1);
								if (curPosY < upDisY && curPosY > downDisY)
									return ((minX - leftDisX) > moveOffset) ? moveOffset : (minX - leftDisX);
							}
						}
					}
				}
			}
				break;
	
			// The mirror of the left case, using the right edge maxX and the left edge of its cell
			// plus the rightward reach as the face.
			case 3: {
				int maxX = curPosX + widthOffset;
				rightPosX = maxX / 30;
				posY1 = curPosY / 30;
				int rightRoomData = Room.GetObjectId(rightPosX, posY1);
				int objPosX = rightPosX * 30;
				int rightDisX = objPosX
						+ Room.GetObstructionDistance(rightRoomData, direct);
				int moveTo = maxX + moveOffset;
				// Calculate right side collision
				if (rightRoomData != -1 && rightDisX >= maxX) {
					// Unlike the left case, the returned gap keeps one pixel back: maxX=100, face
					// 90+15=105, moveOffset=8 reaches 108, so the result is 105-100-1=4.
					if (rightDisX <= moveTo) {
						if (!Room.IsCornerWallId(rightRoomData)) {
							int objPosY = posY1 * 30;
							// Check collision upon up side 
							int objDis = Room.GetObstructionDistance(rightRoomData,0);
							if (objDis < 30) {
								int upDisY = objPosY + 30- objDis;
								if (curPosY > upDisY)
									return moveOffset;
							}
							// Check collision upon down side 
							objDis = Room.GetObstructionDistance(rightRoomData,1);
							if (objDis < 30) {
								int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
								if (curPosY < downDisY)
									return moveOffset;
							}
						}
						// Stop here and return collision distance
						return rightDisX - maxX - 1;
					} else {
						// For corner wall detection
						int objPosY = posY1 * 30;
						int upDisY = objPosY + 30- Room.GetObstructionDistance(rightRoomData,0);
						int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
						// Same vertical band test as the left case, capped at moveOffset.
						if (curPosY < upDisY && curPosY > downDisY)
							return ((rightDisX - maxX - 1) > moveOffset) ? moveOffset: (rightDisX - maxX - 1);
					}
				}

				// posY2 holds the tile column reached by the move
				posY2 = moveTo / 30;
				// Column scan toward the right, moving objPosX one cell per step.
				if (rightPosX != posY2) {
					// Check each tile column crossed by the move:
					while (++rightPosX <= posY2) {
						rightRoomData = Room.GetObjectId(rightPosX, posY1);
						objPosX += 30;
						rightDisX = objPosX
								+ Room.GetObstructionDistance(rightRoomData,
										direct);
						if (rightRoomData != -1
								&& rightDisX >= maxX) {
							if (rightDisX <= moveTo) {
								if (!Room.IsCornerWallId(rightRoomData)) {
									int objPosY = posY1 * 30;
									// Check collision upon up side 
									int objDis = Room.GetObstructionDistance(rightRoomData,0);
									if (objDis < 30) {
										int upDisY = objPosY + 30- objDis;
										if (curPosY > upDisY)
											return moveOffset;
									}
									// Check collision upon down side 
									objDis = Room.GetObstructionDistance(rightRoomData,1);
									if (objDis < 30) {
										int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
										if (curPosY < downDisY)
											return moveOffset;
									}
								}
								return rightDisX - maxX - 1;
							} else {
								// For corner wall detection
								int objPosY = posY1 * 30;
								int upDisY = objPosY + 30- Room.GetObstructionDistance(rightRoomData,0);
								int downDisY = objPosY + Room.GetObstructionDistance(rightRoomData,1);
								if (curPosY < upDisY && curPosY > downDisY)
									return ((rightDisX - maxX - 1) > moveOffset) ? moveOffset: (rightDisX - maxX - 1);
							}
						}
					}
				}
			}
				break;
	
			default:
				break;
			}
		} catch (Exception e) {
		}
		// An empty path, an unknown direction or a caught exception all grant the whole requested
		// distance.
		return moveOffset;
	}

	/**
	 * Leaves the graphics clip set to the object's screen rectangle when it returns, so later
	 * drawing on g is confined to it until the caller sets a new clip.
	 */
	public void Draw(Graphics g, int xOffset, int yOffset) {
		int width = curLoc.GetWidth();
		int height = curLoc.GetHeight();
		int posX = xOffset + curLoc.GetX();
		int posY = yOffset + curLoc.GetY();

		// Only the part of the sprite sheet inside this rectangle shows, so each drawImage offset
		// below selects a frame by shifting the whole sheet.
		g.setClip(posX, posY, width, height);
		
		switch (GetType()) {
		// Frames sit 25 pixels apart, so stage 0, 1 and 2 show the sheet at x offsets 114, 139 and
		// 164.
		case THUNDER_BOLT_ID:
			g.drawImage(weaponImg, posX - stage * 25 -114, posY - 318, Graphics.LEFT | Graphics.TOP);
			break;
		case ARROW_ID:
			switch (direction) {
			case UP_ID:
				g.drawImage(weaponImg, posX-114, posY - 228, Graphics.LEFT | Graphics.TOP);
				break;
			case DOWN_ID:
				g.drawImage(weaponImg, posX-134, posY - 228, Graphics.LEFT | Graphics.TOP);
				break;
			case LEFT_ID:
				g.drawImage(weaponImg, posX - 154, posY - 228, Graphics.LEFT | Graphics.TOP);
				break;
			case RIGHT_ID:
				// The right-facing arrow reuses a frame flipped horizontally through the Nokia
				// DirectGraphics extension, whose offset differs from the other three.
				DirectGraphics dg = DirectUtils.getDirectGraphics(g);
				dg.drawImage(weaponImg, posX-16, posY - 228, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
				break;
			default:
				break;
			}
			break;
		case HOLY_WATER_ID:
			// Holy water frames sit 20 pixels apart on a different sheet row.
			g.drawImage(weaponImg, posX - stage * 20 -114, posY - 248, Graphics.LEFT | Graphics.TOP);
			break;
		default:
			break;
		}

		// Stage advances after drawing. Holy water draws frames 0,1,2,0,1,2 and so on, while other
		// types draw 0,1,2 then alternate 1,2. Both set canAttack on the first draw of stage 2.
		if (stage < 2) 
			stage++;
		else if(stage>=2){
			if (GetType() == HOLY_WATER_ID){
				stage = 0;
			}
			else{
				stage--;
			}
			canAttack = true;
		}
	}

}
