package com.zalnera.androidxl.model.special;

import com.zalnera.androidxl.model.TvApplication;

/**
 * Sizes of the topic detail screen in pixels as fractions of the screen, read on every call (in
 * the style of SpecialUIUtils; the list and search grids reuse the top margins).
 */
public class SpecialDetailUIUtils {

    public static int getRelativeTopMarginRight() {
        return (int) (TvApplication.pixelWidth / 17.10f);
    }

    public static int getRelativeTopMarginBottom() {
        return (int) (TvApplication.pixelHeight / 31.70f);
    }

    public static int getGridViewMarginBottom() {
        return (int) (TvApplication.pixelHeight / 21.60f);
    }
}
