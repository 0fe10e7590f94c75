package com.zalnera.atv.common.widget.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * TV list: focuses an item by adapter position (scrolling to it first when it is not laid out),
 * keeps one item marked selected, tells a listener when the end of the list comes into view, and
 * keeps focus inside while an item is being deleted.
 */
public class BaseRecyclerView extends RecyclerView {

    private int selectedPosition = NO_POSITION;
    private boolean deletingItem;
    private OnLoadMoreListener onLoadMoreListener;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onLoadMoreListener != null && (dx != 0 || dy != 0)) {
                    Adapter adapter = getAdapter();
                    if (adapter != null && adapter.getItemCount() > 0
                            && getLastVisiblePosition() >= adapter.getItemCount() - 1) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Focuses the item at position; an item not laid out yet is scrolled to and focused after the
     * next layout.
     */
    public void requestFocusPosition(final int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder vh = findViewHolderForAdapterPosition(position);
                if (vh != null) {
                    vh.itemView.requestFocus();
                }
            }
        });
    }

    /**
     * Marks the item at position selected and unmarks the one selected before.
     */
    public void setSelectedPosition(int position) {
        clearSelection();
        selectedPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.setSelected(true);
        }
    }

    /**
     * Marks view (an item of this list) selected and the item selected before not.
     */
    public void markSelectedView(View view) {
        int position = view == null ? NO_POSITION : getChildAdapterPosition(view);
        clearSelection();
        selectedPosition = position;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void clearSelection() {
        if (selectedPosition != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(selectedPosition);
            if (holder != null) {
                holder.itemView.setSelected(false);
            }
        }
        selectedPosition = NO_POSITION;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getLastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm != null && lm.getChildCount() > 0) {
            return getChildAdapterPosition(lm.getChildAt(lm.getChildCount() - 1));
        }
        return NO_POSITION;
    }

    /**
     * True for a position in the first row: below the span count of a grid, 0 for a list.
     */
    public boolean isTopRow(int position) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            return glm.getSpanSizeLookup().getSpanGroupIndex(position, glm.getSpanCount()) == 0;
        }
        return position == 0;
    }

    /**
     * While true, focus stays in the list when the focused item is removed.
     */
    public void setIsDeletingItem(boolean deletingItem) {
        this.deletingItem = deletingItem;
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (deletingItem && child.hasFocus() && getChildCount() > 0) {
            View next = getFocusedChild() == child ? null : getFocusedChild();
            if (next == null) {
                requestFocus();
            }
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setSelected(selectedPosition != NO_POSITION
                && getChildAdapterPosition(child) == selectedPosition);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
