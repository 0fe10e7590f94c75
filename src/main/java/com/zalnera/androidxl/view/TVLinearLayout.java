package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a chosen child on top of its siblings
 * without changing the child order.
 */
public class TVLinearLayout extends LinearLayout {

    private int mPosition;
    public TVLinearLayout(final Context context) {
        this(context, null);
    }

    public TVLinearLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mPosition = 0;
        // Drawing-order callbacks only run when this is enabled. Clipping is off so the front
        // child can draw beyond its own bounds and over its neighbours.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void bringChildToFront(final View child) {
        // A view that is not a child gives -1, so nothing is redrawn and the drawing order stays
        // natural.
        mPosition = indexOfChild(child);
        if (mPosition != -1) {
            postInvalidate();
        }
    }

    /**
     * Swaps the drawing slot of the front child with the last slot.
     */
    @Override
    protected int getChildDrawingOrder(final int childCount, final int index) {
        // With 5 children and mPosition 1, slot 4 draws child 1 and slot 1 draws child 4, so child
        // 1 is drawn last.
        int result = index;
        if (mPosition != -1 && mPosition < childCount) {
            if (index == childCount -1) {
                result = mPosition;
            } else if (index == mPosition) {
                result = childCount -1;
            }
        }
        return result;
    }
}
