package com.zalnera.androidtv.tvplayer.player.listener;

/**
 * The video surface's picture shape: ratio 0 keeps the video's proportions, 1 fills the view
 * (TVVideoView); the remote's screen key switches it (TVMediaController, PlayerMenu).
 */
public interface ScreenTypeListener {
    void toggleAspectRatio();

    void setAspectRatio(int ar);

    int getAspectRatio();

    void changeScreenType();
}
