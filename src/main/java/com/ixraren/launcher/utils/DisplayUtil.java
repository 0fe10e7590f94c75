package com.ixraren.launcher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts sizes of the 1920x1080 design (and dp) to pixels of this screen.
 */
public class DisplayUtil {

    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    /** a width in px of the 1920-wide design, scaled to this screen */
    public static int widthOf(int px) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.round(px * dm.widthPixels / DESIGN_WIDTH);
    }

    /** a height in px of the 1080-high design, scaled to this screen */
    public static int heightOf(int px) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.round(px * dm.heightPixels / DESIGN_HEIGHT);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
