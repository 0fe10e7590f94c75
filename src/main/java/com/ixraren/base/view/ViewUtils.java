/*
 * Static helpers that place, scale and measure views on the main thread, post work to a
 * main-looper handler, and read a list item's state as a bit mask. The position methods share the
 * static sRect and sPosition buffers, so they check for the main thread first. A Rect returned by
 * getPosition(View) is overwritten by the next call. setViewScale drives setPosition, and
 * setPositionOnScreen converts screen coordinates to parent coordinates before calling it.
 */
package com.ixraren.base.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixraren.base.debug.Log;

public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    /**
     * Distinct power-of-two flags OR-ed together by getListItemState and tested by isFocused,
     * isSelected and isChecked.
     */
    public static final int VIEW_STATE_FOCUSED = 1;

    public static final int VIEW_STATE_SELECTED = 2;

    public static final int VIEW_STATE_CHECKED = 4;

    /**
     * Every post and cancel helper goes through this handler, so cancel removes only runnables
     * posted through these helpers.
     */
    private static Handler sUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Scratch buffer for getLocationOnScreen results, written only after checkUiThread has passed.
     */
    private static int[] sPosition = new int[] {
            0, 0 };

    /**
     * Shared by setPosition and getPosition(View); it holds the parent bounds or the last position
     * read.
     */
    private static Rect sRect = new Rect();

    /**
     * Set layout margins according given rect.
     */
    public static boolean setPosition(View v, Rect rect) {
        Log.d(TAG, "setPosition rect=" + rect);
        checkUiThread();
        View wrapper = (View) v.getParent();
        // The parent's bounds, in its own coordinates, serve as the full area that margins are
        // measured against.
        sRect.set(0, 0, wrapper.getWidth(), wrapper.getHeight());
        final Rect rectFull = sRect;
        Log.d(TAG, "setPosition rectFull=" + rectFull);
        if (rect == null) {
            rect = rectFull;
        }
        Log.d(TAG, "setPosition rect=" + rect);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        // Margins are the gaps between rect and the parent's edges: for a 1280x720 parent and rect
        // (100, 50, 1180, 670), the margins are left 100, top 50, right 100 and bottom 50; a null
        // rect gives all zeros.
        lp.setMargins(rect.left, rect.top, rectFull.right - rect.right, rectFull.bottom
                - rect.bottom);
        // The margins only place the view when the parent honors FrameLayout params.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp);
        v.setLayoutParams(flp);
        v.requestLayout();
        return true;
    }

    /**
     * Returns the shared sRect, which the next setPosition or getPosition(View) call overwrites;
     * copy it to keep it.
     */
    public static Rect getPosition(View v) {
        return getPosition(v, sRect);
    }

    /**
     * Get the position of the view.
     */
    public static Rect getPosition(View v, Rect rect) {
        checkUiThread();
        // Bounds are in the parent's coordinates: the view's left and top, plus its size.
        rect.set(v.getLeft(), v.getTop(), v.getLeft() + v.getWidth(), v.getTop() + v.getHeight());
        return rect;
    }

    private static void checkUiThread() {
        // Any thread whose looper is not the main looper fails here, including threads with no
        // looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Updating ui on non-ui thread");
        }
    }

    public static void post(Runnable action) {
        sUiHandler.post(action);
    }

    public static void postDelayed(Runnable action, long delayMillis) {
        sUiHandler.postDelayed(action, delayMillis);
    }

    public static void postAtTime(Runnable run, long uptimeMillis) {
        sUiHandler.postAtTime(run, uptimeMillis);
    }

    public static void cancel(Runnable run) {
        sUiHandler.removeCallbacks(run);
    }

    public static void runOnUiThread(final Runnable run) {
        runOnUiThread(run, false);
    }

    /**
     * Runs run at once on the main thread. Otherwise it posts run, and when waitFinish is true it
     * blocks until the posted wrapper has run it and notified on run's monitor.
     */
    public static void runOnUiThread(final Runnable run, boolean waitFinish) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            run.run();
        } else {
            if (waitFinish) {
                // The lock is held before posting, so the wrapper's notifyAll cannot happen before
                // this thread waits; wait releases the lock so the wrapper can take it.
                synchronized (run) {
                    sUiHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            run.run();
                            synchronized (run) {
                                run.notifyAll();
                            }
                        }
                    });
                    try {
                        // An interrupt ends the wait, possibly before run has finished; the
                        // interrupt status is kept for the caller.
                        run.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            } else {
                sUiHandler.post(run);
            }
        }
    }

    /**
     * Change view scale.
     * 
     * @param full The view should be full screen or not.
     * @return True if successful, else false.
     */
    public static boolean setViewScale(View v, boolean full) {
        Log.d(TAG, "setScale full=" + full);
        checkUiThread();
        View wrapper = (View) v.getParent();
        if (wrapper == null) {
            return false;
        }
        View decorView = wrapper.getRootView();
        if (decorView == null) {
            return false;
        }
        // The parent's size is the small frame and the root view's size is the full screen area.
        Rect rectView = new Rect(0, 0, wrapper.getWidth(), wrapper.getHeight());
        Rect rectFull = new Rect(0, 0, decorView.getWidth(), decorView.getHeight());
        Log.d(TAG, "rectView=" + rectView + " rectFull=" + rectFull);
        if (full) {
            // Full mode removes scaling and clears every margin through a null rect.
            v.setScaleX(1);
            v.setScaleY(1);
            setPosition(v, null);
        } else {
            // Scale maps the full area onto the parent: a 640x360 parent under a 1280x720 root
            // gives 0.5 on both axes. The top-left pivot keeps the scaled view anchored at its
            // margins.
            float scaleXRect = (float) rectView.width() / rectFull.width();
            v.setScaleX(scaleXRect);
            float scaleYRect = (float) rectView.height() / rectFull.height();
            v.setScaleY(scaleYRect);
            v.setPivotX(0);
            v.setPivotY(0);
            // Gives right and bottom margins of parent size minus root size, negative when the
            // root is larger, so the view is laid out at root size and then scaled down.
            setPosition(v, rectFull);
        }
        return true;
    }

    public static boolean setPositionOnScreen(View view, Rect rect) {
        Log.d(TAG, "setPositionOnScreen rect=" + rect);
        checkUiThread();
        View vFather = (View) view.getParent();
        vFather.getLocationOnScreen(sPosition);
        // Shifts the caller's rect in place by the parent's screen location, so setPosition
        // receives parent coordinates.
        rect.offset(-sPosition[0], -sPosition[1]);
        return setPosition(view, rect);
    }

    public static Rect getPositionOnScreen(View view, Rect rect) {
        checkUiThread();
        view.getLocationOnScreen(sPosition);
        // The result is in screen coordinates, from the view's on-screen location plus its size.
        rect.set(sPosition[0], sPosition[1], sPosition[0] + view.getWidth(),
                sPosition[1] + view.getHeight());
        return rect;
    }

    public static Rect getPositionOnScreen(View view) {
        // Uses a fresh Rect rather than the shared buffer, so the result stays valid.
        Rect rect = new Rect();
        getPositionOnScreen(view, rect);
        return rect;
    }

    public static boolean isFullScreen(View view) {
        checkUiThread();
        View root = view.getRootView();
        view.getLocationOnScreen(sPosition);
        // Full screen means the view sits at the screen origin and matches the root view's width
        // and height.
        return sPosition[0] == 0 && sPosition[1] == 0 && view.getWidth() == root.getWidth()
                && view.getHeight() == root.getHeight();
    }

    /**
     * Judge a view is really visible, check all its parents is visible or not.
     * Note that the view may not be on the first screen.
     * 
     * @param v View set to judge.
     * @return False if the view or one of its parents is not visible, else true.
     */
    public static boolean isViewVisible(View v) {
        // Walks up through View parents and stops at the first parent that is not a View, such as
        // the view root; a null view counts as visible.
        while (v != null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                break;
            }
        }
        return true;
    }

    public static int getListItemState(ViewGroup list, Object item) {
        return getListItemState(list, item, false);
    }

    public static int getListItemState(ViewGroup list, Object item, boolean defaultCheck) {
        // The list must be a ListView, and the item is matched by reference.
        ListView lv = (ListView) list;
        int state = 0;
        if (lv.isFocused()) {
            state |= VIEW_STATE_FOCUSED;
        }
        if (lv.getSelectedItem() == item) {
            state |= VIEW_STATE_SELECTED;
        }
        // With nothing checked the position is negative and getItemAtPosition yields null, so
        // defaultCheck decides the checked bit.
        Object checked = lv.getItemAtPosition(lv.getCheckedItemPosition());
        if (checked == item || (checked == null && defaultCheck)) {
            state |= VIEW_STATE_CHECKED;
        }
        // A focused list whose selected item is also checked gives 1 | 2 | 4 = 7.
        return state;
    }

    public static boolean isFocused(int state) {
        return (state & VIEW_STATE_FOCUSED) != 0;
    }

    public static boolean isSelected(int state) {
        return (state & VIEW_STATE_SELECTED) != 0;
    }

    public static boolean isChecked(int state) {
        return (state & VIEW_STATE_CHECKED) != 0;
    }
}
