package com.zalnera.atv.sports.tracking;

import android.content.Context;
import android.util.Log;

import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Menu-key, play-result and purchase-focus events of the sports screens, sent to the statistics
 * SDK as click events; the play and package events go through navigation.StatisticsReporter.
 */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";

    /** The menu key was pressed on a page. */
    public static void sendPageMenu(Context context, String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("curl", "pgtitle=" + pageId);
        params.put("button", "menu");
        send(context, params);
    }

    /** The menu key was pressed on the home page showing the given navigation page. */
    public static void sendMenuKeyEvent(Context context, String pageId) {
        sendPageMenu(context, pageId);
    }

    /** A result on a page, e.g. the auto-renew cancel answer code. */
    public static void report(Context context, String pageId, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("curl", "pgtitle=" + pageId);
        params.put("code", code == null ? "" : code);
        send(context, params);
    }

    public static void reportPlayEvent(Context context, String playwithtype, String videotype, String playid) {
        com.zalnera.atv.sports.navigation.StatisticsReporter.reportPlayEvent(context, playwithtype, videotype, playid);
    }

    public static void reportPackageClick(Context context, String packageordetail, String packageId, String productId, String type) {
        com.zalnera.atv.sports.navigation.StatisticsReporter.reportPackageClick(context, packageordetail, packageId, productId, type);
    }

    /** How long a product on the pay page held the focus, in seconds. */
    public static void sendFocusChangeResult(Context context, String fromWhere, String packageId, String productId,
                                             long seconds, String goodsIdType, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("from", fromWhere == null ? "" : fromWhere);
        params.put("package_id", packageId == null ? "" : packageId);
        params.put("product_id", productId == null ? "" : productId);
        params.put("duration", String.valueOf(seconds));
        params.put("goods_id_type", goodsIdType == null ? "" : goodsIdType);
        params.put("type", type == null ? "" : type);
        send(context, params);
    }

    /** A key that switches the small video window to full screen. */
    public static void sendFullPlayKeyCode(Context context, String id, String label, int playViewType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id == null ? "" : id);
        params.put("label", label == null ? "" : label);
        params.put("play_view_type", String.valueOf(playViewType));
        send(context, params);
    }

    /** Result of starting a live program: "0" failed, "1" played. */
    public static void sendLiveResult(Context context, String result, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        params.put("message", message == null ? "" : message);
        send(context, params);
    }

    private static void send(Context context, Map<String, String> params) {
        Log.d(TAG, "send: " + params);
        StatisticsTools.setTypeParams(context, StatisticConstant.DataType.CLICK, params);
    }
}
