/*
 * Keeps one static Android Context that any caller can set and read.
 */
package com.zalnera.atv.ad;

import android.content.Context;

public class AdContextHolder {
    public static Context context;

    public static void setContext(Context context) {
        AdContextHolder.context = context;
    }

}
