package com.ixraren.common.data.utils;

/**
 * Plain Base64 (standard alphabet with '=' padding, no line breaks) of the DAC log encryption:
 * encode(bytes) gives the encoded bytes, decode(text) the raw bytes, or null for text that is
 * not Base64.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        try {
            return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** decode of Base64 text given as bytes (the play-link codec of this package passes the UTF-8 bytes of its link). */
    public static byte[] decode(byte[] data) {
        try {
            return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
