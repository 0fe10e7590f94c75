/*
 * Keeps one shared page name, set through setActionType and "-1" until then, and passes it on each
 * new instance: sendStart calls the inherited onPagePause and sendEnd calls onPageResume.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

public class SAAppTypeAction extends BaseStatisticsAction {

    private static String actionType = "-1";


    public static void setActionType(String actionType) {
        SAAppTypeAction.actionType = actionType;
    }


    public static void sendStart(Context context) {
        new SAAppTypeAction().onPagePause(context, actionType);
    }


    public static void sendEnd(Context context) {
        new SAAppTypeAction().onPageResume(context, actionType);

    }


}
