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
     * Goods group ids under the names the pay pages use: the default (OTT) group, the MAC-list
     * group and the 4K garden group above.
     */
    String CHANNEL = ottChannel;
    String SVIP_GOODS_TYPE = ottChannel;
    String GOODS_TYPE_DEFAULT = ottChannel;
    String GOODS_TYPE_NORMAL = ottChannel;
    String GOODS_TYPE_OBRILOR = ottChannel;
    String GOODS_TYPE_MAC = macChannel;
    String GOODS_TYPE_MONTHLY = macChannel;
    String GOODS_TYPE_4K = garden;
    String GOODS_TYPE_GARDEN = garden;
    String GOODS_GROUP_VIP = ottChannel;
    String GOODS_GROUP_SVIP = macChannel;
    String GOODS_GROUP_4K = garden;
    /**
     * User name used while nobody is logged in (as the user centre reports it).
     */
    String DEFAULT_USER_NAME = "unLogined";
    String modelId = initModelId();
}
