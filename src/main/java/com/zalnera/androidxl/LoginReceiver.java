package com.zalnera.androidxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the login the phone sends through the DLNA renderer (com.zalnera.dlna.dmr.ACTION_LOGIN,
 * extras "username" and "token") while the account screen is open, and logs in with it there.
 */
class LoginReceiver extends BroadcastReceiver {

    private final AccountSettingActivity activity;

    LoginReceiver(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            AccountSettingActivity.loginByToken(activity, bundle);
        }
    }
}
