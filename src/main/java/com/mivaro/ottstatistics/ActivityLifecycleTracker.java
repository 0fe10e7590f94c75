/*
 * Counts activities that have started but not yet stopped, to notice when the app moves to the
 * background. Each start records the activity's hashCode as a string, increments the count and
 * calls onAppStart on StatisticsTools.mStatisticsService. A stop of a recorded activity removes
 * one copy and decrements the count; when the count reaches zero, onAppStop is called. The other
 * callbacks only log.
 */
package com.mivaro.ottstatistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.ottstatistics.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    List startedActivities;
    int startedCount;
    final StatisticsTools.Build build;

    ActivityLifecycleTracker(StatisticsTools.Build build1) {
        build = build1;
        startedCount = 0;
        startedActivities = new ArrayList();
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtil.d("onActivityCreated");
    }

    public final void onActivityDestroyed(Activity activity) {
        LogUtil.d("onActivityDestroyed");
    }

    public final void onActivityPaused(Activity activity) {
        LogUtil.d("onActivityPaused");
    }

    public final void onActivityResumed(Activity activity) {
        LogUtil.d("onActivityResumed");
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
        LogUtil.d("onActivityStarted");
        startedActivities.add(String.valueOf(activity.hashCode()));
        startedCount++;
        StatisticsTools.mStatisticsService.onAppStart();
    }

    public final void onActivityStopped(Activity activity) {
        LogUtil.d("onActivityStopped");
        String s = String.valueOf(activity.hashCode());
        // Stops for activities never recorded here are ignored, which keeps the count from going
        // negative. For example, start A then start B gives 2, stop A leaves 1, and stop B reaches
        // 0 and reports the stop.
        if (startedActivities.contains(s)) {
            startedActivities.remove(s);
            startedCount--;
            // no started activity left: the app went to the background
            if (startedCount == 0) {
                LogUtil.e("--app 处于后台了---");
                StatisticsTools.mStatisticsService.onAppStop();
            }
        }
    }
}
