/*
 * Sends resume and pause records for three purchase pages through one shared static instance. The
 * report* methods send onPageResume and the click* methods send onPagePause. The sport SVIP page
 * differs from the other two: both of its calls pass an extra map with sdknm set to "tvsports", so
 * its resume and pause records carry the same extra field.
 */
package com.zalnera.atv.common.analytics.action;

import android.content.Context;

import com.zalnera.atv.common.statistics2.BaseStatisticsAction;

import java.util.HashMap;
import java.util.Map;

public class PurchaseAction extends BaseStatisticsAction {

    private static PurchaseAction instance = new PurchaseAction();

    public static void clickBuy4K(Context context) {
        instance.onPagePause(context, "buy4K");
    }

    public static void clickBuySvip(Context context) {
        instance.onPagePause(context, "buysvip");
    }

    public static void clickBuySportSvip(Context context) {
        Map<String, String> pageExed1 = new HashMap<>();
        pageExed1.put("sdknm", "tvsports");
        instance.onPagePause(context, "buysport_svip", pageExed1);
    }

    public static void reportBuy4K(Context context) {
        instance.onPageResume(context, "buy4K");
    }

    public static void reportBuySvip(Context context) {
        instance.onPageResume(context, "buysvip");
    }

    public static void reportBuySportSvip(Context context) {
        Map<String, String> pageExed1 = new HashMap<>();
        pageExed1.put("sdknm", "tvsports");
        instance.onPageResume(context, "buysport_svip", pageExed1);
    }

}
