/*
 * Reads three values for the update check: the channel from UrlValue's static field, the platform
 * from BuildUtils, and this package's version name from the PackageManager.
 */
package com.zalnera.androidxl.view.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.atv.utils.BuildUtils;

/**
 * Channel, platform and software version of this install, sent with the update check.
 */
public class DeviceInfo {

    private final Context mContext;

    public DeviceInfo(Context context) {
        mContext = context;
    }

    public String getChannel() {
        return UrlValue.sChannel;
    }

    public String getPlatform() {
        return BuildUtils.getPlatform();
    }

    public String getSv() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string stands for a version that could not be read, for example when the
            // package lookup throws.
            return "";
        }
    }
}
