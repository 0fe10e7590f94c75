/*
 * A ConstraintLayout wired to a FocusDelegate from FocusLayerFactory: the delegate gets the first
 * look at key events, its focus drawable is painted in onDraw behind the children, and listeners
 * set after the first are routed to it. The delegate is exposed via ViewLayerProvider so
 * focus-aware containers can recognise this layout.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

public class DecorConstraintLayout extends ConstraintLayout implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorConstraintLayout(Context context) {
        this(context, null);
    }

    public DecorConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from this layout's attrs with the layout as host; the key, draw and listener
        // overrides below all depend on it.
        focusLayer = FocusLayerFactory.create(context, attrs, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the delegate reports the key as handled, neither the children nor the layout's own
        // key handling receive it.
        if (focusLayer.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public FocusDelegate getViewLayer() {
        return focusLayer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // As for any ViewGroup, onDraw runs only when the layout is not marked willNotDraw, for
        // instance when it has a background; the drawable is painted before super.onDraw and
        // before the children.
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
        // The listener already on the layout stays in place and the new one is given to the
        // delegate; with no existing listener it goes to the layout.
        if (getOnFocusChangeListener() != null) {
            focusLayer.setFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }
}
