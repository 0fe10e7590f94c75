package com.ju.lib.datacommunication.network.http.address;

/**
 * Hex text to bytes, for the encrypted address file.
 */
class ByteUtils {
    static byte[] string2ByteArray(String str) {
        char[] data = str.toCharArray();
        final byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(data[i * 2], 16) << 4) | Character.digit(data[i * 2 + 1], 16));
        }
        return bytes;
    }
}
