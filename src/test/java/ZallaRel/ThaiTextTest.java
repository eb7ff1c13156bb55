/*
 * Checks that getNextPos walks the same layout as DrawText without painting, and that text wraps
 * once it passes the end position. It also checks that Thai text is told apart from ASCII and
 * drawn, and that the byte-array DrawText returns the glyph's y for UTF-8 input. Pixels are judged
 * on a black 176 by 60 image by counting those with a non-zero RGB part.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** ThaiManager draws text from font.png, wraps it, and measures it without drawing. */
@Timeout(60)
class ThaiTextTest
{
	/**
	 * Counts pixels whose RGB bits are not all zero; the alpha byte is masked off, so an opaque
	 * black pixel counts as unlit.
	 */
	private static int lit(Image img)
	{
		int[] rgb = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		int n = 0;
		for (int c : rgb)
			n += ((c & 0xFFFFFF) != 0) ? 1 : 0;
		return n;
	}

	/**
	 * Filled with color 0, this image starts with lit at 0, so any count above zero comes from
	 * drawing.
	 */
	private static Image blank()
	{
		Image img = Image.createImage(176, 60);
		Graphics g = img.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 176, 60);
		return img;
	}

	@Test
	void drawsWrapsAndMeasuresAsciiAndThai() throws Exception
	{
		// The returned Phone is not kept; the call only has to run before ThaiManager is created.
		Phone.startStill();
		ThaiManager thai = new ThaiManager("/ZallaRel/Images/font.png", 176, 208);
		Position begin = new Position(2, 0);
		// narrow ends at x 40, too short for "Hello World" on one line, so the text wraps once,
		// while wide ends at 176 and keeps y at 0.
		Position narrow = new Position(40, 60);
		Position wide = new Position(176, 60);

		Image img = blank();
		Position measured = thai.getNextPos(img.getGraphics(), "Hello World", begin, narrow, begin, 0, true, false, false);
		assertEquals(0, lit(img), "measuring draws nothing");
		Position drawn = thai.DrawText(img.getGraphics(), "Hello World", begin, narrow, begin, 0, true, false, false);
		assertTrue(lit(img) > 0, "the glyphs are drawn");
		assertEquals(measured.getX(), drawn.getX());
		// One wrap moves y from 0 to 17.
		assertEquals(17, drawn.getY(), "wrapped once at the end position");
		assertEquals(0, thai.getNextPos(null, "Hello World", begin, wide, begin, 0, true, false, false).getY());

		// These are six code points from the Thai block U+0E00 to U+0E7F, so isASCII must reject
		// them.
		String thaiText = "\u0E2A\u0E27\u0E31\u0E2A\u0E14\u0E35";
		assertTrue(thai.isASCII("Hello World"));
		assertFalse(thai.isASCII(thaiText));
		img = blank();
		Position after = thai.DrawText(img.getGraphics(), thaiText, begin, wide, begin, 0, true, false, false);
		assertTrue(lit(img) > 0, "Thai glyphs are drawn");
		assertTrue(after.getX() > begin.getX(), "and move the cursor on");
		assertEquals(0, after.getY());

		// UTF-8 bytes from the second code page draw the glyph of their character (U+0E44).
		int glyph = thai.getID(0x0E44 - 3712, true);
		assertEquals(20 + thai.GetFontOffsetY(glyph, false), thai.DrawText(blank().getGraphics(), "\u0E44".getBytes("UTF-8"), 2, 20, 176, 60, 0));
	}
}
