/*
 * A RecyclerView for D-pad (TV remote) navigation. It moves focus between its own children on
 * key-down with FocusFinder, consumes presses that come too quickly, and treats presses at the
 * left or right edge as a two-press gesture: the first is held with a border effect from
 * FocusManager, and a second within a time window is let through so focus can leave. Up and down
 * presses with no focusable item in that direction scroll by a fixed offset instead. Key-up events
 * reconcile focusedView with lastFocusedChild and notify FocusManager. Separately, a Handler turns
 * item masks on after 30 seconds without a focus change, and drawChild shows them on every
 * unfocused item.
 */
package com.ixraren.tvsports.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.event.PageRefreshEvent;
import com.ixraren.tvsports.common.utils.RecyclerViewUtil;
import com.ixraren.tvsports.sport.SportGridLayoutManager;
import android.view.FocusFinder;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class SportRecyclerView extends RecyclerView implements
        ViewTreeObserver.OnGlobalFocusChangeListener {
    private String logTag = "TVRecycleView";
    /**
     * The child this view last sent focus to, or one set from outside. The edge logic compares it
     * with lastFocusView to tell that focus is resting on the remembered edge item; a flip clears
     * it to null.
     */
    private View lastFocusedChild;
    private OnBackListener backListener;
    /**
     * When true, a right press with nowhere to go inside this list runs the two-press flip logic;
     * when false, the parent's focusSearch is asked for a target instead. leftInterceptFocus plays
     * the same role for left presses.
     */
    private boolean rightInterceptFocus = false;
    private boolean leftInterceptFocus = false;
    /**
     * Pixels scrolled per up or down press when no focusable item lies in that direction; downward
     * presses scroll by +offset and upward by -offset. At the default 0 such presses scroll
     * nothing, so callers must set it for edge scrolling to work.
     */
    private int offset = 0;
    /**
     * Set from outside through setLastFocusView and passed to every key handler as the item that
     * counts as the edge item; its tag ("vip", "aintag") selects the special branches.
     */
    private View lastFocusView = null;
    /**
     * Handed to FocusManager.handleKeyEvent together with the current border view; it is only ever
     * set from outside.
     */
    private View lastBorderView;
    /**
     * A second edge press flips only when it comes strictly between minFlipInterval and
     * maxFlipInterval ms after the last recorded edge press. For example, an edge press at t=1000
     * stores 1000; a press at t=1100 is 100 ms later, so it is held and stores 1100; a press at
     * t=1500 is 400 ms later and flips. A press at t=5000 after 1100 is 3900 ms later, so it is
     * held again and restarts the window. Key-up events at the edge also restamp the time.
     */
    private final long maxFlipInterval = 3000;
    private final long minFlipInterval = 200;
    /**
     * A value of 0 means no pending edge press. The first edge press then measures against 0,
     * which is far beyond maxFlipInterval, so it is always held.
     */
    private long lastRightMoveTime = 0;
    private long lastLeftMoveTime = 0;
    /**
     * Forwarded unchanged to FocusManager.handleKeyEvent.
     */
    private boolean focusViewScale = true;
    /**
     * Switches left and right handling to a variant that keeps focus from moving directly between
     * "vip"-tagged items and other items.
     */
    private boolean windowVip = false;
    boolean pendingScroll;
    /**
     * Lets a caller disable the right-hand flip entirely, so every right edge press is held;
     * leftFlipPages does the same for the left side.
     */
    private boolean rightFlipPages = true;
    private boolean leftFlipPages = true;

    public SportRecyclerView(Context context) {
        super(context);
        init();
    }

    public SportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Common setup for all three constructors. The list itself never takes focus, only its
     * children do. Clipping is turned off so children that draw outside their bounds or into the
     * padding are not cut off.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
        // init runs in the constructor body, after the field initializers, so this assignment is
        // not undone by the field's own "= null" initializer.
        hideMaskTask = new HideMaskTask(this);
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    /**
     * Created on the constructing thread's Looper, normally the main thread, so the mask task runs
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    private HideMaskTask hideMaskTask = null;

    /**
     * While true, drawChild shows the item_mask overlay of every child except the focused one. Any
     * focus change in the window resets it to false.
     */
    private boolean maskEnabled;

    // Turns the item masks on once focus has stayed put for a while.
    private static class HideMaskTask implements Runnable {
        /**
         * The posted runnable sits in the Handler's queue for up to 30 seconds. A weak reference
         * keeps that queue from holding the view alive, and run does nothing once the view has
         * been collected.
         */
        private final WeakReference<SportRecyclerView> viewRef;

        private HideMaskTask(SportRecyclerView recyclerView) {
            viewRef = new WeakReference<SportRecyclerView>(recyclerView);
        }

        @Override
        public void run() {
            if (viewRef == null || viewRef.get() == null) return;
            viewRef.get().setMaskEnabled(true);

        }
    }

    /**
     * Fires for a focus change anywhere in the window, not only among this list's children. Each
     * change hides the masks and restarts a 30-second countdown, so masks only appear after focus
     * has stayed unchanged for the full 30 seconds.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (handler != null) {
            // If masks were showing, the focused child is relaid out so the children are drawn
            // again and drawChild applies the cleared flag.
            if (maskEnabled && getFocusedChild() != null) {
                getFocusedChild().requestLayout();
            }
            maskEnabled = false;
            // This clears every pending callback on the handler, including the previous countdown,
            // so only one countdown is ever pending.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(hideMaskTask, 30 * 1000);
        }
    }

    /**
     * Removing the listener before adding it keeps a single registration, both for the one added
     * in init and for the observer a view gets once it is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The adapter is released on detach only when it is a BaseRecyclerAdapter. A failure there
        // is printed and the cleanup below still runs.
        try {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                if (adapter instanceof BaseRecyclerAdapter) {
                    ((BaseRecyclerAdapter) adapter).release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Stops the focus listener and any pending mask task, clears running animations on the
        // remembered focus and border views, and drops every view reference. FocusManager's shared
        // state is cleared too. Errors are swallowed so detaching always completes.
        try {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (lastFocusView != null) {
                lastFocusView.clearAnimation();
                lastFocusView = null;
            }
            if (lastBorderView != null) {
                lastBorderView.clearAnimation();
                lastBorderView = null;
            }
            lastFocusedChild = null;
            focusedView = null;
            FocusManager.getInstance().clear();
        } catch (Exception ignored) {
        }
    }

    /**
     * Image requests are paused while the list is dragged or settling and resumed once it is idle,
     * so images load when the list stops moving rather than during a scroll.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    if (getContext() != null) {
                        Glide.with(getContext()).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                try {
                    if (getContext() != null) {
                        Glide.with(getContext()).pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The view that key-up handling last synced to lastFocusedChild. When the two differ on
     * key-up, focus moved on the preceding key-down.
     */
    View focusedView;
    /**
     * Shared by all four D-pad directions, so a quick press in any direction after another counts
     * toward the same throttle.
     */
    private long lastKeyTime = 0;

    /**
     * Key-down D-pad events go through the throttle and the direction handlers, which return
     * whether the event is consumed. Key-up D-pad events are always consumed, and BACK key-up is
     * never dispatched further. Any action other than down or up falls straight through to
     * RecyclerView.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                break;
            // On key-up the handlers run with up=true, so they never move focus or post events.
            // Only the edge timing and the FocusManager call can still happen.
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // Returning false here skips RecyclerView's own dispatch for BACK key-up
                        // entirely.
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT: {
                        // If the preceding key-down moved focus, key-up only records the new focus
                        // and tells FocusManager. The handler runs on key-up only when focus
                        // stayed put, as it does at an edge.
                        if (focusedView != lastFocusedChild) {
                            focusedView = lastFocusedChild;
                            FocusManager.getInstance().onKeyUp();
                            return true;
                        }
                        boolean b = handleLeftKey(event, lastFocusView, true, false);
                        FocusManager.getInstance().onKeyUp();
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        if (focusedView != lastFocusedChild) {
                            focusedView = lastFocusedChild;
                            FocusManager.getInstance().onKeyUp();
                            return true;
                        }
                        boolean b = handleRightKey(event, lastFocusView, true, false);
                        FocusManager.getInstance().onKeyUp();
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_UP: {
                        if (focusedView != lastFocusedChild) {
                            focusedView = lastFocusedChild;
                            FocusManager.getInstance().onKeyUp();
                            return true;
                        }
                        boolean b = handleUpKey(event, lastFocusView, true, false);
                        FocusManager.getInstance().onKeyUp();
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_DOWN: {
                        if (focusedView != lastFocusedChild) {
                            focusedView = lastFocusedChild;
                            FocusManager.getInstance().onKeyUp();
                            return true;
                        }
                        boolean b = handleDownKey(event, lastFocusView, true, false);
                        FocusManager.getInstance().onKeyUp();
                        return true;
                    }
                }
                break;
            // Key-up of any other key breaks out to the second switch. No D-pad or BACK case there
            // matches, so it reaches the final super call.
            default:
                return super.dispatchKeyEvent(event);
        }
        // Key presses coming faster than 180 ms apart are consumed without moving focus.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                long currentTimeMillis = System.currentTimeMillis();
                // lastKeyTime is updated only by accepted presses. With presses every 100 ms, the
                // one at 0 is accepted, the one at 100 is held, and the one at 200 is accepted
                // because 200 - 0 >= 180. Held presses still run the handler with star=true, so
                // the edge timing and FocusManager see them.
                if ((currentTimeMillis - lastKeyTime) < 180) {
                    boolean b = handleLeftKey(event, lastFocusView, false, true);
                    return true;
                }
                boolean b = handleLeftKey(event, lastFocusView, false, false);
                lastKeyTime = currentTimeMillis;
                return b;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - lastKeyTime) < 180) {
                    boolean b = handleRightKey(event, lastFocusView, false, true);
                    return true;
                }
                boolean b = handleRightKey(event, lastFocusView, false, false);
                lastKeyTime = currentTimeMillis;
                return b;
            }

            case KeyEvent.KEYCODE_DPAD_UP: {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - lastKeyTime) < 180) {
                    boolean b = handleUpKey(event, lastFocusView, false, true);
                    return true;
                }
                boolean b = handleUpKey(event, lastFocusView, false, false);
                lastKeyTime = currentTimeMillis;
                return b;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                long currentTimeMillis = System.currentTimeMillis();
                if ((currentTimeMillis - lastKeyTime) < 180) {
                    boolean b = handleDownKey(event, lastFocusView, false, true);
                    return true;
                }
                boolean b = handleDownKey(event, lastFocusView, false, false);
                lastKeyTime = currentTimeMillis;
                return b;
            }
            // BACK on key-down hides visible masks first. setMaskEnabled also cancels the pending
            // countdown, so masks stay off until the next focus change restarts it.
            case KeyEvent.KEYCODE_BACK:
                if (maskEnabled) {
                    setMaskEnabled(false);
                }
                return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true when the right press is consumed here. The search for a target is limited to
     * this list's descendants, starting from the currently focused view.
     */
    private boolean handleRightKey(KeyEvent event, View lastFocusView, boolean up, boolean star) {
        boolean cover = false;
        View nextView = FocusFinder.getInstance().findNextFocus(this, findFocus(),
                View.FOCUS_RIGHT);
        if (windowVip) {
            boolean lastIsVip = (lastFocusView != null && "vip".equals(lastFocusView.getTag()));
            boolean nextFocusVip = nextView != null && "vip".equals(nextView.getTag());
            // The condition holds only when a target exists and it has the same "vip" status as
            // lastFocusView. Moving between a vip item and a non-vip item therefore never happens
            // here, and falls to the edge logic below.
            if (nextView != null && !(lastIsVip && !nextFocusVip) && !(!lastIsVip && nextFocusVip)) {
                cover = true;
                // With up or star set, the press counts as consumed but focus is not moved.
                if (up || star) {
                } else {
                    nextView.requestFocus();
                    lastFocusedChild = nextView;
                    playSoundEffect(SoundEffectConstants
                            .getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else if (rightInterceptFocus) {
                // The edge logic applies only when focus is still on the remembered edge item.
                // Otherwise the press is simply consumed.
                if (lastFocusedChild == lastFocusView) {
                    focusedView = lastFocusView;
                    long now = System.currentTimeMillis();
                    if (rightFlipPages && FocusManager.getInstance().canFlipPage() && now - lastRightMoveTime > minFlipInterval && now - lastRightMoveTime < maxFlipInterval) {
                        cover = false;
                    } else {
                        cover = true;
                    }
                    // When the flip would cross a VIP boundary, a PageRefreshEvent is posted on
                    // key-down instead, and the key stays consumed.
                    if (!cover && ((nextFocusVip && !lastIsVip) || (!nextFocusVip && lastIsVip))) {
                        if(!up) {
                            EventBus.getDefault()
                                    .post(new PageRefreshEvent(View.FOCUS_RIGHT));
                            playSoundEffect(SoundEffectConstants
                                    .getContantForFocusDirection(View.FOCUS_LEFT));
                        }
                        cover = true;
                    } else {
                        // A vip item that is not the last item of its own RecyclerView returns
                        // true at once, without touching the timing or FocusManager, so focus does
                        // not flip out of a vip row before its last item.
                        if (lastFocusView != null && (lastFocusView.getParent() instanceof RecyclerView)) {
                            RecyclerView recyclerView = (RecyclerView) (lastFocusView.getParent());
                            if (lastIsVip && recyclerView.getAdapter() != null && recyclerView.getChildLayoutPosition(lastFocusView) < recyclerView.getAdapter().getItemCount() - 1)
                                return true;
                        }
                        // A flip resets the state and returns false, so the press is left to
                        // handling outside this list. Otherwise the press time is recorded and
                        // FocusManager draws the edge effect.
                        if (!cover) {
                            lastFocusedChild = null;
                            focusedView = null;
                            lastRightMoveTime = 0;
                            cover = false;
                        } else {
                            this.lastRightMoveTime = System.currentTimeMillis();
                            View borderView = lastFocusView;
                            // Items tagged "aintag" get the effect on their item_special_sub_view
                            // when they have one, and on the whole item otherwise.
                            if ("aintag".equals(lastFocusView.getTag())) {
                                View subView = lastFocusView
                                        .findViewById(R.id.item_special_sub_view);
                                if (subView != null) {
                                    borderView = subView;
                                }
                            }
                            FocusManager.getInstance()
                                    .handleKeyEvent(event, 2, borderView,
                                            lastBorderView
                                            , false, focusViewScale);
                        }
                    }
                } else {
                    cover = true;
                }
            } else {
                // Without interception, the parent's focusSearch picks a target outside this list.
                // The press is consumed only when such a target is found and focused.
                if (!up) {
                    View nextSearch = getParent().focusSearch(findFocus(),
                            View.FOCUS_RIGHT);
                    if (nextSearch != null) {
                        nextSearch.requestFocus();
                        lastFocusedChild = nextSearch;
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild != null)
                            lastFocusedChild.requestLayout();
                        cover = true;
                    }
                }
            }
        } else {
            // The non-vip variant: any in-list target is taken. Edge handling matches the vip
            // variant except that there is no vip check and no PageRefreshEvent.
            if (nextView != null) {
                cover = true;
                if (up || star) {
                } else {
                    nextView.requestFocus();
                    lastFocusedChild = nextView;
                    playSoundEffect(SoundEffectConstants
                            .getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else {
                if (rightInterceptFocus) {
                    if (lastFocusedChild == lastFocusView) {
                        focusedView = lastFocusView;
                        long now = System.currentTimeMillis();
                        if (rightFlipPages && FocusManager.getInstance().canFlipPage() && now - lastRightMoveTime > minFlipInterval && now - lastRightMoveTime < maxFlipInterval) {
                            cover = false;
                        } else {
                            cover = true;
                        }
                        if (!cover) {
                            lastFocusedChild = null;
                            focusedView = null;
                            lastRightMoveTime = 0;
                            cover = false;
                        } else {
                            this.lastRightMoveTime = System.currentTimeMillis();
                            View borderView = lastFocusView;
                            if ("aintag".equals(lastFocusView.getTag())) {
                                View subView = lastFocusView
                                        .findViewById(R.id.item_special_sub_view);
                                if (subView != null) {
                                    borderView = subView;
                                }
                            }
                            FocusManager.getInstance()
                                    .handleKeyEvent(event, 2, borderView, lastBorderView
                                            , false, focusViewScale);
                        }
                    } else {
                        cover = true;
                    }
                } else {
                    // Unlike the vip branch, this one does not update lastFocusedChild after
                    // focusing the parent's target.
                    if (!up) {
                        View nextSearch = getParent().focusSearch(findFocus(),
                                View.FOCUS_RIGHT);
                        if (nextSearch != null) {
                            nextSearch.requestFocus();
                            playSoundEffect(SoundEffectConstants
                                    .getContantForFocusDirection(View.FOCUS_LEFT));
                            if (lastFocusedChild != null)
                                lastFocusedChild.requestLayout();
                            cover = true;
                        }
                    }
                }
            }
        }
        return cover;
    }

    /**
     * Mirrors handleRightKey for the left direction, with its own timing field and flags and
     * direction code 4 for FocusManager.
     */
    private boolean handleLeftKey(KeyEvent event, View lastFocusView, boolean up, boolean star) {
        boolean cover = false;
        View nextView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_LEFT);
        if (windowVip) {
            boolean lastIsVip = (lastFocusView != null && "vip".equals(lastFocusView.getTag()));
            boolean nextFocusVip = nextView != null && "vip".equals(nextView.getTag());
            if (nextView != null && !(lastIsVip && !nextFocusVip) && !(!lastIsVip && nextFocusVip)) {
                cover = true;
                if (up || star) {
                } else {
                    nextView.requestFocus();
                    lastFocusedChild = nextView;
                    playSoundEffect(SoundEffectConstants
                            .getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else if (leftInterceptFocus) {
                if (lastFocusedChild == lastFocusView) {
                    focusedView = lastFocusView;
                    long now = System.currentTimeMillis();
                    if (leftFlipPages && FocusManager.getInstance().canFlipPage() && now - lastLeftMoveTime > minFlipInterval && now - lastLeftMoveTime < maxFlipInterval) {
                        cover = false;
                    } else {
                        cover = true;
                    }
                    // The same rule as for right presses, except that no sound is played with the
                    // PageRefreshEvent.
                    if (!cover && ((nextFocusVip && !lastIsVip) || (!nextFocusVip && lastIsVip))) {
                        if(!up) {
                            EventBus.getDefault()
                                    .post(new PageRefreshEvent(View.FOCUS_LEFT));
                        }
                        cover = true;
                    } else {
                        if (lastFocusView != null && (lastFocusView.getParent() instanceof RecyclerView)) {
                            RecyclerView recyclerView = (RecyclerView) (lastFocusView.getParent());
                            // A vip item that is not at position 0 of its RecyclerView keeps the
                            // press consumed. This keeps focus inside a vip row until it reaches
                            // the first item.
                            if (lastIsVip && recyclerView.getChildLayoutPosition(lastFocusView) > 0) {
                                cover = true;
                            } else if (!cover) {
                                lastFocusedChild = null;
                                focusedView = null;
                                lastLeftMoveTime = 0;
                                cover = false;
                            } else {
                                View borderView = lastFocusView;
                                this.lastLeftMoveTime = System.currentTimeMillis();
                                if ("aintag".equals(lastFocusView.getTag())) {
                                    View subView = lastFocusView
                                            .findViewById(R.id.item_special_sub_view);
                                    if (subView != null) {
                                        borderView = subView;
                                    }
                                }
                                FocusManager.getInstance()
                                        .handleKeyEvent(event, 4, borderView,
                                                lastBorderView
                                                , false, focusViewScale);
                            }

                        } else if (!cover) {
                            lastFocusedChild = null;
                            focusedView = null;
                            lastLeftMoveTime = 0;
                            cover = false;
                        } else {
                            View borderView = lastFocusView;
                            this.lastLeftMoveTime = System.currentTimeMillis();
                            if ("aintag".equals(lastFocusView.getTag())) {
                                View subView = lastFocusView
                                        .findViewById(R.id.item_special_sub_view);
                                if (subView != null) {
                                    borderView = subView;
                                }
                            }
                            FocusManager.getInstance()
                                    .handleKeyEvent(event, 4, borderView,
                                            lastBorderView
                                            , false, focusViewScale);
                        }
                    }
                } else {
                    cover = true;
                }
            } else {
                // In this branch a found parent target is focused and the press is consumed.
                if (!up) {
                    View nextSearch = getParent().focusSearch(findFocus(),
                            View.FOCUS_LEFT);
                    if (nextSearch != null) {
                        cover = true;
                        nextSearch.requestFocus();
                        lastFocusedChild = nextSearch;
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild != null)
                            lastFocusedChild.requestLayout();
                    }
                }
            }
        } else {
            if (nextView != null) {
                cover = true;
                if (up || star) {
                } else {
                    nextView.requestFocus();
                    lastFocusedChild = nextView;
                    playSoundEffect(SoundEffectConstants
                            .getContantForFocusDirection(View.FOCUS_LEFT));
                }
            } else {
                if (leftInterceptFocus) {
                    if (lastFocusedChild == lastFocusView) {
                        focusedView = lastFocusView;
                        long now = System.currentTimeMillis();
                        if (leftFlipPages && FocusManager.getInstance().canFlipPage() && now - lastLeftMoveTime > minFlipInterval && now - lastLeftMoveTime < maxFlipInterval) {
                            cover = false;
                        } else {
                            cover = true;
                        }
                        if (!cover) {
                            lastFocusedChild = null;
                            focusedView = null;
                            lastLeftMoveTime = 0;
                            cover = false;
                        } else {
                            View borderView = lastFocusView;
                            this.lastLeftMoveTime = System.currentTimeMillis();
                            if ("aintag".equals(lastFocusView.getTag())) {
                                View subView = lastFocusView
                                        .findViewById(R.id.item_special_sub_view);
                                if (subView != null) {
                                    borderView = subView;
                                }
                            }
                            FocusManager.getInstance()
                                    .handleKeyEvent(event, 4, borderView, lastBorderView
                                            , false, focusViewScale);
                        }
                    } else {
                        cover = true;
                    }
                } else {
                    // Here the parent's target is not focused by this method, and cover stays
                    // false, so the press is left to handling outside this list. The sound is
                    // still played.
                    if (!up) {
                        View nextSearch = getParent().focusSearch(findFocus(),
                                View.FOCUS_LEFT);
                        if (nextSearch != null) {
                            playSoundEffect(SoundEffectConstants
                                    .getContantForFocusDirection(View.FOCUS_LEFT));
                            if (lastFocusedChild != null)
                                lastFocusedChild.requestLayout();
                            cover = false;
                        }
                    }
                }
            }
        }
        return cover;
    }

    /**
     * Always returns true, so down presses never leave this list through this dispatch. With an
     * in-list target, focus moves; at the bottom, only focusedView is synced; otherwise the list
     * scrolls down by offset on key-down.
     */
    private boolean handleDownKey(KeyEvent event, View lastFocusView, boolean up, boolean star) {
        boolean isScroll = false;
        View nextView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_DOWN);
        if (nextView != null) {
            if (up || star) {
            } else {
                nextView.requestFocus();
                lastFocusedChild = nextView;
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(View.FOCUS_LEFT));
                // Set after every real downward move. handleUpKey clears it when focus is about to
                // leave from the top.
                pendingScroll = true;
            }
            if (!pendingScroll) {
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(View.FOCUS_LEFT));
                pendingScroll = false;
            }
        } else if (RecyclerViewUtil.isSlideToBottom(this)) {
            if (lastFocusedChild == lastFocusView) {
                focusedView = lastFocusView;
                if ("aintag".equals(lastFocusView.getTag())) {
                    lastFocusView.findViewById(R.id.item_special_sub_view);
                }
            }
        } else {
            // The scroll uses offset pixels, so with offset 0 nothing visible happens.
            if (!up)
                smoothScrollBy(0, offset);
        }
        return true;
    }

    /**
     * Always returns true. With an in-list target, focus moves. At the top, on key-down, a parent
     * target found outside the list makes this view play the sound, notify a
     * SportGridLayoutManager, and clear its focus references, though the press stays consumed.
     * Otherwise the list scrolls up.
     */
    private boolean handleUpKey(KeyEvent event, View lastFocusView, boolean up, boolean star) {
        View nextView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_UP);
        if(nextView != null) {
            if (up || star) {
            } else {
                nextView.requestFocus();
                lastFocusedChild = nextView;
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(View.FOCUS_LEFT));
            }
        }
        else {
            // The adapter position of the focused child is passed to RecyclerViewUtil, which
            // decides whether the list counts as at the top.
            if (RecyclerViewUtil.isSlideToUp(this, getChildAdapterPosition(getFocusedChild()))) {
                if (!up) {
                    View nextSearch = getParent()
                            .focusSearch(findFocus(), View.FOCUS_UP);
                    if (nextSearch != null) {
                        pendingScroll = false;
                        if (getLayoutManager() instanceof SportGridLayoutManager) {
                            ((SportGridLayoutManager) getLayoutManager())
                                    .notifyFragment();
                        }
                        playSoundEffect(SoundEffectConstants
                                .getContantForFocusDirection(View.FOCUS_LEFT));
                        if (lastFocusedChild != null)
                            lastFocusedChild.requestLayout();
                        // Clearing both references means the next key-up sees them as equal (both
                        // null) and runs handleUpKey with up=true rather than just syncing.
                        lastFocusedChild = null;
                        focusedView = null;
                    }
                }
            } else {
                if (!up) {
                    // When the layout manager reports a page change for the focused child, the
                    // list jumps straight to position 0 instead of scrolling by -offset.
                    if (getLayoutManager() instanceof SportGridLayoutManager
                            && ((SportGridLayoutManager) getLayoutManager())
                            .isPageChanged(this, getFocusedChild())) {
                        scrollToPosition(0);
                    } else smoothScrollBy(0, -offset);
                }
            }
        }
        return true;
    }

    /**
     * Every trackball event is consumed, so only key events drive navigation.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return true;
    }

    /**
     * Mask visibility is recomputed on every draw of a child. A non-focusable ViewGroup, such as a
     * row container, is searched for its items. Any other child toggles its own item_mask, and
     * children without one draw unchanged.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!child.isFocusable() && child instanceof ViewGroup) {
            updateChildMasks(child);
            return super.drawChild(canvas, child, drawingTime);
        }

        View maskView = child.findViewById(R.id.item_mask);
        if (maskView == null) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // The mask shows only while masks are enabled, this list holds focus, and the child is not
        // itself focused. When the list has no focus, no mask shows.
        if (maskEnabled) {
            if (hasFocus() && !child.isFocused()) {
                maskView.setVisibility(VISIBLE);
            } else {
                maskView.setVisibility(INVISIBLE);
            }
        } else {
            maskView.setVisibility(INVISIBLE);
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Walks a non-focusable container. Non-ViewGroup children are skipped, and only ViewGroup
     * children can carry a mask.
     */
    private void updateChildMasks(View view) {
        ViewGroup rootView = (ViewGroup) view;
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rootView.getChildAt(i);
            if (child == null) {
                continue;
            }

            if (child instanceof ViewGroup) {
                // A non-focusable group without the "mask" tag is only a container, so the walk
                // descends into it. A focusable group, or one tagged "mask", counts as an item and
                // has its item_mask toggled by the same rule drawChild uses.
                if (!child.isFocusable()
                        && !"mask".equals(child.getTag())) {
                    updateChildMasks(child);
                    continue;
                }

                View maskView = child.findViewById(R.id.item_mask);
                if (maskView == null) {
                    continue;
                }

                if (maskEnabled) {
                    if (hasFocus() && !child.isFocused()) {
                        maskView.setVisibility(VISIBLE);
                    } else {
                        maskView.setVisibility(INVISIBLE);
                    }
                } else {
                    maskView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void setLastBorderView(View lastBorderView) {
        this.lastBorderView = lastBorderView;
    }

    /**
     * When true, right edge presses follow the two-press flip logic instead of asking the parent
     * for a target.
     */
    public void setRightInterceptFocus(boolean rightInterceptFocus) {
        this.rightInterceptFocus = rightInterceptFocus;
    }

    public void setLeftInterceptFocus(boolean leftInterceptFocus) {
        this.leftInterceptFocus = leftInterceptFocus;
    }


    /**
     * The number of pixels scrolled per up or down press when no in-list target exists; see the
     * offset field.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * With change set, the new edge item also becomes lastFocusedChild, but only if none is
     * recorded yet, so focus already tracked by key handling is not overwritten.
     */
    public void setLastFocusView(View lastFocusView, boolean change) {
        this.lastFocusView = lastFocusView;
        if (lastFocusedChild == null && change) {
            lastFocusedChild = this.lastFocusView;
        }
    }

    public void setFocusViewScale(boolean focusViewScale) {
        this.focusViewScale = focusViewScale;
    }

    /**
     * Selects between the vip-aware and the plain left and right handling. It takes effect on the
     * next key event.
     */
    public void setWindowVip(boolean windowVip) {
        this.windowVip = windowVip;
    }

    public void setRightFlipPages(boolean rightFlipPages) {
        this.rightFlipPages = rightFlipPages;
    }

    public void setLeftFlipPages(boolean leftFlipPages) {
        this.leftFlipPages = leftFlipPages;
    }

    public interface OnBackListener {

    }

    public void setOnBackListener(OnBackListener listener) {
        this.backListener = listener;

    }

    /**
     * Overrides the view that the edge logic compares against lastFocusView, and that key-up
     * compares against focusedView.
     */
    public void setLastFocusedChild(View view) {
        this.lastFocusedChild = view;
    }

    /**
     * Cancels everything pending on the handler, including the 30-second countdown, so an explicit
     * call is not overridden later by the timer. The focused child is relaid out so that drawChild
     * redraws the masks with the new state.
     */
    public void setMaskEnabled(boolean enabled) {
        this.maskEnabled = enabled;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (getFocusedChild() != null) {
            getFocusedChild().requestLayout();
        }
    }
}
