package com.zalnera.androidxl.refreshalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the HOME_DATA_REFRESH broadcast that HomeDataAutoRefreshAlarm fires every ten minutes
 * and hands it to the registered screen.
 */
public class HomeDataAutoRefreshReceiver extends BroadcastReceiver {

    public interface Callback {
        void onTimeDataUpdate();
    }

    private Callback mCallback;

    public void setHomeDataCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null && "android.intent.action.HOME_DATA_REFRESH".equals(intent.getAction())) {
            mCallback.onTimeDataUpdate();
        }
    }
}
