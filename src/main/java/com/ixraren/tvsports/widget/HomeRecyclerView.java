/*
 * A RecyclerView for remote-control navigation that handles D-pad keys itself. On key down,
 * moveLeft/Right/Up/Down look for the next focusable view inside the list with FocusFinder. At an
 * edge they ask the parent for a view outside the list, scroll by offset, or hand the edge to the
 * FocusManager singleton. On key up the same methods run again with isChildMove set, so only the
 * edge bookkeeping repeats. lastFocusedChild, currentFocus and lastFocusView are shared by all
 * four methods and are partly fed by callers. Every focus change hides the item masks that
 * drawChild shows, and restarts a 30 second DelayedResetTask that turns them back on.
 */
package com.ixraren.tvsports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.HomeGridLayoutManager;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.event.PageRefreshEvent;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.utils.RecyclerViewUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class HomeRecyclerView extends RecyclerView implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private String tag = "TVRecycleView";
    /**
     * Child this view last moved focus to, or that a caller set; edge handling only acts when it
     * equals lastFocusView.
     */
    private View lastFocusedChild;
    /**
     * Set on key up or at a blocked edge; a key up whose value differs from lastFocusedChild only
     * syncs the two and is consumed.
     */
    private View currentFocus;
    private boolean interceptRightFocus = false;
    private boolean flipRightPages = true;
    private boolean flipLeftPages = true;
    private boolean interceptLeftFocus = false;
    /**
     * Passed to FocusManager with each edge and key-up call alongside the focused view.
     */
    private View lastBorderView;
    /**
     * Pixels scrolled per up/down press when no neighbour is laid out yet; with the default 0 such
     * a press does nothing.
     */
    private int offset = 0;
    private BackListener backListener;
    /**
     * View the caller reports as holding focus; compared with lastFocusedChild to decide whether
     * an edge press is handled.
     */
    private View lastFocusView = null;
    /**
     * A second edge press passes focus out of the list only when it comes more than minFlipDelay
     * and less than settleDelay ms after the first, e.g. presses at 1000 and 1500 ms (diff 500).
     */
    private final long settleDelay = 3000;
    private final long minFlipDelay = 200;
    /**
     * Time of the last blocked right-edge press; 0 means none, so the first press gives a diff far
     * above settleDelay and is blocked.
     */
    private long lastRightFocusTime = 0;
    private long lastLeftFocusTime = 0;
    private boolean focusViewScale = true;
    /**
     * When true, left/right moves are limited to views of the same "vip" tag kind.
     */
    private boolean windowVip = false;
    /**
     * Read by drawChild and updateMasks; true shows masks over every unfocused item.
     */
    private boolean maskEnabled = false;
    /**
     * Time of the last arrow key down that took the normal path; quick repeats do not update it.
     */
    private long lastKeyTime = 0;

    public HomeRecyclerView(Context context) {
        // Unlike the other constructors this one does not run setup(), so resetTask stays null and
        // onAttachedToWindow registers no focus listener.
        super(context);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // The list is never focused itself; focus always sits on a child, and unclipped drawing
        // lets focused items grow past their bounds.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClipChildren(false);
        setClipToPadding(false);
        // resetTask must exist before attachment because onAttachedToWindow uses it as the sign
        // that setup ran.
        resetTask = new DelayedResetTask(this);
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if(handler != null) {
            // Hiding the masks needs a redraw; requesting layout on the focused child makes
            // drawChild run again with maskEnabled false.
            if(maskEnabled && getFocusedChild() != null) {
                getFocusedChild().requestLayout();
            }
            maskEnabled = false;
            // Clearing every pending message restarts the timer, so masks return only after 30
            // seconds with no focus change at all.
            handler.removeCallbacksAndMessages(null);
            // masks come back after 30 seconds without focus changes
            handler.postDelayed(resetTask, 30 * 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resetTask != null) {
            // Removing first keeps the listener registered once, even though setup already added
            // it and attachment can happen more than once.
            getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each cleanup step is wrapped so a failure in adapter release cannot stop the listener
        // removal and reference clearing below.
        try {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
                ((BaseRecyclerAdapter) adapter).release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(HomeRecyclerView.this);
            // Cancels the pending mask reset so it does not run after detach.
            if(handler != null)
                handler.removeCallbacksAndMessages(null);
            if (lastFocusView != null) {
                lastFocusView.clearAnimation();
                lastFocusView = null;
            }
            if (lastBorderView != null) {
                lastBorderView.clearAnimation();
                lastBorderView = null;
            }
            lastFocusedChild = null;
            currentFocus = null;
            // FocusManager is a singleton shared with other screens, so its state is released
            // whenever this list leaves the window.
            FocusManager.getInstance().release();
        } catch (Exception e) {
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Image requests pause while the list drags or settles and resume once it is idle, so
        // loading does not compete with scrolling.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        // ACTION_DOWN falls through to the second switch below; ACTION_UP is handled here; other
        // actions go straight to super.
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                break;
            case KeyEvent.ACTION_UP:
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // If focus was moved since the last sync, this key up only records it;
                        // otherwise the move runs again as a child move (no focus request) and
                        // FocusManager gets the key up.
                        if (currentFocus != lastFocusedChild) {
                            currentFocus = lastFocusedChild;
                            FocusManager.getInstance().onArrowKeyUp();
                            return true;
                        }
                        moveLeft(event, lastFocusView, true, false);
                        FocusManager.getInstance().onArrowKeyUp();
                        // 4, 2 and 1 are the same direction codes this class passes to
                        // onEdgeKeyDown for left, right and down; the up key sends no
                        // handleKeyEvent.
                        FocusManager.getInstance().handleKeyEvent(event, 4, currentFocus,
                                lastBorderView, false, focusViewScale);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (currentFocus != lastFocusedChild) {
                            currentFocus = lastFocusedChild;
                            FocusManager.getInstance().onArrowKeyUp();
                            return true;
                        }
                        moveRight(event, lastFocusView, true, false);
                        FocusManager.getInstance().onArrowKeyUp();
                        FocusManager.getInstance().handleKeyEvent(event, 2, currentFocus,
                                lastBorderView, false, focusViewScale);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (currentFocus != lastFocusedChild) {
                            currentFocus = lastFocusedChild;
                            FocusManager.getInstance().onArrowKeyUp();
                            return true;
                        }
                        moveUp(event, lastFocusView, true, false);
                        FocusManager.getInstance().onArrowKeyUp();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (currentFocus != lastFocusedChild) {
                            currentFocus = lastFocusedChild;
                            FocusManager.getInstance().onArrowKeyUp();
                            return true;
                        }
                        moveDown(event, lastFocusView, true, false);
                        FocusManager.getInstance().onArrowKeyUp();
                        FocusManager.getInstance().handleKeyEvent(event, 1, currentFocus,
                                lastBorderView, false, focusViewScale);
                        return true;

                    case KeyEvent.KEYCODE_BACK:
                        if (backListener != null) {
                            // The cast assumes the layout manager is a HomeGridLayoutManager
                            // whenever a back listener is set.
                            HomeGridLayoutManager homeGridLayoutManager = ((HomeGridLayoutManager) getLayoutManager());
                            smoothScrollToPosition(0);
                            backListener.onBack();
                            homeGridLayoutManager.resetFocusState();
                            return true;
                        } else {
                            return false;
                        }
                }
                // Other key-up codes reach the second switch, match no arrow case, and go to
                // super.
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        // presses closer than 180 ms apart count as a held key
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                long currentTime = System.currentTimeMillis();
                // A press under 180 ms after the last normal one takes the pressing path, which
                // consumes the key without moving focus directly; e.g. presses at 0 and 100 ms:
                // the second is held, and one at 250 ms moves normally since lastKeyTime stays 0.
                if((currentTime - lastKeyTime) < 180) {
                    moveLeft(event, lastFocusView, false, true);
                    return true;
                }
                // The return value decides whether the key is consumed; false lets it reach the
                // parent, which is how focus leaves the list.
                boolean itemLeft = moveLeft(event, lastFocusView, false, false);
                lastKeyTime = currentTime;
                return itemLeft;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                currentTime = System.currentTimeMillis();
                if((currentTime - lastKeyTime) < 180) {
                    moveRight(event, lastFocusView, false, true);
                    return true;
                }
                boolean itemRight = moveRight(event, lastFocusView, false, false);
                lastKeyTime = currentTime;
                return itemRight;

            case KeyEvent.KEYCODE_DPAD_UP:
                currentTime = System.currentTimeMillis();
                if((currentTime - lastKeyTime) < 180) {
                    moveUp(event, lastFocusView, false, true);
                    return true;
                }
                boolean itemUp = moveUp(event, lastFocusView, false, false);
                lastKeyTime = currentTime;
                return itemUp;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                currentTime = System.currentTimeMillis();
                if((currentTime - lastKeyTime) < 180) {
                    moveDown(event, lastFocusView, false, true);
                    return true;
                }
                boolean itemDown = moveDown(event, lastFocusView, false, false);
                lastKeyTime = currentTime;
                return itemDown;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true to consume the key. With a neighbour it moves focus (unless this is a child
     * move or a held key). At the edge with interception on, the first press is blocked and shown
     * as edge feedback, and a timely second press returns false. Without interception it asks the
     * parent for a target.
     */
    private boolean moveRight(KeyEvent event, View lastFocusView, boolean isChildMove, boolean isPressing) {
        boolean block = false;
        // Looks only among descendants of this list, so null means the focused view is at the
        // right edge of what is laid out.
        View rightView = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_RIGHT);
        if (windowVip) {
            boolean lastIsVip = lastFocusView != null && ("vip").equals(lastFocusView.getTag());
            boolean nextIsVip = rightView != null && ("vip").equals(rightView.getTag());
            // focus only moves directly between views of the same vip kind
            if (rightView != null && ((lastIsVip && nextIsVip) || (!lastIsVip && !nextIsVip))) {
                if(!isChildMove && !isPressing) {
                    rightView.requestFocus();
                    lastFocusedChild = rightView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                }
                block = true;
            } else if (interceptRightFocus) {
                // Edge handling runs only while the view the caller reported is the one this list
                // last focused; otherwise the key is swallowed.
                if (lastFocusedChild == lastFocusView) {
                    currentFocus = lastFocusView;
                    long now = System.currentTimeMillis();
                    long diff = now - lastRightFocusTime;
                    if (flipRightPages && FocusManager.getInstance().isEdgeShown() && diff > minFlipDelay && diff < settleDelay) {
                        block = false;
                    } else {
                        block = true;
                    }
                    // Between views of different vip kinds, a key that would pass becomes a
                    // PageRefreshEvent and is consumed instead of leaving the list.
                    if (!block && ((nextIsVip && !lastIsVip) || (!nextIsVip && lastIsVip))) {
                        if(!isChildMove) {
                            EventBus.getDefault().post(new PageRefreshEvent(FOCUS_RIGHT));
                            playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                        }
                        block = true;
                    } else {
                        if (lastFocusView != null && lastFocusView.getParent() instanceof RecyclerView) {
                            RecyclerView currentRv = (RecyclerView) lastFocusView.getParent();
                            // A vip view with more items after it in its own RecyclerView consumes
                            // the key here, without edge feedback or a new timestamp.
                            if (lastIsVip && currentRv.getAdapter() != null && currentRv.getChildLayoutPosition(lastFocusView) < (currentRv.getAdapter().getItemCount() - 1)) {
                                return true;
                            }
                        }
                        // Passing resets the tracking so the next press starts a new
                        // block-then-pass cycle.
                        if (!block) {
                            lastFocusedChild = null;
                            currentFocus = null;
                            lastRightFocusTime = 0;
                        } else {
                            lastRightFocusTime = System.currentTimeMillis();
                            View mClickView = lastFocusView;
                            // Items tagged "aintag" report their item_special_sub_view to
                            // FocusManager when they have one.
                            if ("aintag".equals(lastFocusView.getTag())) {
                                View v = lastFocusView.findViewById(R.id.item_special_sub_view);
                                if (v != null) {
                                    mClickView = v;
                                }
                            }
                            FocusManager.getInstance().onEdgeKeyDown(event, 2, mClickView, lastBorderView, false, focusViewScale);
                        }
                    }
                } else {
                    block = true;
                }
            } else if(!isChildMove){
                // Only reached with no interception; a found view outside the list receives focus
                // directly.
                rightView = getParent().focusSearch(findFocus(), FOCUS_RIGHT);
                if(rightView != null) {
                    rightView.requestFocus();
                    lastFocusedChild = rightView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                    if (lastFocusedChild != null) {
                        lastFocusedChild.requestLayout();
                    }
                    block = true;
                }
            }
        } else if (rightView != null) {
            if(!isChildMove && !isPressing) {
                rightView.requestFocus();
                lastFocusedChild = rightView;
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
            }
            block = true;
        } else if (interceptRightFocus) {
            if (lastFocusedChild == lastFocusView) {
                currentFocus = lastFocusView;
                long now = System.currentTimeMillis();
                long diff = now - lastRightFocusTime;
                if (flipRightPages && FocusManager.getInstance().isEdgeShown() && diff > minFlipDelay && diff < settleDelay) {
                    block = false;
                } else {
                    block = true;
                }
                if (!block) {
                    lastFocusedChild = null;
                    currentFocus = null;
                    lastRightFocusTime = 0;
                } else {
                    lastRightFocusTime = System.currentTimeMillis();
                    View mClickView = lastFocusView;
                    if ("aintag".equals(lastFocusView.getTag())) {
                        View v = lastFocusView.findViewById(R.id.item_special_sub_view);
                        if (v != null) {
                            mClickView = v;
                        }
                    }
                    FocusManager.getInstance().onEdgeKeyDown(event, 2, mClickView, lastBorderView, false, focusViewScale);
                }
            } else {
                block = true;
            }
        } else if(!isChildMove) {
            // Unlike the vip branch, this path does not update lastFocusedChild.
            rightView = getParent().focusSearch(findFocus(), FOCUS_RIGHT);
            if (rightView != null) {
                rightView.requestFocus();
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                if (lastFocusedChild != null) {
                    lastFocusedChild.requestLayout();
                }
                block = true;
            }
        }
        return block;
    }

    /**
     * Mirrors moveRight using the left-side flags and timestamp. The vip checks differ: a page
     * refresh plays no sound, and a vip view consumes the key while its layout position in its
     * RecyclerView is above 0.
     */
    private boolean moveLeft(KeyEvent event, View lastFocusView, boolean isChildMove, boolean isPressing) {
        boolean block = false;
        View leftView = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_LEFT);
        if (windowVip) {
            boolean lastIsVip = lastFocusView != null && ("vip").equals(lastFocusView.getTag());
            boolean nextIsVip = leftView != null && ("vip").equals(leftView.getTag());
            // focus only moves directly between views of the same vip kind
            if (leftView != null && ((lastIsVip && nextIsVip) || (!lastIsVip && !nextIsVip))) {
                if(!isChildMove && !isPressing) {
                    leftView.requestFocus();
                    lastFocusedChild = leftView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                }
                block = true;
            } else if (interceptLeftFocus) {
                if (lastFocusedChild == lastFocusView) {
                    currentFocus = lastFocusView;
                    long now = System.currentTimeMillis();
                    long diff = now - lastLeftFocusTime;
                    // Example: flipLeftPages on, edge shown, previous blocked press 150 ms ago:
                    // diff is not above minFlipDelay, so the key stays blocked.
                    if (flipLeftPages && FocusManager.getInstance().isEdgeShown() && diff > minFlipDelay && diff < settleDelay) block = false;
                    else block = true;
                    if (!block && ((nextIsVip && !lastIsVip) || (!nextIsVip && lastIsVip))) {
                        if(!isChildMove) {
                            EventBus.getDefault().post(new PageRefreshEvent(FOCUS_LEFT));
                        }
                        block = true;
                    } else if(lastFocusView != null && lastFocusView.getParent() instanceof RecyclerView && lastIsVip
                            && ((RecyclerView) lastFocusView.getParent()).getChildLayoutPosition(lastFocusView) > 0) {
                        return true;
                    }else if (!block) {
                        lastFocusedChild = null;
                        currentFocus = null;
                        lastLeftFocusTime = 0;
                    } else {
                        lastLeftFocusTime = System.currentTimeMillis();
                        View mClickView = lastFocusView;
                        if ("aintag".equals(lastFocusView.getTag())) {
                            View v = lastFocusView.findViewById(R.id.item_special_sub_view);
                            if (v != null) {
                                mClickView = v;
                            }
                        }
                        FocusManager.getInstance().onEdgeKeyDown(event, 4, mClickView, lastBorderView, false, focusViewScale);
                    }
                } else {
                    block = true;
                }
            } else if(!isChildMove){
                leftView = getParent().focusSearch(findFocus(), FOCUS_LEFT);
                if(leftView != null) {
                    leftView.requestFocus();
                    lastFocusedChild = leftView;
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                    if (lastFocusedChild != null) {
                        lastFocusedChild.requestLayout();
                    }
                    block = true;
                }
            }
        } else if (leftView != null) {
            if(!isChildMove && !isPressing) {
                leftView.requestFocus();
                lastFocusedChild = leftView;
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
            }
            block = true;
        } else if (interceptLeftFocus) {
            if (lastFocusedChild == lastFocusView) {
                currentFocus = lastFocusView;
                long now = System.currentTimeMillis();
                long diff = now - lastLeftFocusTime;
                if (flipLeftPages && FocusManager.getInstance().isEdgeShown() && diff > minFlipDelay && diff < settleDelay) {
                    block = false;
                } else {
                    block = true;
                }
                if (!block) {
                    lastFocusedChild = null;
                    currentFocus = null;
                    lastLeftFocusTime = 0;
                } else {
                    lastLeftFocusTime = System.currentTimeMillis();
                    View mClickView = lastFocusView;
                    if ("aintag".equals(lastFocusView.getTag())) {
                        View v = lastFocusView.findViewById(R.id.item_special_sub_view);
                        if (v != null) {
                            mClickView = v;
                        }
                    }
                    FocusManager.getInstance().onEdgeKeyDown(event, 4, mClickView, lastBorderView, false, focusViewScale);
                }
            } else {
                block = true;
            }
        } else if(!isChildMove) {
            leftView = getParent().focusSearch(findFocus(), FOCUS_LEFT);
            if (leftView != null) {
                leftView.requestFocus();
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                if (lastFocusedChild != null) {
                    lastFocusedChild.requestLayout();
                }
                block = true;
            }
        }
        return block;
    }

    /**
     * Set when moveDown moves focus directly; cleared when moveUp moves focus out of the top of
     * the list.
     */
    boolean downFocusHandled = false;

    /**
     * Always returns true, so down keys never leave the list. With no neighbour it gives edge
     * feedback at the bottom, or otherwise scrolls by offset so more rows get laid out.
     */
    private boolean moveDown(KeyEvent event, View lastFocusView, boolean isChildMove, boolean isPressing) {
        View bottomView = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_DOWN);
        if (bottomView != null) {
            if (!isChildMove && !isPressing) {
                bottomView.requestFocus();
                lastFocusedChild = bottomView;
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                downFocusHandled = true;
            }
            // The sound here plays only when no direct down move has happened since focus last
            // left through the top.
            if (!downFocusHandled) {
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                downFocusHandled = false;
            }
        } else if (RecyclerViewUtil.isSlideToBottom(this)) {
            // Feedback only when the caller-reported view is the one last focused here; code 1 is
            // the down direction also used on key up.
            if (lastFocusedChild == lastFocusView) {
                currentFocus = lastFocusedChild;
                View mClickView = lastFocusView;
                if ("aintag".equals(lastFocusView.getTag())) {
                    View v = lastFocusView.findViewById(R.id.item_special_sub_view);
                    if (v != null) {
                        mClickView = v;
                    }
                }
                FocusManager.getInstance().onEdgeKeyDown(event, 1, mClickView, lastBorderView, false, focusViewScale);
            }
        } else if (!isChildMove) {
            // A child move skips the scroll, so key up never scrolls a second time.
            smoothScrollBy(0, 1 * offset);
        }
        return true;
    }

    /**
     * Always returns true. With no neighbour and the list at its top, focus moves to a parent
     * target and the tracking is cleared. Otherwise it jumps to position 0 when
     * HomeGridLayoutManager.updateFocusedChild reports true, or scrolls up by offset.
     */
    private boolean moveUp(KeyEvent event, View lastFocusView, boolean isChildMove, boolean isPressing) {
        View topView = FocusFinder.getInstance().findNextFocus(this, findFocus(), FOCUS_UP);
        if (topView != null) {
            if(!isChildMove && !isPressing) {
                topView.requestFocus();
                lastFocusedChild = topView;
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
            }
        } else if (RecyclerViewUtil.isSlideToUp(this, getChildAdapterPosition(getFocusedChild()))) {
            if(!isChildMove) {
                topView = getParent().focusSearch(findFocus(), FOCUS_UP);
                if (topView != null) {
                    // Leaving upward re-arms the moveDown sound check.
                    downFocusHandled = false;
                    topView.requestFocus();
                    playSoundEffect(SoundEffectConstants.getContantForFocusDirection(FOCUS_LEFT));
                    if (lastFocusedChild != null) {
                        lastFocusedChild.requestLayout();
                    }
                    lastFocusedChild = null;
                    currentFocus = null;
                }
            }
        } else {
            if(!isChildMove) {
                if (getLayoutManager() instanceof HomeGridLayoutManager && ((HomeGridLayoutManager) getLayoutManager()).updateFocusedChild(this, getFocusedChild())) {
                    scrollToPosition(0);
                } else {
                    smoothScrollBy(0, -offset);
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball events are consumed and ignored.
        return true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Non-focusable ViewGroups are treated as row containers whose masked cells are found by
        // updateMasks.
        if(!child.isFocusable() && child instanceof ViewGroup) {
            updateMasks(child);
            return super.drawChild(canvas, child, drawingTime);
        } else {
            final View mask = child.findViewById(R.id.item_mask);
            if(mask == null){
                return super.drawChild(canvas, child, drawingTime);
            }
            if(maskEnabled) {
                // A mask shows only when masks are on, the list holds focus and this child is not
                // the focused one; e.g. with focus on item A every other item is dimmed, and if
                // the list loses focus all masks hide.
                if (!hasFocus() || child.isFocused()) {
                    mask.setVisibility(INVISIBLE);
                } else {
                    mask.setVisibility(VISIBLE);
                }
            } else {
                mask.setVisibility(INVISIBLE);
            }
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Walks the container depth first; recursion stops at a focusable cell or one tagged "mask",
     * and only that cell's item_mask is updated.
     */
    private void updateMasks(View container) {
        int count = ((ViewGroup) container).getChildCount();
        for(int i = 0; i < count; i++) {
            View cell = ((ViewGroup) container).getChildAt(i);
            if(cell != null && cell instanceof ViewGroup) {
                if (cell.isFocusable() || "mask".equals(cell.getTag())) {
                    View mask = cell.findViewById(R.id.item_mask);
                    if (mask != null) {
                        if (maskEnabled) {
                            if (!hasFocus() || cell.isFocused()) {
                                mask.setVisibility(INVISIBLE);
                            } else {
                                mask.setVisibility(VISIBLE);
                            }
                        } else {
                            mask.setVisibility(INVISIBLE);
                        }
                    }
                } else {
                    updateMasks(cell);
                }
            }
        }
    }

    public void setLastBorderView(View lastBorderView) {
        this.lastBorderView = lastBorderView;
    }

    public void setRightInterceptFocus(boolean interceptRightFocus) {
        this.interceptRightFocus = interceptRightFocus;
    }

    public void setLeftInterceptFocus(boolean interceptLeftFocus) {
        this.interceptLeftFocus = interceptLeftFocus;
    }


    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * With setChild, lastFocusedChild is filled only when empty, so an already tracked child is
     * never replaced here.
     */
    public void setLastFocusView(View lastFocusView, boolean setChild) {
        this.lastFocusView = lastFocusView;
        if (lastFocusedChild == null && setChild) {
            lastFocusedChild = this.lastFocusView;
        }
    }

    public void setFocusViewScale(boolean focusViewScale) {
        this.focusViewScale = focusViewScale;
    }

    public void setWindowVip(boolean windowVip) {
        this.windowVip = windowVip;
    }

    public void setRightFlipPages(boolean flipRightPages) {
        this.flipRightPages = flipRightPages;
    }

    public void setLeftFlipPages(boolean flipLeftPages) {
        this.flipLeftPages = flipLeftPages;
    }

    public void setOnBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setLastFocusedChild(View lastFocusedChild) {
        this.lastFocusedChild = lastFocusedChild;
    }

    /**
     * Called by DelayedResetTask; cancels any other pending reset and requests layout so the masks
     * are drawn.
     */
    public void enableMasks() {
        maskEnabled = true;
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        if(getFocusedChild() != null)
            getFocusedChild().requestLayout();
    }

    /**
     * Called on BACK key up after the list starts scrolling to position 0.
     */
    public interface BackListener {
        void onBack();
    }

    /**
     * Bound to the Looper of the thread that constructs the view; all mask timers go through it.
     */
    private final Handler handler = new Handler();

    private DelayedResetTask resetTask = null;

    /**
     * Holds the view weakly so a pending 30 second callback does not keep a detached view alive;
     * it does nothing once the view is collected.
     */
    private static class DelayedResetTask implements Runnable {
        private final WeakReference<HomeRecyclerView> viewRef;

        private DelayedResetTask(HomeRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if(viewRef != null && viewRef.get() != null)
                viewRef.get().enableMasks();
        }
    }
}
