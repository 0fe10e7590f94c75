/*
 * Two connectivity checks, both based on the active network that ConnectivityManager reports.
 */
package com.zalnera.androidxl.pushsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * Returns true while the active network is connected or still connecting. ctx must be
     * non-null.
     */
    public static boolean isNetworkAvailable(Context ctx) {

        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Checks isAvailable instead of connection state, so an available network that is not yet
     * connected still counts. A null context or no active network yields false.
     */
    public static boolean isNetworkConnected(Context mContext) {
        if (mContext != null){
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ntwkInfo = cm.getActiveNetworkInfo();
            if (null != ntwkInfo){
                return ntwkInfo.isAvailable();
            }
        }
        return false;
    }
}
