/*
 * Button that hands key events and focus drawing to a FocusDelegate built from its layout
 * attributes. A key event goes to the delegate first and reaches normal Button handling only when
 * the delegate does not consume it. onDraw paints the delegate's focus drawable beneath the
 * button's own content. Focus listeners set after the first one go to the delegate.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

/**
 * Button whose key handling and focus drawable go through a FocusDelegate (as DecorCheckBox).
 */
public class DecorButton extends Button implements ViewLayerProvider {

    private FocusDelegate focusLayer;

    public DecorButton(Context context) {
        this(context, null);
    }

    public DecorButton(Context context, @Nullable AttributeSet attrs) {
        // Passing android.R.attr.buttonStyle keeps the platform button look, which a default style
        // of 0 would drop.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public DecorButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusLayer = FocusLayerFactory.create(context, attrs, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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
        if (focusLayer != null) {
            // The focus drawable is drawn before super.onDraw, so the label paints over it; a null
            // drawable simply draws nothing.
            Drawable focusDrawable = focusLayer.getFocusDrawable();
            if (focusDrawable != null) {
                focusDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The first listener set lands on the view itself; every later call is routed to the
        // delegate, so a second listener never replaces the first.
        if (getOnFocusChangeListener() != null) {
            focusLayer.setFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }
}
