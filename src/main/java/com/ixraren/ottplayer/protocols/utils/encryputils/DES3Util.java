/*
 * Triple-DES in CBC mode with PKCS5 padding over UTF-8 text, keyed by hex strings for key and IV;
 * encode returns Base64 ciphertext and decode reverses it. Key and cipher objects are rebuilt from
 * the current strings on every call, so setSecretKey and setIv take effect on the next call.
 * Failures are logged; decode then returns null and encode an empty string.
 */
package com.ixraren.ottplayer.protocols.utils.encryputils;

import android.util.Base64;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3des加解密
 * 加密算法/模式/填充方式为 DES-EDE3/CBC/PKCS5Padding, 编码为UTF-8，加密结果还要进行base64编码
 * 解密算法: 加密算法/模式/填充方式为 DES-EDE3/CBC/PKCS5Padding, 编码为UTF-8，加密结果还要进行base64编码
 */
public class DES3Util {
    private static final String encoding = "utf-8";

    private String secretKey;
    private String iv;


    public static String getEncoding() {
        return encoding;
    }


    /**
     * hex字符串转byte数组
     *
     * @param value String
     * @return byte[]
     */
    private byte[] hex2byte(String value) {
        // An odd-length string cannot split into whole bytes, so it is rejected before parsing.
        if ((value.length() % 2) != 0) {
            throw new IllegalArgumentException();
        }

        char[] inputData = value.toCharArray();
        byte[] outputData = new byte[value.length() / 2];
        int i;
        int iiOut;
        // Reads two characters per pass, as i also advances inside the body: "0AFF" yields {0x0A,
        // (byte) 0xFF}; a non-hex character makes parseInt throw NumberFormatException.
        for (iiOut = 0, i = 0; i < value.length(); i++, iiOut++) {
            String strTmp = new String(inputData, i, 2);
            outputData[iiOut] = new Integer(Integer.parseInt(strTmp, 16) & 255).byteValue();
            i++;
        }
        return outputData;
    }


    /**
     * 构造函数
     */
    public DES3Util(String key, String vector) {
        this.secretKey = key;
        this.iv = vector;
    }


    /**
     * byte转字符
     *
     * @param b byte[]
     * @return String
     */
    private String byte2hex(byte[] b) {
        // Each byte becomes two uppercase hex digits with a leading zero where needed: {0x0A,
        // (byte) 0xFF} gives "0AFF".
        String ret = "";
        String tmp;
        for (int i = 0; i < b.length; i++) {
            tmp = Integer.toHexString(0xff & (int) b[i]);
            if (tmp.length() == 1)
                ret += "0" + tmp;
            else
                ret += tmp;
        }
        return ret.toUpperCase();
    }


    /**
     * 3des解密算法
     *
     * @param text 需要解密的字符串
     * @return 解密后的字符串
     */
    public String decode(String text) {
        String result = "";
        try {
            // DESedeKeySpec needs at least 24 key bytes, 48 hex characters, and DESede CBC needs
            // an 8-byte IV, 16 hex characters; otherwise an exception is thrown and decode returns
            // null.
            DESedeKeySpec desedekeySepc = new DESedeKeySpec(hex2byte(secretKey));
            SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(desedekeySepc);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ivSpc = new IvParameterSpec(hex2byte(this.iv));
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpc);
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            byte[] resultBytes = cipher.doFinal(bytes);
            result = new String(resultBytes, encoding);
        } catch (Exception e) {
            LogUtils.error("3des decode error", e);
            return null;
        }
        return result;
    }


    /**
     * 3des 加密算法
     *
     * @param stringword 需要加密的字符
     * @return 加密后的字符
     */
    public String encode(String stringword) {
        String result = "";
        try {
            DESedeKeySpec desedekeySepc = new DESedeKeySpec(hex2byte(secretKey));
            SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(desedekeySepc);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            IvParameterSpec ivSpc = new IvParameterSpec(hex2byte(this.iv));
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpc);
            // Base64.DEFAULT wraps long output and ends it with a newline, so the result can
            // contain line breaks.
            result = Base64.encodeToString(cipher.doFinal(stringword.getBytes(encoding)), Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.error("3des encode error", e);
        }
        return result;
    }

    public String getIv() {
        return this.iv;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
