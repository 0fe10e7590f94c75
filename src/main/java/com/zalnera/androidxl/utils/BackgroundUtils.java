package com.zalnera.androidxl.utils;

import android.content.Context;

/**
 * Home cell backgrounds given by name ("drawable/home_common_itemview_bg_1", as AtvUtils.getMetroItemBackground
 * names them).
 */
public class BackgroundUtils {

    /**
     * The drawable resource of the background name; negative when the name is empty (the caller then
     * takes a built-in metro background).
     */
    public static int loadBackground(Context context, String name) {
        return CommonUtils.getResourceIdByName(context, name);
    }
}
