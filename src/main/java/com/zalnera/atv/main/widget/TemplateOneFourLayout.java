/*
 * Template row with no behaviour of its own; the two-argument constructor routes through the
 * three-argument base one, so willNotDraw is not set.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class TemplateOneFourLayout extends TemplateLayout {


    public TemplateOneFourLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateOneFourLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
