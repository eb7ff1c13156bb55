/*
 * Uses MusicPlayer directly, with no phone running. Tunes are set on channels from hex strings,
 * and the test checks that play, stop, pause and resume go through, that SetVolume reaches every
 * channel holding a tune, and that a channel given a bad string has no tune.
 */
package ZallaRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** MusicPlayer's channels, their tunes from hex strings, and their volume. */
class MusicTest
{
	@Test
	void tunesPlayStopPauseResumeAndTakeTheVolume()
	{
		MusicPlayer music = new MusicPlayer(2);
		music.SetTune(0, "024A3A0B", MusicPlayer.FORMAT_TONE);
		music.SetTune(1, "ff00", MusicPlayer.FORMAT_TONE);
		music.Play(0, 1);
		music.Stop(0);
		music.Pause();
		music.Resume();
		music.Play(1, 3);
		music.SetVolume(60);
		assertEquals(60, music.GetVolume(0));
		assertEquals(60, music.GetVolume(1));
		// For the tone format with an empty name, 2 is expected.
		assertEquals(2, music.GetInstrumentNumber(MusicPlayer.FORMAT_TONE, ""));
	}

	@Test
	void aBadHexStringLeavesItsChannelEmpty()
	{
		MusicPlayer music = new MusicPlayer(3);
		// The three strings have an odd length, a sign, and a non-hex digit. Each must leave its
		// channel without a tune, so GetVolume on it throws.
		music.SetTune(0, "ABC", MusicPlayer.FORMAT_TONE);
		music.SetTune(1, "-1FF", MusicPlayer.FORMAT_TONE);
		music.SetTune(2, "0G", MusicPlayer.FORMAT_TONE);
		for (int ch = 0; ch < 3; ch++)
		{
			music.Play(ch, 1);
			music.Stop(ch);
			final int channel = ch;
			assertThrows(NullPointerException.class, () -> music.GetVolume(channel), "no tune on channel " + ch);
		}
		music.Pause();
		music.Resume();
		music.SetTune(2, "ff00", MusicPlayer.FORMAT_TONE);
		music.SetVolume(40);
		// A tune set later on channel 2 gets the volume from the SetVolume that follows it.
		assertEquals(40, music.GetVolume(2), "the volume reaches the channel with a tune");
	}
}
