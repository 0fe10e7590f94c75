package com.zalnera.atv.search.full.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One character of the nine-key choice panel: a keyboard key whose character is its content
 * description, which ChoiceView reports on ENTER.
 */
public class ChoiceItemView extends KeyboardItemView {

    public ChoiceItemView(Context context) {
        this(context, null);
    }

    public ChoiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
