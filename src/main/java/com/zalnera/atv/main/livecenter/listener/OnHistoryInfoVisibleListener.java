/*
 * Declares one callback that receives a flag saying whether history info is visible.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface OnHistoryInfoVisibleListener {
    void onHistoryInfoVisible(boolean isVisible);
}
