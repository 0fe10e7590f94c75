package com.zalnera.ppairplay;

/**
 * Audio format values. Nothing sets them, so all start at zero.
 */
public class IAudioPlayerSession$AudioConfig
{
    public int sampleRate;
    public int bitsPerSample;
    public int channel;
}
