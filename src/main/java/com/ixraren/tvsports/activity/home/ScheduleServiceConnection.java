/*
 * Holds the ScheduleDataService obtained from a bound service's binder and reports whether the
 * first connection is still pending. connecting starts true and becomes false on connect, and
 * nothing sets it back. After a disconnect, isConnecting() returns false while
 * getScheduleDataService() returns null.
 */
package com.ixraren.tvsports.activity.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.server.ScheduleDataService;

public class ScheduleServiceConnection implements ServiceConnection {

    private ScheduleDataService scheduleDataService;
    private boolean connecting = true;

    public ScheduleDataService getScheduleDataService() {
        return scheduleDataService;
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast that follows needs the binder to be the service's ScheduleBinder. Any other
        // binder type throws ClassCastException.
        connecting = false;
        // 绑定成功后通过Binder取得ScheduleDataService的实例
        ScheduleDataService.ScheduleBinder binder = (ScheduleDataService.ScheduleBinder) service;
        scheduleDataService = binder.getService();
        TLog.d("ScheduleDataService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        scheduleDataService = null;
        TLog.d("ScheduleDataService onServiceDisconnected");
    }
}
