package com.zalnera.atv.common.codec.digest;

import org.apache.commons.codec.binary.Hex;
import com.zalnera.atv.common.codec.binary.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 返回该摘要算法
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 将传入的字符串摘要成 byte[]
     */
    public static byte[] digestUtf8(String textUtf8) {
        byte[] data = StringUtils.getBytesUtf8(textUtf8);

        return digest2(data);
    }

    /**
     * 将传入的字符串摘要成16进制字符串
     */
    public static String digestHex(String textUtf8) {
        return Hex.encodeHexString(digestUtf8(textUtf8));
    }

    public static MessageDigest getDefaultDigest() {
        return getDigest("");
    }

    /**
     * 将传入的 byte[] 摘要成 byte[]
     */
    public static byte[] digest2(byte[] data) {
        return getDefaultDigest().digest(data);
    }
}
