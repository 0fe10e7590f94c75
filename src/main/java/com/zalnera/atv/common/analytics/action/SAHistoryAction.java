/*
 * Reports the "history" page: trackShow calls the inherited onPagePause and trackHide calls
 * onPageResume, each on a new instance.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAHistoryAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "history";



    public static void trackShow(Context context) {
        new SAHistoryAction().onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        new SAHistoryAction().onPageResume(context, PAGE_NAME);
    }


}
