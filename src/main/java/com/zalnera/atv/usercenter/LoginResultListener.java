/*
 * Repeats the sign-in step when UserInfoManager reports a change. A logged-in update makes the
 * checker's service sign in with the checker's context, or shows a toast when the service's
 * current user info has an empty snid. Logged-out updates do nothing, and the snid is read from
 * the service rather than from the passed bean.
 */
package com.zalnera.atv.usercenter;

import android.text.TextUtils;

import com.zalnera.atv.common.arouter.service.UserInfoChangeListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.view.ToastManager;

class LoginResultListener implements UserInfoChangeListener {
    final AutoSignChecker autoSignChecker;

    LoginResultListener(AutoSignChecker autoSignChecker) {
        this.autoSignChecker = autoSignChecker;
    }

    @Override
    public void onUserInfoChanged(UserInfoBean bean) {
        if (bean.isLogined) {
            if (TextUtils.isEmpty(autoSignChecker.service.getUserInfo().snid)) {
                ToastManager.getInstance().show3("签到立享大量优惠券！当前账号无法签到，请尝试其它方式登录~");
            } else {
                autoSignChecker.service.signIn(autoSignChecker.context);
            }
        }
    }
}
