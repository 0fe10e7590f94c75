package com.ixraren.tvsports.model.passport;

/**
 * Answer of the risk-control device id request (TvSportsSender.getBindDeviceId): the key is the
 * device id the register and SMS requests send, valid only when success is set.
 */
public class DeviceIdObj {
    private boolean success;
    private String key;

    public boolean isSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DeviceIdObj{success=" + success + ", key='" + key + "'}";
    }
}
