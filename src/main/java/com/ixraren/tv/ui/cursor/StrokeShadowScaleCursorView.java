package com.ixraren.tv.ui.cursor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scale cursor ("strokeShadowScaleCursor"): the focused view is redrawn enlarged with the border
 * drawable (the stroke and its shadow) behind it, as ScaleCursorView does. CursorFactory builds it
 * without defStyle.
 */
public class StrokeShadowScaleCursorView extends ScaleCursorView {

    public StrokeShadowScaleCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
