package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The detail summary's text: a TextView of several lines (line spacing set by its owner).
 */
public class MultiLineTextView extends TextView {

    public MultiLineTextView(Context context) {
        super(context);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
