/*
 * Keeps an app-wide stack of weak references to activities in push order, so the last entry is the
 * top activity. pushActivity first calls findAndRemove for five activity types. Pushing one of
 * those types therefore finishes and drops the first earlier entry of the same type before the new
 * one is added. The clear, exit and remove methods finish the activities they find and drop their
 * entries. Because the references are weak, a collected activity leaves an entry that returns
 * null, and the loops skip it.
 */
package com.ixraren.tvsports.common;

import android.app.Activity;

import com.ixraren.tvsports.activity.CompetitionActivity;
import com.ixraren.tvsports.activity.ScheduleActivity;
import com.ixraren.tvsports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.ScheduleSpecificActivity;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.detail.DetailActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityManager {

    /**
     * Static and unsynchronized, and shared by every caller; getActivityStack returns this live
     * stack, so changes made through it affect every method here.
     */
    private static Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public static void pushActivity(Activity activity) {
        // Other activity types are never deduplicated: each push of them adds a new entry.
        if (activity instanceof DetailActivity || activity instanceof ScheduleActivity || activity instanceof CompetitionActivity
                || activity instanceof ScheduleAllActivity || activity instanceof ScheduleSpecificActivity) {
            findAndRemove(activity);
        }

        activityStack.add(new WeakReference<>(activity));
    }

    // 清除应用内所有activity
    public static void clearAllActivity() {
        // The flag is set before any activity is finished, so it is already true while they shut
        // down.
        CommonApplication.sShouldExitOnPlayerReleaseState = true;
        for (WeakReference<Activity> activityReference : activityStack) {
            if (null != activityReference && activityReference.get() != null) {
                activityReference.get().finish();
            }
        }

        // The stack is cleared after the loop rather than inside it, so the for-each iterator
        // stays valid while finish() runs.
        activityStack.clear();
        CommonApplication.exit();
    }

    /**
     * Same as clearAllActivity, but it neither sets the exit flag nor calls
     * CommonApplication.exit().
     */
    public static void exitAllActivity() {
        for (WeakReference<Activity> activityReference : activityStack) {
            if (null != activityReference && activityReference.get() != null) {
                activityReference.get().finish();
            }
        }

        activityStack.clear();
    }

    /**
     * 获取堆栈中的所有activity存在的数量
     */
    public static int size() {
        return activityStack.size();
    }

    /**
     * 移除弹出指定的Activity
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            for (WeakReference<Activity> activityReference : activityStack) {
                // Matches by identity (==), so only the exact instance is removed, and only its
                // first entry.
                if (null != activityReference && activityReference.get() == activity) {
                    activityStack.remove(activityReference);
                    // Breaking right after remove stops the for-each iterator from advancing over
                    // a stack that has just changed.
                    break;
                }
            }

            // This runs even when no entry matched, so an untracked activity is still finished.
            if (!activity.isFinishing()) {
                activity.finish();
            }

            TLog.d("ActivityStack", "removeActivity-activity=" + activity + ",size()=" + size());
        }
    }

    /**
     * 得到当前的activity
     */
    public static Activity topActivity() {
        if (activityStack.size() > 0) {
            // The top entry's referent may have been collected, so this can return null even when
            // size() is above zero.
            return activityStack.lastElement().get();
        }
        return null;
    }

    public static void findAndRemove(Activity activity) {
        for (WeakReference<Activity> activityReference : activityStack) {
            if (null == activityReference) {
                continue;
            }

            // instanceof on both sides means subclasses also match, unlike removeActivity(Class).
            // Each branch removes only the first match. For example, with a stack of [Detail A,
            // Schedule B, Detail C], a new DetailActivity drops and finishes A only.
            if (activity instanceof DetailActivity && activityReference.get() instanceof DetailActivity) {
                activityStack.remove(activityReference);
                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
            else if (activity instanceof ScheduleActivity && activityReference.get() instanceof ScheduleActivity) {
                activityStack.remove(activityReference);
                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
            else if (activity instanceof CompetitionActivity && activityReference.get() instanceof CompetitionActivity) {
                activityStack.remove(activityReference);
                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
            else if (activity instanceof ScheduleAllActivity && activityReference.get() instanceof ScheduleAllActivity) {
                activityStack.remove(activityReference);
                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
            else if (activity instanceof ScheduleSpecificActivity && activityReference.get() instanceof ScheduleSpecificActivity) {
                activityStack.remove(activityReference);
                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
        }
    }
    /**
     * 移除指定类的Activity
     */
    public static void removeActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }

        for (WeakReference<Activity> activityReference : activityStack) {
            if (null == activityReference || activityReference.get() == null) {
                continue;
            }

            // An exact class comparison, so a subclass of cls is never removed.
            if (activityReference.get().getClass() == cls) {
                activityStack.remove(activityReference);

                if (!activityReference.get().isFinishing()) {
                    activityReference.get().finish();
                }
                break;
            }
        }
    }

}
