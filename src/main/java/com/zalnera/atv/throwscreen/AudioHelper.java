package com.zalnera.atv.throwscreen;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads and sets the media volume for the RenderingControl service, as a percentage (0-100) of the
 * device's media volume range.
 */
public class AudioHelper {
    private final AudioManager audioManager;

    public AudioHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = Math.max(0, Math.min(100, volume)) * max / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }
}
