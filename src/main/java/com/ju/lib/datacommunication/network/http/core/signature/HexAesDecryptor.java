/*
 * Decrypts hex-encoded AES text into a string. decrypt turns the hex into bytes with hexToBytes,
 * runs them through a new AES/CBC/PKCS5Padding cipher built from the constructor's key and a fixed
 * IV, and decodes the result with the platform default charset. HiCloudKey.getMD5KEY creates it
 * with a 16-byte MD5 digest as the key.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用AES解密十六进制密文的解密类
 */
class HexAesDecryptor {
    private final byte[] key;

    public HexAesDecryptor(byte[] key) {
        this.key = key;
    }

    private static byte[] hexToBytes(String str) {
        char[] data = str.toCharArray();
        // Each pair of hex digits yields one byte, so "0aff" gives {0x0A, (byte) 0xFF}. With an
        // odd length, the integer division drops the last character.
        final byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((byte) (Character.digit(data[(i * 2)], 16) << 4) | Character.digit(data[(i * 2 + 1)], 16));
        }
        return bytes;
    }

    public String decrypt(final String str) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final byte[] hex = hexToBytes(str);
        final byte[] bytes = createCipher(Cipher.DECRYPT_MODE).doFinal(hex);
        return new String(bytes);
    }

    private Cipher createCipher(final int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        final SecretKeySpec aesKey = new SecretKeySpec(key, "AES");

        // CBC with AES needs a 16-byte IV, so this text must keep encoding to exactly 16 bytes.
        final IvParameterSpec ivSpec = new IvParameterSpec(("eefd3f6980a10330").getBytes());

        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opmode, aesKey, ivSpec);
        return cipher;
    }
}
