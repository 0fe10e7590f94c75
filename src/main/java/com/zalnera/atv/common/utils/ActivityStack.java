/*
 * Keeps a static record of activities in the order they were pushed, with the newest on top,
 * holding each one only through a weak reference. Callers push activities as they appear and
 * remove them one at a time by instance, class or reference, or all at once with popAll, and each
 * removal also finishes the activity. An entry can outlive its activity and then yield null, which
 * the lookups here tolerate. A second stack, supplied through setBackupStack, is consulted only by
 * getCurrentActivity when the main stack is empty.
 */
package com.zalnera.atv.common.utils;

import android.app.Activity;

import com.zalnera.atv.common.utils.p1.ActivityFinishHandler;
import com.zalnera.atv.common.utils.p1.ActivityFinishStrategy;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * 暂存Activity
 */
public final class ActivityStack {

	/**
	 * Weak references let a finished activity be collected even while its entry is still on the
	 * stack.
	 */
	private static Stack<WeakReference<Activity>> activityStack = new Stack<>();

	private static Stack<WeakReference<Activity>> backupStack = new Stack<>();


    private static final ActivityFinishStrategy listener = new ActivityFinishHandler();

	public static Stack<WeakReference<Activity>> getActivityStack()
	{
		// Returns the live stack itself, so changes made by the caller alter this record.
		return activityStack;
	}

	/**
	 *
	 * 获取栈顶的activity
	 * @return Activity
	 */
	public static Activity getTopActivity() {

		if (activityStack.size() > 0) {
			// Can still return null when the top entry's activity has been collected.
			return activityStack.peek().get();
		}
		return null;
	}

	public static Activity getCurrentActivity() {
		if (activityStack.size() > 0) {
			return activityStack.peek().get();
		}

		// Falls back to the backup stack only when the main stack has no entries at all, not when
		// its top reference is cleared.
		if (backupStack.size() > 0)
		{
			return backupStack.peek().get();
		}

		return null;
	}

	/**
	 * 销毁Activity
	 */
	public synchronized static void popAll()
	{
		try {
			// Walks from the top index down so removeElementAt(i) only shifts entries already
			// visited.
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				final Activity activity = activityStack.elementAt(i).get();
				// Cleared and already finishing entries are skipped here and dropped by the
				// clear() below, which also runs after a caught exception.
				if (activity != null && !activity.isFinishing()) {
					LogUtil.d("ATVStack", "popAll:" + activity.toString() + "--"+size());
					activityStack.removeElementAt(i);
					activity.finish();
				}
			}
		} catch (Exception e) {
			LogUtil.d("ATVStack", "popAll", e);
		}
		activityStack.clear();
	}

	public static int size()
	{
		return activityStack.size();
	}

	public static WeakReference<Activity> getTopReference() {
		if (activityStack.size() > 0) {
			return activityStack.lastElement();
		}
		return null;
	}

	public static void popActivity(Activity activity)
	{
		for (int i = 0, j = activityStack.size(); i < j; i++)
		{
			// Compares by identity and stops at the first match; returning at once avoids walking
			// indices that popReference has just shifted.
			if (activity == activityStack.get(i).get())
			{
				popReference(activityStack.get(i));
				return;
			}
		}
	}

	public static void push(Activity activity) {
		Iterator<WeakReference<Activity>> iterator = activityStack.iterator();

		while (iterator.hasNext()) {
			WeakReference<Activity> reference = iterator.next();
			LogUtil.i("stack",
					"WeakReference--activity:" + (reference.get() == null ? reference.toString() : reference.get().toString()));
		}
        // Runs before the new activity is added, so the handler is called while the stack does not
        // yet hold it.
        listener.onActivityFinish(activity);
		LogUtil.i("ATVStack", "push:" + activity);
		// There is no duplicate check, so pushing the same activity twice leaves two entries.
		activityStack.add(new WeakReference(activity));
	}

	public static void popByClass(Class<? extends Activity> cls) {
		if (null == cls)
			return;
		for (WeakReference<Activity> reference : activityStack) {
			if (reference == null || reference.get() == null)
				continue;
			// Matches the exact class only, so instances of subclasses are not popped.
			if (reference.get().getClass() == cls) {
				activityStack.remove(reference);
				if (!reference.get().isFinishing()) {
					reference.get().finish();
				}
				// Leaving the loop right after the removal avoids continuing to iterate a modified
				// stack, which would throw ConcurrentModificationException; only the first match
				// is popped.
				break;
			}
		}
	}

	public static void popReference(WeakReference<Activity> activity) {
		if (activity != null) {
			if (activity.get() != null) {
				LogUtil.d("ATVStack", "pop:" + activity.get().toString() + "--"+size());
				activity.get().finish();
			}
			// Removal matches this reference object itself and happens even if its activity was
			// already collected.
			activityStack.remove(activity);
		}
	}


	public static void setBackupStack(Stack<WeakReference<Activity>> backupStack)
	{
		ActivityStack.backupStack = backupStack;
	}
}
