/*
 * A RecyclerView for remote-control navigation that builds its own GridLayoutManager and tracks a
 * selected adapter position. Selection moves three ways: selectPosition scrolls and then, in a
 * posted task, focuses the child and tells the listeners; requestChildFocus follows focus moved by
 * keys; and the first layout selects position 0. requestFocus sends focus to the selected child,
 * and the layout manager override centres a focused child around the window alignment offset. An
 * item decoration adds the spacing set by the setters between children.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A RecyclerView for the TV remote: it keeps a selected (focused) position, restores focus to it,
 * tells listeners when the selected child changes and lets a listener intercept keys.
 */
public abstract class BaseGridView extends RecyclerView {

    /**
     * Only FOCUS_SCROLL_ALIGNED gets the centring in requestChildRectangleOnScreen; any other
     * value uses the stock RecyclerView behaviour.
     */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;
    public static final int FOCUS_SCROLL_PAGE = 2;

    public static final int SAVE_NO_CHILD = 0;
    public static final int SAVE_ON_SCREEN_CHILD = 1;
    public static final int SAVE_LIMITED_CHILD = 2;
    public static final int SAVE_ALL_CHILD = 3;

    public interface OnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    /**
     * Created in the constructor with one span and the subclass's orientation; setSpanCount
     * changes the number of rows or columns.
     */
    protected final GridLayoutManager mLayoutManager;
    private final ArrayList<OnChildViewHolderSelectedListener> mChildViewHolderSelectedListeners = new ArrayList<>();
    private OnKeyInterceptListener mOnKeyInterceptListener;
    /**
     * Stays NO_POSITION until the first layout or a selection; selectPosition, requestChildFocus
     * and onLayout keep it in step.
     */
    private int mSelectedPosition = NO_POSITION;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mWindowAlignmentOffset;
    private int mFocusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private int mSaveChildrenPolicy = SAVE_NO_CHILD;
    private int mSaveChildrenLimitNumber = Integer.MAX_VALUE;
    private boolean mPruneChild = true;
    private boolean mScrollEnabled = true;
    private boolean mAnimateChildLayout = true;
    private boolean mFocusSearchDisabled;
    private int mGravity;

