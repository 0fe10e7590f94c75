/*
 * A TextView whose one-argument setTextSize treats the value as dip instead of the default sp, so
 * the size does not follow the user's font-scale setting.
 */
package com.ixraren.common.atv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text of the player's toasts: setTextSize(float) takes dip, as TextViewDip's does.
 */
public class TextViewPlayerDip extends TextView {

    public TextViewPlayerDip(Context context) {
        super(context);
    }

    public TextViewPlayerDip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPlayerDip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTextSize(float size) {
        // For example, setTextSize(20) gives 20dp. The two-argument setTextSize(unit, size) is
        // left unchanged.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
