/*
 * Derives pixel sizes and text sizes for the TV layouts as fixed fractions of screen metrics held
 * in static fields of TvApplication. Layout lengths scale from pixelWidth or pixelHeight and text
 * sizes from dpiHeight. A few build on sTvChannelUnit, sTvTabHeight or another method here. Every
 * call reads the fields afresh, so results follow whatever TvApplication holds at that moment, and
 * the int casts truncate toward zero.
 */
package com.zalnera.androidxl.utils;

import com.zalnera.androidxl.model.TvApplication;

public final class ScreenUtils {

    /**
     * With pixelHeight 1080 this gives 324.
     */
    public static int getChannelUnit() {
        // Map 3:10 to total Height
        return (int) (TvApplication.pixelHeight * 3 / 10.0);
    }

    //页面适配
    public static int getChannelHeightUnit() {
        // With pixelHeight 1080: 1080 / 4.76 = 226.89, truncated to 226.
        return (int) (TvApplication.pixelHeight / 4.76);
    }

    //页面适配
    public static int getChannelWidthUnit() {
        // Multiplies the already truncated height unit, so 226 gives 431.66, truncated to 431,
        // keeping about a 1.91:1 width-to-height ratio.
        return (int) (getChannelHeightUnit() * 1.91);
    }

    public static int getChannelWidth() {
        // Both channel sizes come from TvApplication.sTvChannelUnit, not from the screen metrics,
        // with the height at 1.37 times the width; a unit of 300 gives 300 by 411.
        return (int) (TvApplication.sTvChannelUnit * 1.0);
    }

    public static int getChannelHeight() {
        return (int) (TvApplication.sTvChannelUnit * 1.37);
    }

    public static int getHomeItemTopPadding() {
        return (int) (TvApplication.pixelHeight / 18.0);
    }

    public static int getStatusBarLayoutHeight() {
        return (int) (TvApplication.pixelHeight / 6.0);
    }

    public static int getTabLayoutHeight() {
        return (int) (TvApplication.pixelHeight / 5.0);
    }

    public static int getNaviIconHeight() {
        // Scales from TvApplication.sTvTabHeight, so it follows the tab height value rather than
        // the screen size.
        return (int) (TvApplication.sTvTabHeight / 2.4);
    }

    public static int getListTopPadding() {
        return (int) (TvApplication.pixelHeight / 4.5);
    }

    public static int getReflectionHeight() {
        return (int) (TvApplication.pixelHeight / 10.0);
    }

    public static int getHomeLeftMargin (){
        // With pixelHeight 1080 the margin comes out at 98 (from 98.18).
        return (int) (TvApplication.pixelHeight / 11);
    }

    /**
     * With pixelWidth 1920, a key unit is 110 (from 110.34) and the key padding below is 7 (from
     * 7.87).
     */
    public static int getSearchKeyUnit() {
        return (int) (TvApplication.pixelWidth/ 17.4);
    }

    /**
     * Divides dpiHeight rather than a pixel metric, and the int cast drops the fraction, unlike
     * the float text-size methods further down.
     */
    public static int getKeyTextSize() {
        return (int) (TvApplication.dpiHeight / 26.0);
    }

    public static int getSearchKeyPadding() {
        return (int) (TvApplication.pixelWidth / 244.0);
    }

    public static int getListTagUnit() {
        return (int) (TvApplication.pixelWidth / 14.0);
    }

    public static int getSpecialListItemSpace() {
        return (int) (TvApplication.pixelHeight / 40.0);
    }

    public static int getSimilarItemPadding() {
        return (int) (TvApplication.pixelWidth * 0.016);
    }

    public static int getLeftPadding(){
        return (int) (TvApplication.pixelWidth / 52.0f);
    }

    public static int getSimilarItemWidth() {
        return (int) (TvApplication.pixelWidth * 0.125);
    }

    public static int getNaviItemPadding() {
        return (int) (TvApplication.pixelHeight / 18.0);
    }

    public static int getNaviItemHeight() {
        return (int) (TvApplication.pixelHeight / 6.75);
    }

    public static int getNaviItemWidth() {
        return (int) (TvApplication.pixelHeight / 9.31);
    }

    public static int getHomeItemSvipWidth() {
        return (int) (TvApplication.pixelWidth / 21.3);
    }

    public static int getHomeItemSvipHeight() {
        return (int) (TvApplication.pixelHeight / 27.6);
    }

    /**
     * These float sizes keep the fraction. A larger divisor means smaller text, so the subtitle
     * (45) is smaller than the title (30).
     */
    public static float getHomeItemTitelTextSize() {
        return TvApplication.dpiHeight / 30.0f;
    }

