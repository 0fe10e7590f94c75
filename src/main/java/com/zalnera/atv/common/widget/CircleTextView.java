/*
 * A text view that always reports focus.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleTextView extends AppCompatTextView {

    public CircleTextView( Context context) {
        this(context, null);
    }

    public CircleTextView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any TextView logic that checks isFocused(), such as marquee scrolling, acts as if the view
     * had focus; real focus is unaffected.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
