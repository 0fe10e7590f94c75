/*
 * Encrypts text with single DES in ECB mode with PKCS5 padding and returns it as single-line
 * Base64. encryptParams first wraps three device values in a JSON object and then encrypts that.
 */
package com.zalnera.atv.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des加密工具类
 */

public class DesUtil {

    /**
     * Serialises the three values as the JSON keys "mac", "fingerprint" and "verifyCode". It
     * returns desEncrypt's result, so it is null on any crypto failure.
     */
    public static String encryptParams(String mac, String fingerprint, String verifyCode, String key) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("mac", mac);
        jsonObject.put("fingerprint", fingerprint);
        jsonObject.put("verifyCode", verifyCode);

        return desEncrypt(key, jsonObject.toString());
    }

    /**
     * 生成DES key对象
     * @param key DES加密密钥，长度不能够小于8位
     * @return 返回一个DES SecretKey对象
     */
    private static Key createDesKey(String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // DESKeySpec uses only the first 8 bytes of the UTF-8 key, so keys that share those bytes
        // produce the same ciphertext.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("utf-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        return factory.generateSecret(desKeySpec);
    }

    /**
     * des加密
     * @param key 加密密钥，长度不能够小于8位
     * @param content 加密字符串
     * @return 返回加密后的字符串
     */
    public static String desEncrypt(String key, String content) {
        // The length check counts chars, not bytes. A short key throws instead of returning null.
        if (key == null || key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        if (content == null) {
            return null;
        }

        try {
            //生成key对象
            Key desKey = createDesKey(key);

            //创建Cipher对象
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");

            //用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, desKey);

            // Padding rounds up to whole 8-byte blocks: 20 bytes of UTF-8 become 24 bytes, which
            // is 32 Base64 characters.
            byte[] bytes = cipher.doFinal(content.getBytes("utf-8"));

            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto or encoding exception is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

}
