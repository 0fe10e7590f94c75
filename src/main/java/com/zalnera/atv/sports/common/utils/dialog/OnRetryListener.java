package com.zalnera.atv.sports.common.utils.dialog;

/** called when the user asks an error dialog to try again */
public interface OnRetryListener {
    void onRetry();
}
