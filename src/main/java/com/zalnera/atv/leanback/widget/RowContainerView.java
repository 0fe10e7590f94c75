/*
 * Stacks a row's header and the row's own view vertically, keeping the header at child index 0 so
 * that showHeader can find it there. Child clipping and padding clipping are turned off so that
 * drawing, such as a focus zoom, can spill past the container's bounds.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical container of a row: the header view on top, then the row's own view.
 */
public class RowContainerView extends LinearLayout {

    public RowContainerView(Context context) {
        this(context, null);
    }

    public RowContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void addHeaderView(View headerView) {
        // The view is added only if it is not already a child, so repeated calls do no harm.
        // Inserting at index 0 puts the header above a row view that was added earlier.
        if (indexOfChild(headerView) < 0) {
            addView(headerView, 0);
        }
    }

    public void removeHeaderView(View headerView) {
        if (indexOfChild(headerView) >= 0) {
            removeView(headerView);
        }
    }

    public void addRowView(View view) {
        addView(view);
    }

    public void showHeader(boolean show) {
        // With one child, that child is the row view and must not be hidden. The method therefore
        // acts only when a header sits at index 0 beside the row.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
