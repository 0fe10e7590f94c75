/*
 * Checks server-signed JSON text, or a string with a separately supplied signature, against an RSA
 * public key. The constructor stores the decoded key bytes, the signature field name, where that
 * field sits and how to verify, and the factory methods fix these four settings.
 * verifySigner(String) cuts the signature field out with a regex. It then either verifies the
 * remaining text as MD5withRSA through doCheck, or RSA-decrypts the signature and compares it with
 * the MD5 digest of the text, both rendered by getString. It returns the checked text or throws
 * SignatureException.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 验证JSON格式的验签类
 * 调用verifySigner，传入服务器下载的json内容
 */
public final class JsonSignature implements ISignature {
    private static final String COMMON_KEY =
            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==";

    private static final String EDUCATION_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC84rAAUNyDJsGC4fP81oDLNnl0\n"
                                    + "AgKEGCc0YNj5b/F4yh/yFKDGpJggSiwRJaU04FvN99lb+J3LljqnjsCE+V3/s9af\n"
                                    +
                                    "6kqvDFm3rhNSxvtrzPkmtU6Vulvbw8VFkAyyZ7IFUTtNyePU4KMRWqR82nMuhr5b\n"
                                            + "isU0Hgx0yWqBd6/0kQIDAQAB";

    // 签名算法
    public static final String SIGN_ALGORITHMS = "MD5withRSA";
    /**
     * X.509 SubjectPublicKeyInfo bytes, from which verifySigner rebuilds the PublicKey on every
     * call.
     */
    private final byte[] key;
    // json里签名字段的名称
    private final String mJsonKey;
    // 签名位置,默认尾部
    private int keyPos = 0;
    // 签名验证方式,默认解密
    private int verifyType = 0;

    /**
     * Value of keyPos meaning the signature field comes first. Any other value is treated as the
     * tail position.
     */
    private static final int sign_front = 1;

    /**
     * Value of verifyType that selects MD5withRSA verification. Any other value selects
     * decrypt-and-compare.
     */
    private static final int sign_ras = 1;

    /**
     * @param publicKey 公钥
     * @param jsonKey   json里面找到signature的key值
     * @param signPos   签名位置，首部 1，尾部0
     * @param signType  验签方式，1 为RSA验签，0 为解密后比对MD5
     */
    public JsonSignature(String publicKey, String jsonKey, int signPos, int signType) {
        if (TextUtils.isEmpty(publicKey)) {
            throw new IllegalArgumentException("SecretKey is empty! ");
        }

        if (TextUtils.isEmpty(jsonKey)) {
            throw new IllegalArgumentException("JsonKey is empty! ");
        }

        // Android Base64.decode throws IllegalArgumentException on malformed Base64, so a bad key
        // fails here rather than at verification.
        key = Base64.decode(publicKey, Base64.DEFAULT);
        mJsonKey = jsonKey;
        keyPos = signPos;
        verifyType = signType;
    }

    /**
     * AppStore验签
     *
     * @return
     */
    public final static JsonSignature createAppStoreSignature() {
        return new JsonSignature(COMMON_KEY, "signature", sign_front, 0);
    }

    /**
     * GO项目验签
     *
     * @return
     */
    public final static JsonSignature createGoSignature() {
        return new JsonSignature(COMMON_KEY, "signatureServer", 0, 1);
    }

    public final static JsonSignature createJsonSignature() {
        return new JsonSignature(COMMON_KEY, "signatureServer", 0, 0);
    }

    public final static JsonSignature crerateEducationSignature() {
        return new JsonSignature(EDUCATION_KEY, "signature", 0, 0);
    }


    /**
     * RSA-decrypts the Base64 signature with the public key and renders the bytes through
     * getString. This gives the same signed-decimal form as the digest it is compared with.
     */
    private String decypt(String str, Key key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
        return getString(decryptCipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
    }

    /**
     * RSA公钥验签
     *
     * @param content    待签名数据
     * @param signature  签名值
     * @param publicKey  公钥
     * @param signCharet 字符编码
     * @return 布尔值
     */
    public static boolean doCheck(String content, String signature, PublicKey publicKey, String signCharet) {
        // Verifies an MD5withRSA signature over content encoded in signCharet. Any exception, such
        // as an unknown charset name or bad Base64, is printed and reported as false.
        try {
            Signature signature1 = Signature.getInstance(SIGN_ALGORITHMS);
            signature1.initVerify(publicKey);
            signature1.update(content.getBytes(signCharet));
            boolean bverify = signature1.verify(Base64.decode(signature, Base64.DEFAULT));
            Log.d("doCheck","doCheck="+bverify);
            return bverify;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes each byte as a signed decimal with no separator, so {0x0A, (byte) 0xF0} gives
     * "10-16". Both sides of the MD5 comparison use this form.
     */
    private String getString(byte[] bs) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            sb.append(bs[i]);
        }
        return sb.toString();
    }

    @Override
    public final String verifySigner(String src) throws SignatureException {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            if (publicKey == null) {
                throw new SignatureException("PublicKey is null! ");
            }
            // 匹配正则表达式
            String pattern = ",\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\"";
            // 签名字段在前面时使用
            if (keyPos == sign_front) {
                // With the field first, the trailing comma is consumed instead. For example
                // {"signature":"X","a":1} leaves {"a":1}.
                pattern = "\\s*\"" + mJsonKey + "\":\\s*\"(.*?)\",";
            }
            // In the default tail form the regex takes the comma before the field, so
            // {"a":1,"signature":"X"} leaves {"a":1} as valid JSON. mJsonKey is inserted unquoted,
            // so any regex metacharacters in it act as pattern syntax.
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(src);

            // 获取签名字符串
            String sign = null;
            // If the field occurs more than once, the last match supplies the signature.
            // replaceAll then resets the matcher and strips every match.
            while (m.find()) {
                sign = m.group(1);
            }

            if (TextUtils.isEmpty(sign)) {
                throw new SignatureException("Signature verify error ! " + mJsonKey + " is null");
            }
            // 去除签名数据
            String data = m.replaceAll("");

            if (verifyType == sign_ras) {
                // RSA验签
                if (doCheck(data, sign, publicKey, "utf-8")) {
                    return data;
                }
            } else {
                // 待验证数据进行MD5加密后与解密的签名比对
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();

                // The digest of the stripped text, in getString form, must equal the decrypted
                // signature exactly. data.getBytes() uses the platform default charset here.
                String info = getString(md5.digest(data.getBytes()));
                if (decypt(sign, publicKey).equals(info)) {
                    return data;
                }
            }

            throw new SignatureException("Signature verify error! ");
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }
    }

    @Override
    public String verifySigner(String src, String sign) throws SignatureException {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            if (publicKey == null) {
                throw new SignatureException("PublicKey is null! ");
            }

            if (TextUtils.isEmpty(sign)) {
                throw new SignatureException("Signature verify error ! sign is null");
            }
            if (verifyType == sign_ras) {
                // RSA验签
                if (doCheck(src, sign, publicKey, "utf-8")) {
                    return src;
                }
            } else {
                // 待验证数据进行MD5加密后与解密的签名比对
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                String info = getString(md5.digest(src.getBytes()));

                if (decypt(sign, publicKey).equals(info)) {
                    return src;
                }
            }

            throw new SignatureException("Signature verify error! ");
        } catch (Exception e) {
            throw new SignatureException("Signature verify error! ", e);
        }
    }
}
