package com.zalnera.atv.common.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.focus.FocusSettings;
import com.zalnera.atv.common.shadow.focus.FocusDelegate;
import com.zalnera.atv.common.shadow.focus.FocusHelper;

/**
 * Creates the FocusDelegate of a focus widget with the application's FocusSettings: the focus
 * drawable of the settings, grown to 1.1 while focused, and the view's "border" extraLayout (the
 * layer layout shown over the view while it has focus).
 */
public class FocusLayerFactory {

    public static final float[] DEFAULT_SCALES = {1.0f, 1.1f};

    public static FocusDelegate create(Context context, AttributeSet attrs, View view) {
        FocusHelper delegate = new FocusHelper(view);
        if (FocusSettings.instance != null) {
            delegate.setFocusRes(FocusSettings.instance.getFocusDrawable());
            delegate.setFocusEnabled(true);
        }
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.border);
        delegate.setLayoutRes(t.getResourceId(R.styleable.border_extraLayout, 0));
        t.recycle();
        delegate.setFocusScales(DEFAULT_SCALES);
        delegate.applyFocusStyle();
        return delegate;
    }
}
