package d.a.a.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the video log SDK keeps on the device: the app key and secret stored under an aid, and the
 * user's aid and uid.
 */
public class SdkStorage {
    private static final String PREFS = "video_sdk_storage";
    private static SdkStorage instance;
    private final SharedPreferences prefs;

    /**
     * An app key and its secret.
     */
    public static class StoredItem {
        private final String key;
        private final String value;

        StoredItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private SdkStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkStorage getInstance(Context context) {
        if (instance == null) {
            instance = new SdkStorage(context);
        }
        return instance;
    }

    /**
     * The app key and secret stored under the aid, or null when none are.
     */
    public StoredItem getItem(String aid) {
        String key = prefs.getString("key_" + aid, null);
        String value = prefs.getString("secret_" + aid, null);
        if (key == null || value == null) {
            return null;
        }
        return new StoredItem(key, value);
    }

    public String getUserAid() {
        return prefs.getString("user_aid", "");
    }

    public String getUid() {
        return prefs.getString("user_uid", "");
    }
}
