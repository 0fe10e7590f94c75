/*
 * Image view that reports no overlapping rendering, so alpha changes are drawn directly without an
 * offscreen layer.
 */
package com.zalnera.atv.sports.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BorderImageView extends AppCompatImageView {
    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false is correct only while the drawn content does not overlap itself, as with a
     * single image.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
