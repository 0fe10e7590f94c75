package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;

/**
 * App start log (type 7, registered in BipKeyLogFactory): the common fields plus the event fields
 * KeyLogEvent sends for the same type.
 */
public class BipKeyLogStartup extends BipKeyLog {

    @Override
    public int getLogType() {
        return 7;
    }

    @Override
    protected void fillParams(LinkedHashMap<String, String> params) {
        super.fillParams(params);
        params.put("k", String.valueOf(DeviceInfo2.getReserved2()));
        params.put("C2", String.valueOf(DeviceInfo2.getReserved1()));
        params.put("at", String.valueOf(DeviceInfo2.getNetworkType()));
        params.put("appcate", String.valueOf(BipKeyLogManager.INSTANCE.getAppCategory()));
        params.put("C3", DeviceInfo2.getSerial());
        params.put("time", String.valueOf(System.currentTimeMillis() - BipKeyLogManager.INSTANCE.getStartTime()));
    }
}
