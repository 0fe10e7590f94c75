package com.zalnera.atv.common.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalnera.atv.common.analytics.action.SAStartAction;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.LogUtil;

public class WakeUpReceiver extends BroadcastReceiver {

    HandlerThread workerThread;
    Handler workerHandler;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtil.debug("WakeUpReceiver", "" + intent);

        workerThread = new HandlerThread("");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        handleWakeUp(context, intent);
    }

    private void handleWakeUp(final Context context, final Intent intent) {
        if (!NetworkUtils2.isNetworkConnected(context)) {
            LogUtil.debug("WakeUpReceiver", "暂无网络，5分钟后重试");
            workerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleWakeUp(context, intent);
                }
            }, 5 * 60 * 1000);
        } else {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
                SAStartAction.getInstance().reportDailyStart();
            }
            if (GuardService.aliveEnabled) {
                if (!GuardService.isServiceRunning(context, GuardService.class.getName())) {
                    KeepAliveController.resetRecord();
                    GuardService.startAlive(context);
                }
            }
            workerThread.quit();
            workerHandler.removeCallbacksAndMessages(null);
        }
    }
}
