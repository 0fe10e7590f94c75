/*
 * Wraps the private "way_preference" SharedPreferences file. The file holds integer usage counters
 * keyed by user name plus counter name, a string set of every user or device name seen, a time
 * offset, and server values stored under GET_PREFIX. getCurUserName both resolves the current name
 * and registers it in that set, which is how WayHepler later finds counters to upload.
 */
package com.ixraren.common.data.way;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class WayPreference {

    /**
     * This is the key of the string set listing every name that has counters.
     */
    private static final String WAY_USERS = "way_users";
    public static final String DEFAULT_LOCAL_CODE = "2";
    public static final String TIME_OFFSET = "time_offset";

    private static final String WAY_PRE_NAME = "way_preference";

    /**
     * The prefix is joined to field names without a separator, e.g. GET_PREFIX + "ppi".
     */
    public static final String GET_PREFIX = "Key_get_prefix";

    public static final String USER_NAME = "username";

    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(WAY_PRE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreference(context).edit();
    }

    /**
     * When no user is logged in, this falls back to the device UUID, which WayHepler's upload
     * recognises as a device code.
     */
    public static String getCurUserName(Context context) {
        UserInfoFactory spf = new UserInfoFactory(context);
        UserInfo userInfo = spf.getLoginedUserInfo();
        String userNamePre;
        if (userInfo != null) {
            userNamePre = userInfo.username;
        } else {
            userNamePre = AtvUtils.generateUUID();
        }
        addUser(context, userNamePre);
        return userNamePre;
    }

    public static Set<String> getUserList(Context context) {
        // Returns null when no user has ever been added.
        return getPreference(context).getStringSet(WAY_USERS, null);
    }

    /**
     * Adds each value to the stored one instead of replacing it, e.g. a stored 3 plus 2 gives 5.
     * An empty map writes nothing, and apply() saves asynchronously, unlike commit() elsewhere in
     * this class.
     */
    public static void putMap(Context context, Map<String, Integer> maps) {
        SharedPreferences preferences = getPreference(context);
        SharedPreferences.Editor editor = preferences.edit();

        Set<Map.Entry<String, Integer>> entrySet = maps.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, Integer> entry : entrySet) {
                String key = entry.getKey();
                int value = preferences.getInt(entry.getKey(), 0) + entry.getValue();
                editor.putInt(key, value);
            }
            editor.apply();
        }
    }

    public static void clear(Context context) {
        getEditor(context).clear().commit();
    }

    private static void addUser(Context context, String name) {
        boolean isExist = false;
        SharedPreferences sp = getPreference(context);
        Set<String> userSelected = sp.getStringSet(WAY_USERS, null);
        // Duplicates are found with a linear scan; an absent or empty set starts a new TreeSet.
        if (userSelected != null && userSelected.size() > 0) {
            for (String item : userSelected) {
                if (item.equals(name)) {
                    isExist = true;
                    break;
                }
            }
        } else {
            userSelected = new TreeSet<String>();
        }
        if (!isExist) {
            // The set returned by getStringSet must not be modified; store a copy
            userSelected = new TreeSet<String>(userSelected);
            userSelected.add(name);
            SharedPreferences.Editor editor = sp.edit();
            editor.putStringSet(WAY_USERS, userSelected);
            editor.commit();
        }
    }

    /**
     * 值为-1是，说明没有缓存get数据
     */
    public static int getUserType(Context context) {
        return getPreference(context).getInt(GET_PREFIX + "usertype", -1);
    }

    public static String getUserName(Context context) {
        return getPreference(context).getString(GET_PREFIX + "username", "");

    }

    public static String getLocalCode(Context context) {
        return getPreference(context).getString(GET_PREFIX + "localcode", "");
    }
    
    public static String getPpi(Context context) {
        // The default is the four-letter text "null", not a null reference, so callers must
        // compare against that string to detect a missing value.
        return getPreference(context).getString(GET_PREFIX + "ppi", "null");
    }
}
