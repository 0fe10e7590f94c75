/*
 * A TextView whose size is always set in dip, derived from SportsApplication screen units and the
 * percentage attributes. It also offers helpers that make the current text color fully opaque and
 * later restore it.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.common.SportsApplication;

public class TextViewDip extends TextView {

    /**
     * The base for percentage sizing. It is set once from the baseTextSize attribute and reused by
     * setForcePercentage.
     */
    private float baseTextSize;

    private ColorStateList normalColor;

    private ColorStateList focusedColor;

    public TextViewDip(Context context) {
        this(context, null, 0);
    }

    public TextViewDip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.TextViewDip, defStyle, 0);
        int baseTextSizeType = array.getInt(StyleableRes.TextViewDip_baseTextSize, 0);
        // Type 0, the default, uses heightUnit minus 2; any other value uses widthUnit.
        if (baseTextSizeType == 0) {
            baseTextSize = SportsApplication.heightUnit - 2;
        } else {
            baseTextSize = SportsApplication.widthUnit;
        }

        float percentage = array.getFloat(StyleableRes.TextViewDip_percentage, 1);
        float screenHeightPercentage = array.getFloat(StyleableRes.TextViewDip_screenHeightPercentage, 0);
        // A positive screenHeightPercentage overrides percentage: the size becomes
        // SportsApplication.screenHeightPx divided by it. Otherwise the size is base
        // times percentage, for example 20 × 0.5 = 10 dip.
        if (screenHeightPercentage > 0) {
            setTextSize(SportsApplication.screenHeightPx / screenHeightPercentage);
        } else {
            setTextSize(baseTextSize * percentage);
        }
        array.recycle();

        // setFlags replaces the paint's whole flag set, leaving only anti-aliasing on.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Saves the current color, then shows the same RGB at full alpha, so 0x99F2F2F2 becomes
     * 0xFFF2F2F2. A second call saves the already opaque color as the normal one.
     */
    public void applyFocusColor() {
        normalColor = ColorStateList.valueOf(getCurrentTextColor());
        focusedColor = ColorStateList.valueOf((getCurrentTextColor() & 0x00FFFFFF) | 0xFF000000);
        setTextColor(focusedColor);
    }

    /**
     * Does nothing until applyFocusColor has saved a color.
     */
    public void restoreNormalColor() {
        if (null != normalColor){
            setTextColor(normalColor);
        }
    }

    public void setForcePercentage(float percentage) {
        setTextSize(baseTextSize * percentage);
    }

    /**
     * Every one-argument setTextSize call, including those in initAttributes and
     * setForcePercentage, is taken as dip instead of the default sp.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
