/*
 * ICheckBox subclass adding only the three standard view constructors, each passing straight to
 * the superclass, so its behavior is that of ICheckBox.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxScaleView extends ICheckBox {


    public CheckBoxScaleView(Context context) {
        super(context);
    }

    public CheckBoxScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
