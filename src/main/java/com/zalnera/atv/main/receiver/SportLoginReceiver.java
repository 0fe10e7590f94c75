/*
 * Turns a sport-login broadcast into a user-center login. For an intent with the matching action
 * and non-empty username and token extras, it looks up IUserCenterService through ARouter and
 * calls login with both values. Any other action or a missing value is only logged.
 */
package com.zalnera.atv.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.utils.LogUtil;

/**
 * 体育登录
 */

public class SportLoginReceiver extends BroadcastReceiver {
    /**
     * Public static and not final, so other code can reassign the action this receiver matches.
     */
    public static String actionSportLogin = "com.zalnera.atv.usercenter.receiver.ACTION_SPORT_LOGIN";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("SportLoginReceiver", "SportLoginReceiver onReceive..");
        if (intent != null) {
            String action = intent.getAction();
            if (actionSportLogin.equals(action)) {
                String username = intent.getStringExtra("username");
                String token = intent.getStringExtra("token");
                // TextUtils.isEmpty is true for both null and "", so an absent extra also skips
                // the login.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
                    IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
                    userCenterService.login(username, token);
                }
            }
        }
    }
}
