/*
 * Static sizes in pixels, each computed when called by dividing TvApplication.pixelWidth or
 * pixelHeight by a fixed divisor and truncating the result with an int cast. The results therefore
 * scale with the screen, but they depend on those fields having been set before any call.
 */
package com.zalnera.androidxl.model.list;

import com.zalnera.androidxl.model.TvApplication;

public class ListUIUtils {

    public static int getRelativeSearchMarginLeft(){
        // For example, a pixelWidth of 1920 gives 1920/30 = 64.
        return (int) (TvApplication.pixelWidth/30f);
    }

    public static int getTextSearchPaddingLeft(){
        return (int) (TvApplication.pixelWidth/128f);
    }

    public static int getTextSearchPaddingRight(){
        return (int) (TvApplication.pixelWidth/96f);
    }

    public static int getImgSearchPaddingLeft(){
        // The int cast truncates, so any width under 384 gives 0 here.
        return (int) (TvApplication.pixelWidth/384f);
    }

    public static int getRelativeSearchHeight(){
        // For example, a pixelHeight of 1080 gives 1080/16.3 ≈ 66.26, which is truncated to 66.
        return (int) (TvApplication.pixelHeight/16.3f);
    }

    public static int getRelativeFilterMarginTop(){
        return (int) (TvApplication.pixelHeight/67.5f);
    }

    public static int getScrollRecommendrMarginTop() {
        return (int) (TvApplication.pixelHeight/18f);
    }

    public static int getRecommendrItemTextSize(){
        return (int) (TvApplication.pixelWidth/53.3f);
    }

    public static int getRecommendrItemMarginBottom(){
        return (int) (TvApplication.pixelHeight/56.8f);
    }

    public static int getRecommendrItemPaddingTop(){
        return (int) (TvApplication.pixelHeight/360f);
    }

    public static int getRelativeNothingMarginBottom(){
        // Half of the screen height; 1080 gives 540.
        return (int) (TvApplication.pixelHeight/2f);
    }

    public static int getGridViewMarginBottom(){
        return (int) (TvApplication.pixelHeight/19.2f);
    }

    public static int getGridViewHorizontalSpacing(){
        // A pixelWidth of 1920 gives 3, and widths under 640 give 0.
        return (int) (TvApplication.pixelWidth/640f);
    }

    public static int getGridViewVerticalSpacing(){
        return (int) (TvApplication.pixelHeight/36f);
    }

    public static int getMenuRootHeight() {
        return (int) (TvApplication.pixelHeight / 2.6f);
    }

    public static int getTextExitTipsTextSize(){
        return (int) (TvApplication.pixelWidth/68.5f);
    }

    public static int getLinearOrderMarginTop(){
        return (int) (TvApplication.pixelHeight/15.8f);
    }

    public static int getLinearTypeMarginTop(){
        return (int) (TvApplication.pixelHeight/22.5f);
    }

    public static int getItemPosterMarginTop(){
        return (int) (TvApplication.pixelHeight/90f);
    }

    public static int getItemPosterMarginLeft(){
        return (int) (TvApplication.pixelWidth/320f);
    }

    public static int getItemTitleMarginTop() {
        return (int) (TvApplication.pixelHeight/54f);
    }

    public static int getItemScoreMarginLeft() {
        return (int) (TvApplication.pixelWidth/240f);
    }

}
