/*
 * Holds one Nokia Sound built from a byte buffer and a format, and keeps both so playback can be
 * rewound after stopping and the same Sound can be reloaded with new music.
 */
package ZallaRel;

import com.nokia.mid.sound.Sound;

public class InstrumentChannel
{
    private  Sound soundCH = null;
    private  byte []musicCH = null;
    private  int soundFormat = Sound.FORMAT_TONE;

    public InstrumentChannel(byte []music, int soundFormat)
    {
        musicCH = music;
        
        // Built at once, so every other method can use soundCH; only Pause and Resume check it for
        // null.
        soundCH = new Sound(musicCH, soundFormat);
        this.soundFormat = soundFormat;
    }

    public  void Initial(byte []music, int soundFormat)
    {
        musicCH = music;
        // Reuses the existing Sound rather than building a new one.
        soundCH.init(musicCH, soundFormat);
        this.soundFormat = soundFormat;
    }
    
    public  void Play(int loop)
    {
        soundCH.play(loop);
    }

    public void Stop()
    {
        soundCH.stop();
        //re-init so the next Play starts from the beginning
        soundCH.init(musicCH, soundFormat);
    }

    public  void Pause()
    {
        if (soundCH != null)
            soundCH.stop();
    }
    
    public  void Resume()
    {
        if (soundCH != null)
            soundCH.resume();
    }
    
    public void SetVolume(int level)
    {
        soundCH.setGain(level);
    }

    public int GetVolume()
    {
        return soundCH.getGain();
    }
}
