package com.ixraren.launcher.pushsdk.util;

import android.content.Context;
import android.content.Intent;

import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.SdkMainService;

/**
 * Helpers of the push receiver (SdkReceiver): whether the push service is up, and a nudge to the
 * running service when the network comes back, so that a message poll that was skipped for lack
 * of network is started (SdkMainService.onStartCommand retries its background task).
 */
public class PushUtil {

    private static final String TAG = "PushUtil";

    public static boolean isServiceUp(Context context) {
        return SdkMainService.alive;
    }

    public static void notifyForMsg() {
        Context context = TvApplication.mContext;
        if (context == null || !SdkMainService.alive) {
            return;
        }
        try {
            Intent in = new Intent(context, SdkMainService.class);
            in.setAction("com.zalnera.androidxl.SdkMainService");
            context.startService(in);
        } catch (Exception e) {
            LogUtil.e(TAG, "notifyForMsg: " + e.getMessage());
        }
    }
}
