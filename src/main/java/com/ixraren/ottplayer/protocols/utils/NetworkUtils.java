/*
 * Reports whether the device has a connected network, what kind it is and the MAC address without
 * colons. Both connectivity methods go through getActiveInfo, so a null context or a missing
 * ConnectivityManager reads as no network: 0 from getConnectionType and false from
 * isNetworkAvailable.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixraren.ottplayer.util.InfoUtils;

/**
 * Network facts sent with ad and statistics requests.
 */
public class NetworkUtils {

    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android TV) OTTPlayer";

    /**
     * 0 = none, 1 = ethernet, 2 = wifi, 3 = mobile, 4 = other.
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that is present but not yet connected also counts as none (0).
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 3;
            default:
                // Any other connected network type, for example Bluetooth or VPN, is reported as
                // 4.
                return 4;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The device's MAC address without separators.
     */
    public static String getMacAddressPure(Context context) {
        String mac = InfoUtils.MacAddress();
        // "00:11:22:33:44:55" becomes "001122334455", and a null address gives "".
        return mac == null ? "" : mac.replace(":", "");
    }

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
