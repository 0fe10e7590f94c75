/*
 * Tracks whether the app has a visible activity by counting started activities whose theme is not
 * translucent. The lifecycle callbacks registered in init raise the count in onActivityStarted and
 * lower it in onActivityStopped. The step from 0 to 1 notifies start listeners, and the step from
 * 1 to 0 notifies end listeners. init must run before isAppStarted or any listener can mean
 * anything; a second call would register a second callback and count each activity twice.
 */
package com.ixraren.tvsports.common;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * The number of currently started non-translucent activities, changed only by the lifecycle
     * callbacks.
     */
    private int stackSize = 0;
    private List<OnAppStartListener> onAppStartListeners = new ArrayList<>();
    private List<OnAppEndListener> onAppEndListeners = new ArrayList<>();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                if (!isActivityTranslucent(activity)) {
                    // Post-increment yields the value before adding, so start listeners fire only
                    // when the count goes from 0 to 1, as when the first screen starts.
                    int size = stackSize++;
                    if (size == 0) {
                        if (onAppStartListeners.size() > 0) {
                            for (OnAppStartListener listener : onAppStartListeners) {
                                listener.onAppStart();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                // Translucent activities are skipped here and in onActivityStarted alike, so they
                // never change the count.
                if (!isActivityTranslucent(activity)) {
                    // Pre-decrement yields the new value, so end listeners fire when the last
                    // counted activity stops and 1 becomes 0.
                    int size = --stackSize;
                    if (size == 0) {
                        if (onAppEndListeners.size() > 0) {
                            for (OnAppEndListener listener : onAppEndListeners) {
                                listener.onAppEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public boolean isAppStarted() {
        return stackSize > 0;
    }

    /**
     * A null listener is ignored; a listener added twice is called twice.
     */
    public void addOnAppStartListener(OnAppStartListener onAppStartListener) {
        if (onAppStartListener != null) {
            onAppStartListeners.add(onAppStartListener);
        }
    }

    public void addOnAppEndListener(OnAppEndListener onAppEndListener) {
        if (onAppEndListener != null) {
            onAppEndListeners.add(onAppEndListener);
        }
    }

    /**
     * remove drops only the first equal entry.
     */
    public void removeOnAppStartListener(OnAppStartListener onAppStartListener) {
        if (onAppStartListener != null) {
            onAppStartListeners.remove(onAppStartListener);
        }
    }

    public void removeOnAppEndListener(OnAppEndListener onAppEndListener) {
        if (onAppEndListener != null) {
            onAppEndListeners.remove(onAppEndListener);
        }
    }

    private static boolean isActivityTranslucent(Activity activity) {
        // Reads windowIsTranslucent from the activity's theme, defaulting to false when it is
        // unset, and recycles the TypedArray before returning.
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = typedArray.getBoolean(0, false);
        typedArray.recycle();
        return translucent;
    }

    public interface OnAppStartListener {
        void onAppStart();
    }

    public interface OnAppEndListener {
        void onAppEnd();
    }
}
