package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account SDK's preference store: the account list, the current account and the MAC account
 * are kept under these keys (AccountManager, MacUserManager).
 */
public class PrefStore {

    public static final String accountListKey = "account_list";
    public static final String currentAccountKey = "current_account";
    public static final String macAccountKey = "mac_account";

    private static final String PREF_NAME = "app_account_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
