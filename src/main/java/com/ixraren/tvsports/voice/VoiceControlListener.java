package com.ixraren.tvsports.voice;

/**
 * Voice commands a player view handles itself (PlayVideoView): play control, seeking by a given
 * position, episode and quality selection, the list, and the channel names for next/previous.
 */
public interface VoiceControlListener {
    void onVoicePlay();

    void onVoicePause();

    void onVoiceStop();

    void onVoiceNext();

    void onVoiceCommand(String url);

    void onVoicePrevious();

    void onVoiceFastForward();

    void onVoiceForwardBy(int position);

    void onVoiceRewind();

    void onVoiceReplay();

    void onVoiceRewindBy(int position);

    void onVoiceSeekTo(int position);

    void onVoiceSelectEpisode(int position);

    void onVoiceSwitchQuality(int viewType);

    void onVoiceShowList(int line);

    String getNextChannel();

    String getPreChannel();
}
