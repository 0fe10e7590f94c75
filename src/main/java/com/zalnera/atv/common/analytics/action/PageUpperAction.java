/*
 * Sends page resume and pause records for page_upper and page_upper_filter through one shared
 * static instance. The report* methods send onPageResume and the click* methods send onPagePause
 * for the same page name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class PageUpperAction extends BaseStatisticsAction {
    private static PageUpperAction instance = new PageUpperAction();

    public static void clickUpperFilter(Context context) {
        instance.onPagePause(context, "page_upper_filter");
    }

    public static void reportUpperFilter(Context context) {
        instance.onPageResume(context, "page_upper_filter");
    }

    public static void clickUpper(Context context) {
        instance.onPagePause(context, "page_upper");
    }

    public static void reportUpper(Context context) {
        instance.onPageResume(context, "page_upper");
    }
}
