/*
 * Static helpers for Android views: reading a view's screen rectangle, setting visibility,
 * checking visibility up the parent chain, placing a view in its parent through margins, scaling a
 * view down to its parent's size, and running work on the main thread. The geometry methods share
 * the static sPosition and sRect buffers and call checkUiThread, which throws off the main looper.
 * setViewScale builds on setPosition.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class ViewUtils {
    private static final String TAG = "ViewUtils";
    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread whichever thread
     * posts them.
     */
    private static Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static int[] sPosition = new int[]{0, 0};
    private static Rect sRect = new Rect();

    /**
     * Guards the shared static buffers by throwing RuntimeException on any thread whose looper is
     * not the main one.
     */
    private static void checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Updating ui on non-ui thread");
        }
    }

    /**
     * Left/top come from getLocationOnScreen and right/bottom add the current width and height: a
     * 200x100 view at (40, 30) gives (40, 30, 240, 130).
     */
    public static Rect getPositionOnScreen(View view, Rect result) {
        checkUiThread();
        view.getLocationOnScreen(sPosition);
        result.set(sPosition[0], sPosition[1], sPosition[0] + view.getWidth(), sPosition[1] + view.getHeight());
        return result;
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void inVisable(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * True only when the view sits at screen origin and its size equals the root view's; a view at
     * (0, 0) one pixel narrower than the root gives false.
     */
    public static boolean isFullScreen(View view) {
        checkUiThread();
        View rl = view.getRootView();
        view.getLocationOnScreen(sPosition);
        return sPosition[0] == 0 && sPosition[1] == 0
                && view.getWidth() == rl.getWidth() && view.getHeight() == rl.getHeight();
    }

    /**
     * Climbs through each parent that is a View and returns false at the first level not VISIBLE;
     * the climb ends at the first non-View parent, and reaching it means every level was visible.
     */
    public static boolean isViewVisible(View view) {
        View decorView = view;
        ViewParent parent;
        while (null != decorView) {
            if (decorView.getVisibility() == View.VISIBLE) {
                parent = decorView.getParent();
                if (parent instanceof View) {
                    decorView = (View) parent;
                } else {
                    break;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public static void runOnUiThread(Runnable task) {
        runOnUiThread(task, false);
    }

    /**
     * Turns rect, in parent coordinates, into margins against the parent's full size: for a
     * 1920x1080 parent and rect (100, 50, 900, 500) the margins are left 100, top 50, right 1020,
     * bottom 580. A null rect gives zero margins. The parent must be a View and accept
     * FrameLayout.LayoutParams.
     */
    public static boolean setPosition(View view, Rect rect) {
        LogUtils.d(TAG, "setPosition rect=" + rect);
        checkUiThread();
        View parent = (View) view.getParent();
        sRect.set(0, 0, parent.getWidth(), parent.getHeight());
        Rect rectFull = sRect;
        LogUtils.d(TAG, "setPosition rectFull=" + rectFull);
        if (null == rect) {
            rect = rectFull;
        }
        LogUtils.d(TAG, "setPosition rect=" + rect);
        // Building from the current layout params keeps the view's width and height settings while
        // the margins are replaced.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        mlp.setMargins(rect.left/*left*/, rect.top/*top*/, rectFull.right - rect.right/*right*/, rectFull.bottom - rect.bottom/*bottom*/);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mlp);
        view.setLayoutParams(lp);
        view.requestLayout();
        return true;
    }

    /**
     * With full, resets scale to 1 and margins to zero. Otherwise the view is laid out at root
     * size and scaled by parent/root: a 960x540 parent in a 1920x1080 root gives scale 0.5 and
     * right/bottom margins of -960 and -540. Returns false, changing nothing, when there is no
     * parent or root view.
     */
    public static boolean setViewScale(View view, boolean full) {
        LogUtils.d(TAG, "setScale full=" + full);
        checkUiThread();
        View parent = (View) view.getParent();
        if (null == parent) {
            return false;
        }
        View rootView = parent.getRootView();
        if (null == rootView) {
            return false;
        }
        Rect rectView = new Rect(0, 0, parent.getWidth(), parent.getHeight());
        Rect rectFull = new Rect(0, 0, rootView.getWidth(), rootView.getHeight());
        LogUtils.d(TAG, "rectView=" + rectView + " rectFull=" + rectFull);

        if (full) {
            view.setScaleX(1);
            view.setScaleY(1);
            setPosition(view, null);
        } else {
            float scaleX = (float) rectView.width() / rectFull.width();
            float scaleY = (float) rectView.height() / rectFull.height();
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            // Moves the pivot from the default center to the view's current left/top values, the
            // point the scale is applied about.
            view.setPivotX(view.getLeft());
            view.setPivotY(view.getTop());
            setPosition(view, rectFull);

        }
        return true;
    }

    public static void visable(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Off the main thread, posts task and returns at once, or with blockingCall waits on task's
     * monitor until a posted wrapper has run it and called notifyAll. On the main thread the task
     * runs inline, so a blocking call from the UI thread cannot deadlock.
     */
    public static void runOnUiThread(final Runnable task, boolean blockingCall) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (!blockingCall) {
                sUiHandler.post(task);
            } else {
                // Holding task's lock from before the post until wait() releases it stops the UI
                // thread's notifyAll from running before the caller waits, so the wake-up is not
                // lost.
                synchronized (task) {
                    sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.run();
                            synchronized (task) {
                                task.notifyAll();
                            }
                        }
                    });
                    try {
                        task.wait();
                    } catch (InterruptedException e) {
                        // On interrupt the caller stops waiting with its interrupt flag restored;
                        // the posted task may still run later.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else {
            task.run();
        }
    }

    public static Rect getPositionOnScreen(View view) {
        Rect rect = new Rect();
        return getPositionOnScreen(view, rect);
    }


}
