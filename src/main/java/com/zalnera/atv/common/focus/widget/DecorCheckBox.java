/*
 * A CheckBox that hands key handling, extra focus listeners and a focus drawable to a
 * FocusDelegate built by FocusLayerFactory in the three-argument constructor, which the other two
 * constructors chain into. dispatchKeyEvent asks the delegate before normal dispatch, onDraw
 * paints the delegate's drawable under the box and text, and getViewLayer exposes the delegate
 * through ViewLayerProvider.
 */
package com.zalnera.atv.common.focus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.zalnera.atv.common.shadow.FocusLayerFactory;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;

public class DecorCheckBox extends CheckBox implements ViewLayerProvider{

    private FocusDelegate focusLayer;

    public DecorCheckBox(Context context) {
        this(context, null);
    }

    public DecorCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate is built from the same attrs the CheckBox parsed, with this view as its
        // host; the key, draw and listener overrides all read this field.
        focusLayer = FocusLayerFactory.create(context, attrs, this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the delegate ends dispatch, so the CheckBox's own key handling never
        // sees that key; a centre press it consumes would not toggle the box.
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
            // Painted before super.onDraw, so the focus drawable ends up beneath the CheckBox's
            // own content.
            Drawable focusDrawable = focusLayer.getFocusDrawable();
            if (focusDrawable != null) {
                focusDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // A later listener goes to the delegate instead of replacing the one already on the view;
        // only a call made while no listener is set installs it on the view itself.
        if (getOnFocusChangeListener() != null) {
            focusLayer.setFocusChangeListener(l);
        } else {
            super.setOnFocusChangeListener(l);
        }
    }
}
