/*
 * Binds to the analog TV service as soon as it is constructed and keeps the service interface
 * while connected. On connect, the interface is stored before onServiceBound runs. On disconnect,
 * onServiceUnbound runs before the interface is cleared, so checkAllServicesBound still reports
 * true during both notifications.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAtvRemoteService;

/**
 * Manager of the analog TV service. Bound like the other managers; TvManager hands it out per
 * Context.
 */
public final class AtvManager extends BaseManager {

    private static final String TAG = AtvManager.class.getSimpleName();

    private IAtvRemoteService mAtvRemoteService;

    AtvManager(final Context context) {
        super(context);
        boolean bindResult = createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mAtvRemoteService = IAtvRemoteService.Stub.asInterface(iBinder);
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                onServiceUnbound();
                mAtvRemoteService = null;
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.AtvService");
        // A failed bind is only logged: the manager is still built, and checkAllServicesBound
        // stays false.
        if (!bindResult) {
            Log.e(TAG, "Service binding FAILED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        return mAtvRemoteService != null;
    }
}
