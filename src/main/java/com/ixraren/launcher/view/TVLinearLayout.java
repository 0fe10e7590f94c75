/*
 * A LinearLayout that puts one child on top by drawing it last, rather than reordering its
 * children. Clipping is off, so scaled children can draw outside the bounds.
 */
package com.ixraren.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TVLinearLayout extends LinearLayout {
    private int mPosition = 0;

    public TVLinearLayout(Context context) {
        this(context, null);
    }

    public TVLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Only records the index and leaves layout order untouched. A child not in this layout gives
     * -1, which keeps the default drawing order.
     */
    @Override
    public void bringChildToFront(View child) {
        mPosition = indexOfChild(child);
        if (mPosition != -1) {
            postInvalidate();
        }
    }

    /**
     * Swaps the chosen child with the last one: with 4 children and position 1, the draw order is
     * 0, 3, 2, 1. The position starts at 0, so the first child is on top until another is chosen.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (mPosition != -1 && mPosition < childCount) {
            if (i == childCount - 1) {
                i = mPosition;
            } else if (i == mPosition) {
                i = childCount - 1;
            }
        }
        return i;
    }
}
