/*
 * Wraps android.util.Log at debug, info and warn levels; each call joins its message arguments
 * with no separator and logs the result under the given tag.
 */
package com.ju.lib.datacommunication.network.http.utils;

import android.util.Log;

/**
 * Logging of the HTTP library, on android.util.Log; the message parts are joined.
 */
public final class HttpLog {
    private HttpLog() {
    }

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            // StringBuilder.append(Object) writes "null" for a null part, so d(TAG, "a", null, 1)
            // logs "anull1".
            sb.append(o);
        }
        return sb.toString();
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg));
    }
}
