package com.ixraren.common.data.utils;

import java.io.UnsupportedEncodingException;

/**
 * Hex text helper: hexToString turns a hex-encoded UTF-8 string (two hex digits per byte, e.g.
 * "616263" -> "abc") back into text, as the way service sends its ppi.
 */
public class Hex {

    public static String hexToString(String hex) {
        if (hex == null) {
            return null;
        }
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
