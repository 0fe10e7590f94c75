/*
 * RelativeLayout that routes key events and focus drawing through a FocusDelegate created from its
 * attributes, and reorders child drawing so that the focused child sits on top. The delegate sees
 * each key event before the normal dispatch. The delegate's focus drawable is painted ahead of the
 * layout's own drawing. A second or later focus listener is handed to the delegate instead of
 * replacing the first.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

/**
 * RelativeLayout with a FocusDelegate and a drawing order that keeps the focused child on top (as
 * DecorLinearLayout).
 */
public class DecorRelativeLayout extends RelativeLayout implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorRelativeLayout(Context context) {
        this(context, null);
    }

    public DecorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must be on for getChildDrawingOrder below to be called at all; otherwise children
        // draw strictly in index order.
        setChildrenDrawingOrderEnabled(true);
        focusLayer = FocusLayerFactory.create(context, attrs, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (focusLayer.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Draw the focused child last so it stays on top of its siblings.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (childCount == 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // Example with four children and child 1 focused: slot 1 returns 3 and slot 3 returns 1,
        // while slots 0 and 2 keep their own index, so child 1 ends up drawn last. A focused
        // grandchild gives no match here and -1 from indexOfChild, which leaves the order
        // unchanged.
        if (getChildAt(i).isFocused()) {
            return super.getChildDrawingOrder(childCount, childCount - 1);
        }
        if (i == childCount - 1) {
            int focusedChild = indexOfChild(findFocus());
            if (focusedChild >= 0) {
                return super.getChildDrawingOrder(childCount, focusedChild);
            }
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public FocusDelegate getViewLayer() {
        return focusLayer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusLayer != null) {
            Drawable focusDrawable = focusLayer.getFocusDrawable();
            if (focusDrawable != null) {
                focusDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The first listener stays on the view; later ones are given to the delegate.
        if (getOnFocusChangeListener() != null) {
            focusLayer.setFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }
}
