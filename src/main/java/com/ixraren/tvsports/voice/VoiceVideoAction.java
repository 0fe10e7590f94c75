/*
 * Playback callbacks driven by voice: episode switching, pause, play, seeking, quality changes,
 * full screen and stop, plus opening list items and next/previous channel lookups that return
 * strings, with "1" and "0" defined as yes/no results.
 */
package com.ixraren.tvsports.voice;

public interface VoiceVideoAction {
    public static final String CHANNEL_CHANGE_RESULT_YES = "1";
    public static final String CHANNEL_CHANGE_RESULT_NO = "0";

    void onVideoNextEpisode();
    void onVideoPreEpisode();
    void onVideoPause();
    void onVideoPlay();
    void onVideoRewind(int offset);
    void onVideoForward(int offset);
    void onVideoSeek(int time);
    void onVideoFullScreenPlay();
    void onVideoStop();
    void onVideoSelectEpisode(int index);
    void onVideoSelectQuality(String short_name);
    void onVideoQualityUp();
    void onVideoQualityDown();
    void onOpenParallelSessionsItem(int index);
    void onOpenContentListItem(int index);

    String getNextChannel();
    String getPreChannel();
}
