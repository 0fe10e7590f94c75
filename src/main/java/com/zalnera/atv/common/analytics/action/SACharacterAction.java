/*
 * Reports the "character" page: trackStart calls the inherited onPagePause and trackEnd calls
 * onPageResume, each on a new instance with the fixed page name.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SACharacterAction extends BaseStatisticsAction {

    private static final String PAGE_NAME = "character";


    public static void trackStart(Context context) {
        new SACharacterAction().onPagePause(context, PAGE_NAME);
    }


    public static void trackEnd(Context context) {
        new SACharacterAction().onPageResume(context, PAGE_NAME);
    }


}
