package cn.braletor.terminalsdk.base.config;

import android.content.Context;

/**
 * The application context of the CIBN SDK.
 */
public class SystemConfig {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
