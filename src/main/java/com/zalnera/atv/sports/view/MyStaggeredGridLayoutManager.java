/*
 * Estimates the size of a staggered grid by measuring every item and adding each one's length to
 * whichever column is currently shortest. The tallest column then gives the size along the
 * scrolling axis and the screen's pixel size gives the other, while a dimension in EXACTLY mode
 * keeps the parent's value. columnHeights and itemSize are reused between passes, so itemSize can
 * still hold the previous item's size when a measurement fails.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description 瀑布流布局管理器
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * onMeasure allocates columnHeights with getSpanCount() entries and itemSize with two
     * entries, and takes the screen size from the system display metrics.
     */
    private Context context;
    private int[] columnHeights;
    private int[] itemSize;

    /**
     * Span count 0 and orientation HORIZONTAL.
     */
    protected MyStaggeredGridLayoutManager() {
        super(0, HORIZONTAL);
    }

    // 将数组降序排列（会修改传入数组），返回最大值
    private int getMaxValue(int[] data) {
        int temp = 0;
        for (int i = 0; i < data.length; i++) {
            for (int j = i; j < data.length; j++) {
                if (data[i] < data[j]) {
                    temp = data[i];
                    data[i] = data[j];
                    data[j] = temp;
                }
            }
        }
        return data[0];
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int totalItems = getItemCount();
        final int colSize = getSpanCount();
        // Reallocated only when the span count changes; cleared below on every pass, which also
        // undoes the reordering that getMaxValue leaves behind.
        if (columnHeights == null || columnHeights.length != colSize) {
            columnHeights = new int[colSize];
        }
        if (itemSize == null) {
            itemSize = new int[2];
        }
        for (int i = 0; i < colSize; i++) {
            columnHeights[i] = 0;
        }
        // Every item is measured, not only those on screen, so the cost grows with the adapter
        // size.
        for (int i = 0; i < totalItems; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == VERTICAL) {
                addToShortestColumn(itemSize[1]);
            } else {
                addToShortestColumn(itemSize[0]);
            }
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int maxSizeWidth;
        int maxSizeHeight;
        if (getOrientation() == StaggeredGridLayoutManager.HORIZONTAL) {
            maxSizeHeight = dm.heightPixels;
            maxSizeWidth = getMaxValue(columnHeights);
        } else {
            maxSizeHeight = getMaxValue(columnHeights);
            maxSizeWidth = dm.widthPixels;
        }
        // AT_MOST and UNSPECIFIED both take the computed value without clamping it to the spec
        // size. Example: vertical with three spans at heights 900, 700 and 650 gives height 900
        // and the screen width as width.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : maxSizeWidth, heightMode == View.MeasureSpec.EXACTLY ? heightSize : maxSizeHeight);
    }

    /**
     * The strict comparison keeps the lowest index on ties: heights {300, 200, 200} and an item of
     * 150 go to index 1, giving {300, 350, 200}.
     */
    private void addToShortestColumn(int itemSize) {
        int columnIndex = 0;
        int minHeight = columnHeights[0];
        for (int i = 1; i < columnHeights.length; i++) {
            if (minHeight > columnHeights[i]) {
                minHeight = columnHeights[i];
                columnIndex = i;
            }
        }
        columnHeights[columnIndex] += itemSize;
    }

    /**
     * Measures one item without decoration insets and writes its size plus margins into
     * measuredDimension; a position past the adapter count or any exception leaves the array
     * untouched, and exceptions are only printed.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                               int heightSpec, int[] measuredDimension) {
        if (position >= getItemCount()) {
            return;
        }
        View view = null;
        try {
            view = recycler.getViewForPosition(position);
            if (view == null) {
                return;
            }
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, hPadding, p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, vPadding, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            recycler.recycleView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
