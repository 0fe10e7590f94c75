/*
 * Shared helpers that walk ActivityStack's stack of weak references from the top down, removing
 * and finishing activities by class-name substring.
 */
package com.zalnera.atv.common.utils.p1;

import android.app.Activity;

import com.zalnera.atv.common.utils.ActivityStack;
import com.zalnera.atv.common.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Stack;

public abstract class BaseFinishStrategy implements ActivityFinishStrategy {
    /**
     * 从栈顶向下结束类名包含任一目标名的Activity。
     * 当<code>preTopBehind</code>为<code>true</code>时跳过栈顶的Activity。
     *
     * @param targetNames  目标Activity的类名片段
     * @param preTopBehind 是否跳过栈顶的Activity
     */
    protected static void finishMatching(String[] targetNames, boolean preTopBehind) {
        if (targetNames == null || targetNames.length == 0) {
            return;
        }
        Stack<WeakReference<Activity>> activityStack = ActivityStack.getActivityStack();
        // Walking downward means removeElementAt(i) only shifts entries already visited. E.g. size
        // 4 with preTopBehind visits 2, 1, 0; with a size of 0, or 1 while sparing the top, the
        // start is negative and nothing runs.
        for (int i = preTopBehind ? (activityStack.size() - 2) : (activityStack.size() - 1); i >= 0; i--) {
            WeakReference<Activity> stackItem = activityStack.get(i);
            // Cleared references are skipped and stay in the stack.
            Activity activity = stackItem != null ? stackItem.get() : null;
            if (activity != null) {
                String activityClsName = activity.getClass().getName();
                for (String targetName : targetNames) {
                    if (targetName != null && activityClsName.contains(targetName)) {
                        LogUtil.debug("ATVStackFinishStrategy", "pop: " + activity.toString() + ", size: " + activityStack.size());
                        activityStack.removeElementAt(i);
                        activity.finish();
                        // Stops after the first matching name, so an activity is removed and
                        // finished once.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 从栈顶向下结束类名不包含目标名的Activity。
     * 当<code>preTopBehind</code>为<code>true</code>时跳过栈顶的Activity。
     */
    protected static void popAllExcept(String[] targetNames, boolean preTopBehind) {
        // Same top-down walk and top-sparing rule as finishMatching. Here an activity is finished
        // when its name contains none of the targets.
        Stack<WeakReference<Activity>> activityStack = ActivityStack.getActivityStack();
        int itemSize = preTopBehind ? (activityStack.size() - 2) : (activityStack.size() - 1);
        for (int i = itemSize; i >= 0; i--) {
            WeakReference<Activity> stackItem = activityStack.get(i);
            Activity activity = stackItem != null ? stackItem.get() : null;
            if (activity != null) {
                String activityClsName = activity.getClass().getName();
                // hasTarget stays false when every target is null, so an all-null list finishes
                // nothing.
                boolean hasTarget = false;
                boolean matched = false;
                for (String targetName : targetNames) {
                    if (targetName != null) {
                        hasTarget = true;
                        if (activityClsName.contains(targetName)) {
                            matched = true;
                        }
                    }
                }
                if (hasTarget && !matched) {
                    LogUtil.debug("ATVStackFinishStrategy", "popAllExcept: " + activity.toString() + ", size: " + activityStack.size());
                    activityStack.removeElementAt(i);
                    activity.finish();
                }
            }
        }
    }
}