    public static float getHomeItemSubTitelTextSize() {
        return TvApplication.dpiHeight / 45.0f;
    }

    public static float getMoreCateTitelTextSize() {
        return TvApplication.dpiHeight / 49.0f;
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

    public static float getNaviTextSize() {
        return (float) (TvApplication.dpiHeight / 41.54);
    }

    public static float getHomeCommViewTextSize() {
        return (float) (TvApplication.dpiHeight / 25.0);
    }

    public static float getFloatTextSize() {
        return (float) (TvApplication.dpiHeight / 32.0);
    }

    public static float getTitleViewTextSize() {
        return (float) (TvApplication.dpiHeight / 20.0);
    }

    public static int getTabItemPadding() {
        return (int) (TvApplication.dpiHeight / 18.0);
    }

    public static int getRecommendAppSize() {
        return (int)(TvApplication.pixelHeight / 7.3);
    }

    public static int getRecommendAppTitleTextSize() {
        return (int)(TvApplication.dpiHeight / 30.0);
    }

    public static int getRecommendAppDownTimesTextSize() {
        return (int)(TvApplication.dpiHeight / 38.0);
    }

    public static int getRecommendAppIntroTextSize() {
        return (int)(TvApplication.dpiHeight / 35.0);
    }

    //推荐应用适配
    public static int getRecommendAppBasePadding() {
        return (int)(TvApplication.pixelHeight / 250.0);
    }
    //进度条高度
    public static int getRecommendAppProgressBarheight() {
        return (int)(TvApplication.pixelHeight / 80.0);
    }

    /**
     * Plain int casts of the stored metrics, dropping any fraction.
     */
    public static int getScreenWidth() {
        return (int) TvApplication.pixelWidth;
    }

    public static int getScreenHeight() {
        return (int) TvApplication.pixelHeight;
    }

    // 分类页面列表的自适应
    public static int getListItemWidth() {
        // On a 1920 by 1080 screen an item is 268 by 421 (from 268.8 and 421.2).
        return (int) (TvApplication.pixelWidth * 0.14);
    }

    public static int getListItemHeight() {
        return (int) (TvApplication.pixelHeight * 0.39);
    }

    // 详情页「类似」列表的外边距
    // 左边距
    public static int getDetailSimilarListMarginLeft () {
        // On a 1920 by 1080 screen these margins are 90 left, 69 right, 39 top and 49 bottom.
        return (int) (TvApplication.pixelWidth * 0.047);
    }
    //右边距
    public static int getDetailSimilarListMarginRight () {
        return (int) (TvApplication.pixelWidth * 0.036);
    }
    //上边距
    public static int getDetailSimilarListMarginTop () {
        return (int) (TvApplication.pixelHeight * 0.037);
    }
    //下边距
    public static int getDetailSimilarListMarginBottom () {
        return (int) (TvApplication.pixelHeight * 0.046);
    }


    // 详情页「操作」的子项宽高
    //子项宽度
    public static int getDetailOperationButtonWidth () {
        // On a 1920 by 1080 screen a button is 199 by 70 (from 199.68 and 70.2) with a left margin
        // of 30.
        return (int) (TvApplication.pixelWidth * 0.104);
    }

    //子项高度
    public static int getDetailOperationButtonHeight () {
        return (int) (TvApplication.pixelHeight * 0.065);
    }

    //子项左边距
    public static int getDetailOperationButtonMarginLeft () {
        return (int) (TvApplication.pixelWidth * 0.016);
    }

    /**
     * Description: 设置详情页综艺列表自适应
     */
    //列表单项padding
    public static int getDetailVarietyItemPaddingLeft(){
        // Left and right share one formula, as do top and bottom: 1920 / 76 gives 25 and 1080 / 72
        // gives 15.
        return (int)(TvApplication.pixelWidth/76.0f);
    }
    public static int getDetailVarietyItemPaddingRight(){
        return (int)(TvApplication.pixelWidth/76.0f);
    }
    public static int getDetailVarietyItemPaddingTop(){
        return (int)(TvApplication.pixelHeight/72.0f);
    }
    public static int getDetailVarietyItemPaddingBottom(){
        return (int)(TvApplication.pixelHeight/72.0f);
    }

    /**
     * Description: 详情页列表item填充
     */
    //列表单项padding
    public static int getDetailNormalItemPaddingRight(){
        // On a 1920 by 1080 screen these give exactly 30 and 20.
        return (int)(TvApplication.pixelWidth/64.0f);
    }
    public static int getDetailNormalItemPaddingBottom(){
        return (int)(TvApplication.pixelHeight/54.0f);
    }


}
