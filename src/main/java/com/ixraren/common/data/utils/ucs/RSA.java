package com.ixraren.common.data.utils.ucs;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the sign-in server's public key (X.509, Base64) for the "buy TV, get VIP" token:
 * LoginUtils.getEncryptToken decrypts the server's token with the public key and encrypts part of
 * it again. The key is not part of this source (placeholder); with it, the key cannot be read and
 * these calls throw, so the token stays unset.
 */
public class RSA {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String PUBLIC_KEY = "UCS_RSA_PUBLIC_KEY_PLACEHOLDER";

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) {
        return doFinal(Cipher.DECRYPT_MODE, data, publicKey);
    }

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) {
        return doFinal(Cipher.ENCRYPT_MODE, data, publicKey);
    }

    private static byte[] doFinal(int mode, byte[] data, String publicKey) {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(base64Decode(publicKey));
            Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(spec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("RSA with the public key failed", e);
        }
    }
}
