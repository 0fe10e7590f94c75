/*
 * Reports the "atv_special_detail" page through one shared instance. Show and hide map to
 * onPagePause and onPageResume. All item events go through trackClick with code "1" for
 * trackItemEnd, "2" for trackItemBegin and "3" for trackItemClick.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SASpecialDetailAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "atv_special_detail";

    private static SASpecialDetailAction instance = new SASpecialDetailAction();



    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackItemEnd(Context context, int typeId, int position, String title) {
        // Example: typeId 6, position 4 send ("1", "6", "4", title).
        instance.trackClick(context, PAGE_NAME, "1", String.valueOf(typeId), String.valueOf(position), title);
    }


    public static void trackItemBegin(Context context, int typeId, int position, String title) {
        instance.trackClick(context, PAGE_NAME, "2", String.valueOf(typeId), String.valueOf(position), title);
    }


    public static void trackItemClick(Context context, int position, String title) {
        // No type id is taken, so the fourth argument is empty; e.g. position 4 sends ("3", "",
        // "4", title).
        instance.trackClick(context, PAGE_NAME, "3", "", String.valueOf(position), title);
    }

}
