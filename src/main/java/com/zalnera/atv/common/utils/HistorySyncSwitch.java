package com.zalnera.atv.common.utils;

/**
 * Switch for reporting play records to the TV vendor's record service (the broadcast sent by
 * detail/history/VendorHistoryUtil). Only the vendor's own build turns it on; this build keeps it
 * off.
 */
public class HistorySyncSwitch {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
