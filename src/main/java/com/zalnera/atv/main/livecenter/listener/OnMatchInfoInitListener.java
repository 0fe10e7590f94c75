package com.zalnera.atv.main.livecenter.listener;

import android.view.View;

import java.util.List;

/**
 * Receives the views built once match info setup has finished.
 */
public interface OnMatchInfoInitListener {
    void onInitFinished(List<View> resultList);
}
