/*
 * Reports the "h5" page: trackShow calls the inherited onPagePause and trackHide calls
 * onPageResume, each on a new instance.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAH5Action extends BaseStatisticsAction {

    private static final String PAGE_NAME = "h5";


    public static void trackShow(Context context) {
        new SAH5Action().onPagePause(context, PAGE_NAME);
    }


    public static void trackHide(Context context) {
        new SAH5Action().onPageResume(context, PAGE_NAME);
    }


}
