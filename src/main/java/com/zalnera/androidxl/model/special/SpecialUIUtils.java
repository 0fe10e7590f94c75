package com.zalnera.androidxl.model.special;

import com.zalnera.androidxl.model.TvApplication;

/**
 * Sizes of the topic screens in pixels as fractions of the screen, read on every call (the same
 * fractions as the actor page's BaikeUIUtils for the header, filter and grid spacing). The grid
 * scroll steps are in rows of the topic grid: a poster row is about a third of the screen height.
 */
public class SpecialUIUtils {

    public static int getRelativeTopMarginLeft() {
        return (int) (TvApplication.pixelWidth / 24.0f);
    }

    public static int getRelativeTopMarginTop() {
        return (int) (TvApplication.pixelHeight / 21.60f);
    }

    public static int getRelativeTopMarginRight() {
        return (int) (TvApplication.pixelWidth / 17.10f);
    }

    public static int getRelativeTopMarginBottom() {
        return (int) (TvApplication.pixelHeight / 31.70f);
    }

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

    public static int getGridViewHorizontalSpacing() {
        return (int) (TvApplication.pixelWidth / 640.00f);
    }

    public static int getGridViewVerticalSpacing() {
        return (int) (TvApplication.pixelHeight / 36.00f);
    }

    /** Height of the bar under the grid. */
    public static int getRelativeBottomHeight() {
        return (int) (TvApplication.pixelHeight / 10.80f);
    }

    /** Scroll (and bottom margin) when the focus moves down one row. */
    public static int getGridViewDown() {
        return (int) (TvApplication.pixelHeight / 3.00f);
    }

    /** Scroll when the focus reaches the second row. */
    public static int getGridViewDownWhenSecondRow() {
        return (int) (TvApplication.pixelHeight / 6.00f);
    }

    /** Extra scroll up when the focus goes back to the third row. */
    public static int getGridViewUpWhenThirdRow() {
        return (int) (TvApplication.pixelHeight / 6.00f);
    }

    /** Scroll up when the focus leaves the last row. */
    public static int getGridViewUpWhenLastRow() {
        return -(int) (TvApplication.pixelHeight / 3.00f);
    }
}
