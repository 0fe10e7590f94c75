/*
 * ICheckBox subclass adding only the three standard view constructors, each passing straight to
 * the superclass, with no behavior of its own.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 *  跳过
 */
public class CheckBoxSkipView extends ICheckBox {


    public CheckBoxSkipView(Context context) {
        super(context);
    }

    public CheckBoxSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
