package com.zalnera.androidtv.tvplayer.player.event;

/**
 * Playback control of the legacy TV player as the media controller drives it and as
 * TVPlayerParamsHelper reads it when a play starts or ends.
 */
public interface PlayEvent {
    void start();

    void pause();

    boolean isPlaying();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    int getDuration();

    int getPosition();

    int getCurrentPosition();

    boolean seekTo(int msec, boolean seekmode);

    void channelUp();

    void channelDown();
}
