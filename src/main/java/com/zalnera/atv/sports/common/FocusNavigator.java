/*
 * Decides whether a D-pad key should start the shared BounceAnimHelper animation for a pair of
 * views. The root container and the last known focused view are held in soft references, which the
 * garbage collector may clear. dispatchKey records the focused view when a key is released or
 * repeats, and acts only when the prev view passed in matches that record. It then asks
 * FocusFinder whether the pressed direction leads to another view, and skips the bounce if one is
 * found, unless told to consider the next view.
 */
package com.zalnera.atv.sports.common;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

public class FocusNavigator {
    /**
     * Set by setRoot, but dispatchKey uses the root passed to it; only handleKeyEvent reads this
     * reference.
     */
    private SoftReference<ViewGroup> rootRef;

    /**
     * The view that dispatchKey expects as prev; a key is ignored unless it is this same instance.
     */
    private SoftReference<View> focusRef;

    private boolean viewSet = false;

    public FocusNavigator(ViewGroup root) {
        this(root, null);
    }

    public FocusNavigator(ViewGroup root, View focusView) {
        setRoot(root);
        setFocusView(focusView);
    }

    public void setRoot(final ViewGroup root) {
        rootRef = new SoftReference<>(root);
    }

    public ViewGroup getRoot() {
        if (rootRef != null) {
            return rootRef.get();
        }
        return null;
    }

    public boolean isViewSet() {
        return viewSet;
    }

    /**
     * A null view is ignored, and viewSet never goes back to false, even after clearFocusView.
     */
    public void setFocusView(final View v) {
        if (v != null) {
            viewSet = true;
            focusRef = new SoftReference<View>(v);
        }
    }

    public void clearFocusView() {
        focusRef = null;
    }

    public View getFocusView() {
        if (focusRef != null) {
            return focusRef.get();
        }
        return null;
    }

    /**
     * 使用默认缩放比例处理方向键
     *
     * @param event
     * @param prev
     * @param next
     * @param shouldConsiderNext 为false时，找到下一个焦点就不做bounce动画
     */
    public void handleKeyEvent(KeyEvent event, View prev, View next, boolean shouldConsiderNext) {

        ViewGroup root = rootRef == null ? null : rootRef.get();
        dispatchKey(root, event, prev, next, shouldConsiderNext, 1.05f);
    }

    /**
     * 处理方向键切换焦点
     *
     * @param root
     * @param event
     * @param prev
     * @param next
     * @param shouldConsiderNext 为false时，找到下一个焦点就不做bounce动画
     * @param scaleRatio
     */
    public void dispatchKey(ViewGroup root, KeyEvent event, View prev, View next, boolean shouldConsiderNext, float scaleRatio) {

        int act = event.getAction();
        if (act == KeyEvent.ACTION_UP) {
            // The press count is reset on every key release, before the guard below can return
            // early.
            BounceAnimHelper.getInstance().resetPressCount();
        }
        int repeatCount = event.getRepeatCount();

        // Any missing view, or a prev that differs from the remembered focus, ends handling with
        // no animation. Only a release or an auto-repeat press stores prev, so the first fresh
        // press after focus moves is skipped.
        if (root == null || prev == null || next == null || focusRef == null || focusRef.get() != prev) {
            if (act == KeyEvent.ACTION_UP || (act == KeyEvent.ACTION_DOWN && repeatCount > 0)) {
                focusRef = new SoftReference<View>(prev);
            }
            return;
        }

        // Each direction passes a move code to BounceAnimHelper: down 1, right 2, up 3, left 4;
        // any other key gets dir -1 and no bounce.
        int dir = View.FOCUS_DOWN;

        // 移动的方向
        int movePos = 1;

        // 是否需要bounce动画
        boolean shouldBounce = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dir = View.FOCUS_DOWN;

                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                dir = View.FOCUS_UP;
                movePos = 3;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dir = View.FOCUS_LEFT;

                movePos = 4;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dir = View.FOCUS_RIGHT;

                movePos = 2;
                break;
            default:
                dir = -1;
                shouldBounce = false;
                break;
        }

        View focused = root.findFocus();
        // With dir -1 the search is skipped; findNextFocus returns null when nothing lies in that
        // direction.
        View nextFocused = dir == -1 ? null : FocusFinder.getInstance().findNextFocus(root, focused, dir);
        boolean targetEqual = nextFocused == focused;
        if (targetEqual) {
            // 切焦点回到自身的时候不应该认为找到了焦点
            nextFocused = null;
        }

        boolean found = nextFocused != null;

        // So the bounce plays when no other view is reachable, or when the caller asks for it even
        // though one is.
        if (found && !shouldConsiderNext) {
            // 找到了下一个焦点且不需要考虑它，不做bounce动画
            return;
        }

        if (shouldBounce) {
            BounceAnimHelper.getInstance().handleKeyEvent(event, movePos,
                    scaleRatio, prev, next, false, true);
        }
    }

}
