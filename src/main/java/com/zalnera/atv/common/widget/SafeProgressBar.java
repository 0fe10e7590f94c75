/*
 * A ProgressBar whose onDraw catches any Exception thrown while drawing and logs it under the
 * class's simple name, so that frame's drawing is skipped instead of the exception propagating;
 * the constructors just forward to ProgressBar.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zalnera.atv.common.utils.LogUtil;

public class SafeProgressBar extends ProgressBar{

    public SafeProgressBar(Context context) {
        super(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtil.e(getClass().getSimpleName(), "ProgressBar", e);
        }
    }

    public SafeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
