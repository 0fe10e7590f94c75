/*
 * A vertical list for a TV remote that slows down held up and down keys, scrolls the list itself
 * instead of moving focus when the next item lies below the visible area, and draws the focused
 * child on top. dispatchKeyEvent stores each key's repeat count in repeatCount, and focusSearch
 * reads it to tell a held key from single presses. onLayout picks the scroll step that focusSearch
 * uses.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixraren.tvsports.adapter.TopListAdapter;
import com.ixraren.tvsports.common.utils.TLog;

public class CompetitionDataRecyclerView extends RecyclerView {
    private static String logTag = "CDRecyclerView";
    /**
     * Repeat count of the last dispatched key event, which is 0 for a fresh press; focusSearch
     * reads it to tell a held key from single presses.
     */
    private int repeatCount = 0;
    /**
     * Pixels scrolled per step when focusSearch keeps focus in place; onLayout sets it again on
     * every layout.
     */
    private int scrollDistance = TopListAdapter.ITEM_HEIGHT;

    public CompetitionDataRecyclerView(Context context) {
        this(context, null);
    }

    public CompetitionDataRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompetitionDataRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed so the framework calls getChildDrawingOrder, which moves the focused child to the
        // end of the draw order.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        if (event != null) {
            repeatCount = event.getRepeatCount();
            //长按时只处理部分重复的上下键
            if (event.getAction() == KeyEvent.ACTION_DOWN && repeatCount > 0 &&
                    ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && repeatCount % 3 != 0) ||
                            (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && repeatCount % 2 != 0))) {

                // Swallowing these repeats means a held down key acts only on repeats 3, 6, 9 and
                // so on, and a held up key only on even repeats, which slows movement while a key
                // is held.
                return true;
            }

            if (event.getAction() == KeyEvent.ACTION_UP
                    && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)) {
                // Left and right key releases both play the navigation sound; the FOCUS_LEFT
                // constant is used for both directions.
                playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
            }

            ret = super.dispatchKeyEvent(event);
        }
        // A null event is reported as handled and never reaches the superclass.
        return ret;
    }

    /**
     * Time of the last single press that targeted an item past the last visible position; used to
     * detect presses less than 190 ms apart.
     */
    private long lastKeyTime;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            scrollDistance = TopListAdapter.ITEM_HEIGHT;
            return;
        }

        // A RelativeLayout first child selects the fixed 90-pixel step, and any other child type
        // selects the adapter's item height.
        if (getChildAt(0) instanceof RelativeLayout) {
            scrollDistance = 90;
        } else {
            scrollDistance = TopListAdapter.ITEM_HEIGHT;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        long currentTime = System.currentTimeMillis();

        // Only logs; the result has no effect on what is returned.
        if (FocusFinder.getInstance().findNextFocus(this, focused, direction) == null) {
            TLog.d(logTag, "focusSearch failed");
        }

        View view = super.focusSearch(focused, direction);
        if (view != null) {
            int position = getChildLayoutPosition(view);
            int lastCompletelyPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            TLog.d(logTag, "focusSearch position= " + position + " lastPositionIndex=" + lastCompletelyPosition
                    + " repeatCount=" + repeatCount);
            // The candidate lies past the last visible position while the key is held, so the list
            // scrolls one step and null keeps focus in place. Focus therefore never runs ahead of
            // the scroll, and no step is added while a smooth scroll is still running.
            if (lastCompletelyPosition < position && repeatCount > 0) {
                if (!getLayoutManager().isSmoothScrolling()) {
                    smoothScrollBy(0, scrollDistance);
                }
                return null;
            } else if (lastCompletelyPosition < position) {
                // For separate presses, one that comes within 190 ms of the last also scrolls
                // instead of moving focus, for example presses at 1000 and 1150 ms. A slower press
                // only records its time and lets focus move.
                if (currentTime - lastKeyTime < 190) {
                    TLog.d(logTag, "press key too fast return");
                    lastKeyTime = System.currentTimeMillis();
                    smoothScrollBy(0, scrollDistance);
                    return null;
                } else {
                    lastKeyTime = System.currentTimeMillis();
                }
            }
        } else {
            TLog.d(logTag, "focusSearch view is null");
        }

        // A down move to a view that is not a direct child of this list returns null, so focus
        // stays in the list.
        if (direction == View.FOCUS_DOWN && view != null && view.getParent() != this) {
            TLog.d(logTag, "focusSearch not want view");
            view = null;
        }
        return view;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }

        int position;
        View v = getChildAt(i);
        // The focused child is drawn last, and the child that would have been last takes the
        // focused child's slot. With 5 children and focus at index 2, slot 2 draws child 4 and
        // slot 4 draws child 2. If focus sits deeper inside a child, indexOfChild gives -1 and the
        // order is unchanged.
        if (v.isFocused()) {
            position = childCount - 1;
        } else if (i == childCount - 1) {
            int focusPosition = indexOfChild(findFocus());
            if (focusPosition >= 0) {
                position = focusPosition;
            } else {
                position = i;
            }
        } else {
            position = i;
        }

        return super.getChildDrawingOrder(childCount, position);
    }
}
