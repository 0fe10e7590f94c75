/*
 * Reports app exit on two statistics channels and then ends the process. The DAC exit goes through
 * DacHelper, and StatisticsTools.setAppLogout gets the runtime read from the start intent. The
 * bipLogoutFinish and logoutFinish callbacks each flip mOneBack. The first to arrive only logs,
 * and the second calls killProcess. That resets the flag and stops this service. If no activity is
 * left, it also stops the polling service and exits the process.
 */
package com.zalnera.androidxl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.androidxl.model.ActivityManager;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.DacHelper;
import com.zalnera.androidxl.utils.PollingUtils;
import com.ixraren.common.atv.dac.DACService;
import com.ixraren.common.data.utils.LogUtils;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.LogoutCallBackInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public class SaStatisticsService extends Service implements LogoutCallBackInterface{
    public String TAG = "SSService";
    public static String KEY_RUNTIME = "key_runtime";
    /**
     * Stays true between the first and second callback; with compareAndSet only one of two racing
     * callbacks can see false, in either order.
     */
    private AtomicBoolean mOneBack = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused by throwing, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG, "onStartCommand");
        int runtime = 0;
        if(intent != null){
            // A missing extra or a null intent leaves runtime at 0, which is sent as the string
            // "0".
            runtime = intent.getIntExtra(KEY_RUNTIME,0);
            LogUtils.d(TAG, "set runtime in app logout runtime:" + runtime);
        }
        // bip
        DacHelper.sendDac_exit(this,new DACService.BipLogoutCallBackInterface(){
            @Override
            public void bipLogoutFinish() {
                // Same handshake as logoutFinish: whichever callback comes second triggers the
                // shutdown.
                if (mOneBack.compareAndSet(false, true)) {
                    LogUtils.d(TAG, "Bip logout");
                }else{
                    LogUtils.d(TAG, "Bip killProcess");
                    killProcess();
                }
            }
        });
        // saStatistics
        StatisticsTools.setAppLogout(this, String.valueOf(runtime));

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void logoutFinish() {
        if (mOneBack.compareAndSet(false, true)) {
            LogUtils.d(TAG, "SaStatistics logout");
        }else{
            LogUtils.d(TAG, "SaStatistics killProcess");
            killProcess();
        }
    }

    private void killProcess() {
        // The flag goes back to false so a later start command begins a fresh pair of callbacks.
        if (mOneBack.compareAndSet(true, false)) {
            LogUtils.d(TAG, "before killProcess set flag to false");
        }
        // stopSelf comes before the activity check, so the service stops even when the process
        // keeps running.
        stopSelf();
        int activitySize = ActivityManager.getActivities().size();
        // kill the process only when no activity is left
        if (activitySize == 0) {
            LogUtils.d(TAG, "kill the remote service");
            // The polling service is stopped before the process exits.
            PollingUtils.stopPollingService(TvApplication.mContext, PolingUserStatusService.class, PolingUserStatusService.ACTION);
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
