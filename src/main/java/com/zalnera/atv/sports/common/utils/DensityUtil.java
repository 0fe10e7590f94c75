package com.zalnera.atv.sports.common.utils;

import android.content.Context;

/**
 * dp to pixels by the screen density, rounded to the nearest pixel. The sizes the sports views
 * pass in are design dp values; the result is then scaled for the screen by SizeUtil.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertTextSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int scaleTextSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toTextSize(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
