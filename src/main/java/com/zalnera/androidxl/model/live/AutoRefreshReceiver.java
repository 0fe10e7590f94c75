package com.zalnera.androidxl.model.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the live hall's refresh broadcasts (AutoRefreshAlarm's ten-minute alarm and the
 * tomorrow refresh) and asks the live hall to update its time data.
 */
public class AutoRefreshReceiver extends BroadcastReceiver {

    public interface Callback {
        void onTimeDataUpdate();
    }

    private Callback mCallback;

    public void setLivehallCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null) {
            mCallback.onTimeDataUpdate();
        }
    }
}
