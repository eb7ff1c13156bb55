package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for Nokia's DirectGraphics (stubs/): mirrored image drawing and
 * filled triangles, done with MIDP 2.0's own Graphics. Written from the game's callers.
 */
public class DirectGraphics
{
    public static final int FLIP_HORIZONTAL = 0x2000;

    private Graphics g;

    DirectGraphics(Graphics g)
    {
        this.g = g;
    }

    // Draw the image, mirrored left to right for FLIP_HORIZONTAL.
    public void drawImage(Image img, int x, int y, int anchor, int manipulation)
    {
        // Other Nokia manipulations are ignored here.
        int transform = (manipulation & FLIP_HORIZONTAL) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }

    // Fill the triangle in the RGB part of argbColor.
    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor)
    {
        int oldColor = g.getColor();
        // Drops alpha; Nokia's blends it.
        g.setColor(argbColor & 0xFFFFFF);
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
        g.setColor(oldColor);
    }
}
