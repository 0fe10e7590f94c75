/*
 * Scales dialog sizes, margins and text sizes by dividing TvApplication.pixelWidth or pixelHeight
 * by a fixed divisor, and the int cast truncates toward zero. Widths and horizontal margins use
 * pixelWidth, and heights and vertical margins use pixelHeight. The clear, cancel-pay and
 * login-and-buy-SVIP dialogs share the same divisors.
 */
package com.zalnera.androidxl.model.app;

import com.zalnera.androidxl.model.TvApplication;

public class FullScreenUIUtils {

    /**
     * At pixelHeight 1080, 1080 / 4.1 ≈ 263.4, truncated to 263.
     */
    public static int getDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 4.1f);
    }

    /**
     * Text size scales with width: 1920 / 48 = 40.
     */
    public static int getDialogTitleTextSize() {
        return (int) (TvApplication.pixelWidth / 48f);
    }

    public static int getItemRelativeMargin() {
        return (int) (TvApplication.pixelHeight / 33.70f);
    }

    public static int getImgItemPosterWidth() {
        return (int) (TvApplication.pixelWidth / 8.2f);
    }

    public static int getImgItemPosterHeight() {
        return (int) (TvApplication.pixelHeight / 3.4f);
    }

    public static int getRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 31.70f);
    }

    /**
     * Uses the same divisors as the update-check size in AboutUIUtils, which gives 300 by 70 at
     * 1920 by 1080.
     */
    public static int getTextPositiveWidth() {
        return (int) (TvApplication.pixelWidth / 6.4f);
    }

    public static int getTextPositiveHeight() {
        return (int) (TvApplication.pixelHeight / 15.4f);
    }

    public static int getBottomTextSize() {
        return (int) (TvApplication.pixelWidth / 53.3f);
    }

    public static int getTextNegativeMarginLeft() {
        return (int) (TvApplication.pixelWidth / 60f);
    }

    /**
     * The no-network title sits lower, at 1080 / 2.5 = 432.
     */
    public static int getNoNetDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.5f);
    }

    public static int getNoNetRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 20f);
    }

    public static int getClearDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getClearRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 8.06f);
    }

    public static int getCancelPayDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getCancelPayRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 8.06f);
    }

    public static int getLoginAndBuySvipDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getLoginAndBuySvipRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 8.06f);
    }
}
