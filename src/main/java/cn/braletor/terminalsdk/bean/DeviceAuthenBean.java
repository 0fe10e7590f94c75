/*
 * Snapshot of the device fields taken in the constructor; the values never change afterwards, as
 * the class offers only getters.
 */
package cn.braletor.terminalsdk.bean;

import android.content.Context;
import android.os.Build;

import cn.braletor.terminalsdk.base.CibnBase;

/**
 * The device fields of the terminal register request.
 */
public class DeviceAuthenBean {
    private String appId;
    private String packageName;
    private String model;
    private String brand;
    private String osVersion;
    private long timestamp;

    public DeviceAuthenBean(Context context) {
        // Read from CibnBase.appId, so it is null unless TerminalsSdk.init ran before this bean is
        // built.
        this.appId = CibnBase.appId;
        this.packageName = context != null ? context.getPackageName() : "";
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.osVersion = Build.VERSION.RELEASE;
        // Milliseconds at construction, so a bean built early carries a timestamp older than the
        // moment it is sent.
        this.timestamp = System.currentTimeMillis();
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
