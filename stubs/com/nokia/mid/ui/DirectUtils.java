package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for Nokia's DirectUtils (stubs/). Written from the game's callers.
 */
public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(Graphics g)
    {
        return new DirectGraphics(g);
    }
}
