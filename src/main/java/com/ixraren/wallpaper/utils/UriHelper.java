/*
 * Builds query strings and URIs from parameter maps, and fills default request parameters into a
 * caller's map without overwriting values already there.
 */
package com.ixraren.wallpaper.utils;

import android.net.Uri;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

public class UriHelper {

    public static void addMissing(Map<String, String> userParams, String key, String value) {
        // Checks whether the key is present, not its value, so a key mapped to null is kept.
        if (!userParams.containsKey(key)) {
            userParams.put(key, value);
        }
    }

    public static String createUri(String scheme, String authority, Map<String, String> params) {
        Uri uri = Uri.parse(scheme + authority);
        Uri.Builder builder = uri.buildUpon();

        Set<Entry<String, String>> sets = params.entrySet();
        for (Entry<String, String> entry : sets) {
            String key = entry.getKey();
            String value = entry.getValue();
            // appendQueryParameter encodes keys and values; their order follows the map's
            // iteration order.
            builder.appendQueryParameter(key, value);
        }

        uri = builder.build();
        return uri.toString();
    }

    public static String join(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        // A placeholder base URI lets the builder do the encoding, and only the text after '?' is
        // returned: {a=1, b="x y"} gives "a=1&b=x%20y".
        String s = createUri("http://host/", "path", params);
        return s.substring(s.indexOf('?') + 1);
    }

    public static Map<String, String> addMissing(Map<String, String> userParams) {
        addMissing(userParams, "platform", "launcher");
        addMissing(userParams, "ver", "3");
        addMissing(userParams, "lang", "zh_CN");
        addMissing(userParams, "type", "ppbox.launcher");
        // Each call that finds no vvid adds a new random one.
        addMissing(userParams, "vvid", UUID.randomUUID().toString());

        addMissing(userParams, "gslbversion", "2");
        addMissing(userParams, "userLevel", "0");
        addMissing(userParams, "auth", "YOUR_AUTH_KEY");
        addMissing(userParams, "virtual", "0");
        addMissing(userParams, "content", "need_drag");
        addMissing(userParams, "open", "1");
        addMissing(userParams, "version", "2");
        addMissing(userParams, "sv", "1.0.8");
        return userParams;
    }

}
