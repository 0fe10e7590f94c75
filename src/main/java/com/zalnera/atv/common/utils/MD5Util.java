/*
 * Computes MD5 digests and renders them as lowercase hex. Strings are encoded as UTF-8 and hashed
 * through the byte[] overload of MD5_32, and the MD5_16 methods cut the middle out of that
 * 32-character result. encodeMD5 hashes a file by streaming it. Errors are not thrown; these
 * methods return null instead.
 */
package com.zalnera.atv.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static final String UTF_8 = "UTF-8";

    /**
     * Turns one signed byte into two hex digits: the low seven bits are kept and 128 is added back
     * for negative bytes, so -1 gives 127 + 128 = 255, "ff", while 10 is zero-padded to "0a".
     */
    private static String byte2Hex(byte bs) {
        int value = (int) bs & 127;
        value += bs < 0 ? 128 : 0;
        String retval = (value < 16 ? "0" : "")
                + Integer.toHexString(value).toLowerCase();
        return retval;
    }

    /**
     * md5加密
     *
     * @param passwd
     * @return
     */
    public static String MD5_32(String passwd) {
        String result = null;
        // Null or empty input yields null without hashing.
        if (!TextUtils.isEmpty(passwd)) {
            try {
                result = MD5_32(passwd.getBytes(UTF_8));

            } catch (UnsupportedEncodingException e) {

            }
        }
        return result;
    }

    /**
     * md5加密
     *
     * @param passwd
     * @return
     */
    public static String MD5_32(byte[] passwd) {
        // Returns 32 hex characters, two per byte of the 16-byte digest, or null if MD5 is
        // unavailable.
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuffer strbuf = new StringBuffer();
            md5.update(passwd);
            byte[] digest = md5.digest();
            for (int i = 0; i < digest.length; i++) {
                strbuf.append(byte2Hex(digest[i]));
            }
            result = strbuf.toString();

        } catch (NoSuchAlgorithmException e) {

        }
        return result;
    }

    /**
     * md5加密(16位):截取32位MD5加密值的8~24之间字符串。
     *
     * @param passwd
     * @return
     */
    public static String MD5_16(String passwd) {
        // Keeps characters 8 to 23 of the hex form, that is digest bytes 4 to 11. The input must
        // be non-empty, because MD5_32 returns null for empty input and subSequence is then called
        // on that result.
        return MD5_32(passwd).subSequence(8, 24).toString();
    }

    /**
     * md5加密(16位):截取32位MD5加密值的8~24之间字符串。
     *
     * @param passwd
     * @return
     */
    public static String MD5_16(byte[] passwd) {
        return MD5_32(passwd).subSequence(8, 24).toString();
    }
    /**
     * Returns null if the file does not exist or reading fails.
     */
    public static String encodeMD5(File file) {
        String s = null;
        if (file.exists()) {
            InputStream in = null;
            DigestInputStream digest = null;

            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                digest = new DigestInputStream(in, md5);

                // DigestInputStream feeds every byte read into md5
                byte[] buf = new byte[5120];
                // Reads to the end only so that the bytes pass through the digest; the buffer
                // contents are discarded.
                while (digest.read(buf, 0, buf.length) != -1) {
                }

                byte[] md5Bytes = md5.digest();
                s = toHexString(md5Bytes);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(in != null) {
                        in.close();
                    }

                    if(digest != null) {
                        digest.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        return s;
    }

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < b.length; ++i) {
            // OR-ing with -256 sets every bit above the low byte, so the hex string is always
            // eight characters long and its last two are the byte: 0x0a becomes ffffff0a, which is
            // cut to "0a".
            sb.append(Integer.toHexString(b[i] & 255 | -256).substring(6));
        }

        return sb.toString();
    }
}
