/*
 * Checks XML text whose signature sits in a signatureServer element, or a string with a separately
 * supplied signature, against one built-in RSA public key. verifySigner(String) finds the element
 * and removes it. It then requires the RSA-decrypted signature to equal the MD5 digest of the
 * remaining text, both rendered as signed decimal numbers by getString. On success it returns the
 * text without the element, and otherwise it throws SignatureException.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 验证XML格式的验签类
 * 调用verifySigner，传入服务器下载的xml内容
 */
public final class XmlSignature implements ISignature {
    /**
     * Decoded once at class load, and getPublicKey builds a new PublicKey from it on every call.
     */
    private static final byte[] KEY = Base64.decode(
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==",
            Base64.DEFAULT);

    public XmlSignature() {
    }

    private String decypt(String str, Key key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
        return getString(decryptCipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
    }

    /**
     * String.replace is literal and removes every occurrence of the whole matched element text,
     * not only the one the signature came from.
     */
    private boolean verifySignature(PublicKey publicKey, String src, String signatureTag, String signature)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 去除签名数据
        String data = src.replace(signatureTag, "");

        // 待验证数据进行MD5加密
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.reset();
        String info = getString(md5.digest(data.getBytes()));

        // Both sides must be in the same signed-decimal form, for example "10-16" for the bytes
        // {0x0A, (byte) 0xF0}.
        if (decypt(signature, publicKey).equals(info)) {
            return true;
        }
        return false;
    }

    @Override
    public String verifySigner(String src) throws SignatureException {
        // 匹配正则表达式
        String pattern = "<signatureServer>(.*?)</signatureServer>";
        // Without DOTALL, .*? does not cross line breaks, so a signature split over lines is not
        // found.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);

        // 获取签名字符串
        String tag = null;
        String signature = null;
        // With several elements, the last one supplies both the full tag and its captured
        // signature.
        while (m.find()) {
            tag = m.group();
            signature = m.group(1);
        }

        // Only a missing element is rejected here. An empty one goes on to verification.
        if (signature == null) {
            throw new SignatureException("Signature is empty! ");
        }

        try {
            if (verifySignature(getPublicKey(), src, tag, signature)) {
                // The same element text is removed again to give the returned payload.
                return src.replace(tag, "");
            } else {
                throw new SignatureException("Signature verify error! ");
            }

        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }
    }

    private PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(KEY);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        return key;
    }

    private String getString(byte[] bs) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            sb.append(bs[i]);
        }
        return sb.toString();
    }

    /**
     * Two-argument form that hashes src exactly as given, with nothing removed.
     */
    private boolean verifySignature(PublicKey publicKey, String src, String signature) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 待验证数据进行MD5加密
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.reset();
        String info = getString(md5.digest(src.getBytes()));
        if (decypt(signature, publicKey).equals(info)) {
            return true;
        }
        return false;
    }

    /**
     * Only null input is rejected up front. An empty src or sign still goes through verification.
     */
    @Override
    public String verifySigner(String src, String sign) throws SignatureException {
        if (src == null) {
            throw new SignatureException("src is empty! ");
        }

        if (sign == null) {
            throw new SignatureException("Signature is empty! ");
        }

        try {
            if (verifySignature(getPublicKey(), src, sign)) {
                return src;
            } else {
                throw new SignatureException("Signature verify error! ");
            }
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }
    }

}
