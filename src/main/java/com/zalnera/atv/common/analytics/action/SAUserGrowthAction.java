/*
 * Reports the "page_user_growth" page through one shared instance. Show and hide map to
 * onPagePause and onPageResume. Actions go through trackClick with a code: "1" sign-in, "2" points
 * spent, "3" points gained, or an empty code with button_name for plain buttons.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;

public class SAUserGrowthAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "page_user_growth";

    private static SAUserGrowthAction instance = new SAUserGrowthAction();


    public static void trackSignIn(Context context) {
        // Sign-in has no amount, so the fifth argument is the fixed "0".
        instance.trackClick(context, PAGE_NAME, "1", "", "0", "");
    }


    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }


    public static void trackPointsGain(Context context, int points) {
        // The points count goes in the fifth argument as text, e.g. 50 becomes "50".
        instance.trackClick(context, PAGE_NAME, "3", "", String.valueOf(points), "");
    }


    public static void trackPointsSpend(Context context, int amount) {
        instance.trackClick(context, PAGE_NAME, "2", "", String.valueOf(amount), "");
    }


    public static void trackButtonClick(Context context, String buttonType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("button_name", buttonType);
        // Unlike the code-based calls, the label here travels only in the map.
        instance.trackClick(context, PAGE_NAME, "", "", "", "", params);
    }


}
