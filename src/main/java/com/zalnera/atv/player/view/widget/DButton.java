/*
 * Button whose text size is multiplied by SizeUtil.screenWidthScale once at construction; later
 * setTextSize calls are not scaled.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class DButton extends AppCompatButton {

    public DButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        scaleTextSize();
    }

    private void scaleTextSize() {
        // Example: a 24 px size at scale 0.75 becomes 18 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * SizeUtil.screenWidthScale);
    }

    public DButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
}
