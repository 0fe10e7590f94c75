/*
 * An ICheckBox variant that differs from the base only by setting an 8 px drawable padding in
 * init.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBokShameView extends ICheckBox {


    public CheckBokShameView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Raw pixels, not scaled through SizeUtil.
        setCompoundDrawablePadding(8);
    }

    public CheckBokShameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBokShameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
