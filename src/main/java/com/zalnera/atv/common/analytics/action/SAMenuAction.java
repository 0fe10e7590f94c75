/*
 * Tracks a menu shown over whatever page the base class currently reports. trackHide saves that
 * page in currentMenu, pauses it and resumes "page_menu". trackShow pauses "page_menu" and resumes
 * the saved page, so trackHide must run first for currentMenu to be set.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAMenuAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "page_menu";

    /**
     * This is null until trackHide first runs.
     */
    private static String currentMenu;

    private static SAMenuAction instance = new SAMenuAction();


    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);

        instance.onPageResume(context, currentMenu);
    }


    public static void trackHide(Context context) {

        currentMenu = instance.getCurrentPage();

        instance.onPagePause(context, currentMenu);

        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackButtonClick(Context context, String button) {

        // A null context or an empty button label returns without an event.
        if (context == null || TextUtils.isEmpty(button)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", button);
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);

    }


}
