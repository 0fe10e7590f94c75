/*
 * A BaseGridView with horizontal orientation, where the span count is the number of rows and the
 * row height setters request a new layout.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BaseGridView that scrolls horizontally, with one or more rows.
 */
public class HorizontalGridView extends BaseGridView {

    private int mRowHeight;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    public void setNumRows(int numRows) {
        // The span count is clamped to at least 1 by setSpanCount, so 0 or negative values give
        // one row.
        setSpanCount(numRows);
        requestLayout();
    }

    public void setRowHeight(int height) {
        mRowHeight = height;
        requestLayout();
    }
}
