package com.zalnera.atv.main.livecenter2.listener;

/**
 * Called when the commentator list is left.
 */
public interface OnDismissListener {
    void onDismiss();
}
