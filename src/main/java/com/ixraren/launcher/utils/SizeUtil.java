package com.ixraren.launcher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Scales sizes and views laid out for the 1920x1080 design to the current screen.
 */
public class SizeUtil {

    private static SizeUtil instance;

    public float screenWidthScale;

    private SizeUtil(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidthScale = metrics.widthPixels / 1920f;
    }

    public static SizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SizeUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** a design size in float, scaled by the screen width (without an instance) */
    public static float resetFloat1(float size) {
        return size * Resources.getSystem().getDisplayMetrics().widthPixels / 1920f;
    }

    /** 四舍五入; a positive value below one pixel still gives 1 */
    private int roundToPixels(float value) {
        if (value > 0 && value <= 1) {
            return 1;
        }
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public int resetInt(int size) {
        return roundToPixels(size * screenWidthScale);
    }

    private int scaleMarginPx(int margin) {
        return (margin * screenWidthScale > 0 && margin * screenWidthScale < 0.5) ? 1 : roundToPixels(margin * screenWidthScale);
    }

    /** scales one view's text size, width, height, margins and padding */
    private void scaleOne(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * screenWidthScale);
        }
        if (lp.width > 0) {
            lp.width = roundToPixels(lp.width * screenWidthScale);
        }
        if (lp.height > 0) {
            lp.height = roundToPixels(lp.height * screenWidthScale);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = scaleMarginPx(mlp.leftMargin);
            mlp.rightMargin = scaleMarginPx(mlp.rightMargin);
            mlp.topMargin = scaleMarginPx(mlp.topMargin);
            mlp.bottomMargin = scaleMarginPx(mlp.bottomMargin);
        }
        view.setLayoutParams(lp);
        view.setPadding(scaleMarginPx(view.getPaddingLeft()), scaleMarginPx(view.getPaddingTop()),
                scaleMarginPx(view.getPaddingRight()), scaleMarginPx(view.getPaddingBottom()));
    }

    /** scales the view and all its descendants in place; nothing to do at the design size */
    public void resetViewWithScale(View v) {
        if (v == null || screenWidthScale == 1.0f) {
            return;
        }
        scaleOne(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                resetViewWithScale(group.getChildAt(i));
            }
        }
    }
}
