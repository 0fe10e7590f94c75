package com.zalnera.atv.main.livecenter.listener;

/**
 * Told once match info setup has finished (MatchInfoContainerView).
 */
public interface OnMatchInfoInitListener {
    void onInitFinished();
}
