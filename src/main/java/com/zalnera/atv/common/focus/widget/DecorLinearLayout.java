/*
 * A LinearLayout that lets a FocusDelegate from FocusLayerFactory handle keys first, paints the
 * delegate's focus drawable beneath its children, and reorders drawing so a directly focused child
 * is drawn last and overlaps its neighbours. Custom child drawing order is switched on in the
 * constructor, which is what makes getChildDrawingOrder take effect.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

public class DecorLinearLayout extends LinearLayout implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorLinearLayout(Context context) {
        this(context, null);
    }

    public DecorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag the framework never calls getChildDrawingOrder and children draw in
        // plain index order.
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
        // Swaps the focused child with the last slot: with 4 children and child 1 focused, slot 1
        // draws child 3 and slot 3 draws child 1, while slots 0 and 2 keep their own index.
        if (getChildAt(i).isFocused()) {
            return super.getChildDrawingOrder(childCount, childCount - 1);
        }
        if (i == childCount - 1) {
            // findFocus returns the deepest focused view, so when focus sits inside a child rather
            // than on it, indexOfChild gives -1 and the order is left unchanged.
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
        // Painted before super.onDraw and before the child pass, so the drawable lies under every
        // child; this runs only when willNotDraw is off.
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
        // Only the first listener is set on the view itself; any later one goes to the delegate.
        if (getOnFocusChangeListener() != null) {
            focusLayer.setFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }
}
