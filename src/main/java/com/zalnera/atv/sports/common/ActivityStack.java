/*
 * Keeps a process-wide, insertion-ordered record of activities, held through weak references so
 * the record alone does not keep them in memory. push appends, and top reads the newest entry. For
 * the five detail and schedule screen kinds, push first finishes one earlier instance of the same
 * kind, so reopening such a screen replaces the old one. The removal methods take an entry out of
 * the stack before finishing its activity, while clear and finishAll finish every live entry and
 * then empty the stack.
 */
package com.zalnera.atv.sports.common;

import android.app.Activity;

import com.zalnera.atv.sports.activity.CompetitionActivity;
import com.zalnera.atv.sports.activity.ScheduleActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.ScheduleSpecificActivity;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.detail.TVDetailActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityStack {

    /**
     * Entries whose activity has been collected stay in the stack as cleared references until
     * clear or finishAll, so size2 counts them too.
     */
    private static Stack<WeakReference<Activity>> activities = new Stack<>();

    public static void finishAll() {
        // The flag is set before the activities are finished, and the schedule data is cleared
        // only after the stack is emptied.
        SportsApplication.initialized = true;
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
        activities.clear();
        SportsApplication.clearScheduleData();
    }

    public static void push(Activity activity) {
        if (activity instanceof TVDetailActivity
                || activity instanceof ScheduleActivity
                || activity instanceof CompetitionActivity
                || activity instanceof ScheduleAllActivity
                || activity instanceof ScheduleSpecificActivity) {
            // Runs before the add, so the search cannot match the activity being pushed.
            removeSameKind(activity);
        }
        activities.add(new WeakReference<>(activity));
    }

    public static Stack<WeakReference<Activity>> getActivities() {
        return activities;
    }

    public static int size2() {
        return activities.size();
    }

    public static Activity top() {
        if (activities.size() > 0) {
            // Returns null both for an empty stack and when the newest reference has already been
            // cleared.
            return activities.lastElement().get();
        }
        return null;
    }

    public static void remove(Activity activity) {
        if (activity == null) {
            return;
        }

        // Only the first entry holding this exact instance is removed.
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference != null && activityWeakReference.get() == activity) {

                // The break right after removal is required: advancing this for-each after
                // Stack.remove would make the fail-fast iterator throw
                // ConcurrentModificationException.
                activities.remove(activityWeakReference);
                break;
            }
        }
        // The activity is finished even when it was not found in the stack.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        LogUtils2.logDebugTagged("ActivityStack", "removeActivity-activity=" + activity + ",size()=" + size2());
    }

    public static void clear() {

        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
        activities.clear();
    }

    /**
     * Matching uses exact class equality, so subclasses of clazz are not affected, and only the
     * oldest matching entry is removed.
     */
    public static void finishByClass(Class clazz) {
        if (clazz == null) {
            return;
        }
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                continue;
            }

            if (activityWeakReference.get().getClass() == clazz) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                break;
            }
        }
    }

    /**
     * Finds the oldest entry of the same one of five kinds as activity, removes it, and finishes
     * it unless it is already finishing. For any other kind nothing happens. Cleared references
     * fail every instanceof test and are skipped.
     */
    public static void removeSameKind(Activity activity) {
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference == null) {
                continue;
            }
            if (activity instanceof TVDetailActivity && activityWeakReference.get() instanceof TVDetailActivity) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                // Each branch ends with break for the same iterator reason as in remove, so at
                // most one entry goes per call.
                break;
            } else if (activity instanceof ScheduleActivity && activityWeakReference.get() instanceof ScheduleActivity) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                break;
            } else if (activity instanceof CompetitionActivity && activityWeakReference.get() instanceof CompetitionActivity) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                break;
            } else if (activity instanceof ScheduleAllActivity && activityWeakReference.get() instanceof ScheduleAllActivity) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                break;
            } else if (activity instanceof ScheduleSpecificActivity && activityWeakReference.get() instanceof ScheduleSpecificActivity) {
                activities.remove(activityWeakReference);
                if (!activityWeakReference.get().isFinishing()) {
                    activityWeakReference.get().finish();
                }
                break;
            }
        }
    }
}
