/*
 * Text view whose size is always given in dip and chosen at construction from custom attributes.
 * It takes either a scale of one of two app-wide base sizes or a size derived from
 * CommonApplication.pixelHeight. It can also switch its current text colour to a fully opaque
 * version and later restore the earlier colour.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;

/**
 * 使用dip控制TextsSize
 */
public class TextViewDip extends TextView {

    /* 设置使用的基准字号 */
    private float baseTextSize;

    /** 默认文字颜色 **/
    private ColorStateList defaultTextColor;

    private ColorStateList focusTextColor;

    public TextViewDip(Context context) {
        this(context, null);
    }

    public TextViewDip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    // 应用自定义属性
    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray tytPercentage = context.obtainStyledAttributes(attrs, R.styleable.TextViewDip,
                defStyle, 0);
        // 根据baseTextSize属性选择基准字号
        if (0 == tytPercentage.getInt(R.styleable.TextViewDip_baseTextSize, 0)) {
            // Attribute value 0 (also the default when it is absent) picks the master size minus
            // 2; any other value picks the float size.
            baseTextSize = CommonApplication.sTvMasterTextSize - 2;
        } else {
            baseTextSize = CommonApplication.sTvFloatTextSize;
        }

        /** 相对基准字号的比例 **/
        float percentage = tytPercentage.getFloat(R.styleable.TextViewDip_percentage, 1.0f);

        /** 以屏幕高度比例设置字号 **/
        float screenHeightPercentage = tytPercentage.getFloat(
                R.styleable.TextViewDip_screenHeightPercentage, 0.0f);

        // 按照高度比例进行尺寸计算 
        if (screenHeightPercentage > 0) {
            // Divides the pixel height by the attribute value. For example, 1080 with 30 gives 36
            // dip, and this takes priority over percentage.
            setTextSize(CommonApplication.pixelHeight / screenHeightPercentage);
        } else {
            setTextSize(baseTextSize * percentage);
        }

        tytPercentage.recycle();

        // setFlags replaces every paint flag, leaving only anti-aliasing set.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 手动设置TextView的大小百分比
     * 
     * @param percentage
     *            相对基准字号的比例
     */
    public void setForcePercentage(float percentage) {
        setTextSize(baseTextSize * percentage);
    }
    
    @Override
    public void setTextSize(float px) {
        // Every size passed in, including those from applyAttributes and setForcePercentage, is
        // interpreted as dip rather than sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
    }

    // 设置选中时的文字颜色（去掉透明度）
    public void setSelectTextColor() {
        defaultTextColor = ColorStateList.valueOf(getCurrentTextColor());
        // Masking keeps the RGB bits and forces alpha to 0xff, so 0x99f2f2f2 becomes 0xfff2f2f2;
        // restoreDefaultColor does nothing until this has run once.
        focusTextColor = ColorStateList.valueOf(getCurrentTextColor() & 0xffffff | 0xff000000);
        setTextColor(focusTextColor);
    }

    // 恢复textview的默认文字颜色
    public void restoreDefaultColor() {
        if (defaultTextColor != null) {
            setTextColor(defaultTextColor);
        }
    }

}
