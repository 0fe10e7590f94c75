// Stand-in for the device fingerprint SDK's hidden string table (com.mivaro.fpinterface.StringTable).
// The strings stay hidden: the stand-in holds none and answers null for every index.
package com.mivaro.fpinterface;

public class StringTable {

    public static String getString(int index) {
        return null;
    }
}
