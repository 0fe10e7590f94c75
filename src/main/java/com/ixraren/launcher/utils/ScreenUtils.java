/*
 * Computes launcher view sizes in pixels from TvApplication's screen fields, which are read at
 * each call, so nothing is cached. Most methods pass a size from the 1920x1080 design either to
 * getPxBy1920WidthPxScale, for horizontal sizes, or to getPxBy1080HeightPxScale, for vertical
 * sizes and text. The methods at the top instead divide pixelHeight, pixelWidth or dpiHeight by a
 * fixed ratio. Every int result is truncated by a cast rather than rounded, so a scaled size can
 * come out one pixel below the rounded value.
 */
package com.ixraren.launcher.utils;

import com.ixraren.launcher.model.TvApplication;

/**
 * Sizes of the launcher's views for this screen, from TvApplication's screen fields (pixelWidth,
 * pixelHeight, filled at start) and the 1920x1080 design.
 */
public final class ScreenUtils {
    /**
     * On a 1080-high screen this gives 1080 * 3 / 10.0 = 324.
     */
    public static int getChannelUnit() {
        // Map 3:10 to total Height
        return (int) (TvApplication.pixelHeight * 3 / 10.0);
    }
    /**
     * On a 1080-high screen, 1080 / 4.76 = 226.89, truncated to 226.
     */
    public static int getChannelHeightUnit() {
        return (int) (TvApplication.pixelHeight / 4.76);
    }
    /**
     * Built on the already truncated height unit, which keeps the tile's width-to-height ratio at
     * 1.91: 226 * 1.91 = 431.66, giving 431.
     */
    public static int getChannelWidthUnit() {
        return (int) (getChannelHeightUnit() * 1.91);
    }
    /**
     * Unlike its neighbours, this scales TvApplication.sTvChannelUnit rather than a screen
     * dimension, so its result follows whatever that field holds.
     */
    public static int getChannelHeight() {
        return (int) (TvApplication.sTvChannelUnit * 1.37);
    }
    /**
     * These are fractions of the height: on a 1080-high screen this gives 60, the tab layout 216,
     * the list top padding 240 and the reflection 108.
     */
    public static int getHomeItemTopPadding() {
        return (int) (TvApplication.pixelHeight / 18.0);
    }
    public static int getTabLayoutHeight() {
        return (int) (TvApplication.pixelHeight / 5.0);
    }
    public static int getListTopPadding() {
        return (int) (TvApplication.pixelHeight / 4.5);
    }
    public static int getReflectionHeight() {
        return (int) (TvApplication.pixelHeight / 10.0);
    }
    public static int getSimilarItemPadding() {
        return (int) (TvApplication.pixelWidth * 0.016);
    }
    /**
     * On a 1920-wide screen, 1920 / 52 = 36.9, truncated to 36.
     */
    public static int getLeftPadding(){
        return (int) (TvApplication.pixelWidth / 52.0f);
    }
    /**
     * Text sizes are floats and are not truncated. They scale with dpiHeight, and a larger divisor
     * gives smaller text: title /30, status /37, tips /44.
     */
    public static float getHomeItemTitelTextSize() {
        return TvApplication.dpiHeight / 30.0f;
    }
    public static float getHomeItemStatusTextSize() {
        return TvApplication.dpiHeight / 37.0f;
    }
    public static float getHomeItemTipsTextSize() {
        return TvApplication.dpiHeight / 44.0f;
    }
    public static float getMasterTextSize() {
        return (float) (TvApplication.dpiHeight / 23.0);
    }
    public static float getFloatTextSize() {
        return (float) (TvApplication.dpiHeight / 32.0);
    }
    public static float getTitleViewTextSize() {
        return (float) (TvApplication.dpiHeight / 20.0);
    }
    /**
     * Unlike the other dpiHeight methods, this one is a padding and is truncated to an int.
     */
    public static int getTabItemPadding() {
        return (int) (TvApplication.dpiHeight / 18.0);
    }
    /**
     * The cast drops any fraction the field holds.
     */
    public static int getScreenWidth() {
        return (int) TvApplication.pixelWidth;
    }
    public static int getScreenHeight() {
        return (int) TvApplication.pixelHeight;
    }

    /**
     * From here on, sizes come from the 1920x1080 design. For example, on a 1280x720 screen this
     * padding of 10 becomes 10 * 1280 / 1920 = 6.67, truncated to 6.
     */
    public static int getCompoundDrawablePadding() {
        return getPxBy1920WidthPxScale(10);
    }

    /**
     * The grid background, 330x234 design px, is 18 px larger each way than the 312x216 item it
     * sits behind.
     */
    public static int getGridItemBgHeight() {
        return getPxBy1080HeightPxScale(330);
    }

    public static int getGridItemBgWidth() {
        return getPxBy1920WidthPxScale(234);
    }

    public static int getGridItemHeight() {
        return getPxBy1080HeightPxScale(312);
    }

    public static int getGridItemWidth() {
        return getPxBy1920WidthPxScale(216);
    }

    public static int getHomeChildHeight() {
        return getPxBy1080HeightPxScale(250);
    }

    public static int getHomeChildMarginHor() {
        return getPxBy1920WidthPxScale(24);
    }

    public static int getHomeChildMarginVer() {
        return getPxBy1080HeightPxScale(24);
    }

    public static int getHomeChildWidth() {
        return getPxBy1920WidthPxScale(380);
    }

