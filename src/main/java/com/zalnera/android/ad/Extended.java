/*
 * Serializable SDK extension of an ad; AdInfo treats a null or empty SDKadid or SDKname as absent.
 */
package com.zalnera.android.ad;

import java.io.Serializable;

public class Extended implements Serializable {
    private static final long serialVersionUID = 3609965512409736561L;
    public String SDKadid;
    public String SDKname;
    public String SDKmonitor;

    public Extended() {
    }

    public Extended(String SDKname) {
        this.SDKname = SDKname;
    }
}
