package base.common.util.helper;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks of the account SDK's login and register screens.
 */
public class CommonUtils {

    /** Whether the vendor subtitle may replace the screen's own; off unless the app sets "sdk_subtitle". */
    public static boolean isSubtitleEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("sdk_config", Context.MODE_PRIVATE).getBoolean("sdk_subtitle", false);
    }

    /** An 11-digit mobile number starting with 1 (the dial pad takes 11 digits). */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,16}");
    }
}
