/*
 * Builds a fresh map of ad-request parameters on each call from the current DuoPule start
 * settings, the manager's platform and device details, so later setting changes show up in the
 * next map.
 */
package ad.support;

import com.mivaro.dpl.api.DuoPule;
import com.mivaro.dpl.api.DuoPuleManager;

import util.common.DeviceInfo2;

import java.util.HashMap;

/**
 * The common parameters of a DPL ad request, from the start settings and the device.
 */
public class DplParams {

    public static HashMap<String, Object> buildParams() {
        DuoPule.Setting setting = DuoPule.getSetting();
        HashMap<String, Object> params = new HashMap<>();
        params.put("startType", setting.getStartType());
        params.put("flashVer", setting.getFlashVer());
        params.put("username", setting.getUsername());
        params.put("o", setting.getO());
        params.put("deviceType", setting.getDeviceType());
        params.put("isVip", setting.getIsVip());
        // The platform from DuoPuleManager goes under the key dplappid; appVersion needs the app
        // context the manager holds.
        params.put("dplappid", DuoPuleManager.getInstance().getPlatForm());
        params.put("appVersion", DeviceInfo2.getAppVersion(DuoPuleManager.getAppContext()));
        params.put("model", DeviceInfo2.getModel());
        params.put("osVersion", DeviceInfo2.getOsVersion());
        return params;
    }
}
