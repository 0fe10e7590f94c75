/*
 * A single shared instance forwards channel-sync scheduling to a service looked up by route on
 * each call, and skips the call when the lookup yields nothing.
 */
package com.ixraren.arouter.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixraren.arouter.Constant;
import com.ixraren.arouter.service.SonyService;

/**
 * Reaches the Sony device service through ARouter (route Constant.SONY_SERVICE). Without a
 * registered provider every call does nothing.
 */
public class SonyUtil {

    private static final SonyUtil INSTANCE = new SonyUtil();

    private SonyUtil() {
    }

    public static SonyUtil getIns() {
        return INSTANCE;
    }

    /**
     * Any exception from the router lookup is printed and turned into null, so callers treat a
     * failed lookup the same as no provider.
     */
    private SonyService getService() {
        try {
            return (SonyService) ARouter.getInstance().build(Constant.SONY_SERVICE).navigation();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void scheduleSyncingChannel() {
        SonyService service = getService();
        if (service != null) {
            service.scheduleSyncingChannel();
        }
    }
}
