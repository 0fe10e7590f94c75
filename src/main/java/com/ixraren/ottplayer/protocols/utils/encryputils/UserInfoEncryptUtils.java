/*
 * Turns a parameter map into its string form with username and token replaced by one RSA-encrypted
 * "username=…&token=…" field: {username=a, token=b, id=1} becomes "{id=1},userInfo=" plus the
 * Base64 ciphertext. A clone is edited, so the caller's map stays unchanged; maps with neither key
 * come back as plain toString.
 */
package com.ixraren.ottplayer.protocols.utils.encryputils;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class UserInfoEncryptUtils {

    /**
     * 对用户信息加密
     */
    public static String encryptUserInfo(@NonNull HashMap<String, String> params) {
        if (params.containsKey("username") || params.containsKey("token")) {
            HashMap<String, String> leftParamsMap = (HashMap<String, String>) params.clone();
            // A missing key becomes an empty value, so a map with only a token encrypts
            // "username=&token=<token>".
            String encryptBefore = "username=" + valueOrEmpty(leftParamsMap.get("username"))
                    + "&token=" + valueOrEmpty(leftParamsMap.get("token"));
            leftParamsMap.remove("username");
            leftParamsMap.remove("token");
            String encryptBody = RSAUtil.encrypt(encryptBefore);
            return leftParamsMap + ",userInfo=" + encryptBody;
        } else {
            return params.toString();
        }
    }

    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

}
