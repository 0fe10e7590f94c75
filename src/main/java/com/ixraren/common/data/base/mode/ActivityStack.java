/*
 * Tracks open activities in one static stack of weak references, with the bottom at index 0 and
 * the top at the end, and finishes them in several orders. pushActivity appends to the top; most
 * pop methods go through popActivity, which finishes the activity if it is still alive and removes
 * its reference. Weak references let finished activities be collected, so entries may hold null,
 * and the lookups either skip or pop such entries.
 */
package com.ixraren.common.data.base.mode;

import android.app.Activity;
import android.util.Log;

import com.ixraren.common.data.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public abstract class ActivityStack {
    /**
     * getActivityStack hands out this same instance, so changes made through it are seen by every
     * method here.
     */
    private static Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static int size() {
        return activityStack.size();
    }

    public static Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public static Activity getFront() {
        // Index 0 is the bottom, so this returns the oldest entry, or null when the stack is empty
        // or that activity was collected.
        return activityStack.size() > 0 ? activityStack.get(0).get() : null;
    }

    public static Activity getTopStack() {
        return activityStack.size() > 0 ? activityStack.peek().get() : null;
    }

    /**
     * 退出栈顶的Activity
     */
    public static void popCurrent() {
        WeakReference<Activity> activity = topActivity();
        popActivity(activity);
    }

    /**
     * Pops from the top until the top entry's activity has exactly this class (subclasses do not
     * match), which stays open; collected entries are popped too, and with no match the whole
     * stack is emptied.
     */
    public static void popFront(Class<? extends Activity> currentActivity) {
        WeakReference<Activity> activity;
        while (true) {
            activity = topActivity();
            if (activity == null
                    || (activity.get() != null && activity.get().getClass().equals(currentActivity))) {
                return;
            }
            popActivity(activity);
        }
    }

    public static void goHome() {
    }

    /**
     * 退出栈底以上的所有Activity
     */
    public static void popAllFront() {
        // Stops at one entry so the bottom activity stays open; e.g. with three entries, the top
        // two are finished.
        while (activityStack.size() > 1) {
            popCurrent();
        }
    }

    /**
     * Compares by identity, so only the same instance counts; null returns false.
     */
    public static boolean isExsit(Activity activity) {
        if (activity != null) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (activity == activityStack.get(i).get()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出栈底的所有Activiy~~~ 从栈底退出，直到退到当前activity
     *
     * @param activity 当前的activity
     */
    public static void popEnd(Activity activity) {
        // Without this check an absent activity would let the loop below finish every entry.
        if (isExsit(activity)) {
            WeakReference<Activity> bottomActivity;
            while (true) {
                bottomActivity = bottomActivity();
                if (bottomActivity == null || bottomActivity.get() == activity) {
                    break;
                }
                popActivity(bottomActivity);
            }
            // After the loop the bottom entry holds the given activity, so it is popped too; e.g.
            // stack A, B, C with B given leaves only C.
            popActivity(bottomActivity);
        }

    }

    /**
     * Finishes only the first entry holding this instance; breaking right after the removal keeps
     * the cached size from indexing past the shrunk stack.
     */
    public static void popCurrent(Activity currentActivity) {

        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (currentActivity == activityStack.get(i).get()) {
                WeakReference<Activity> activityReference = activityStack.get(i);
                popActivity(activityReference);
                break;
            }
        }
    }

    /**
     * Finishes only the first entry from the bottom whose activity has exactly this class,
     * skipping collected entries; breaking after the removal keeps the iterator from throwing
     * ConcurrentModificationException.
     */
    public static void popCurrent(Class<? extends Activity> classz) {
        if (classz != null) {
            WeakReference<Activity> activityReference;
            for (Iterator<WeakReference<Activity>> it = activityStack.iterator();
                 it.hasNext(); ) {
                activityReference = it.next();
                if (activityReference != null && activityReference.get() != null) {
                    if (activityReference.get().getClass() == classz) {
                        activityStack.remove(activityReference);
                        if (!activityReference.get().isFinishing()) {
                            activityReference.get().finish();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 退出栈中所有Activity
     */
    public static void popAll() {
        Activity activity;
        // Finishes every live activity from bottom to top, then clears all entries at once instead
        // of removing them one by one.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (activityStack.get(i) != null) {
                activity = activityStack.get(i).get();
                if (activity != null) {
                    LogUtils.d("BaseAutoFitActivity", "ActivityStack_popAct_Finish  111:" + activity.toString() + "--" + size() + "--activityStack");
                    activity.finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 压Activity到栈
     */
    public static void pushActivity(final Activity activity) {
        for (WeakReference<Activity> activity2 : activityStack) {
            Log.i("stack", "WeakReference<Activity>:" + activity2.toString() + "--activity:" + activity.getClass().toString());
        }
        // Duplicates are not checked, so pushing the same activity twice stores two references.
        activityStack.add(new WeakReference<Activity>(activity));
    }

    /**
     * Removal matches WeakReference identity, so the argument must be a reference taken from this
     * stack; a new WeakReference to the same activity would not be removed.
     */
    public static void popActivity(WeakReference<Activity> activity) {
        if (activity != null) {
            if (activity.get() != null) {
                LogUtils.d("BaseAutoFitActivity", "ActivityStack_popAct_Finish:" + activity.get().toString() + "--" + size() + "--activityStack");
                activity.get().finish();
            }
            activityStack.remove(activity);
        }
    }

    /**
     * 获取当前栈顶Activity
     *
     * @return Activity
     */
    public static WeakReference<Activity> topActivity() {
        // lastElement is the most recently pushed entry.
        return activityStack.size() > 0 ? activityStack.lastElement() : null;
    }

    /**
     * 获取当前栈底部Activity
     *
     * @return Activity
     */
    public static WeakReference<Activity> bottomActivity() {
        return activityStack.size() > 0 ? activityStack.firstElement() : null;
    }

}
