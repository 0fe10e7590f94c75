// Stand-in for the Konka TV system service com.selnolix.android.tv.KKFactoryManager (factory data of
// the set): no Konka set here, so the serial number is empty.
package com.selnolix.android.tv;

import android.content.Context;

public class KKFactoryManager {

    private static KKFactoryManager instance;

    public static synchronized KKFactoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new KKFactoryManager();
        }
        return instance;
    }

    public byte[] getSerialNumber() {
        return new byte[0];
    }
}
