/*
 * Reports clicks and exposures of the status-bar buttons: history, SVIP purchase, search, sign-in
 * and user centre. Each method builds a map holding only that button's fixed button_name label and
 * calls trackClick or trackExposure on one shared static instance. Every report is tagged with the
 * static page field instead of a page the caller passes in, so the page set most recently through
 * setPage applies to all later status-bar reports. A click and its matching exposure use the same
 * label, so they can be paired.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态栏按钮的点击与曝光统计
 */
public class StatusBarAction extends BaseStatisticsAction {

    private static StatusBarAction instance = new StatusBarAction();

    /**
     * Shared by every report in this class and null until setPage is first called, so reports sent
     * earlier pass a null page.
     */
    private static String page;

    /**
     * Package-private, so only classes in this package can change the page;
     * TicketAction.openTicket, for example, sets "page_ticket".
     */
    static void setPage(String page) {
        StatusBarAction.page = page;
    }

    public static void clickHistory(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏历史");

        instance.trackClick(context, page, "", "", "", "", sdkextend);
    }

    public static void clickVipPurchase(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏购买SVIP会员");

        instance.trackClick(context, page, "", "", "", "", sdkextend);
    }

    public static void clickSearch(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏搜索");

        instance.trackClick(context, page, "", "", "", "", sdkextend);
    }

    public static void clickSign(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏签到");

        instance.trackClick(context, page, "", "", "", "", sdkextend);
    }


    public static void reportUserCenter(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏用户中心");

        instance.trackExposure(context, page, "", "", "", "", sdkextend);
    }

    public static void reportVipPurchase(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏购买SVIP会员");

        instance.trackExposure(context, page, "", "", "", "", sdkextend);
    }

    public static void reportSearch(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏搜索");

        instance.trackExposure(context, page, "", "", "", "", sdkextend);
    }

    public static void reportSign(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏签到");

        instance.trackExposure(context, page, "", "", "", "", sdkextend);
    }

    public static void clickUserCenter(Context context) {
        Map<String, String> sdkextend = new HashMap<>();
        sdkextend.put("button_name", "状态栏用户中心");

        instance.trackClick(context, page, "", "", "", "", sdkextend);
    }

}
