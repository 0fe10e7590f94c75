// Stand-in for the 4K partner's sign-in SDK (com.partner.PartnerApi). Sign-in is not rebuilt: no
// partner account is ever confirmed here, so login and user-info calls answer "failed".
package com.partner;

import android.content.Context;

import com.partner.callback.LoginCallback;
import com.partner.callback.UserInfoCallback;

public final class PartnerApi {

    private PartnerApi() {
    }

    public static void login(Context context, String openId, String appId, String appKey, LoginCallback callback) {
        if (callback != null) {
            callback.onFailed("partner sign-in not available");
        }
    }

    public static void getUserInfo(Context context, UserInfoCallback callback) {
        if (callback != null) {
            callback.onFailed("partner sign-in not available");
        }
    }
}
