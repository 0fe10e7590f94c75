package com.zalnera.atv.usercenter.util;

import android.util.Base64;

/**
 * Encoding of the device id the report page puts into its QR url (ReportActivity).
 */
public class CryptoUtils {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
