/*
 * Keeps a ppi record and an area code in the "pptv_atv_way" preference store. saveWayPpi writes
 * the ppi, localcode and usertype of a WayPpiObj through one editor and a single commit, so the
 * three values are saved together. getPpi returns null when nothing was saved, while getAreaCode
 * returns an empty string.
 */
package com.zalnera.atv.common.util;

import android.content.Context;

import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.utils.SharedPrefsUtil;

public final class WayPrefs {
    private static String prefName = "pptv_atv_way";


    /**
     * obj must be non-null, since its getters are called before anything is written.
     */
    public static void saveWayPpi(Context context,WayPpiObj obj) {
        String ppi=obj.getPpi();
        int localcode=obj.getLocalcode();
        int usertype=obj.getUsertype();

        SharedPrefsUtil.getInstance(
                context, prefName).getEditor().putString("Key_get_prefixppi", ppi)
                .putInt("Key_get_prefixlocalcode", localcode)
                .putInt("Key_get_prefixusertype", usertype)
                .commit();

    }

    public static String getPpi(Context context){
        return SharedPrefsUtil.getInstance(
                context, prefName).getString("Key_get_prefixppi", null);

    }

    public static void saveAreaCode(Context context,String area_code){
        SharedPrefsUtil.getInstance(
                context, prefName).getEditor().putString("ppi_areacode", area_code).commit();
    }

    public static String getAreaCode(Context context){
        return SharedPrefsUtil.getInstance(
                context, prefName).getString("ppi_areacode", "");
    }
}
