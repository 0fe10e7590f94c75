/*
 * RSA helpers that encrypt or decrypt byte arrays of any length with a public key given as Base64
 * text. Both methods decode the key into an X.509 spec, build a PublicKey through KeyFactory and
 * set up a Cipher for the key's algorithm. They then run doFinal over fixed-size slices of the
 * input and join the outputs in order. Slices are at most 117 bytes when encrypting and at most
 * 128 when decrypting.
 */
package com.selnolix.tvpay.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA密码学工具类，提供静态方法集合
 * */
public final class RsaUtils {

    //默认的加密算法
    public static final String RSA_METHOD = "RSA";
    //RSA最大加密明文大小
    public static final int MAX_ENCRYPT_BLOCK = 117;
    //RSA最大解密密文大小
    public static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 使用公钥进行解密,密文需要经过base64解码后传入
     * @param bytes 待解密的字节数组
     * */
    public static byte[] decryptByPublicKey(byte[] bytes, String publicKey)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
                InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{

        // The key text is Base64-decoded first. A key that does not parse as an X.509 public key
        // fails in generatePublic with InvalidKeySpecException.
        byte[] data = Base64Utils.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(data);

        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(RSA_METHOD);
        PublicKey publicK;


        //生成公钥
        publicK = keyFactory.generatePublic(x509KeySpec);

        //数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        // Each doFinal call is a separate RSA operation, so one initialised cipher is reused for
        // every slice.
        cipher.init(Cipher.DECRYPT_MODE, publicK);

        // Empty input skips the loop and returns an empty array.
        int inputLen = bytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 重要的是这里，对超过了长度的密文进行分段解密
        while (inputLen - offSet > 0) {
            // Slices are MAX_DECRYPT_BLOCK bytes long except possibly the last, so 300 bytes of
            // ciphertext are handed over as 128, 128 and 44.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(bytes, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(bytes, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is worked out from the slice count rather than added up: after i slices
            // it is i times the block size. The loop ends once the offset reaches or passes the
            // input length.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptBytes = out.toByteArray();
        out.close();

        return decryptBytes;

    }

    /**
     * 使用公钥进行加密(兼容长文本)
     * @param bytes 待加密的字节数组
     * @param publicKey RSA公钥
     * */
    public static byte[] encryptByPublicKey(byte[] bytes, String publicKey)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{

        // The key is parsed the same way as in decryptByPublicKey: Base64 decode, X.509 spec, then
        // KeyFactory.
        byte[] data = Base64Utils.decode(publicKey);
        //X509EncodedKeySpec证书的生成: base64解码 -> X509EncodedKeySpec
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(data);

        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance(RSA_METHOD);
        PublicKey publicK;

        //生成公钥
        publicK = keyFactory.generatePublic(x509KeySpec);

        //数据加密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, publicK);

        int plainTextLength = bytes.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对超过最大明文长度的文本进行分段加密
        while (plainTextLength - offSet > 0) {
            // For example, 300 bytes of plaintext are encrypted in slices of 117, 117 and 66 bytes
            // starting at offsets 0, 117 and 234. After the third slice the offset is 351, past
            // the end, so the loop stops.
            if (plainTextLength - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(bytes, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(bytes, offSet, plainTextLength - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        // The output of each slice is appended in input order, so decrypting means splitting this
        // array at the same cipher-block boundaries.
        byte[] encryptBytes = out.toByteArray();
        out.close();

        return encryptBytes;
    }

}