    public static int getHomeLeftMargin() {
        return getPxBy1920WidthPxScale(90);
    }

    public static int getHomeMarginTop() {
        return getPxBy1080HeightPxScale(60);
    }

    public static int getHomeTabHeight() {
        return getPxBy1080HeightPxScale(60);
    }

    public static int getHomeTabWidth() {
        return getPxBy1920WidthPxScale(160);
    }

    public static int getHotMoiveAndEpgTitleMarginTop() {
        return getPxBy1080HeightPxScale(30);
    }

    public static int getImage_for_a_marginLeft() {
        return getPxBy1920WidthPxScale(12);
    }

    public static int getImage_for_a_marginTop() {
        return getPxBy1080HeightPxScale(12);
    }

    public static int getItemPosterMarginLeft() {
        return getPxBy1920WidthPxScale(12);
    }

    public static int getItemTitleMarginTop() {
        return getPxBy1080HeightPxScale(8);
    }

    /**
     * On a 720-high screen, 300 * 720 / 1080 = 200 exactly.
     */
    public static int getLauncherItemHeight() {
        return getPxBy1080HeightPxScale(300);
    }

    public static int getLauncherItemMarginLeftRight() {
        return getPxBy1920WidthPxScale(12);
    }

    public static int getLauncherItemMarginTopBottom() {
        return getPxBy1080HeightPxScale(12);
    }

    public static int getLauncherItemMarginTopBottomNew() {
        return getPxBy1080HeightPxScale(20);
    }

    // a home card fits its grid span: 6 spans over 1920 - 332 - 114 design px (HomeMainRecyclerView), 245 each with the margins
    public static int getLauncherItemWidthOne() {
        // The two-span width of 424 is 200 + 24 + 200: two one-span cards plus the gap their 12 px
        // side margins leave between them.
        return getPxBy1920WidthPxScale(200);
    }

    public static int getLauncherItemWidthTwo() {
        return getPxBy1920WidthPxScale(424);
    }

    public static int getListReflectionHeight() {
        return getPxBy1080HeightPxScale(40);
    }

    /** a height in px of the 1920x1080 design, scaled to this screen */
    public static int getPxBy1080HeightPxScale(float px) {
        // For example, 250 on a 720-high screen is 250 * 720 / 1080 = 166.67, which the cast turns
        // into 166.
        return (int) (px * TvApplication.pixelHeight / 1080f);
    }

    /** a width in px of the 1920x1080 design, scaled to this screen */
    public static int getPxBy1920WidthPxScale(float px) {
        // For example, 380 on a 1280-wide screen is 380 * 1280 / 1920 = 253.33, giving 253.
        return (int) (px * TvApplication.pixelWidth / 1920f);
    }

    public static int getRelativeTopMarginLeft() {
        return getPxBy1920WidthPxScale(90);
    }

    public static int getRelativeTopMarginTop() {
        return getPxBy1080HeightPxScale(40);
    }

    public static int getSearchBackspacePaddingLeft() {
        return getPxBy1920WidthPxScale(20);
    }

    public static int getSearchBackspacePaddingTop() {
        return getPxBy1080HeightPxScale(10);
    }

    /**
     * These text sizes are pixels scaled by height rather than width, so on a screen that is not
     * 16:9 they follow its height.
     */
    public static int getSearchHotTextSize() {
        return getPxBy1080HeightPxScale(28);
    }

    public static int getSearchItemAppleftMargin() {
        return getPxBy1920WidthPxScale(20);
    }

    public static int getSearchItemBottomMargin() {
        return getPxBy1080HeightPxScale(20);
    }

    public static int getSearchItemHeight() {
        return getPxBy1080HeightPxScale(330);
    }

    public static int getSearchItemImageTextHeight() {
        return getPxBy1080HeightPxScale(50);
    }

    public static int getSearchItemImageTextWidth() {
        return getPxBy1920WidthPxScale(234);
    }

    public static int getSearchItemMarginHeight() {
        return getPxBy1080HeightPxScale(20);
    }

    public static int getSearchItemMarginWidth() {
        return getPxBy1920WidthPxScale(20);
    }

    public static int getSearchItemPaddingLeft() {
        return getPxBy1920WidthPxScale(10);
    }

    public static int getSearchItemSuperLiveBottomMargin() {
        return getPxBy1080HeightPxScale(20);
    }

    public static int getSearchItemSuperLiveHeight() {
        return getPxBy1080HeightPxScale(160);
    }

    public static int getSearchItemWidth() {
        return getPxBy1920WidthPxScale(234);
    }

    public static int getSearchItemleftMargin() {
        return getPxBy1920WidthPxScale(20);
    }

    public static int getSearchKeyBoardMarginTop() {
        return getPxBy1080HeightPxScale(30);
    }

    public static int getSearchTextSize() {
        return getPxBy1080HeightPxScale(32);
    }

    public static int getSearchTipMarginLeftSize() {
        return getPxBy1920WidthPxScale(20);
    }

    /** Bottom margin of the first (upper) search tip line. */
    public static int getSearchTipMarginFirstBottomSize() {
        return getPxBy1080HeightPxScale(90);
    }

    /** Bottom margin of the second (lower) search tip line. */
    public static int getSearchTipMarginSecondBottomSize() {
        return getPxBy1080HeightPxScale(50);
    }

    /**
     * For example, 24 on a 720-high screen gives 16.
     */
    public static int getTextCountTextSize() {
        return getPxBy1080HeightPxScale(24);
    }
}
