/*
 * Reports events for the "mediacenter" page through one shared instance. Show and hide map to
 * onPagePause and onPageResume. Clicks use code "1" for a category pick and "2" for a filter, and
 * an empty code with a fixed button_name for the remaining button.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAMediaCenterAction extends BaseStatisticsAction {


    private static final String PAGE_NAME = "mediacenter";

    private static SAMediaCenterAction instance = new SAMediaCenterAction();


    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        // The page is recorded with StatusBarAction before the resume call, so that class holds
        // "mediacenter" when onPageResume runs.
        StatusBarAction.setPage(PAGE_NAME);
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackRandomClick(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", "随便看看");
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);

    }


    public static void trackCategoryClick(Context context, String type, String category) {

        // The fifth argument is the fixed string "-1"; type and category fill the fourth and
        // sixth.
        instance.trackClick(context, PAGE_NAME, "1", type, "-1", category);
    }


    public static void trackCategoryFilter(Context context, String category1, String category2, String name, String type) {

        HashMap<String, String> params = new HashMap<>();
        // Both category levels travel in the map, while name and type fill the fourth and sixth
        // arguments.
        params.put("first_category", category1);
        params.put("second_category", category2);

        instance.trackClick(context, PAGE_NAME, "2", name, "-1", type, params);
    }


}
