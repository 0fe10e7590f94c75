/*
 * A RecyclerView that passes scroll events on to one optional listener, ignores the standard
 * smoothScrollBy so that only customSmoothScrollBy scrolls smoothly, and can draw one child on top
 * of the rest. bringChildToFront records that child's index, and getChildDrawingOrder moves it to
 * the last drawing slot, leaving the actual child order untouched.
 */
package com.zalnera.androidxl.view.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CustomSrollRecyclerView extends RecyclerView {

    private OnCustomSrollRecyclerViewScrollListener mListener;

    public void setOnCustomSrollRecyclerViewScrollListener(
            OnCustomSrollRecyclerViewScrollListener listener) {
        this.mListener = listener;
    }

    public CustomSrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildDrawingOrder is not consulted; turning clipping off lets a child
        // drawn on top extend past its own bounds and the padding.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
        OnScrollListener onScrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mListener != null) {
                    mListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mListener != null) {
                    mListener.onScrolled(recyclerView, dx, dy);
                }
            }
        };
        setOnScrollListener(onScrollListener);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // default smooth scrolling is disabled; use customSmoothScrollBy instead
    }


    public void customSmoothScrollBy(int dx, int dy) {
        // RecyclerView 28 takes no duration (the code asked for 3000 ms): default interpolator.
        super.smoothScrollBy(dx, dy, null);
    }


    @Override
    public void bringChildToFront(View child) {
        // Unlike ViewGroup's version this does not reorder children; it only stores the index,
        // which is -1 when the view is not a child, and then redraws.
        mPosition = indexOfChild(child);
        if (mPosition != -1) {
            postInvalidate();
        }
    }


    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int orderPos = i;
        // Swaps the stored child with the last slot, skipped when no index is stored or it is past
        // the current count. Example: 5 children and mPosition 1 make slot 4 draw child 1 and slot
        // 1 draw child 4.
        if (mPosition != -1 && mPosition < childCount) {
            // swap the front child with the last drawn one
            if (i == childCount - 1) {
                orderPos = mPosition;
            } else if (i == mPosition) {
                orderPos = childCount - 1;
            }
        }
        return orderPos;
    }

    public interface OnCustomSrollRecyclerViewScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState);

        public void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * -1 means no child is drawn out of order.
     */
    private int mPosition = -1;
}
