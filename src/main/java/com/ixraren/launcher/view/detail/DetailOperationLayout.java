/*
 * Lays out children linearly and draws the focused child on top without changing the child order.
 * The constructor enables custom drawing order, and getChildDrawingOrder swaps the focused child
 * with the last draw slot. bringChildToFront only posts a redraw so that this swap is applied.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DetailOperationLayout extends LinearLayout {

    public DetailOperationLayout(Context context) {
        this(context, null);
    }

    public DetailOperationLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DetailOperationLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        int res = 0;
        if (childCount == 0) {
            res = super.getChildDrawingOrder(childCount, i);
        } else {
            // The focused child's slot takes the last drawing index, and the last slot takes the
            // focused child's index. With four children, child 1 focused and the default identity
            // order, the drawing order becomes 0, 3, 2, 1. If focus is not on a direct child,
            // indexOfChild returns -1 and the last slot keeps its own index.
            if (getChildAt(i).isFocused()) {
                int tmpIndex = childCount - 1;
                res = super.getChildDrawingOrder(childCount, tmpIndex);
            } else if (i == childCount - 1) {
                int position = 0;
                View focusView = findFocus();
                int tmpIndex = indexOfChild(focusView);
                if (tmpIndex >= 0) {
                    position = tmpIndex;
                } else {
                    position = i;
                }
                res = super.getChildDrawingOrder(childCount, position);
            } else {
                res = super.getChildDrawingOrder(childCount, i);
            }
        }

        return res;
    }

    @Override
    public void bringChildToFront(View child) {
        // Children are never reordered; a redraw is posted only while some child holds or contains
        // focus.
        int index = indexOfChild(getFocusedChild());
        if (index != -1) {
            postInvalidate();
        }
    }

}
