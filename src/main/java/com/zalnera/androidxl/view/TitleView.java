package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title line of the list, sports detail and FIFA replay screens: callers only set its text.
 * (The TV app's com.zalnera.atv.common.view.TitleView is a different widget: a bar with its own
 * layout and indicator, no setText.)
 */
public class TitleView extends TextView {

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
