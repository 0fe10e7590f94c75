/*
 * Builds one report as a map of string pairs, prefilled with app, device and OS fields, then joins
 * it as key=value pairs separated by & and hands the encoded text to BipUploader. Subclasses pass
 * only their own fields to the constructor.
 */
package com.zalnera.atv.common.bip.report;

import android.os.Build;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bip.upload.BipUploader;
import com.zalnera.atv.common.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class BipReport {

    private Map<String, String> params;
    public BipReport(Map<String, String> keyValueMap){
        params = new HashMap<>();
        // Defaults go in first, so any caller entry with the same key replaces the default; a null
        // map leaves only the defaults.
        fillDefaults();
        if(keyValueMap != null){
            params.putAll(keyValueMap);
        }
    }

    private void fillDefaults(){

        params.put("Action","0");

        params.put("B","1");
        params.put("AB","0");
        params.put("C","5");
        params.put("D", DeviceInfoUtils.getUniqueDeviceId(BaseApplication.sContext));
        params.put("E",BaseApplication.sVersionName);   //应用版本号
        params.put("F",DeviceInfoUtils.getUniqueDeviceId(BaseApplication.sContext));//设备ID
        params.put("G",DeviceInfoUtils.getDeviceModelInfo());   //设备型号
        params.put("H", String.valueOf(Build.VERSION.SDK_INT)); //OS版本
        params.put("I",BaseApplication.sChannel);
        params.put("K","0");
        params.put("L","1");
        params.put("M","2");
        params.put("P","0");
        params.put("AC", Build.CPU_ABI);    //cpu型号

        params.put("mac", DeviceInfoUtils.getPrimaryDeviceId());
        params.put("WiFimac", DeviceInfoUtils.getFallbackDeviceId());
        params.put("Btmac", DeviceInfoUtils.getStoredDeviceId());
        params.put("RL", DeviceInfoUtils.getScreenResolution());
        params.put("androidId",DeviceInfoUtils.getAndroidId());;
        params.put("devID",DeviceInfoUtils.getUniqueDeviceId(BaseApplication.sContext));
    }

    public void send(){
        // encode() turns the joined text into Base64, and upload() posts it and caches it if the
        // post fails.
        String param = BipUploader.getInstance().encode(this.toString());
        BipUploader.getInstance().upload(param);
    }

    //以 key=value 形式拼接，用 & 分隔
    @Override
    public String toString() {
        int count = 0;
        StringBuilder content = new StringBuilder();

        // Pair order follows HashMap iteration, not the order in which the keys were put.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            content.append(entry.getKey()).append("=").append(entry.getValue());
            // With three pairs, count becomes 1 then 2, so & follows only the first two pairs and
            // the last pair gets none.
            if (count != params.size() - 1) {
                count++;
                content.append("&");
            }
        }
        return content.toString();
    }
}
