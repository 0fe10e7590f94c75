/*
 * Button that scales text size and added line spacing by SizeUtil.screenWidthScale and reports
 * focus gains to an ICheckBox.FocusListener. Every constructor runs initView, which rescales the
 * size already in place.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class CheckBoxButtonView extends AppCompatButton {
    ICheckBox.FocusListener focusListener;

    private void initListeners() {
    }

    private void setScaledTextSize(float textSize) {
        // Routed through the override, so the size is multiplied by the scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public CheckBoxButtonView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        // The current pixel size is scaled once more.
        setScaledTextSize(getTextSize());
        initListeners();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused && focusListener != null) {
            // Always passes 0; a null listener is skipped.
            focusListener.onSelected(0);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        float screenWidthScale = SizeUtil.screenWidthScale;
        super.setLineSpacing(add * screenWidthScale, mult);
    }

    public void setOnFocusChange(ICheckBox.FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Scales again the size the appearance just set.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit is ignored and size is taken as pixels times the scale.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * SizeUtil.screenWidthScale);
    }

    public CheckBoxButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckBoxButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
