// Stand-in for the 4K partner's sign-in SDK (com.partner.PartnerApi). Sign-in is not rebuilt: login
// hands back a partner id for the open id of a user the account stand-in signed in; no partner
// account info (4K membership) is ever confirmed, so user-info calls answer "failed".
package com.partner;

import android.content.Context;

import com.partner.callback.LoginCallback;
import com.partner.callback.UserInfoCallback;

public final class PartnerApi {

    private PartnerApi() {
    }

    public static void login(Context context, String openId, String appId, String appKey, LoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (openId == null || openId.isEmpty()) {
            callback.onFailed("partner sign-in: no open id");
        } else {
            callback.onSuccess("4k" + openId);
        }
    }

    public static void getUserInfo(Context context, UserInfoCallback callback) {
        if (callback != null) {
            callback.onFailed("partner sign-in not available");
        }
    }
}
