/*
 * A BaseGridView locked to vertical scrolling, whose column count is set through the span count
 * and takes effect after a relayout.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A BaseGridView that scrolls vertically, with one or more columns.
 */
public class VerticalGridView extends BaseGridView {

    private int mColumnWidth;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        // The orientation is passed to BaseGridView as VERTICAL for every constructor.
        super(context, attrs, defStyle, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        // The span count is the number of columns, and requestLayout makes the new count take
        // effect on the next layout pass.
        setSpanCount(numColumns);
        requestLayout();
    }

    public void setColumnWidth(int width) {
        mColumnWidth = width;
        requestLayout();
    }
}
