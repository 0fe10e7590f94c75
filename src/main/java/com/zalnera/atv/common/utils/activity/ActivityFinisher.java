package com.zalnera.atv.common.utils.activity;

import android.app.Activity;

import com.zalnera.atv.common.utils.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Finishes the activities on ActivityStack, except those whose simple class name is in the keep
 * list and the one passed to finish.
 */
public class ActivityFinisher {

    private final String[] keepNames;

    public ActivityFinisher(String[] keepNames) {
        this.keepNames = keepNames != null ? keepNames : new String[0];
    }

    public void finish(Activity except) {
        List<Activity> toFinish = new ArrayList<>();
        for (WeakReference<Activity> ref : ActivityStack.getActivityStack()) {
            Activity activity = ref != null ? ref.get() : null;
            if (activity == null || activity == except || isKept(activity)) {
                continue;
            }
            toFinish.add(activity);
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private boolean isKept(Activity activity) {
        String name = activity.getClass().getSimpleName();
        for (String keep : keepNames) {
            if (keep.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
