package com.ixraren.launcher.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of one search type tab (or hot list tab); the activity sets its text, size, colours and the
 * selected-type mark.
 */
public class SearchTextView extends TextView {

    public SearchTextView(Context context) {
        super(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
