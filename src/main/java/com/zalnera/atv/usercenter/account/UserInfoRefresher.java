package com.zalnera.atv.usercenter.account;

import android.content.Context;

import com.zalnera.atv.usercenter.manager.LoginManager;

/**
 * Refreshes the logged-in user's info and rights after a page that may have changed them (login,
 * SVIP purchase, card exchange) by logging in again with the stored token.
 */
public class UserInfoRefresher {

    private static UserInfoRefresher instance;
    private final Context context;

    private UserInfoRefresher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserInfoRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        LoginManager.getInstance(context).autoLogin(true);
    }
}