    public BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1, orientation) {
            /** As leanback's layout manager does, scrolling to a position selects it. */
            @Override
            public void scrollToPosition(int position) {
                super.scrollToPosition(position);
                // selectPosition stores the position before it scrolls, and its scroll comes back
                // through this method, so the equality check ends that round trip instead of
                // recursing.
                if (position != mSelectedPosition) {
                    setSelectedPosition(position);
                }
            }

            /**
             * As leanback's layout manager does, a focused child is scrolled to the window
             * alignment: its centre to the window alignment offset plus half the grid (leanback's
             * default offset percent), as far as the content goes, so the children past it are laid
             * out before the next key.
             */
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                if (mFocusScrollStrategy != FOCUS_SCROLL_ALIGNED) {
                    return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
                }
                boolean vertical = getOrientation() == VERTICAL;
                // For example, a vertical child from 300 to 500 has centre 400; with offset 0 in a
                // 600 high grid the scroll is 400 - 0 - 300 = 100, moving the content up by 100.
                int scroll = vertical ? (child.getTop() + child.getBottom()) / 2 - mWindowAlignmentOffset - getHeight() / 2
                        : (child.getLeft() + child.getRight()) / 2 - mWindowAlignmentOffset - getWidth() / 2;
                // Nothing scrolls when the child is already at the alignment, or when a vertical
                // grid cannot move further in that direction; false tells the caller no scroll
                // took place.
                if (scroll == 0 || vertical && !parent.canScrollVertically(scroll)) {
                    return false;
                }
                if (immediate) {
                    parent.scrollBy(vertical ? 0 : scroll, vertical ? scroll : 0);
                } else {
                    parent.smoothScrollBy(vertical ? 0 : scroll, vertical ? scroll : 0);
                }
                return true;
            }
        };
        setLayoutManager(mLayoutManager);
        // Children get the first chance to take focus, the grid only when none of them does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // A view being removed can have no adapter position and then gets no offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position == NO_POSITION) {
                    return;
                }
                int span = mLayoutManager.getSpanCount();
                boolean vertical = mLayoutManager.getOrientation() == VERTICAL;
                // Spacing goes before each item except at the start edges: in a vertical grid with
                // 3 spans, position 4 gets top spacing (4 >= 3) and left spacing (4 % 3 = 1),
                // while position 0 gets neither.
                if (vertical) {
                    if (position >= span) {
                        outRect.top = mVerticalSpacing;
                    }
                    if (position % span != 0) {
                        outRect.left = mHorizontalSpacing;
                    }
                } else {
                    if (position >= span) {
                        outRect.left = mHorizontalSpacing;
                    }
                    if (position % span != 0) {
                        outRect.top = mVerticalSpacing;
                    }
                }
            }
        });
    }

    protected void setSpanCount(int spanCount) {
        // At least one span is kept, as the support GridLayoutManager rejects fewer.
        mLayoutManager.setSpanCount(Math.max(1, spanCount));
    }

    public void setItemSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        mVerticalSpacing = spacing;
        // The decoration reads the spacing fields, so the offsets are recomputed and take effect
        // on the next layout.
        invalidateItemDecorations();
    }

    public void setItemMargin(int margin) {
        setItemSpacing(margin);
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        invalidateItemDecorations();
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        invalidateItemDecorations();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    /**
     * Read by the centring in requestChildRectangleOnScreen; positive values put the focused
     * child's centre beyond the middle of the grid.
     */
    public void setWindowAlignmentOffset(int offset) {
        mWindowAlignmentOffset = offset;
    }

    public int getWindowAlignmentOffset() {
        return mWindowAlignmentOffset;
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        mFocusScrollStrategy = scrollStrategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public void setSaveChildrenPolicy(int savePolicy) {
        mSaveChildrenPolicy = savePolicy;
    }

    public void setSaveChildrenLimitNumber(int limitNumber) {
        mSaveChildrenLimitNumber = limitNumber;
    }

    public void setPruneChild(boolean pruneChild) {
        mPruneChild = pruneChild;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled;
    }

    public void setAnimateChildLayout(boolean animateChildLayout) {
        mAnimateChildLayout = animateChildLayout;
        if (!animateChildLayout) {
            setItemAnimator(null);
        }
    }

    public void setFocusSearchDisabled(boolean disabled) {
        mFocusSearchDisabled = disabled;
        // Blocking descendant focusability stops children from taking focus while search is off.
        setDescendantFocusability(disabled ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
    }

    public boolean isFocusSearchDisabled() {
        return mFocusSearchDisabled;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // The space is turned into cached views, one per 100 pixels with at least 2: 350 gives 3,
        // 100 gives 2.
        setItemViewCacheSize(Math.max(2, extraLayoutSpace / 100));
    }

    public void setInitialPrefetchItemCount(int count) {
        mLayoutManager.setInitialPrefetchItemCount(count);
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        // Replaces every registered listener with this one; null just clears them.
        mChildViewHolderSelectedListeners.clear();
        if (listener != null) {
            mChildViewHolderSelectedListeners.add(listener);
        }
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListeners.add(listener);
    }

    public void removeOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListeners.remove(listener);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectPosition(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        selectPosition(position, true);
    }

    public void setSelectedPosition(int position, ViewHolderTask task) {
        selectPosition(position, false, task);
    }

    public void setSelectedPositionSmooth(int position, ViewHolderTask task) {
        selectPosition(position, true, task);
    }

    private void selectPosition(final int position, boolean smooth) {
        selectPosition(position, smooth, null);
    }

    private void selectPosition(final int position, boolean smooth, final ViewHolderTask task) {
        // Negative positions are ignored and leave the selection as it was.
        if (position < 0) {
            return;
        }
        // Set before scrolling so the layout manager's scrollToPosition override sees the position
        // as already selected.
        mSelectedPosition = position;
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
        // Captured before the scroll so the posted task focuses the child only if the grid held
        // focus both before and after.
        final boolean hadFocus = hasFocus();
        // Posting waits for the scroll's layout so a holder for the position can exist; if that
        // position is still not laid out, nothing is focused, dispatched or run.
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    if (hadFocus && hasFocus()) { // a focus gone elsewhere meanwhile is not taken back
                        holder.itemView.requestFocus();
                    }
                    dispatchChildSelected(holder, position);
                    if (task != null) {
                        task.run(holder);
                    }
                }
            }
        });
    }

    private void dispatchChildSelected(ViewHolder holder, int position) {
        // Walking from the end means a listener that removes itself during its callback does not
        // make the loop skip another one.
        for (int i = mChildViewHolderSelectedListeners.size() - 1; i >= 0; i--) {
            OnChildViewHolderSelectedListener listener = mChildViewHolderSelectedListeners.get(i);
            listener.onChildViewHolderSelected(this, holder, position, 0);
            listener.onChildViewHolderSelectedAndPositioned(this, holder, position, 0);
        }
    }

    /**
     * As leanback's layout manager does, the first layout selects the first child and tells the
     * listeners, and a grid holding the focus gives it to its selected child once laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only while nothing is selected, and only once position 0 is laid out, does a layout
        // select the first child.
        ViewHolder first = mSelectedPosition == NO_POSITION ? findViewHolderForAdapterPosition(0) : null;
        if (first != null) {
            mSelectedPosition = 0;
            dispatchChildSelected(first, 0);
        }
        // isFocused is true only when the grid itself, not one of its children, holds focus, and
        // requestFocus then passes it to the selected child.
        if (isFocused()) {
            requestFocus(); // the focus it took before its selected child was laid out goes on to that child
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        ViewHolder holder = findContainingViewHolder(child);
        if (holder != null) {
            int position = holder.getAdapterPosition();
            // Focus arriving by key moves the selection; refocusing the already selected child
            // sends no second notification.
            if (position != NO_POSITION && position != mSelectedPosition) {
                mSelectedPosition = position;
                dispatchChildSelected(holder, position);
            }
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // With focus search off the grid refuses focus altogether.
        if (mFocusSearchDisabled) {
            return false;
        }
        ViewHolder holder = mSelectedPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(mSelectedPosition);
        // The selected child gets focus first; the stock search runs only if it is not laid out or
        // refuses.
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A listener returning true consumes the key before RecyclerView or the children see it.
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent e) {
        // With scrolling off the grid never intercepts touches, so drags reach the children and do
        // not scroll the list.
        return mScrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
