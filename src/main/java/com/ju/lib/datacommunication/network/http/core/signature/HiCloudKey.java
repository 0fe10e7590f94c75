/*
 * Builds signatures for string maps and supplies cached RSA public keys. getSignData flattens a
 * map into a sorted "key=value&..." string. The MD5 variants append a secret from getMD5KEY, which
 * AES-decrypts a hex constant through HexAesDecryptor, and Base64 the digest. The RSA variants
 * hand the string to encyptRSA. The two public keys are parsed from X.509 Base64 text on first use
 * and kept in volatile fields. Methods that catch failures print the stack trace and return the
 * input, null or the unsigned map.
 */
package com.ju.lib.datacommunication.network.http.core.signature;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class HiCloudKey {
    private final static String MD5KEy = "222701ff322c96519c5fe52098741caba88b81f77a7d00ab80a7ed09b9b4116b559725c3c88819d3d0d81da5502ca08b";
    private final static String publicKeyString = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==";
    private final static String publicKeyString_edu = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC84rAAUNyDJsGC4fP81oDLNnl0\n"
            + "AgKEGCc0YNj5b/F4yh/yFKDGpJggSiwRJaU04FvN99lb+J3LljqnjsCE+V3/s9af\n" + "6kqvDFm3rhNSxvtrzPkmtU6Vulvbw8VFkAyyZ7IFUTtNyePU4KMRWqR82nMuhr5b\n"
            + "isU0Hgx0yWqBd6/0kQIDAQAB";

    /**
     * Filled lazily by getPublicKey. It is volatile so the unlocked first check sees a fully set
     * reference. It stays null after a failed parse, so later calls try again.
     */
    private volatile static PublicKey publicKey = null;

    private volatile static PublicKey publicKey_edu = null;

    private static final byte[] KEYS = {
            'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'
    };

    /**
     * Base64-decodes str, RSA-decrypts it with key and renders the bytes with getString. The
     * result is a run of signed decimal numbers rather than text, the same form getString gives an
     * MD5 digest.
     */
    public static String decyptRSA(String str, Key key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
        return getString(decryptCipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
    }

    /**
     * Returns a new map holding a copy of map plus an MD5 signature under signKey, and map itself
     * is not modified. A null or empty map is returned as is, and after any exception the original
     * map comes back.
     */
    public static Map<String, String> encyptMapMD5(Map<String, String> map, String signKey) {

        if (map == null || map.isEmpty()) {
            return map;
        }
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.putAll(map);

        // Any existing signature entry is dropped first, so the old value is not part of the
        // signed text. For example {b=2, a=1} signs "a=1&b=2" followed by the secret.
        tempMap.remove(signKey);
        String signStr = getSignData(tempMap);
        try {
            signStr += getMD5KEY();
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            String val = Base64.encodeToString(md5.digest(signStr.getBytes()), Base64.NO_WRAP);
            tempMap.put(signKey, val);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        return tempMap;
    }

    /**
     * Same copy-and-sign flow as the MD5 variant, but the value under signKey comes from
     * encyptRSA. A null key or a null or empty map returns map unchanged.
     */
    public static Map<String, String> encyptMapRSA(Map<String, String> map, Key key, String signKey) {

        if (map == null || map.isEmpty() || key == null) {
            return map;
        }
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.putAll(map);

        tempMap.remove(signKey);
        String signStr = getSignData(tempMap);
        try {
            String val = encyptRSA(signStr, key);
            tempMap.put(signKey, val);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        return tempMap;
    }

    /**
     * Hashes str.getBytes() with MD5, RSA-encrypts the 16-byte digest with PKCS#1 padding and
     * Base64-encodes it without line breaks. After any exception it returns str itself, not an
     * encrypted value.
     */
    public static String encyptRSA(String str, Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            return Base64.encodeToString(cipher.doFinal(md5.digest(str.getBytes())), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * MD5 of str followed by the getMD5KEY secret, Base64 without wrapping. Null or empty input is
     * returned as is.
     */
    public static String encyptStringMD5(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        String signStr = str + getMD5KEY();

        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            return Base64.encodeToString(md5.digest(signStr.getBytes()), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Uses the MD5 digest of KEYS as a 16-byte AES key to decrypt the hex constant MD5KEy. A
     * missing MD5 algorithm is rethrown unchecked, and each other checked crypto failure is
     * printed and yields null.
     */
    public static String getMD5KEY() {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(KEYS);
            final byte temp[] = digest.digest();
            HexAesDecryptor hexAesDecryptor = new HexAesDecryptor(temp);
            return hexAesDecryptor.decrypt(MD5KEy);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return null;

    }

    private static PublicKey getPublic() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes;
        keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);

        return key;
    }

    /**
     * The first null test skips the lock once the key is cached. The second test stops two threads
     * that both saw null from parsing twice. Returns null if parsing failed.
     */
    public static PublicKey getPublicKey() {
        if (null == publicKey) {
            synchronized (HiCloudKey.class) {
                if (null == publicKey) {
                    try {
                        publicKey = getPublic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return publicKey;
    }

    /**
     * Same lazy pattern for the second key. It shares the class lock with getPublicKey, so the two
     * first-time parses never run together.
     */
    public static PublicKey getPublicKey_edu() {
        if (null == publicKey_edu) {
            synchronized (HiCloudKey.class) {
                if (null == publicKey_edu) {
                    try {
                        publicKey_edu = getPublic_edu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return publicKey_edu;
    }

    private static PublicKey getPublic_edu() throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes;
        keyBytes = Base64.decode(publicKeyString_edu, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);

        return key;
    }

    /**
     * Sorts the keys in natural String order, skips entries whose value is null or empty, and
     * joins the rest as key=value with "&". For example {b=2, a=1, c=""} gives "a=1&b=2". params
     * must not be null.
     */
    public static String getSignData(Map<String, String> params) {
        StringBuffer content = new StringBuffer();
        List keys = new ArrayList(params.keySet());
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = (String) params.get(key);

            if (TextUtils.isEmpty(value)) {
                continue;
            }

            content.append("&" + key + "=" + value);

        }

        String str = content.toString();

        // Every pair was appended with a leading "&", so only the first one is removed here.
        // replaceFirst takes a regex, but "&" has no special meaning in it.
        if (str.startsWith("&")) {
            str = str.replaceFirst("&", "");
        }

        return str;
    }

    /**
     * Appends each byte as a signed decimal number with no separator, so {0x0A, (byte) 0xF0}
     * becomes "10-16". This is not a charset decoding.
     */
    public static String getString(byte[] str) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            sb.append(str[i]);
        }
        return sb.toString();
    }

    /**
     * Returns only the signature string for the whole map, with no entry removed first. Returns
     * null for a null key or a null or empty map. If encyptRSA fails, its fallback, the plain
     * sorted string, is what comes back.
     */
    public static String encyptMapRSA(Map<String, String> map, Key key) {

        if (map == null || map.isEmpty() || key == null) {
            return null;
        }
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.putAll(map);

        String signStr = getSignData(tempMap);
        try {
            return encyptRSA(signStr, key);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns only the MD5 signature of all entries plus the secret, with no entry left out.
     * Returns null for a null or empty map and after any exception.
     */
    public static String encyptMapMD5(Map<String, String> map) {

        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.putAll(map);

        String signStr = getSignData(tempMap);
        try {
            signStr += getMD5KEY();
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            return Base64.encodeToString(md5.digest(signStr.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
