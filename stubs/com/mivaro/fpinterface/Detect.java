// Stand-in for the device fingerprint SDK's feature tables (com.mivaro.fpinterface.Detect), which
// the SDK ships hidden. The tables are not available here: every list is empty.
package com.mivaro.fpinterface;

public class Detect {

    public static String[] getDeviceFeatures(int type) {
        return new String[0];
    }
}
