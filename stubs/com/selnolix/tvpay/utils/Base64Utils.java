// Stand-in for the Konka (Selnolix) pay SDK's Base64 helper com.selnolix.tvpay.utils.Base64Utils.
package com.selnolix.tvpay.utils;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
