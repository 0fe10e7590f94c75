package com.zalnera.atv.usercenter.util;

import com.ixraren.account.nativelib.AccountCodec;

/**
 * Encodes the user name for the sync Authorization header and decodes the QR login status answer,
 * through the account codec (key index / version as the callers pass it).
 */
public class TokenEncoder {

    public static String encode(String text, int index) {
        return AccountCodec.encode(text, index);
    }

    public static String decode(String text, int version) {
        return AccountCodec.decode(text, version);
    }
}
