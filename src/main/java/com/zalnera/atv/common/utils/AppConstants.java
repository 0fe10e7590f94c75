package com.zalnera.atv.common.utils;

import android.text.TextUtils;

public interface AppConstants {

    static String initGarden() {
        StorageUtils.fileExistsInRoot("svip");
        return "4kvip-garden";
    }

    static String initModelId() {
        StorageUtils.fileExistsInRoot("svip");
        String s = DeviceInfoUtils.getPropertyOrEmpty("persist.sys.ModelID");
        // Uses persist.sys.ModelID when it is non-empty, otherwise ro.build.id.
        s = TextUtils.isEmpty(s) ? DeviceInfoUtils.getPropertyOrEmpty("ro.build.id") : DeviceInfoUtils.getPropertyOrEmpty("persist.sys.ModelID");
        return s;
    }

    /**
     * Interface fields are implicitly public static final and evaluated once, when the interface
     * is first initialized.
     */
    static String deviceType = DeviceInfoUtils.getMacAddress();
    /**
     * The channel depends only on the result of fileExistsInRoot("svip").
     */
    String ottChannel = StorageUtils.fileExistsInRoot("svip") ? "svip_ott" : "SVIP_JJC_NEWTV";
    String macChannel = StorageUtils.fileExistsInRoot("svip") ? "svip_ott" : "SVIP_JJC_MAC";
    String garden = initGarden();
    /**
     * User name used while nobody is logged in (as the user centre reports it).
     */
    String DEFAULT_USER_NAME = "unLogined";
    String modelId = initModelId();
}
