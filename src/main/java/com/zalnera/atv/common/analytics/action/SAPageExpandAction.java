/*
 * Reports the "page_expand" page through one shared instance. Show and hide go to onPagePause and
 * onPageResume. Button clicks go to trackClick with empty positional arguments and the label under
 * button_name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAPageExpandAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "page_expand";

    private static SAPageExpandAction instance = new SAPageExpandAction();

    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }

    public static void trackButtonClick(Context context, String buttonType) {
        HashMap<String, String> params = new HashMap<>();
        // No null or empty check is made, so each call sends an event whatever buttonType holds.
        params.put("button_name", buttonType);
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);
    }


}
