/*
 * Keeps a list of hash-code strings of started activities and reports to the shared statistics
 * service from it.
 */
package com.mivaro.newstatistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.newstatistics.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities: the first start brings the app to the foreground, the last stop
 * sends it to the background, where the service uploads what it holds.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final List<String> startedActivities = new ArrayList<>();
    final StatisticsTools.Build build;

    ActivityLifecycleListener(StatisticsTools.Build build) {
        this.build = build;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        // foreground is called on every start, not only on the first one.
        startedActivities.add(String.valueOf(activity.hashCode()));
        StatisticsTools.mStatisticsService.foreground();
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        String s = String.valueOf(activity.hashCode());
        // remove is true only for an activity seen starting, so the stop of an unseen one never
        // calls appStop; e.g. A and B start, A stops leaving one entry, then B stops and the
        // emptied list triggers appStop once.
        if (startedActivities.remove(s) && startedActivities.isEmpty()) {
            Logger.info("app in background");
            StatisticsTools.mStatisticsService.appStop();
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
