package com.zalnera.atv.usercenter.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shape drawables built in code (the sign-in reward buttons' backgrounds).
 */
public class ShapeUtils {

    public static GradientDrawable createRoundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
