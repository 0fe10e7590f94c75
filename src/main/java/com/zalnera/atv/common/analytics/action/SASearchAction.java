/*
 * Reports two pages, "search" and "search_result", through one shared instance. The search page
 * gets show, hide and click events, and button and tab clicks both send their label under
 * button_name with empty positional arguments. Show, hide and item events on the result page each
 * carry the search keyword under rec_search_key.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SASearchAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "search";
    /**
     * This second page name is used only by the result-page methods below.
     */
    private static final String PAGE_RESULT = "search_result";

    private static SASearchAction instance = new SASearchAction();


    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackButtonClick(Context context, String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", key);
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);
    }


    public static void trackTabClick(Context context, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", name);
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);

    }


    public static void trackResultShow(Context context, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rec_search_key", name);
        // The keyword is attached as a parameter here, so the pause and its matching resume carry
        // the same search key.
        instance.onPagePause(context, PAGE_RESULT, map);
    }


    public static void trackResultHide(Context context, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rec_search_key", name);
        instance.onPageResume(context, PAGE_RESULT, map);
    }


    public static void trackSearchResult(Context context, String name, int position, String result, String keyWord) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rec_search_key", keyWord);
        // keyWord, not name, fills rec_search_key; name, position and result fill the fourth to
        // sixth arguments, e.g. position 2 becomes "2".
        instance.trackClick(context, PAGE_RESULT, "", name, String.valueOf(position), result, map);
    }


}
