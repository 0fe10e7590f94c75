/*
 * Holds the ScheduleDataService taken from a bound local binder and reports whether the first
 * connection is still pending.
 */
package com.zalnera.atv.sports.activity.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.server.ScheduleDataService;

public class ScheduleServiceConnection implements ServiceConnection {
    private ScheduleDataService service;
    /**
     * True from construction until the first onServiceConnected. It never goes back to true, even
     * after a disconnect.
     */
    private boolean connecting = true;

    public ScheduleDataService getService() {
        return service;
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        connecting = false;
        // A binder of any other type leaves service null, yet connecting still becomes false.
        if (binder instanceof ScheduleDataService.LocalBinder) {
            service = ((ScheduleDataService.LocalBinder) binder).getService();
        }
        LogUtils2.logDebug("ScheduleDataService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        LogUtils2.logDebug("ScheduleDataService onServiceDisconnected");
    }

}
