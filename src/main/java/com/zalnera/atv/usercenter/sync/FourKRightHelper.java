package com.zalnera.atv.usercenter.sync;

import android.text.TextUtils;

import com.partner.PartnerApi;
import com.partner.callback.LoginCallback;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.UserInfoManager;

/**
 * Before the 4K purchase page: signs the user in to the 4K partner with the user's partner open id
 * and stores the partner open id it answers. The callback hears onComplete once the partner id is
 * stored, onError when the partner sign-in fails; clearCallback drops a pending answer.
 */
public class FourKRightHelper {

    private RightListener callback;

    public void check4KRight(RightListener callback, final UserInfoBean userInfo) {
        this.callback = callback;
        PartnerApi.login(BaseApplication.sContext, userInfo.partner4KUserOpenId, "YOUR_PARTNER_APP_ID", "YOUR_PARTNER_APP_KEY", new LoginCallback() {
            @Override
            public void onSuccess(String openId) {
                if (TextUtils.isEmpty(openId)) {
                    notifyError();
                    return;
                }
                userInfo.partner4KOpenId = openId;
                UserInfoManager.getInstance().update4KInfo(BaseApplication.sContext, userInfo);
                if (FourKRightHelper.this.callback != null) {
                    FourKRightHelper.this.callback.onComplete();
                }
            }

            @Override
            public void onFailed(String message) {
                notifyError();
            }
        });
    }

    private void notifyError() {
        if (callback != null) {
            callback.onError();
        }
    }

    public void clearCallback() {
        callback = null;
    }
}
