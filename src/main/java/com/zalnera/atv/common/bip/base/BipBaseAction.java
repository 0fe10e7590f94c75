/*
 * Builds one analytics record as a key-value map, pre-filled with fixed codes and device and app
 * identity fields, then serialises it, encodes it and hands it off for upload. The constructor
 * fills the defaults first and then copies the caller's map over them. sendLog turns the map into
 * a query-style string through toString, encodes it with BipActionHelper and passes the result to
 * uploadData, which stores it locally when the upload fails.
 */
package com.zalnera.atv.common.bip.base;

import android.os.Build;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.util.BipActionHelper;
import com.zalnera.atv.common.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class BipBaseAction {

    /**
     * Holds the defaults plus the caller's entries; a HashMap gives no key order, so the order of
     * pairs in the serialised string is not fixed.
     */
    private Map<String, String> mMap = new HashMap<>();

    public BipBaseAction(Map<String, String> map) {
        // Defaults go in before putAll, so a caller entry with the same key replaces the default;
        // a null map leaves only the defaults.
        fillParams();
        if (map != null) {
            mMap.putAll(map);
        }
    }

    /**
     * 发送日志
     */
    public void sendLog() {
        //加密
        String info = BipActionHelper.getInstance().encryption(toString());
        BipActionHelper.getInstance().uploadData(info);
    }

    /**
     * 填充默认参数
     */
    private void fillParams() {
        mMap.put("Action", "0");
        mMap.put("B", "1");
        mMap.put("AB", "0");
        mMap.put("C", "5");
        // D, F and devID all take the same generateUUID call.
        mMap.put("D", DeviceUtils.generateUUID(BaseApplication.sContext));
        mMap.put("E", BaseApplication.sVersionName);
        mMap.put("F", DeviceUtils.generateUUID(BaseApplication.sContext));
        mMap.put("G", DeviceUtils.getDeviceName());
        mMap.put("H", String.valueOf(Build.VERSION.SDK_INT));
        mMap.put("I", BaseApplication.sChannel);
        mMap.put("K", "0");
        mMap.put("L", "1");
        mMap.put("M", "2");
        mMap.put("P", "0");
        mMap.put("AC", Build.CPU_ABI);
        mMap.put("mac", DeviceUtils.getWriedMac());
        mMap.put("WiFimac", DeviceUtils.getWiFiMac());
        mMap.put("Btmac", DeviceUtils.getBluetoothMac());
        //分辨率
        mMap.put("RL", DeviceUtils.getScreenScale());
        mMap.put("androidId", DeviceUtils.getAndroidId());
        mMap.put("devID", DeviceUtils.generateUUID(BaseApplication.sContext));
    }

    /**
     * 重写toString方法
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // Appends keys and values as they are; a null value is written as the text "null". With
        // three entries the counter reaches 2 on the last one, so no "&" follows it, and an empty
        // map gives an empty string.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());

            if (i != mMap.size() - 1) {
                i += 1;
                builder.append("&");
            }
        }
        return builder.toString();
    }
}
