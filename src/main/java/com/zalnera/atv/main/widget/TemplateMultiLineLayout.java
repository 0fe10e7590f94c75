/*
 * Template row with no behaviour of its own; its two-argument constructor reaches the base
 * two-argument one, which also sets willNotDraw.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class TemplateMultiLineLayout extends TemplateLayout {


    public TemplateMultiLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateMultiLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
