package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's FullCanvas (stubs/): a Canvas that takes the whole
 * screen, with the key codes the game reads. Written from the game's callers.
 */
public abstract class FullCanvas extends Canvas
{
    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;
    public static final int KEY_SOFTKEY3 = -5;
    public static final int KEY_UP_ARROW = -1;
    public static final int KEY_DOWN_ARROW = -2;
    public static final int KEY_LEFT_ARROW = -3;
    public static final int KEY_RIGHT_ARROW = -4;

    /**
     * Commands are allowed here; Nokia's throws.
     */
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
