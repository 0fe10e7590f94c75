package com.zalnera.atv.main.livecenter2.listener;

/**
 * A commentator item's match state changed (2: the match has ended).
 */
public interface OnMatchInfoListener {
    void onMatchInfo(Object item, int status);
}
