package com.zalnera.atv.usercenter.sync;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.usercenter.manager.LoginManager;

/**
 * Refreshes the logged-in user's VIP rights (SVIP, sports VIP, tickets) by logging in again with
 * the stored token; nothing happens for a user who is not logged in.
 */
public class VipInfoHelper {

    public static void refreshVipInfo() {
        LoginManager.getInstance(BaseApplication.sContext).autoLogin(true);
    }
}
