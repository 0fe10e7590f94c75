/*
 * A centred, single-line TextView that can take focus and clicks; TabView sets its text, padding,
 * selection and listeners.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One tab: a focusable text, selected while it is the current tab. */
public class TabItemView extends TextView {

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Focusable so a remote's arrow keys can move between tabs.
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
