/*
 * Two helpers. The first walks the running process list for a foreground entry that matches this
 * app's process name. The second is a one-shot receiver that calls back on the next screen-off and
 * then unregisters itself. ScreenState does all its work in its constructor and keeps no
 * reference, so the receiver stays registered on the passed context until a broadcast arrives.
 */
package com.ixraren.launcher.update.tinker.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * Helpers of the patch result service (TinkerResultService): whether the app's process is in the
 * foreground, and a one-shot wait for the screen to turn off (the patched app restarts then).
 */
public class Utils {

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningAppProcesses();
        }
        // A missing ActivityManager or process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        // Compared against the process name from ApplicationInfo, so another of the app's
        // processes being in the foreground does not count.
        String processName = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only IMPORTANCE_FOREGROUND counts. A process at a lower importance, even a visible
            // one, is reported as not in the foreground.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls back once when the screen turns off, then stops listening.
     */
    public static class ScreenState {

        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff onScreenOffInterface) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // The receiver is anonymous and not stored anywhere, so it can only unregister itself
            // from inside onReceive.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent in) {
                    // A null intent gives an empty action, which matches nothing.
                    String action = in == null ? "" : in.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (onScreenOffInterface != null) {
                            onScreenOffInterface.onScreenOff();
                        }
                    }
                    // Unregisters after the first delivery whatever the action. Because the filter
                    // holds only ACTION_SCREEN_OFF, the callback runs at most once. The context
                    // used here is the onReceive parameter, which shadows the constructor's.
                    context.unregisterReceiver(this);
                }
            }, filter);
        }
    }
}
