package com.zalnera.androidxl.model.search;

import com.zalnera.androidxl.model.TvApplication;

/**
 * Sizes of the search screen (input bar, keyboard, type tabs, result grid, empty-result tips) in
 * pixels as fractions of the screen, read on every call, in the style of SpecialUIUtils. Other
 * screens reuse the empty-result image size and the title margin.
 */
public class SearchUIUtils {

    /** Height of the input bar (and of its backspace/clear buttons). */
    public static int getRelativeBarHeight() {
        return (int) (TvApplication.pixelHeight / 15.00f);
    }

    public static int getRelativeBarMargin() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    public static int getImgBarWidth() {
        return (int) (TvApplication.pixelWidth / 27.40f);
    }

    public static int getImgBarMarginLeft() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    public static int getTextBarMarginLeft() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    public static int getTextBarTextSize() {
        return (int) (TvApplication.pixelWidth / 53.30f);
    }

    public static int getkeyboardMarginTop() {
        return (int) (TvApplication.pixelHeight / 36.00f);
    }

    /** Side of one key of the on-screen keyboard. */
    public static int getKeySize() {
        return (int) (TvApplication.pixelWidth / 27.40f);
    }

    public static int getKeyTextSize() {
        return (int) (TvApplication.pixelWidth / 60.00f);
    }

    public static int getTypeMarginLeft() {
        return (int) (TvApplication.pixelWidth / 48.00f);
    }

    public static int getTypeItemMarginRight() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    public static int getTypeItempadding() {
        return (int) (TvApplication.pixelWidth / 192.00f);
    }

    public static int getTextTitleMarginLeft() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }

    public static int getTextTitleTextSize() {
        return (int) (TvApplication.pixelWidth / 43.60f);
    }

    public static int getGridViewPaddingLeft() {
        return (int) (TvApplication.pixelWidth / 24.00f);
    }

    public static int getGridViewPaddingRight() {
        return (int) (TvApplication.pixelWidth / 24.00f);
    }

    public static int getGridViewMarginBottom() {
        return (int) (TvApplication.pixelHeight / 21.60f);
    }

    /** Side of the "nothing found" image. */
    public static int getImgNothingSize() {
        return (int) (TvApplication.pixelHeight / 7.20f);
    }

    public static int getTipTextSize() {
        return (int) (TvApplication.pixelWidth / 64.00f);
    }

    public static int getTipFirstMarginBottom() {
        return (int) (TvApplication.pixelHeight / 54.00f);
    }

    public static int getTipSecondMarginBottom() {
        return (int) (TvApplication.pixelHeight / 54.00f);
    }

    public static int getTipSecondMarginLeft() {
        return (int) (TvApplication.pixelWidth / 96.00f);
    }
}
