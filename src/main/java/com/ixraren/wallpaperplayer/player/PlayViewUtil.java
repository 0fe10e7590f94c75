/*
 * Static helpers for views used in playback. They position a view inside its FrameLayout parent
 * using margins, shift a rect into screen coordinates, and test whether a view or rect covers the
 * whole root view. They also post subtitle text and surface redraws to the main thread. The
 * posting methods share one main-looper Handler, so a layout change requested off the main thread
 * is applied only after setPosition has returned.
 */
package com.ixraren.wallpaperplayer.player;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.media.TimedText;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixraren.wallpaperplayer.view.SurfaceViewWrapper;

public class PlayViewUtil {
    private static final String TAG = "PlayViewUtil";

    /**
     * Bound to the main looper, so each Runnable posted here runs on the UI thread whatever thread
     * posts it.
     */
    private static Handler sUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Places a view at an arbitrary position inside its container view
     * (FrameLayout)
     * 
     * @param content
     *            the view to position
     * @param rect
     *            relative to container coordinates, or null for the full container
     * @return always true
     */
    public static boolean setPosition(final View content, Rect rect) {
        boolean result = false;
        Log.d(TAG, "setPosition rect=" + rect);
        View container = (View) content.getParent();
        // The container size is read on the caller's thread at call time; before the container is
        // laid out, both width and height are 0.
        Rect rectFull = new Rect(0, 0, container.getWidth(), container.getHeight());
        Log.d(TAG, "setPosition rectFull=" + rectFull);
        if (rect == null) {
            rect = rectFull;
        }
        final Rect targetCopy = new Rect(rect);

        Runnable setLP = new Runnable() {
            @Override
            public void run() {
                synchronized (PlayViewUtil.class) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(content.getLayoutParams());
                    // Each margin is the distance from the matching container edge. For example, a
                    // 1920x1080 container and rect (100,50,900,550) give margins left 100, top 50,
                    // right 1020 and bottom 530.
                    params.setMargins(targetCopy.left, targetCopy.top, rectFull.right
                            - targetCopy.right, rectFull.bottom - targetCopy.bottom);
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(params);
                    content.setLayoutParams(flp);
                    content.requestLayout();
                    // Wakes a thread waiting on the class monitor; Java requires the monitor to be
                    // held when calling notify, hence the synchronized block.
                    PlayViewUtil.class.notify();
                }
            }
        };

        // On the main thread the parameters are applied at once; otherwise they are posted and
        // applied later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            setLP.run();
        } else {
            synchronized (PlayViewUtil.class) {
                sUiHandler.post(setLP);
            }
        }
        result = true;
        return result;

    }

    public static void getPositionOnScreen(View view, Rect rect) {
        Log.d(TAG, "getPositionOnScreen rect=" + rect);
        int[] location = new int[] {
                0, 0
        };
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);  
        // The rect is shifted in place, so it must start out relative to the view. For example,
        // (0,0,100,50) on a view at screen (200,300) becomes (200,300,300,350).
        rect.offset(location[0], location[1]);
        Log.d(TAG, "getPositionOnScreen out rect=" + rect);
    }

    public static boolean isFullScreen(View view) {
        boolean isFullScreen = false;
        View viewRoot = view.getRootView();
        int[] location = new int[] {
                0, 0
        };
        //获取在整个屏幕内的绝对坐标
        view.getLocationOnScreen(location);  
        // Both conditions must hold exactly: the view must sit at the screen origin and match the
        // root view's size; a one-pixel offset or size difference fails.
        if (location[0] == 0 && location[1] == 0 && view.getWidth() == viewRoot.getWidth()
                && view.getHeight() == viewRoot.getHeight()) {
            isFullScreen = true;
        }
        Log.d(TAG, "isFullScreen: " + isFullScreen);
        return isFullScreen;
    }

    public static boolean isFullScreen(View view, Rect rect) {
        boolean isFullScreen = false;
        View viewRoot = view.getRootView();
        // The rect's coordinates are compared as given, with no conversion to screen space.
        if (rect.left == 0 && rect.top == 0 && rect.width() == viewRoot.getWidth()
                && rect.height() == viewRoot.getHeight()) {
            isFullScreen = true;
        }
        Log.d(TAG, "isFullScreen: " + isFullScreen);
        return isFullScreen;
    }

    @TargetApi(16)
    public static void drawText(final TextView view, final TimedText text) {
        if (view != null) {
            sUiHandler.post(new Runnable() {
                public void run() {
                    // A null TimedText clears the displayed text.
                    if (text == null) {
                        view.setText(null);
                    } else {
                        view.setText(text.getText());
                    }
                }
            });
        }
    }

    /**
     * Toggles the surface's visibility on the UI thread to force it to be redrawn.
     */
    public static void refreshSurface(final SurfaceViewWrapper surface) {
        sUiHandler.post(new Runnable() {
            public void run() {
                surface.setVisibility(View.INVISIBLE);
                surface.setVisibility(View.VISIBLE);
            }
        });
    }

}
