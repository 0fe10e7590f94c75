package com.ju.lib.datacommunication.network.http.address;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the key and iv given to init, for the encrypted address file.
 */
class EncryptAES {
    private byte[] mKey;
    private byte[] mIv;

    void init(byte[] key, byte[] iv) {
        mKey = key;
        mIv = iv;
    }

    byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(mIv));
        return cipher.doFinal(data);
    }
}
