package cn.braletor.terminalsdk.base.utils;

import android.util.Log;

/**
 * Log of the CIBN SDK, written once the app opened it.
 */
public class Lg {
    private static boolean open;

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void d(String tag, String msg) {
        if (open) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
