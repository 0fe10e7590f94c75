/*
 * Reports the "login" page: trackShow calls the inherited onPagePause and trackHide calls
 * onPageResume, each on a new instance.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SALoginAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "login";


    public static void trackShow(Context context) {
        new SALoginAction().onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        new SALoginAction().onPageResume(context, PAGE_NAME);
    }


}
