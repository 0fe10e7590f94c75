/*
 * Computes MD5 digests of strings, byte arrays and files and returns them as lower-case hex, or
 * null when the input is empty or missing or hashing fails. md5Text encodes its text as UTF-8 and
 * hands the bytes to md5Bytes. md5Bytes and md5File turn each digest byte into two hex digits in
 * different ways, but both produce the same form.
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

public class Md5Utils {

    // 把一个byte转化成16进制数字
    private static String byteToHex(final byte b) {
        // int类型的i必须是32位，byte是8位的
        int i = b & 0x7F;
        // Because byte is signed, b & 0x7F keeps only the low seven bits, and a negative b gets
        // its top bit back by adding 0x80; for b = -1 that is 0x7F + 0x80 = 0xFF, giving "ff".
        if (b < 0) {
            i = i + 0x80;
        }
        final String s = Integer.toHexString(i);
        // Pads single digits, so 0x0A becomes "0a".
        return (i < 0x10 ? "0" : "") + s.toLowerCase();
    }

    private static String bytesToHex(final byte[] bytes) {
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The byte sign-extends, and OR-ing with 0xFFFFFF00 sets the top 24 bits, so the hex
            // string always has eight digits and substring(6) keeps the last two; -1 gives
            // "ffffffff" → "ff", and 10 gives "ffffff0a" → "0a".
            result.append(Integer.toHexString(0xFFFFFF00 | bytes[i]).substring(6));
        }
        return result.toString();
    }

    /**
     * 计算字符串的MD5
     */
    public static String md5Text(final String text) {
        // Null and empty text both return null rather than the digest of an empty input.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final byte[] bs;
        try {
            bs = text.getBytes("UTF-8");
        } catch (final UnsupportedEncodingException e) {
            return null;
        }
        return md5Bytes(bs);
    }

    /**
     * 计算bytes数组的MD5
     */
    public static String md5Bytes(final byte[] bs) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final StringBuffer md5StrBuff = new StringBuffer();
            md.update(bs);
            final byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                md5StrBuff.append(byteToHex(digest[i]));
            }
            return md5StrBuff.toString();
        } catch (final NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 计算文件的MD5
     */
    public static String md5File(final File file) {
        // file is dereferenced directly, so it must not be null; a file that does not exist
        // returns null.
        if (!file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        DigestInputStream digestInputStream = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(file);
            digestInputStream = new DigestInputStream(inputStream, messageDigest);
            final int bufferSize = 5120;
            final byte[] buffer = new byte[bufferSize];
            // The loop body is empty because DigestInputStream feeds each block it reads into
            // messageDigest; reading until -1 hashes the whole file in 5120-byte blocks.
            while (digestInputStream.read(buffer, 0, buffer.length) != -1) {
            }
            return bytesToHex(messageDigest.digest());
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (digestInputStream != null) {
                    digestInputStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after any caught exception, so read failures return null just like a missing
        // file.
        return null;
    }

}
