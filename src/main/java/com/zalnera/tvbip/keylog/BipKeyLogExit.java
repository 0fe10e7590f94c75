package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;

/**
 * App exit log (type 4, registered in BipKeyLogFactory): the common fields plus the session fields
 * KeyLogSession sends for the same type, with the use time in seconds since the manager's start.
 */
public class BipKeyLogExit extends BipKeyLog {

    @Override
    public int getLogType() {
        return 4;
    }

    @Override
    protected void fillParams(LinkedHashMap<String, String> params) {
        super.fillParams(params);
        params.put("C2", String.valueOf(DeviceInfo2.getReserved1()));
        params.put("at", String.valueOf(DeviceInfo2.getNetworkType()));
        params.put("appcate", String.valueOf(BipKeyLogManager.INSTANCE.getAppCategory()));
        params.put("C3", DeviceInfo2.getSerial());
        params.put("apputime", String.valueOf((System.currentTimeMillis() - BipKeyLogManager.INSTANCE.getStartTime()) / 1000));
    }
}
