/*
 * Forwards Android activity lifecycle callbacks to one ActivityLifecycleListener, dropping every
 * callback whose activity implements PlayerMarker. Each onActivityX method runs the same
 * isExcludedActivity check before calling the matching listener hook, so player screens never
 * reach the listener. The dispatcher does nothing until it is registered with the Application as
 * an ActivityLifecycleCallbacks.
 */
package com.zalnera.atv.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnera.atv.common.t.PlayerMarker;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only in the constructor and used without a null check, so a null listener makes the
     * first non-excluded callback throw NullPointerException.
     */
    private ActivityLifecycleListener listener;
    public ActivityLifecycleDispatcher(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * True only for activities implementing PlayerMarker; it is public and static so other code
     * can apply the same filter without a dispatcher instance.
     */
    public static boolean isExcludedActivity(Activity activity) {
        if (activity instanceof PlayerMarker) {
            return true;
        }
        return false;
    }

    /**
     * Every hook has an empty body, so a subclass overrides only the events it needs and the rest
     * are silently ignored.
     */
    public static class ActivityLifecycleListener {
        public void onCreated(Activity activity, Bundle savedInstanceState) {}
        public void onStarted(Activity activity) {}
        public void onResumed(Activity activity) {}
        public void onPaused(Activity activity) {}
        public void onStopped(Activity activity) {}
        public void onSaveState(Activity activity, Bundle outState) {}
        public void onDestroyed(Activity activity) {}

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onSaveState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        listener.onDestroyed(activity);
    }
}
