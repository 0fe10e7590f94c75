/*
 * RSA public-key encryption with OAEP padding using SHA-256 and MGF1-SHA-256, returning Base64
 * text. Input over 117 bytes is cut into chunks of at most 117 bytes, each encrypted alone, and
 * the ciphertexts are joined with the "#PART#" separator bytes before Base64 encoding. One encrypt
 * overload takes a URL-safe Base64 key from the caller, the other uses the embedded key with
 * standard Base64; both return an empty string on failure.
 */
package com.ixraren.ottplayer.protocols.utils.encryputils;

import android.util.Base64;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public class RSAUtil {

    private static final String RSA = "RSA";

    private static final String OAEP_SHA256 = "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING";
    /**
     * Standard-Base64 form of the public key bytes that encrypt(String) decodes and hands to
     * X509EncodedKeySpec.
     */
    private static final String PUBLIC_KEY_OAEP = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA7/NbJXaERctkES5A/DJik47j0ART4aP9kg8Pbl0ps1hfCSu1dbtRQAI4B02gMNiMcm5JZHwTBbrsmZ41prLc2bH3SVTl1Ob9+9DsubwKc4c6X8O8cmHJxmSD+x7GjSmVqxZqIh1PMpyqgGwCfPam8cH8txu2hd+lo8JbUjpRMS3ew1AOfO8OYXorM1M6F69oFPoYXmXZ1lSZpF17cfT8a3Q2vlgamcoaKkd7V1rI1uSnExTYzZNw3CST1oCmkG4qnC6YzPSM3su+uK1u5ed+yHiScAkyMs4FDnkXPE988SqB46MJQycmyPOtezH/eqyGmHlExu2UW7nsC6aEdO650QIDAQAB";
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();
    /**
     * Plaintext bytes per chunk; each chunk must fit the OAEP-SHA-256 limit of the modulus length
     * in bytes minus 66.
     */
    public static final int DEFAULT_BUFFERSIZE = 117;

    public static final int DEFAULT_KEY_SIZE = 1024;
    private static final String CHARSET_NAME = "UTF-8";
    public static boolean isOAEP = true;

    /**
     * 采用公钥去加密源数据
     *
     * @param data      源数据
     * @param publicKey X.509编码的公钥
     */
    private static byte[] encryptByPublicKey(byte[] data, byte[] publicKey)
            throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey keyPublic = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(OAEP_SHA256);
        OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic, oaepParams);
        return cipher.doFinal(data);
    }

    /**
     * 分段加密, 各段密文之间以DEFAULT_SPLIT分隔
     *
     * @param data      源数据
     * @param publicKey X.509编码的公钥
     */
    public static byte[] encryptByPublicKeyForSpilt(byte[] data, byte[] publicKey) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        int dataLen = data.length;
        // Input of 117 bytes or less, an empty array included, becomes one block with no
        // separator.
        if (dataLen <= 117) {
            return encryptByPublicKey(data, publicKey);
        }
        List<Byte> allBytes = new ArrayList<Byte>(2048);
        int bufSize = DEFAULT_BUFFERSIZE;
        byte[] buf = new byte[bufSize];
        boolean isFirst = true;
        int bufIndex = 0;
        // Example: 300 bytes fill chunks of 117, 117 and 66, giving C1, "#PART#", C2, "#PART#",
        // C3; the separator precedes every chunk but the first.
        for (int i = 0; i < dataLen; i++) {
            buf[bufIndex++] = data[i];
            if (bufIndex == bufSize || i == dataLen - 1) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    for (byte b : DEFAULT_SPLIT) {
                        allBytes.add(b);
                    }
                }
                byte[] encryptBytes = encryptByPublicKey(buf,
                        publicKey);
                for (byte b : encryptBytes) {
                    allBytes.add(b);
                }
                bufIndex = 0;
                if (i == dataLen - 1) {
                    buf = null;
                } else {
                    // The next buffer is sized to the bytes still left, capped at 117, so the last
                    // chunk carries no trailing zero bytes into its ciphertext.
                    buf = new byte[Math.min(bufSize, dataLen - i - 1)];
                }
            }
        }
        // Unboxes the collected List<Byte> into the returned array.
        byte[] bytes = new byte[allBytes.size()];
        {
            int i = 0;
            for (Byte b : allBytes) {
                bytes[i++] = b.byteValue();
            }
        }
        return bytes;
    }

    public static String encrypt(String source, String publicKey) {
        byte[] bs = null;
        //定义字节数组
        try {
            //加密,BASE64
            bs = Base64.encode(encryptByPublicKeyForSpilt(source.getBytes(CHARSET_NAME), Base64.decode(publicKey.getBytes(), Base64.URL_SAFE)), Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("rsa encrypt error", e);
        }
        if (bs == null) {
            return "";
        }
        return new String(bs);
    }

    public static String encrypt(String source) {
        byte[] bs = null;
        try {
            //加密,BASE64
            bs = Base64.encode(encryptByPublicKeyForSpilt(source.getBytes(CHARSET_NAME), Base64.decode(PUBLIC_KEY_OAEP.getBytes(), Base64.DEFAULT)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("rsa encrypt error", e);
        }
        if (bs == null) {
            return "";
        }
        return new String(bs);
    }

}
