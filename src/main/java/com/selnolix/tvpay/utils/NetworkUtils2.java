/*
 * Reports whether any network known to ConnectivityManager is currently connected.
 */
package com.selnolix.tvpay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 * */
public final class NetworkUtils2 {

    /**
     * 检查网络连接
     * */
    public static boolean isNetworkConnected(Context context) {

        // 判断网络连接
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing service and a null network list both give false. The loop stops at the first
        // network whose isConnected is true, whatever its type.
        if (connectivityManager != null) {
            NetworkInfo[] networkIntoList = connectivityManager
                    .getAllNetworkInfo();
            if (networkIntoList != null) {
                for (NetworkInfo networkInfo : networkIntoList) {
                    if (networkInfo.isConnected()) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        return isConnected;
    }


}
