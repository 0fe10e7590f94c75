/*
 * Reports whether the device currently has a connected network.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check of the pay polling (CheckPollResultExecutor stops polling when offline).
 */
public class PayUtil {

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing connectivity service or no active network all give false.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting also gives false.
        return info != null && info.isConnected();
    }
}
