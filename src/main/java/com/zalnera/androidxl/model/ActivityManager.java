package com.zalnera.androidxl.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's list of open screens, newest last: screens add themselves when created and drop
 * out when they end; the statistics service ends the process only when the list is empty.
 */
public class ActivityManager {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    /** Drops the newest screen from the list (called from its onDestroy). */
    public static void exitCurrent() {
        if (!sActivities.isEmpty()) {
            sActivities.remove(sActivities.size() - 1);
        }
    }

    public static List<Activity> getActivities() {
        return sActivities;
    }

    /** Finishes the given screen and drops it from the list. */
    public static void finishCurrentActivity(Activity activity) {
        sActivities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
