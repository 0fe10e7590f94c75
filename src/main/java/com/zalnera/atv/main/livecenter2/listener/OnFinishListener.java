package com.zalnera.atv.main.livecenter2.listener;

/**
 * Called when the schedule has no data left to show.
 */
public interface OnFinishListener {
    void onFinish();
}
