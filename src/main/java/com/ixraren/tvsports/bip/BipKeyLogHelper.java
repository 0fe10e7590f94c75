/*
 * Holds two version strings as a singleton enum. Both getters return null until init runs with a
 * non-null context, and a null context leaves them unchanged. The ROM value is derived from the
 * PPOS version.
 */
package com.ixraren.tvsports.bip;

import android.content.Context;

import com.zalnera.atv.sports.bip.BipUtils;

public enum BipKeyLogHelper {
    INSTANCE;

    private String mPPOSVersion;
    private String mRomVersion;

    public String getPPOSVersion() {
        return mPPOSVersion;
    }

    public String getRomVersion() {
        return mRomVersion;
    }

    public void init(Context context) {
        if(context!=null) {
            //获取PPOS版本
            mPPOSVersion = BipUtils.getAppVersion("com.ixraren.launcher", context);
            mRomVersion = BipUtils.getUserAgentWithPackage(mPPOSVersion);
        }
    }
}
