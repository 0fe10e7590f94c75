package com.zalnera.android.util;

import java.security.MessageDigest;

/**
 * MD5 of a text (UTF-8) as 32 lowercase hex digits, used for cache file names and the hashed mac;
 * "" for a null text or when the digest fails.
 */
public class MD5 {

    public static String MD5_32(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
