package com.ixraren.common.data.passport;

/**
 * Answer of the sign-in server's device fingerprint request (sslserver/device/binding.do): the key
 * is the device id the SMS code request sends, valid only when success is set; msg tells why not.
 */
public class DeviceIdObj {
    private boolean success;
    private String key;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }
}
