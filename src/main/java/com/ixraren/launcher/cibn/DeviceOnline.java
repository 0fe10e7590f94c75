package com.ixraren.launcher.cibn;

/**
 * Answer of the CIBN device login (CIBNDeviceInitFactory), parsed from XML: the device id and the
 * result code.
 */
public class DeviceOnline {

    private String deviceId;
    private String resultCode;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
