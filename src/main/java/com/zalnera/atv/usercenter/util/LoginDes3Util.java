package com.zalnera.atv.usercenter.util;

import com.ixraren.account.nativelib.AccountCodec;

/**
 * Decodes the answer of the token login through the account codec.
 */
public class LoginDes3Util {

    public static String decode(String text) {
        return AccountCodec.decode(text, 2);
    }
}
