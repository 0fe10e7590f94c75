// Stand-in for the Konka (Selnolix) pay SDK's signer com.selnolix.tvpay.utils.Signature: MD5 (hex)
// of the request text followed by the app key the caller passes (no key is held here).
package com.selnolix.tvpay.utils;

import java.security.MessageDigest;

public final class Signature {

    private Signature() {
    }

    public static String doSign(String data, String appKey, String charset) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((data + (appKey == null ? "" : appKey)).getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
