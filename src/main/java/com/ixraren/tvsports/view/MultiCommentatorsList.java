/*
 * A RecyclerView that draws the focused child last and turns off clipping, so a focused item can
 * draw past its bounds without being covered. It also keeps left and right focus moves on the
 * current item.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 多主播列表, 焦点项最后绘制, 左右方向焦点不移出当前项
 */
public class MultiCommentatorsList extends RecyclerView {

    public MultiCommentatorsList(Context context) {
        this(context, null);
    }

    public MultiCommentatorsList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiCommentatorsList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Needed for the getChildDrawingOrder override to take effect.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        int ret;
        if (childCount == 0) {
            ret = super.getChildDrawingOrder(childCount, i);
        } else {
            View childAt = getChildAt(i);
            int focusedIndex;
            // Swaps the slots of the focused child and the last child. For example, with 4
            // children and focus on index 1, slot 1 draws child 3 and slot 3 draws child 1.
            if (childAt.isFocused()) {
                focusedIndex = childCount - 1;
            } else if (i == childCount - 1) {
                int index = indexOfChild(findFocus());
                // If the focused view is not a child of this list, the index is -1 and the last
                // slot keeps its own index.
                focusedIndex = index >= 0 ? index : i;
            } else {
                focusedIndex = i;
            }
            ret = super.getChildDrawingOrder(childCount, focusedIndex);
        }
        return ret;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if(direction == View.FOCUS_LEFT||direction == View.FOCUS_RIGHT){
            // Returning the current view keeps focus where it is.
            return focused;
        }

        return super.focusSearch(focused, direction);
    }

}
