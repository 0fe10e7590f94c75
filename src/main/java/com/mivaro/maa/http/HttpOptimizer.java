package com.mivaro.maa.http;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;

import java.net.URL;

/**
 * Whether a request goes through the acceleration: only when the acceleration was asked for at
 * start and its status is OPEN (see MAAGlobal: it stays CLOSE in this app).
 */
public final class HttpOptimizer {

    private HttpOptimizer() {
    }

    public static boolean isFastestDNSOpen(URL url) {
        return url != null && GlobalContext.isHttpFastest && MAAGlobal.MAA_STATUS == MAAGlobal.maa_status.OPEN;
    }

    public static boolean isFastestDNSOpenHttps(URL url) {
        return url != null && GlobalContext.isHttpsFastest && MAAGlobal.MAA_STATUS_HTTPS == MAAGlobal.maa_status.OPEN;
    }
}
