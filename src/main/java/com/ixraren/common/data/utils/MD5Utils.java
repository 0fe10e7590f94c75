/*
 * Computes MD5 digests of a string, a byte array or a file's content and renders each 16-byte
 * digest as 32 lowercase hex characters through one shared formatter. The string and byte variants
 * return an empty string on null input or failure, while the file variant returns null.
 */
package com.ixraren.common.data.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as 32 lowercase hex characters.
 */
public class MD5Utils {

    /** MD5 of the text's UTF-8 bytes; "" when it cannot be computed */
    public static String MD5_32(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** MD5 of the bytes; "" when it cannot be computed */
    public static String MD5_32(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** MD5 of a file's content; null when the file cannot be read */
    public static String encodeMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8192-byte chunks and feeds only the len bytes actually read, so large files
            // are never held whole in memory and a short final read adds no stale buffer bytes.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure; in stays null when the digest or the file stream
            // could not be created, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255, so byte -1 prints as ff rather than a
            // sign-extended value, and %02x pads 10 to 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
