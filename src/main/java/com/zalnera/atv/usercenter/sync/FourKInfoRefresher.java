package com.zalnera.atv.usercenter.sync;

import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;

/**
 * Around the 4K purchase page: snapshotUserInfo keeps the user info as it was on entry, and
 * refreshFourKInfo on leaving refreshes the user's rights when the same user is still logged in,
 * so a 4K purchase made on the page shows up.
 */
public class FourKInfoRefresher {

    private static UserInfoBean snapshot;

    public static void snapshotUserInfo() {
        snapshot = UserInfoManager.getInstance().getUserInfo();
    }

    public static void refreshFourKInfo() {
        UserInfoBean current = UserInfoManager.getInstance().getUserInfo();
        if (snapshot != null && current.isLogined && snapshot.username != null
                && snapshot.username.equals(current.username)) {
            VipInfoHelper.refreshVipInfo();
        }
        snapshot = null;
    }
}
