package com.ixraren.launcher.pushsdk.bean;

import java.io.Serializable;

/**
 * An app registered for push: its package name and app flag (a row of PushDB; passed between
 * processes as a Serializable list in the EXTRAS_PUSH_APPS extra).
 */
public class PushAppInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String packageName;
    private String appFlag;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }
}
