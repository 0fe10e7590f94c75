/*
 * Gives Baike margins, text sizes and grid spacing, each a fixed fraction of
 * TvApplication.pixelWidth or pixelHeight truncated to int.
 */
package com.zalnera.androidxl.model.baike;

import com.zalnera.androidxl.model.TvApplication;

public class BaikeUIUtils {


    public static int getRelativeTopMarginLeft() {
        return (int) (TvApplication.pixelWidth / 24.0f);
    }

    public static int getRelativeTopMarginTop() {
        return (int) (TvApplication.pixelHeight / 21.60f);
    }

    /**
     * At 1920 wide, 1920 / 43.6 ≈ 44.04 truncates to 44, and the filter and count text sizes come
     * to 30 and 20.
     */
    public static int getTextTitleTextSize() {
        return (int) (TvApplication.pixelWidth / 43.60f);
    }

    public static int getTextFilterTextSize() {
        return (int) (TvApplication.pixelWidth / 64.00f);
    }

    public static int getTextFilterMarginLeft() {
        return (int) (TvApplication.pixelWidth / 80.00f);
    }

    public static int getTextCountTextSize() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    /**
     * Large divisors leave only a few pixels: 1920 / 640 = 3, and a pixelWidth below 640 gives 0.
     */
    public static int getGridViewHorizontalSpacing() {
        return (int) (TvApplication.pixelWidth / 640.00f);
    }

    public static int getGridViewVerticalSpacing() {
        return (int) (TvApplication.pixelHeight / 36.00f);
    }

    public static int getItemPosterMarginTop() {
        return (int) (TvApplication.pixelHeight / 90.00f);
    }

    /**
     * 1920 / 320 = 6 pixels, and widths under 320 give 0.
     */
    public static int getItemPosterMarginLeft() {
        return (int) (TvApplication.pixelWidth / 320.00f);
    }

    public static int getItemTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 49.00f);
    }

    public static int getItemScoreMarginLeft() {
        return (int) (TvApplication.pixelWidth / 240.00f);
    }

    /**
     * 1920 / 17.1 ≈ 112.3, truncated to 112.
     */
    public static int getRelativeTopMarginRight() {
        return (int) (TvApplication.pixelWidth / 17.10f);
    }

    public static int getRelativeTopMarginBottom() {
        return (int) (TvApplication.pixelHeight / 31.70f);
    }

    public static int getGridViewMarginBottom() {
        return (int) (TvApplication.pixelHeight / 72.00f);
    }

}
