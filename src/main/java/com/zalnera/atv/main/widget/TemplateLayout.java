/*
 * Template row that draws its most recently focused child last, so that child paints over its
 * neighbours. When a child asks for focus, requestChildFocus calls its bringToFront, which arrives
 * in the overridden bringChildToFront. That method records the child's index instead of moving the
 * child, and getChildDrawingOrder swaps that index with the final draw slot. After inflation the
 * edge flags are set, and setChildClickListener wires clicks on item children to one shared
 * listener.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.main.listener.ItemSelectedListener;

/**
 * 模板扩展LinearLayout
 */
public class TemplateLayout extends LinearLayout {

    /**
     * Defaults to 0, so before any child takes focus the first child is already swapped with the
     * last in drawing order; -1 means the recorded view was not a child.
     */
    private int focusedIndex;

    public TemplateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        // Only the two-argument constructor sets this; inflating through the three-argument one
        // leaves the flag as the superclass set it.
        setWillNotDraw(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public TemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setChildClickListener(final int index, final ItemSelectedListener listener) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && (child instanceof DecorFrameLayout || child instanceof MovieLayout)) {
                // finalI is the child's position among all children, skipped ones included, while
                // index is passed through unchanged from the caller.
                final int finalI = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemSelected(view, index, finalI);
                        }
                    }
                });
            }
        }
    }

    /**
     * 为首尾子view设置边缘标记
     */
    public void applyEdgeLayers() {
        int count = getChildCount();
        if (count == 1) {
            View view = getChildAt(0);
            if (view != null && view instanceof HomeDecorFrameLayout) {
                ((HomeDecorFrameLayout) view).getViewLayer().setEdgeFlags(5);
            }
        } else {
            View firstChild = getChildAt(0);
            View lastChild = getChildAt(count - 1);
            if (firstChild != null && firstChild instanceof HomeDecorFrameLayout) {
                ((HomeDecorFrameLayout) firstChild).getViewLayer().setEdgeFlags(1);
            }

            if (lastChild != null && lastChild instanceof HomeDecorFrameLayout) {
                ((HomeDecorFrameLayout) lastChild).getViewLayer().setEdgeFlags(4);
            }
        }
    }

    /**
     * 最后一个子view添加边缘标记
     */
    public void applyLastLayer() {
        View view = getChildAt(getChildCount() - 1);
        if (view != null && view instanceof DecorFrameLayout) {
            ((DecorFrameLayout) view).getViewLayer().addEdgeFlags(4);
        }
    }

    /**
     * 标志最后获取焦点的view, 使其最后绘制
     */
    @Override
    public void bringChildToFront(View child) {
        focusedIndex = indexOfChild(child);
        if (focusedIndex != -1) {
            postInvalidate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Worked example with 4 children and focusedIndex 1: slots 0 to 3 draw children 0, 3, 2,
        // 1, so child 1 is drawn last. An index past the end, for example after children were
        // removed, is pulled back to the last child.
        if (focusedIndex != -1 && i == (childCount - 1)) {
            if (focusedIndex > childCount - 1) {
                focusedIndex = childCount - 1;
            }
            return focusedIndex;
        }

        if (focusedIndex != -1 && i == focusedIndex) {
            // last draw
            return childCount - 1;
        }

        if (childCount <= i) {
            return childCount - 1;
        }
        return i;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyEdgeLayers();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        child.bringToFront();
        super.requestChildFocus(child, focused);
    }
}
