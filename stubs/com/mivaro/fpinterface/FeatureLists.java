// Stand-in for the device fingerprint SDK's blacklists (com.mivaro.fpinterface.FeatureLists), which
// the SDK ships hidden. The lists are not available here: every list is empty.
package com.mivaro.fpinterface;

public class FeatureLists {

    public static String[] getList(int type) {
        return new String[0];
    }
}
