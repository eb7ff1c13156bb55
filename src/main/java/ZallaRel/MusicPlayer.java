/*
 * Holds one slot per instrument channel and passes playback commands on to them. SetTune decodes a
 * hex string into bytes and builds a new InstrumentChannel in one slot. Pause, Resume and
 * SetVolume reach every filled slot, while Play, Stop and GetVolume act on one slot by index.
 * Slots stay null until filled; the broadcast methods, Play and Stop skip null slots, and
 * GetVolume needs its slot filled first.
 */
package ZallaRel;

class MusicPlayer 
{
    static final int FORMAT_TONE = 1;
    /**
     * volatile so that a value written under this object's lock is seen by other threads that read
     * it without locking.
     */
    private volatile boolean isPaused = false;
    
    private InstrumentChannel[] channel;
    
    public MusicPlayer(int instrumentNum) 
    {
    	try 
        {
            // Every slot starts null until SetTune fills it.
            channel = new InstrumentChannel[instrumentNum];
        
        } 
        catch (Exception e) 
        {
            for (int i=0; i<channel.length; i++)
                channel[i] = null;
        }
    }
    
    //Pause all channel
    public void Pause() 
    {
        synchronized (this)
        {
            isPaused = true;
        }
        
        for (int i=0; i<channel.length; i++)
        {
            if (channel[i] != null)
                this.channel[i].Pause();
        }
    }
    
    //Resume all channel
    public void Resume() 
    {
        synchronized (this) 
        {
                isPaused = false;
        }
        
        for (int i=0; i<channel.length; i++)
        {
            if (channel[i] != null)
                this.channel[i].Resume();
        }
    }
    
    //Set the tune to specific channel
    public void SetTune(int chNum, String hexString, int soundFormat) 
    {
        try
        {
            // Any failure, such as an odd-length or non-hex string or an out-of-range chNum, is
            // swallowed and leaves the slot as it was; a successful call replaces any channel
            // already in that slot.
            this.channel[chNum] = new InstrumentChannel(ConvertHexToBinary(hexString), soundFormat);
        }
        catch (Exception e)
        {
        }   
    }
    
    //Return the number of channels
    public int GetInstrumentNumber(int format, String hexString) 
    {
        return this.channel.length;
    }
    
    //Set overall volume
    public void SetVolume(int level) 
    {
        for (int i=0; i<this.channel.length; i++)
        {
            if (channel[i] != null)
                this.channel[i].SetVolume(level);
        }
    }
    
    //Get volume of a specific channel
    public int GetVolume(int chNum) 
    {
        return this.channel[chNum].GetVolume();
    }
    
    //Play to a specific channel using number of loops
    public void Play(int chId, int loop) 
    {
        if (channel[chId] != null) 
        {     
            this.channel[chId].Stop();
            this.channel[chId].Play(loop);
        }
    }
    
    //Stop playing to a specific channel
    public void Stop(int chId) 
    {
        if (channel[chId] != null) 
            this.channel[chId].Stop(); 
    }
    
    /**
     * Turns each pair of hex digits into one byte, first pair first, e.g. "0aFF" gives {0x0A,
     * (byte)0xFF}, which is -1 as a Java byte.
     */
    private static byte[] ConvertHexToBinary(String hexData) throws Exception 
    {
	if (hexData.length() % 2 != 0) 
            throw new Exception("Must be an even number of hex digits");
	
        byte[] binaryData = new byte[hexData.length() / 2];
        
        for (int i = 0; i < binaryData.length; i++) 
        {
            int value;
            String byteStr = hexData.substring(i*2, i*2 + 2);

            // Integer.parseInt would accept a pair such as "-1" and yield a negative value, so a
            // pair starting with '-' is rejected here.
            if (byteStr.charAt(0) == '-') 
            {
                throw new Exception("Invalid hex digit: " + '-');
            }

            try 
            {
                value = Integer.parseInt(byteStr, 16);
            } 
            catch (NumberFormatException e) 
            {
                throw new Exception("Invalid hex digits: " + byteStr);
            }

            // Values 128 to 255 wrap to negative bytes in the cast.
            binaryData[i] = (byte)value;
	}
	
        return binaryData;
    }
}
