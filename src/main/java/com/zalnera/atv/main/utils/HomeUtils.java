/*
 * Singleton that supplies the home refresh interval in milliseconds.
 */
package com.zalnera.atv.main.utils;

import com.zalnera.atv.common.base.BaseApplication;

public class HomeUtils {

    private volatile static HomeUtils instance;
    private int mRefreshTime;

    private HomeUtils() {
    }

    public static HomeUtils getInstance() {
        if (instance == null) {
            synchronized (HomeUtils.class) {
                if (instance == null) {
                    instance = new HomeUtils();
                }
            }
        }

        return instance;
    }


    /**
     * Re-reads the debug flag on every call: 30000 ms (30 s) when cache debugging is on, otherwise
     * 600000 ms (10 minutes); the value is also stored in mRefreshTime.
     */
    public int getRefreshTime() {
        if (BaseApplication.isCacheDebug) {
            mRefreshTime = 30 * 1000;
        } else {
            mRefreshTime = 10 * 60 * 1000;
        }
        return mRefreshTime;
    }
}
