/*
 * Contract for an audio playback session: set sample rate, bit depth and channels, set volume,
 * feed ByteBuffer data, then stop.
 */
package com.zalnera.ppairplay;

import java.nio.ByteBuffer;

public interface IAudioPlayerSession extends PPSession.IPPSessionInternal {
	public void config(IAudioPlayerSession.AudioConfig config);
	public void setVolume(int level);
	public void play(ByteBuffer data);
	public void stop();

    public class AudioConfig
    {
        public int sampleRate;
        public int bitsPerSample;
        public int channel;
    }
}
