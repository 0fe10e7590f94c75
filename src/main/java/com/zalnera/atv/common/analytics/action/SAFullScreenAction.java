/*
 * Reports the "full_screen" page: trackShow calls the inherited onPagePause and trackHide calls
 * onPageResume, each on a new instance.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAFullScreenAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "full_screen";


    public static void trackShow(Context context) {
        new SAFullScreenAction().onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        new SAFullScreenAction().onPageResume(context, PAGE_NAME);
    }


}
