// Stand-in for the native "account-libso" codec (3DES with keys held in native code) that the
// account/sign-in service uses on user names, tokens and login answers. No keys exist here: text
// passes unchanged, and the local backend stand-in answers the sign-in calls in plain JSON.
package com.ixraren.account.nativelib;

public final class AccountCodec {

    private AccountCodec() {
    }

    public static String encode(String text, int version) {
        return text;
    }

    public static String decode(String text, int version) {
        return text;
    }
}
