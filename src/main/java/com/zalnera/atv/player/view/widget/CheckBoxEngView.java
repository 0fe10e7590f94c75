/*
 * ICheckBox variant whose notifyChange sets the label and can check the box but never unchecks it.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxEngView extends ICheckBox {

    public CheckBoxEngView(Context context) {
        super(context);
    }

    @Override
    public void notifyChange(String text, boolean isCheck) {
        setText(text);
        // A false value leaves the current checked state as it is.
        if (isCheck){
            setChecked(true);
        }
    }

    public CheckBoxEngView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxEngView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
