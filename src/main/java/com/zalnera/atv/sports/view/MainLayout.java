/*
 * A RelativeLayout that raises one child to the top of the drawing order without moving it in the
 * child list, so layout rules and child indices stay unchanged. Children may also draw beyond the
 * layout's bounds and padding.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MainLayout extends RelativeLayout {

    private int frontChildIndex = -1;

    public MainLayout(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public MainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With clipping off, a raised child that extends past its own bounds is not cut off by
        // this layout.
        setClipChildren(false);
        setClipToPadding(false);
        // Without this, getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void bringChildToFront(View child) {
        // A view that is not a child gives -1, which also returns drawing to the plain index
        // order.
        frontChildIndex = indexOfChild(child);
        if (frontChildIndex == -1) {
            return;
        }
        postInvalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (frontChildIndex == -1) return i;
        // 这里的i即要画的View的drawing order，要改变frontChildIndex位置View
        // 要将它的drawing order设置到最后，然后后面的View需要依次向前移动
        if (i == childCount - 1) {
            // 最后一个View，即order最大的View，将其设置为要改变的View对应的Order
            return frontChildIndex;
        }
        if (i == frontChildIndex) {
            // 当前遍历到的就是要改变Order的View，将其Order改为要求的最大Order
            return childCount - 1;
        }
        // With three children and frontChildIndex 0, draw steps 0, 1 and 2 return 2, 1 and 0: the
        // raised child is drawn last and the former last child takes its old slot.
        return i;
    }

}
