/*
 * A FrameLayout that draws whichever child holds or contains focus last, so it renders above its
 * siblings.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LaunchTwoItemView extends FrameLayout {
    public LaunchTwoItemView(final Context context) {
        this(context, null);
    }

    public LaunchTwoItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchTwoItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With no children there is nothing to reorder, so the default order is kept.
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        } else {
            // Swaps the focused child with the last draw slot. With three children and child 0
            // focused, the slots draw 2, 1, 0.
            if (getChildAt(i).hasFocus()) {
                return childCount - 1;
            } else {
                if (i == childCount - 1) {
                    int focusedChild = indexOfChild(getFocusedChild());
                    // indexOfChild returns -1 when nothing is focused, leaving the normal order.
                    if (focusedChild >= 0) {
                        return focusedChild;
                    }
                }
            }
            return i;
        }
    }
}
