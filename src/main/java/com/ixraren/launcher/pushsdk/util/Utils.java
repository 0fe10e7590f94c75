package com.ixraren.launcher.pushsdk.util;

import com.ixraren.common.data.utils.UriUtils;

/**
 * Helpers of the push SDK part.
 */
public class Utils {

    /** whether the internal (test) servers are used */
    public static boolean isInternal() {
        return UriUtils.isInternal;
    }
}
