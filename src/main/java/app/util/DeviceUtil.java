/*
 * Keeps one context set by init and reads the Settings.Secure ANDROID_ID through it; getDeviceId
 * returns null until init has run.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Device id of the account/pay SDK (FunSdk.init: init(context), then getDeviceId()).
 */
public class DeviceUtil {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context ctx) {
        // Holds the application context when there is one, so a passed activity is not kept by the
        // static field.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getDeviceId() {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
