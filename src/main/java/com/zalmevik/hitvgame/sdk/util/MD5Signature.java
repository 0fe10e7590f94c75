/*
 * Hashes UTF-8 text with MD5 and renders the digest as hex.
 */
package com.zalmevik.hitvgame.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of the pay SDK's sign data (Utils, PaymentDao: md5(data + key)).
 */
public class MD5Signature {

    public static String md5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the result is 32 characters; byte -1 prints
                // as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null data, is printed and gives null.
            e.printStackTrace();
            return null;
        }
    }
}
