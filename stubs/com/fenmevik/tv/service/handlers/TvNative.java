// Stand-in for the vendor TV service's native bridge com.fenmevik.tv.service.handlers.TvNative
// (JNI into the TV hardware, absent here): only the calls the config options and EPG make.
// No hardware is there, so writes fail (-1) and the DTV clock is left unset.
package com.fenmevik.tv.service.handlers;

import com.fenmevik.tv.common.ConfigValue;

public final class TvNative {
    private TvNative() {
    }

    public static int config_setOption_native(int inputSrc, int configKey, ConfigValue value) {
        return -1;
    }

    public static int dtv_getDtvCurrentTime_native(Long dtvTime) {
        return -1;
    }
}
