/*
 * A TV recycler view that draws its focused child above its right-hand neighbour. It turns on
 * TVRecyclerView's left and up focus interception at construction. It can also switch focusability
 * on every child except one.
 */
package com.ixraren.tvsports.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixraren.tvsports.widget.TVRecyclerView;

public class GoodsRecyclerView extends TVRecyclerView {
    public GoodsRecyclerView(Context context) {
        this(context, null);
    }

    public GoodsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFocusInterception();
    }

    /**
     * Custom drawing order must be enabled here, or getChildDrawingOrder below is never consulted.
     */
    private void setupFocusInterception() {
        setChildrenDrawingOrder(true);
        setLeftInterceptFocus(true);
        setUpInterceptFocus(true);
    }

    /**
     * Swaps the focused child with the next one in drawing order, so it paints over that
     * neighbour. With 5 children and child 1 focused, position 1 draws child 2 and position 2
     * draws child 1. A focused last child stays last. With no focused child, indexOfChild(null)
     * gives -1 and the order is unchanged.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        final int focusedChildIndex = indexOfChild(getFocusedChild());

        if (focusedChildIndex == -1) {
            return i;
        } else if (focusedChildIndex == i) {
            return i < childCount - 2 ? i + 1 : childCount - 1;
        } else if (i == (focusedChildIndex < childCount - 2 ? focusedChildIndex + 1 : childCount - 1)){
            return focusedChildIndex;
        }

        return i;
    }

    /**
     * Applies the flag only to children attached at this moment, skipping exceptionView. Children
     * bound later keep their own focusability.
     */
    public void setFocusable(View exceptionView, boolean isfocusable) {
       int childCount = getChildCount();
       for(int i=0; i<childCount; i++) {
           View v = getChildAt(i); 
           if(exceptionView != v && v!=null)
             v.setFocusable(isfocusable);
       }
    }
}
