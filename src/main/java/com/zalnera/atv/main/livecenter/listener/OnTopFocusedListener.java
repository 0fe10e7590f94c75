/*
 * Declares one no-argument callback, onTopFocused, for implementers to receive.
 */
package com.zalnera.atv.main.livecenter.listener;

public interface OnTopFocusedListener {
    void onTopFocused();
}
