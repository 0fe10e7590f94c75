/*
 * A RecyclerView for D-pad use that thins out held keys, limits when focus may move to items past
 * the visible range, and draws the focused child on top. dispatchKeyEvent stores each event's
 * repeat count in a field that focusSearch reads during the same dispatch, to tell a held key from
 * a single press. When focus would land past the last visible item, the view may scroll vertically
 * by scrollOffset and leave focus where it is. onLayout picks scrollOffset from the type of the
 * first child. The layout manager must be a LinearLayoutManager.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.sports.adapter.TopListAdapter2;
import com.zalnera.atv.sports.common.utils.LogUtils2;

public class CompetitionDataRecyclerView extends RecyclerView {

    private static String logTag = "CDRecyclerView";
    private int repeatCount = 0;
    private long lastScrollTime;
    /**
     * Pixel distance of each forced smoothScrollBy; it is read from the adapter's static width at
     * construction and recomputed on every layout.
     */
    private int scrollOffset = TopListAdapter2.itemWidth;

    public CompetitionDataRecyclerView(Context context) {
        this(context, null);
    }

    public CompetitionDataRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompetitionDataRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this, getChildDrawingOrder below would never be consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null) {
            // A null event is reported as handled and goes no further.
            return true;
        }
        repeatCount = event.getRepeatCount();
        // Held keys are thinned: down passes only on repeats 3, 6, 9 and so on, and up only on
        // even repeats; first presses and other keys always pass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && repeatCount > 0) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && repeatCount % 3 != 0)
                    || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && repeatCount % 2 != 0)
                    ) {
                return true;
            }
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left and right releases both play the sound constant for FOCUS_LEFT.
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
            }
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public View focusSearch(View focused, int direction) {
        long currentTimeMillis = System.currentTimeMillis();
        // This search only feeds the failure log; the view actually used comes from
        // super.focusSearch.
        View target = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if(target == null) {
            LogUtils2.logDebugTagged(logTag, "focusSearch failed");
        }
        View newFocus = super.focusSearch(focused, direction);
        if (newFocus != null && newFocus.getParent() == this) {
            int position = getChildLayoutPosition(newFocus);
            final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int lastShowed = layoutManager.findLastVisibleItemPosition();
            LogUtils2.logDebugTagged(logTag, "focusSearch position= " + position + " lastPositionIndex=" + lastShowed + " repeatCount=" + repeatCount);
            if (lastShowed < position && repeatCount > 0) { // 继续按键 且屏幕上不能完全显示 滚动一个item
                // A scroll already under way is not restarted, but null is still returned, so
                // focus stays put while the list moves.
                if (!getLayoutManager().isSmoothScrolling()) {
                    smoothScrollBy(0, scrollOffset);
                }
                return null;
            }
            // For single presses that aim past the visible range, the 190 ms window counts from
            // the last such press. After a press at t moves focus and records t, a press at t+100
            // scrolls and keeps focus, while a press at t+300 moves focus.
            if (lastShowed < position) {
                if (currentTimeMillis - lastScrollTime < 190) {
                    LogUtils2.logDebugTagged(logTag, "press key too fast return");
                    lastScrollTime = System.currentTimeMillis();
                    smoothScrollBy(0, scrollOffset);
                    return null;
                } else {
                    lastScrollTime = System.currentTimeMillis();
                }
            }
        } else {
            LogUtils2.logDebugTagged(logTag, "focusSearch view is null");
        }
        // Downward focus may not go to a view whose parent is not this list, so the bottom item
        // keeps focus; other directions may still leave.
        if (direction == View.FOCUS_DOWN && newFocus != null && newFocus.getParent() != this) {
            LogUtils2.logDebugTagged(logTag, "focusSearch not want view");
            return null;
        }
        return newFocus;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        View view = getChildAt(i);

        int retI = -1;
        // Swaps two drawing slots. With 5 children and focus on index 2, step 2 returns child 4
        // and step 4 returns child 2, so the focused child is drawn last and on top.
        if (view.isFocused()) {
            retI = childCount - 1;
        } else if (i == childCount - 1) {
            // findFocus can return a nested view or null; either gives -1 here, and the default
            // order is kept.
            int index = indexOfChild(findFocus());
            if (index >= 0) {
                retI = index;
            }
        }
        if (retI >= 0) {
            return super.getChildDrawingOrder(childCount, retI);
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            scrollOffset = TopListAdapter2.itemWidth;
        } else {
            // A RelativeLayout first child switches the scroll step to a fixed 90 px; any other
            // child type, or an empty list, uses the adapter's itemWidth.
            if ((getChildAt(0)) instanceof RelativeLayout) {
                scrollOffset = 90;
            } else {
                scrollOffset = TopListAdapter2.itemWidth;
            }
        }
    }
}
