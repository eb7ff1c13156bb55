/*
 * Renders text from a single font image that holds every glyph, looking up each glyph's width,
 * position in the sheet and small draw offsets by a numeric glyph index. Characters are first
 * turned into that index: ASCII letters, digits and symbols go through getID(int), and Thai
 * characters go through getID(int, boolean), either from a String's code points or from byte
 * input. Each DrawText overload walks its input, handles newline, carriage return and space
 * itself, wraps when a glyph would pass the right edge, and draws each visible glyph by clipping
 * to its cell and drawing the whole sheet shifted so the cell lands there. Some marks are drawn
 * without moving the cursor, and doubleUpper carries the previous glyph's kind forward so a
 * following upper mark sits higher.
 */
package ZallaRel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ThaiManager{

	private int xOffset = 0;
	private int yOffset = 0;
	private int cursor  = 0;
	/**
	 * Read only by the byte-array DrawText, which draws nothing while it is false; it starts true
	 * in the constructor and is changed through setIsDraw.
	 */
	private boolean isDraw;
	/**
	 * Glyph sheet used by every DrawText; it stays null if loading throws.
	 */
	private Image thaiFontImg = null;

	/**
	 * Loads the sheet from the resource path in url; failures are printed rather than thrown, so
	 * construction itself does not fail.
	 */
	public ThaiManager(String url, int scrWidth, int scrHeight){
		this.isDraw = true;
		try{
			thaiFontImg = Image.createImage(url);
			if(thaiFontImg == null) System.out.println("font image is null");
		}catch (Exception ioe){
			ioe.printStackTrace();
  		}

	}

	/**
	 * Returns a glyph's width in pixels, which is used both as its clip width and, plus a 1-pixel
	 * gap, as its advance; any index not listed, including negatives, gets 6.
	 */
	public int GetFontWidth(int id){
		switch(id){
			case 157:	case 158:	case 159:
			case 68:
			case 35:
			case 45:
			case 8:
			case 53:
			case 64:
			case 61:
			case 143:
			case 31:
			case 146:
			case 43:
				return 3;

			case 58:
			case 65:
			case 52:
			case 77:
			case 34:
			case 154:
				return 1;

			case 79:
			case 66:
			case 85:
			case 81:
			case 41:
			case 153:
			case 135:
			case 152:
			case 149:
			case 161:
			case 136:
			case 36:
				return 4;

			case 142:
			case 59:
			case 89:
			case 78:
			case 60:
			case 63:
			case 37:
			case 84:
			case 86:
			case 144:
				return 2;

			case 171:
			case 118:
			case 140:
			case 97:
			case 91:
			case 165:
			case 172:
			case 125:
			case 164:
			case 111:
			case 126:
			case 147:
			case 113:
			case 105:
			case 129:
			case 117:
			case 132:
			case 133:
			case 54:
			case 124:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 88:
			case 90:
			case 123:
				return 6;

			case 99:
			case 100:
			case 103:
			case 104:
			case 109:
			case 122:
			case 127:
			case 130:
			case 167:
			case 112:
			case 166:
			case 121:
			case 56:
			case 110:
			case 92:
			case 93:
			case 94:
			case 116:
			case 115:
			case 169:	case 170:
				return 7;

			case 120:
			case 95:	case 114:	case 119:		case 98:
			case 128:
				return 8;

			case 101:
			case 108:
			case 131:
			case 137:
			case 106:
			case 102:
			case 107:
				return 9;

			case 134:
			case 148:
			case 155:	case 156:
				return 5;

			case 83:
				return 10;
			default:
				return 6;
			}
	}

	public void setIsDraw(boolean isDraw){
		this.isDraw = isDraw;
	}

	/**
	 * Gives the x of a glyph's cell in the sheet. Indices 0–51 are computed with a step of 6 plus
	 * fixed exceptions: for example, 10 gives 6*(10-9)+52 = 58, and 40 is rebased to 14, giving
	 * 14*6-11 = 73. Indices 52–172 come from the table, and anything else returns -1.
	 */
	public int GetFontPosX(int id){

		if(id >=0 && id <= 25){
			if(id <8) return 6 * id;
			else if(id == 8)	return 48;
			else if(id == 9)	return 53;
				return 6 * (id - 9) + 52;
		}else	if(id <=51){
			// Rebases the second row to 0–25 so it uses the same step of 6 as the first row.
			id = id - 26;
			if(id < 5)	return id * 6;
			else if(id == 5)	return 30;
			else if(id < 8)		return id * 6 - 2;
			else if(id == 8)	return 46;
			else if(id == 9)	return 48;
			else if(id == 10)	return 53;
			else if(id == 11)	return 58;
			else if(id <15)		return id * 6 -11 ;
			else if(id == 15)	return 79;
			else if(id == 16)	return 84;
			else if(id == 17)	return 90;
			else if(id == 18)	return 94;
			else if(id == 19)	return 99;
			else	return 6 * id - 18 ;
		}else	if(id <= 172 && id >= 52){
			switch (id) {
				case 52: 	return 0;
				case 53: 	return 2;
				case 54: 	return 6;
				case 55: 	return 13;
				case 56: 	return 19;
				case 57: 	return 27;
				case 58: 	return 33;
				case 59: 	return 35;
				case 60: 	return 38;
				case 61: 	return 41;
				case 62: 	return 45;
				case 63: 	return 51;
				case 64: 	return 54;
				case 65: 	return 58;
				case 66: 	return 60;
				case 67: 	return 65;
				case 68: 	return 71;
				case 69: 	return 75;
				case 70: 	return 81;
				case 71: 	return 87;
				case 72: 	return 93;
				case 73: 	return 99;
				case 74: 	return 105;
				case 75: 	return 111;
				case 76: 	return 117;
				case 77: 	return 123;
				case 78: 	return 125;
				case 79: 	return 128;
				case 80: 	return 133;
				case 81: 	return 139;
				case 82: 	return 144;
				case 83: 	return 150;
				case 84: 	return 0;
				case 85: 	return 4;
				case 86: 	return 10;
				case 87: 	return 14;
				case 88: 	return 20;
				case 89: 	return 27;
				case 90: 	return 0;
				case 91: 	return 7;
				case 92: 	return 14;
				case 93: 	return 22;
				case 94: 	return 30;
				case 95: 	return 38;
				case 96: 	return 47;
				case 97: 	return 53;
				case 98: 	return 60;
				case 99: 	return 69;
				case 100: 	return 77;
				case 101: 	return 85;
				case 102: 	return 95;
				case 103: 	return 105;
				case 104: 	return 113;
				case 105: 	return 121;
				case 106: 	return 128;
				case 107: 	return 138;
				case 108: 	return 148;
				case 109: 	return 158;
				case 110: 	return 0;
				case 111: 	return 8;
				case 112: 	return 15;
				case 113: 	return 23;
				case 114: 	return 30;
				case 115: 	return 39;
				case 116: 	return 47;
				case 117: 	return 55;
				case 118: 	return 62;
				case 119: 	return 69;
				case 120: 	return 78;
				case 121: 	return 87;
				case 122: 	return 95;
				case 123: 	return 103;
				case 124: 	return 110;
				case 125: 	return 117;
				case 126: 	return 124;
				case 127: 	return 131;
				case 128: 	return 139;
				case 129: 	return 148;
				case 130: 	return 0;
				case 131: 	return 8;
				case 132: 	return 18;
				case 133: 	return 25;
				case 134: 	return 0;
				case 135: 	return 5;
				case 136: 	return 11;
				case 137: 	return 16;
				case 138: 	return 26;
				case 139: 	return 32;
				case 140: 	return 38;
				case 141: 	return 45;
				case 142: 	return 51;
				case 143: 	return 54;
				case 144: 	return 58;
				case 145: 	return 61;
				case 146: 	return 67;
				case 147: 	return 71;
				case 148: 	return 77;
				case 149: 	return 82;
				case 150: 	return 87;
				case 151: 	return 93;
				case 152: 	return 98;
				case 153: 	return 103;
				case 154: 	return 0;
				case 155: 	return 2;
				case 156: 	return 7;
				case 157: 	return 13;
				case 158: 	return 17;
				case 159: 	return 21;
				case 160: 	return 25;
				case 161: 	return 30;
				case 162: 	return 36;
				case 163: 	return 42;
				case 164: 	return 48;
				case 165: 	return 55;
				case 166: 	return 62;
				case 167: 	return 70;
				case 168: 	return 78;
				case 169: 	return 84;
				case 170: 	return 92;
				case 171: 	return 100;
				case 172: 	return 107;
			}
		}
		return -1;
	}

	/**
	 * Maps index ranges to the top y of their row in the sheet, from 0 for 0–25 up to 104 for
	 * 154–172. Indices above 172 give -1, while a negative index falls into the id <= 51 branch
	 * and gets 14.
	 */
	public int GetFontPosY(int id){

		if(id >=0 && id <= 25){
			return 0;
		}else if(id <=51){
			return 14;
		}else if(id <= 83){
			return 26;
		}else if(id <= 89){
			return 38;
		}else if(id <= 109){
			return 53;
		}else if(id <= 129){
			return 66;
		}else if(id <= 133){
			return 79;
		}else	if(id <=153){
			return 90;
		}else	if(id <=172){
			return 104;
		}
		return -1;
	}

	/**
	 * Horizontal nudge that pulls the listed marks left by 1 to 6 pixels; every other index gets
	 * 0.
	 */
	public int GetFontOffsetX( int id ){
		if( ( id == 137 ) )
			return -5;
		else if( ( id == 136 ) )
			return -1;
		else if( ( id >=153 ) && ( id <=160 ) )
			return -3;
		else if( ( id >=138 ) && ( id <=141 ) )
			return -6;
		else if( ( ( ( id >=142 ) && ( id <=143 ) ) ||( id == 135 ) ) )
			return -5;
		else
			return 0;
	}

	/**
	 * Indices 26–51 (the test id + 71 in 97–122) drop by 1 pixel, and several mark ranges rise.
	 * For 153–160 the rise is 5 instead of 3 when doubleUpper shows that the previous glyph was
	 * 135 or 138–141, so the mark stacks above the earlier one.
	 */
	public int GetFontOffsetY( int id, boolean doubleUpper)
	{
		if( ( ( id + 71 >=97 )  && ( ( id + 71 ) <=122 ) ) )
			return 1;
		else if( ( id == 134 ) )
			return -1;
		else if( ( id >=136 ) && ( id <=137 ) )
			return -2;
		else if( ( ( id >=146 ) && ( id <=152 )  ) )
			return -2;

		else if( ( ( ( id >=138 ) && ( id <=141 ) ) || ( id == 135 ) ) )
			return -1;

		else if( ( ( ( ( id >=153 ) && ( id <=160 ) )) ) ) {
			if( doubleUpper )
				return -5;
			else
				return -3;
		} else
			return 0;
			
	}

	/**
	 * Clip height for drawing: 13 by default, 11 for 130–135 and 15 for 142–143.
	 */
	public int getFontHeight(int id){
		int high = 13;
		if(id >= 130 && id <= 135){
			high = 11;
		}else
		if(id >= 142 && id <= 143){
			high = 15;
		}
		return high;
	}

	/**
	 * Draws ready-made glyph indices on one line with no wrapping and no offsets; each glyph
	 * advances by its width plus a 1-pixel gap, and the clip is always 13 high.
	 */
	public void DrawText(Graphics g, int[] id, int x, int y)
	{
		int xGap= 1;
		int cursor =  x;
		for (int i = 0; i < id.length; i++) {
			g.setClip( cursor, y, GetFontWidth( id[i] ), 13 );
			// Shifts the whole sheet so the glyph's cell lands at (cursor, y); the clip set just
			// before hides everything else.
			g.drawImage(thaiFontImg, cursor - GetFontPosX(id[i]), y - GetFontPosY(id[i]), Graphics.TOP|Graphics.LEFT );
			cursor = cursor + GetFontWidth( id[i] ) + xGap;
		}
	}

	/**
	 * Turns an ASCII code into a glyph index: 65–90 become 0–25, 97–122 become 26–51, 33–64 become
	 * 52–83 and 91–96 become 84–89. For example, 'a' (97) gives 97-71 = 26. Other codes are
	 * returned unchanged.
	 */
	private int getID(int id){
		if(id >=65 && id <= 90){
			id  = id - 65;
		}else if(id >=97 && id <= 122){
			id  = id - 71;
		}else if(id >=33 && id <= 64){
			id = id + 19;
		}else if(id >= 91 && id <= 96){
			id = id - 7;
		}
		return id;
	}

	// maps a Thai character code (relative to 3712) to its glyph index;
	// a UTF-8 trail byte of the second code page (firstCodePage false) lies 64 further on
	public int getID( int id, boolean firstCodePage ) {
		// After the page shift, a few bands are pulled down by 1 to 7 and 217 is added. For
		// example, -80 on the first page lies in (-82, -64), becomes -83 and then 134; -120 on the
		// second page becomes -56, then -63, then 154. Values below -89 other than -91 only get
		// the +217.
		if( !firstCodePage )
			id += 64;
		if( id == -91 )
			id = -92;
		else if( id >= -89 && id <= -82 ) {
			id -= 2;
		} else if( id > -82 && id < -64 )
			id -= 3;
		else if( id >= -64 )
			id -= 7;

		id += 217;	

		return id;	
	}

    /**
     * Lays out a String starting at currentPos, with the right and bottom limits taken from
     * endPos, and returns where following text would start. Code 10 moves the cursor back to
     * beginPos.x when wordWarp is set and to currentPos.x otherwise, without moving down; code 13
     * moves down 17 pixels. With isDraw false the same position is computed but nothing is drawn.
     */
    public Position DrawText(Graphics g, String str, Position beginPos, Position endPos, Position currentPos, int minY, boolean wordWarp, boolean isLink, boolean isHighLight, boolean isDraw )
	{
	
		int posX= 0;
		int posY= 0;
		boolean doubleUpper = false;
		int left = currentPos.getX();
		int top = currentPos.getY();
		int xGap= 1;
		int cursor = left;
		int y = top;
		int[] codes = new int[str.length()];
		for(int i = 0; i < str.length(); i++) {
			codes[i]  = str.charAt(i);
		}

		for (int i = 0; i < codes.length; i++) {
			int id = codes[i];
			if(id == 10){
				if(wordWarp){
					cursor = beginPos.getX();
				}else{
					cursor = currentPos.getX();
				}
				continue;
			}
			else
			if(id == 13){
				y = y + 17;
				continue;
			}else
			if(id == 32){
				// A space advances 3 pixels and, while drawing, also gets the highlight fill or
				// the link underline, so decorated runs have no gaps.
				if(isDraw){
				if(isHighLight){
					g.setClip( cursor , y , 3,14);
					g.setColor(0x90EE90);
					g.fillRect(cursor,y,3,14);
				}else
				if(isLink){
					g.setColor(0x0000FF);
					g.setClip( cursor , y , 3,13);
					g.drawLine(cursor,y+12,cursor+3,y+12);
				}
				}
				cursor = cursor + 3;
				continue;
			}else
			if(id >= 33  && id <= 122){
				id = getID(id);
			}else if(id >= 3585){
				// Codes from 3585 up go through the Thai mapping; codes from 123 to 3584 keep
				// their raw value as the index.
				id = getID(id - 3712, true );
			}

			// The x offset is skipped when the cursor is at both beginPos.x and currentPos.x, so a
			// leading mark is not pulled left of the start.
			if(cursor == beginPos.getX() && cursor == currentPos.getX()){
				posX = cursor;
			}else{
				posX = cursor + GetFontOffsetX(id);
			}

			// Wraps when the glyph would cross endPos.x: y moves down 17 pixels, the cursor
			// returns to the line start, and the glyph is placed there without its offset.
			if(posX + GetFontWidth(id) > endPos.getX()){
				y += 17;
				if(wordWarp){
					cursor = beginPos.getX();
				}else{
					cursor = currentPos.getX();
				}
				posX = cursor;
			}

			posY = y + GetFontOffsetY(id, doubleUpper);
			int h = getFontHeight(id);
			// Draws only when posY + 17 is above endPos.y and posY is below minY - 10; layout and
			// the cursor still advance for glyphs outside that band, so scrolled text keeps its
			// positions.
			if(posY+17 < endPos.getY() && posY > minY - 10){
				if(isLink || isHighLight){
				if(isDraw){
					g.setClip(posX, y, GetFontWidth(id) + xGap,h+1);
					if(isLink){
						g.setColor(0x0000FF);
						g.drawLine(posX,y + 12, posX+GetFontWidth(id) + xGap, y + 12);
					}
					if(isHighLight){
						g.setColor(0x90EE90);
						g.fillRect(posX,y,posX+GetFontWidth(id) + xGap, y + 12);
					}
				}
				}
				if(isDraw){
				g.setClip(posX, posY, GetFontWidth(id), h);
				g.drawImage(thaiFontImg, posX - GetFontPosX(id), posY - GetFontPosY(id), Graphics.TOP|Graphics.LEFT );
			}
			}
			// combining marks do not advance the cursor
			if(id < 138 || id > 144){
				if(id == 135 || (id >=153 && id <=160) || (id >= 142 && id <= 144)){}
				else{
					// The advance includes the glyph's x offset, so a glyph nudged left also moves
					// the next one left.
					cursor = cursor + GetFontWidth(id) + xGap + GetFontOffsetX(id);
				}				
			}
			// Records whether this glyph was 135 or 138–141 for the next glyph's y offset; any
			// other glyph clears the flag.
			if(id >= 138 && id <= 141 || id == 135){
				doubleUpper = true;
			}else{
				doubleUpper = false;
			}
		}
		// Returns the cursor and line y after the last character, ready to pass as the next call's
		// currentPos.
		return new Position(cursor, y);
    }

    public Position DrawText(Graphics g, String str, Position beginPos, Position endPos, Position currentPos, int minY, boolean wordWarp, boolean isLink, boolean isHighLight )
	{
		// Same layout with drawing switched on.
		return DrawText( g, str, beginPos, endPos, currentPos, minY, wordWarp, isLink, isHighLight, true );
	}
    
    /**
     * Runs the layout with drawing switched off, only to find where the text would end; g is
     * passed along but not drawn to.
     */
    public Position getNextPos(Graphics g, String str, Position beginPos, Position endPos, Position currentPos, int minY, boolean wordWarp, boolean isLink, boolean isHighLight ){
		return DrawText( g, str, beginPos, endPos, currentPos, minY, wordWarp, isLink, isHighLight, false );
	}
	
    /**
     * Draws bytes inside a box from (x, y) to (maxX, maxY), scrolled up by offset pixels, and
     * returns the y of the last glyph placed, or y - offset if there is none. Java bytes are
     * signed, so non-ASCII bytes arrive negative and go through getID(int, boolean) using the page
     * selected most recently.
     */
    public int DrawText( Graphics g, byte[] str, int x, int y, int maxX, int maxY, int offset ){
		boolean firstCodePage = true;
		boolean doubleUpper = false;
		int origY = y;
		// Applies the scroll; origY keeps the unscrolled top, and glyphs at or above origY - 5 are
		// not drawn.
		y-=offset;
		int posX= 0;
		int posY= y;
		int xGap= 1;
		int cursor =  x;
		for (int i = 0; i < str.length; i++) {
			int id = str[i];
			if(id == 10){
				cursor = x;
				continue;
			}
			else if(id == 13) {
				y = y + 17;
				continue;
			}else
			if(id == 32){
				cursor = cursor + 3;
				continue;
			}else
			if(id >= 33  && id <= 122){
				id = getID(id);
			}else{
				// skip UTF-8 lead bytes; -72/-71 select the Thai code page
				if(id == -17 || id == -69 || id == -65 || id == -32) continue;
				else
				if(id == -72 && str[i-1] != -72){
					firstCodePage = true; continue;
				}else if(id == -71 && str[i-1] != -72){
					firstCodePage = false; continue;
				}else if( id < 0 ){
					id = getID( id, firstCodePage );
				}
			}
			// Same first-glyph rule as the String form, except that only the cursor being at x
			// matters.
			if(cursor != x){
				posX = cursor + GetFontOffsetX(id);
			}else{
				posX = cursor;
			}
			// Wrapping here always returns to x, since this form has no separate line start.
			if(posX + GetFontWidth( id ) > maxX){
				y+=17;
				cursor = x;
				posX = cursor;
			}
			posY = y + GetFontOffsetY(id,doubleUpper);
			int h = getFontHeight(id);
			// Drawing also requires the isDraw field to be true.
			if(posY+17 < maxY && posY > origY - 5 && isDraw){
				g.setClip(posX, posY, GetFontWidth( id ) , h);
				g.drawImage(thaiFontImg, posX-GetFontPosX(id), posY-GetFontPosY(id), Graphics.TOP|Graphics.LEFT );
			}
			if(id < 138 || id > 144){
				if( ( id == 135 ) || ( id >=153 ) && ( id <=160 ) || ( id >= 142 ) && (id <= 144) ) {}
				else {
					// Glyph 137 advances a fixed 4 pixels instead of its table width of 9.
					if( id == 137 )
						cursor = cursor + 4 + xGap;
					else
						cursor = cursor + GetFontWidth(id) + xGap;
				}	
			}
			if(id >= 138 && id <= 141 || id == 135){
				doubleUpper = true;
			}else{
				doubleUpper = false;
			}
		}
		return posY;
	} 
	
	/**
	 * Returns true only when no char is above 127; an empty string gives true.
	 */
	public boolean isASCII(String s){
        
		for(int i = 0; i < s.length(); i++) {
			if(s.charAt(i) > 127){
				return false;
			}
		}
		return true;
    }

}
