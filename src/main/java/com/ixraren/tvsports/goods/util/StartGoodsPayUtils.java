/*
 * Opens the goods pay activity in different modes by putting an id type and item, channel or
 * section ids into the intent. Some launches wait for a result under a caller's request code. It
 * also holds two string helpers: one cuts a prefix before a marker, and one tells whether an id
 * type shows a description.
 */
package com.ixraren.tvsports.goods.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixraren.tvsports.goods.GoodsPayActivity;

public class StartGoodsPayUtils {

    public static void startByPackageAndGoods(Context context){
        // Marks the source as the default.
        startByPackageAndGoods(context, GoodsConstants.FROM_DEFAULT);
    }

    public static void startByPackageAndGoods(Context context, String fromWhere){
        Intent intent = new Intent(context, GoodsPayActivity.class);
        // A fixed item id is sent along with the package-and-goods type.
        intent.putExtra(GoodsConstants.GOODS_ITEM_ID, "5");
        intent.putExtra(GoodsConstants.GOODS_ID_TYPE, GoodsConstants.PACKAGE_AND_GOODS);
        intent.putExtra(GoodsConstants.FROM_WHERE, fromWhere);
        context.startActivity(intent);
    }

    public static void startByOnePackage(Activity activity, String goodsItemId, int requestCode){
        Intent intent = new Intent(activity, GoodsPayActivity.class);
        intent.putExtra(GoodsConstants.GOODS_ITEM_ID, goodsItemId);
        intent.putExtra(GoodsConstants.GOODS_ID_TYPE, GoodsConstants.ONE_PACKAGE);
        // The outcome comes back to the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startByOneGoods(Context context){
        Intent intent = new Intent(context, GoodsPayActivity.class);
        intent.putExtra(GoodsConstants.GOODS_ITEM_ID, "5,CC4217843685279");
        intent.putExtra(GoodsConstants.GOODS_ID_TYPE,GoodsConstants.ONE_GOODS);
        context.startActivity(intent);
    }

    /**
     * No item id here; the screen gets the channel and section ids with the recommend type.
     */
    public static void startById(Activity activity, String channelId, String sectionId, int requestCode){
        Intent intent = new Intent(activity, GoodsPayActivity.class);
        intent.putExtra(GoodsConstants.CHANNEL_ID, channelId);
        intent.putExtra(GoodsConstants.SECTION_ID, sectionId);
        intent.putExtra(GoodsConstants.GOODS_ID_TYPE, GoodsConstants.RECOMMEND_GOODS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the text before the first occurrence of part, e.g. ("30天", "天") gives "30"; a null
     * string or a missing part gives "0".
     */
    public static String cutString(String originString, String part){
        String substring = "0";
        if(originString != null){
            int i;
            if((i=originString.indexOf(part)) < 0){
                substring = "0";
            }else {
                substring = originString.substring(0, i);
            }
        }
        return substring;
    }


    /**
     * 单队套餐和总决赛套餐时显示description
     */
    public static boolean isShowDescription(String idType){
        // TextUtils.equals accepts null, so a null id type returns false.
        return TextUtils.equals(idType, GoodsConstants.SINGLE_TEAM_PACKAGE) || TextUtils.equals(idType, GoodsConstants.TOTAL_TEAM_PACKAGE);
    }

}
