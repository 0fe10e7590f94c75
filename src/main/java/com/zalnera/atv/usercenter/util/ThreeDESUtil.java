package com.zalnera.atv.usercenter.util;

import com.ixraren.account.nativelib.AccountCodec;

/**
 * Older-version name of TokenEncoder: 3DES encode/decode through the account codec.
 */
public class ThreeDESUtil {

    public static String Encode(String text, int index) {
        return AccountCodec.encode(text, index);
    }

    public static String Decode(String text, int version) {
        return AccountCodec.decode(text, version);
    }
}
