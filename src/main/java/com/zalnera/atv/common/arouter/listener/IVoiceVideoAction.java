/*
 * Playback commands a voice source can issue: transport, seeking, episode selection and
 * full-screen toggling.
 */
package com.zalnera.atv.common.arouter.listener;

public interface IVoiceVideoAction {

    void onPause();

    void onPlay();

    void onStop();

    void onSeekTo(long value);

    void onSkipToNext();

    void onSkipToPrevious();

    void onNoFullScreen(); //退出全屏

    void onFullScreen(); //进入全屏

    void onEpisode(int episode);
}
