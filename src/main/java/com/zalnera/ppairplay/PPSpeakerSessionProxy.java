/*
 * Forwards native speaker-session callbacks to the audio player session looked up from PPAirPlay
 * at construction. config translates the native channel count and bit depth into Android
 * AudioFormat constants before passing them on. Every call is ignored when no audio session was
 * registered.
 */
package com.zalnera.ppairplay;

import android.media.AudioFormat;
import android.util.Log;

import com.zalnera.ppairplay.PPSession.PPSessionType;
import com.zalnera.ppairplay.swig.SessionStatus;
import com.zalnera.ppairplay.swig.SessionStatusListener;
import com.zalnera.ppairplay.swig.SpeakerConfig;
import com.zalnera.ppairplay.swig.SpeakerSession;

import java.nio.ByteBuffer;

class PPSpeakerSessionProxy extends com.zalnera.ppairplay.swig.SpeakerSession {
    /**
     * Only a count of 2 gives stereo; 1, 0 or any other count gives mono.
     */
    private int channelConfig(short count){
        int channelMask;
        switch (count) {
            case 2:
                channelMask = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 1:
            default:
                channelMask = AudioFormat.CHANNEL_OUT_MONO;
                break;
        }
        return channelMask;
    }

    /**
     * Only 16 gives 16-bit PCM; any other depth, such as 24, falls back to 8-bit PCM.
     */
    private int sampleFormat(short bits) {
        int encoding = 0;
        switch (bits) {
            case 16:
                encoding = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 8:
            default:
                encoding = AudioFormat.ENCODING_PCM_8BIT;
                break;
        }
        return encoding;
    }

    @Override
    public void add_status_listener(SessionStatusListener listener) {
        Log.d(tagName, "add_status_listener");
        if (mPlayer != null) {
            mPlayer.add_status_listener(listener);
        }
    }

    @Override
    public void config(SpeakerConfig config) {
        Log.d(tagName, "config");
        if (mPlayer != null) {
            IAudioPlayerSession.AudioConfig cfg = new IAudioPlayerSession.AudioConfig();

            // The sample rate is passed through unchanged.
            cfg.sampleRate = config.getSample_rate();
            cfg.channel = channelConfig(config.getChannels());
            cfg.bitsPerSample = sampleFormat(config.getBits_per_sample());

            mPlayer.config(cfg);
        }
    }

    long getId() {
        // The id is the pointer value that getCPtr returns for this wrapper.
        return getCPtr(this);
    }

    @Override
    public void get_status(SessionStatus status) {
        Log.d(tagName, "get_status");
        if (mPlayer != null) {
            mPlayer.get_status(status);
        }
    }

    @Override
    public void play(ByteBuffer data) {
        if (mPlayer != null) {
            mPlayer.play(data);
        }
    }

    @Override
    public void release() {
        Log.d(tagName, "release");
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Unlike the player proxy, this volume is already on a 0..100 scale. Values are clamped and
     * then truncated, so 150 gives 100 and 37.8 gives 37.
     */
    @Override
    public void set_volume(float volume) {
        Log.d(tagName, "set_volume: " + volume);
        if (mPlayer != null) {
            if (volume > 100) {
                Log.e(tagName, "unexpected volume = " + volume);
                volume = 100;
            }
            else if (volume < 0) {
                Log.e(tagName, "unexpected volume = " + volume);
                volume = 0;
            }

            mPlayer.setVolume((int)volume);
        }
    }

    IAudioPlayerSession mPlayer = null;

    private static String tagName = "PPSpeakerSessionProxy";
    /**
     * The session is looked up once, so a session registered later is not picked up.
     */
    public PPSpeakerSessionProxy() {
        mPlayer = (IAudioPlayerSession)PPAirPlay.getInstance().getSessionByType(PPSessionType.AUDIO_PLAYER);
    }
}
