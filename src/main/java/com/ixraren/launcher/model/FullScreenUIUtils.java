/*
 * Converts the screen size held in TvApplication.pixelWidth and pixelHeight into dialog and poster
 * dimensions. Each method divides by a fixed factor and truncates to int, so a screen size of zero
 * gives zero.
 */
package com.ixraren.launcher.model;

public class FullScreenUIUtils {
    public static int getDialogTitleMarginTop() {
        // At a height of 1080, 1080 / 4.1 = 263.4, which truncates to 263.
        return (int) (TvApplication.pixelHeight / 4.1f);
    }

    public static int getDialogTitleTextSize() {
        // At a width of 1920 this gives 40; at 1280 it gives 26.66, which truncates to 26.
        return (int) (TvApplication.pixelWidth / 48.0f);
    }

    public static int getItemRelativeMargin() {
        return (int) (TvApplication.pixelHeight / 33.7f);
    }

    public static int getImgItemPosterWidth() {
        // Scales a 234-pixel design width at 1920 to the real width, so 1280 gives 156.
        return (int) (TvApplication.pixelWidth/1920f*234);
    }

    public static int getImgItemPosterHeight() {
        return (int) (TvApplication.pixelHeight / 3.4f);
    }

    public static int getRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 31.7f);
    }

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
        return (int) (TvApplication.pixelWidth / 60.0f);
    }

    //无网络弹框标题marginTop
    public static int getNoNetDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.5f);
    }

    public static int getNoNetRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 20f);
    }

    //清除数据弹框标题marginTop
    public static int getClearDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getClearRelativeBottomMarginTop() {
        // At a height of 1080, 1080 / 8.06 = 133.99, which truncates to 133.
        return (int) (TvApplication.pixelHeight / 8.06f);
    }

    //取消支付弹框标题marginTop
    public static int getCancelPayDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getCancelPayRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 8.06f);
    }

    //登录购买会员强弹框标题marginTop
    public static int getLoginAndBuySvipDialogTitleMarginTop() {
        return (int) (TvApplication.pixelHeight / 2.38f);
    }

    public static int getLoginAndBuySvipRelativeBottomMarginTop() {
        return (int) (TvApplication.pixelHeight / 8.06f);
    }

    public static int getItemPosterMarginTop() {
        return (int) (TvApplication.pixelHeight / 90.0f);
    }

    public static int getItemPosterMarginLeft() {
        return (int) (TvApplication.pixelWidth / 320.0f);
    }

    public static int getItemScoreMarginLeft() {
        return (int) (TvApplication.pixelWidth / 240.0f);
    }
}
