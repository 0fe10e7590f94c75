/*
 * The constructors rescale the size the view starts with, whether it came from attributes or
 * defaults, by calling the overridden setTextSize.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixraren.ottplayer.protocols.utils.SizeUtil;

/**
 * Every text size and line spacing add (not the multiplier) set through this view is multiplied
 * by screenWidthScale, including those from subclasses.
 */
public class DTextView extends AppCompatTextView {
    private void initListeners() {

    }

    private void setScaledTextSize(float textSize) {
        // Routed through the override, so the value gets multiplied by the scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public DTextView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        // Example: a 20 px size at scale 1.5 becomes 30 px.
        setScaledTextSize(getTextSize());
        initListeners();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        float screenWidthScale = SizeUtil.screenWidthScale;
        super.setLineSpacing(add * screenWidthScale, mult);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // The size the appearance set is scaled once more.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit is ignored, so sp or dp values are treated as pixels before scaling.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * SizeUtil.screenWidthScale);
    }

    public DTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
