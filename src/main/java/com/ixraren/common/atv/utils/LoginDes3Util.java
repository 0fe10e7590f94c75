package com.ixraren.common.atv.utils;

import com.ixraren.account.nativelib.AccountCodec;

/**
 * Decodes the sign-in service's answers (login, token login, scan-code login and the login status
 * poll) through the account codec, as the current program's usercenter LoginDes3Util does.
 */
public class LoginDes3Util {

    public static String decode(String text) {
        return AccountCodec.decode(text, 2);
    }

    /** The login status poll's answer (PolingUserStatusService, LoginStatusFactory). */
    public static String LoginStatusdecode(String text) {
        return AccountCodec.decode(text, 2);
    }
}
