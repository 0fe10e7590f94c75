/*
 * Reports the "page_month" page through one shared instance: trackShow calls the inherited
 * onPagePause and trackHide calls onPageResume.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAMonthAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "page_month";

    private static SAMonthAction instance = new SAMonthAction();



    /**
     * 页面显示
     */
    public static void trackShow(Context context) {
        instance.onPagePause(context, PAGE_NAME);
    }


    /**
     * 页面隐藏
     */
    public static void trackHide(Context context) {
        instance.onPageResume(context, PAGE_NAME);
    }



}
