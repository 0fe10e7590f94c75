/*
 * Background service that starts the history and favorite pulls from the server and stops itself
 * once both have reported back. Each manager gets a listener that sends completion and error alike
 * to onStepDone. The second report posts the Priority2 and ConfigHolder events, detaches both
 * listeners and calls stopSelf.
 */
package com.zalnera.atv.usercenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.atv.common.event.ConfigHolder;
import com.zalnera.atv.common.event.Priority2;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.usercenter.sync.FavoriteSyncManager;
import com.zalnera.atv.usercenter.sync.HistorySyncManager;
import com.zalnera.atv.usercenter.sync.RightListener;

import org.greenrobot.eventbus.EventBus;

public class SynHistoryService extends Service {

    /**
     * Count of sync tasks that have reported back; a success and an error count the same.
     */
    private int i = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each listener is set before its pullFromServer call, so even a result that arrives at
        // once is counted.
        HistorySyncManager.getInstance(this).setListener(new RightListener() {
            @Override
            public void onComplete() {
                onStepDone();
            }

            @Override
            public void onError() {
                onStepDone();
            }
        });
        HistorySyncManager.getInstance(this).pullFromServer();

        FavoriteSyncManager.getInstance(this).setListener(new RightListener() {
            @Override
            public void onComplete() {
                onStepDone();
            }

            @Override
            public void onError() {
                onStepDone();
            }
        });
        FavoriteSyncManager.getInstance(this).pullFromServer();
    }

    // 两个同步任务都结束后发送事件并停止服务
    private synchronized void onStepDone() {
        LogUtil.debug("SynHistoryService","destory:i= " + i);
        i++;
        // Two managers report, so the events fire exactly once, on the second report; a third
        // report would make i 3 and not match.
        if (i == 2) {
            EventBus.getDefault().post(new Priority2());
            EventBus.getDefault().post(new ConfigHolder());

            HistorySyncManager.getInstance(this).setListener(null);
            FavoriteSyncManager.getInstance(this).setListener(null);

            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service works only when started.
        return null;
    }
}
