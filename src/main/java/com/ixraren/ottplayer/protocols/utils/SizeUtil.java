/*
 * Scales layout values drawn for a 1920 px wide screen to the real screen width. screenWidthScale
 * is first set from the system display metrics when the class loads. The first getInstance call
 * sets it again from the given context's metrics, and later calls keep that value. scaleSize reads
 * this shared field, while resetViewWithScale takes its factor as an argument.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Player layouts are drawn for a 1920 px wide screen: screenWidthScale is the screen width over
 * 1920, and views and sizes are scaled by it.
 */
public class SizeUtil {
    public static float screenWidthScale = Resources.getSystem().getDisplayMetrics().widthPixels / 1920f;

    private static SizeUtil instance;

    private SizeUtil(Context context) {
        screenWidthScale = getLocalDisplayMetrics(context).widthPixels / 1920f;
    }

    public static synchronized SizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SizeUtil(context);
        }
        return instance;
    }

    public static DisplayMetrics getLocalDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int scaleSize(int size) {
        // On a 1280 px wide screen the scale is 1280/1920 ≈ 0.667, so 60 becomes 40.
        return Math.round(size * screenWidthScale);
    }

    /**
     * Scales the view's fixed width and height, margins, padding and (for a TextView) text size.
     */
    public static void resetViewWithScale(View view, float scale) {
        // A factor of 1 leaves the view as it is. Any other factor multiplies the current values,
        // so calling this twice on the same view scales it twice.
        if (view == null || scale == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * scale);
        }
        if (lp != null) {
            // Only positive sizes are fixed pixels; MATCH_PARENT (-1) and WRAP_CONTENT (-2) must
            // keep their values.
            if (lp.width > 0) {
                lp.width = Math.round(lp.width * scale);
            }
            if (lp.height > 0) {
                lp.height = Math.round(lp.height * scale);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = Math.round(mlp.leftMargin * scale);
                mlp.rightMargin = Math.round(mlp.rightMargin * scale);
                mlp.topMargin = Math.round(mlp.topMargin * scale);
                mlp.bottomMargin = Math.round(mlp.bottomMargin * scale);
            }
            // Setting the params again makes the view lay itself out with the new sizes and
            // margins.
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
    }
}
