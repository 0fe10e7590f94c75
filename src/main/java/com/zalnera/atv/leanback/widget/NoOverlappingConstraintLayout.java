/*
 * A ConstraintLayout that always reports non-overlapping rendering, so the framework may apply
 * alpha to each child as it draws instead of through an offscreen layer.
 */
package com.zalnera.atv.leanback.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * A ConstraintLayout that reports no overlapping rendering, so alpha changes need no offscreen
 * layer.
 */
public class NoOverlappingConstraintLayout extends ConstraintLayout {

    public NoOverlappingConstraintLayout(Context context) {
        super(context);
    }

    public NoOverlappingConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoOverlappingConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // With false, children that overlap are each blended separately when alpha is below 1.
        return false;
    }
}
