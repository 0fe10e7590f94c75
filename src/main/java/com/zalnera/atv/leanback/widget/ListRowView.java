/*
 * A vertical LinearLayout whose only child is a HorizontalGridView filling the width and wrapping
 * its height. FOCUS_AFTER_DESCENDANTS lets the grid's items take focus before the row view itself.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The view of a ListRow: one HorizontalGridView.
 */
public final class ListRowView extends LinearLayout {

    private final HorizontalGridView mGridView;

    public ListRowView(Context context) {
        this(context, null);
    }

    public ListRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridView = new HorizontalGridView(context);
        // Fixed size is off because the wrap_content height depends on the items.
        mGridView.setHasFixedSize(false);
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public HorizontalGridView getGridView() {
        return mGridView;
    }
}
