/*
 * Starts GoodsPayActivity for the different goods flows, each launcher putting a goods id or
 * channel, a goods type constant and, in some cases, the caller's origin into Intent extras. A
 * caller bundle, when given, is copied in after the fixed extras, so any key it shares with them
 * replaces the fixed value. The TYPE_ constants are also the values that ProductViewHolder and
 * QrContainerView switch on, and isTeamPackage groups the two team types.
 */
package com.zalnera.atv.sports.goods.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.atv.sports.goods.GoodsPayActivity;

import java.util.HashMap;

public class GoodsPayLauncher {

    public static final String PROD_ONE_PACKAGE_ID = "5";

    public static final String TYPE_ONE_PACKAGE = "one_package";
    public static final String TYPE_TOTAL_MATCH_PACKAGE = "total_match_package";
    public static final String TYPE_SINGLE_TEAM_PACKAGE = "single_team_package";
    public static final String TYPE_TOTAL_TEAM_PACKAGE = "total_team_package";
    public static final String TYPE_RECOMMEND_PACKAGE = "recommend_goods";
    public static final String TYPE_PACK_AGE_AND_ACTIVITY = "package_and_goods";
    public static final String TYPE_USER_DEFINED = "user_defined";
    public static final String TYPE_USER_DEFINED_ACTIVITY = "user_defined_activity";

    private static HashMap<String, Drawable> drawableCache = new HashMap<>(4);

    /**
     * Always opens the package-and-activity flow with PROD_ONE_PACKAGE_ID, and starts without
     * asking for a result.
     */
    public static void startGoodsPay(Context context, Bundle bundle, String fromWhere) {
        Intent intent = new Intent(context, GoodsPayActivity.class);
        intent.putExtra("goods_item_id", PROD_ONE_PACKAGE_ID);
        intent.putExtra("goods_id_type", TYPE_PACK_AGE_AND_ACTIVITY);
        intent.putExtra("from_where", fromWhere);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startOnePackagePayForResult(Activity activity, Bundle bundle, String packageId, String fromWhere, int requestCode, boolean firstEnter) {

        Intent intent = new Intent(activity, GoodsPayActivity.class);
        intent.putExtra("goods_item_id", packageId);
        intent.putExtra("116", firstEnter);
        intent.putExtra("goods_id_type", TYPE_ONE_PACKAGE);
        intent.putExtra("from_where", fromWhere);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the result variant, with no extra bundle.
     */
    public static void startRecommendGoodsPay(Activity activity, String channelId, String cornerSmall, int requestCode) {
        startRecommendGoodsPayForResult(activity, null, channelId, cornerSmall, requestCode);
    }

    public static void startRecommendGoodsPayForResult(Activity activity, Bundle bundle, String channelId, String cornerSmall, int requestCode) {
        Intent intent = new Intent(activity, GoodsPayActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("section_id", cornerSmall);
        intent.putExtra("goods_id_type", GoodsPayLauncher.TYPE_RECOMMEND_PACKAGE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回分隔符之前的部分，为空或找不到分隔符时返回 "0"
     */
    public static String substringBefore(String trim, String divide) {
        // For example ("12-34", "-") gives "12", ("1234", "-") gives "0", and ("-34", "-") gives
        // an empty string because the separator sits at index 0.
        String val = "0";
        if (trim != null) {
            int dash = trim.indexOf(divide);
            if (dash >= 0) {
                val = trim.substring(0, dash);
            }
        }
        return val;
    }

    public static boolean isTeamPackage(String goodsType){
        // TextUtils.equals treats null as unequal to either constant, so a null type is not a team
        // package.
        return TextUtils.equals(goodsType, GoodsPayLauncher.TYPE_SINGLE_TEAM_PACKAGE)
                || TextUtils.equals(goodsType, GoodsPayLauncher.TYPE_TOTAL_TEAM_PACKAGE);
    }

    /**
     * The cache is private and static, so in this class its entries go away only when this is
     * called.
     */
    public static void clearCache() {
        drawableCache.clear();
    }
}
