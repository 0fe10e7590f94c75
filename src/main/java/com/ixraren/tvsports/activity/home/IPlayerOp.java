/*
 * Playback operations a host provides: resume, pause, and a check for whether playback can start.
 */
package com.ixraren.tvsports.activity.home;

public interface IPlayerOp {

    void resumePlayer();

    void pausePlayer(boolean stopPlay);

    boolean canPlayNow();
}
