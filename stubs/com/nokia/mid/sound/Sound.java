package com.nokia.mid.sound;

/**
 * Stand-in for Nokia's Sound (stubs/): the phone's speaker is a device, so this
 * plays nothing; it only keeps the gain last set.
 */
public class Sound
{
    public static final int FORMAT_TONE = 1;

    private int gain = 0;

    public Sound(byte[] data, int type) {}

    public void init(byte[] data, int type) {}

    /**
     * Plays nothing, unlike Nokia's Sound.
     */
    public void play(int loop) {}

    public void stop() {}

    public void resume() {}

    public void setGain(int gain)
    {
        this.gain = gain;
    }

    public int getGain()
    {
        return gain;
    }
}
