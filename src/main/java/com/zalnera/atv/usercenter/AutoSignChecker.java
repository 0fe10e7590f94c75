/*
 * Implements the SignCallback that checkAutoSign hands to MacActiveManager, and runs the automatic
 * sign-in check in onStart. It acts only when the sign switch in the "pptv_atv_config" prefs reads
 * "on". It then registers a LoginResultListener, so a later login also signs in. After that it
 * signs in a logged-in user that has an snid, shows a toast for one without, or shows a logged-out
 * user a login dialog once. onStop does nothing.
 */
package com.zalnera.atv.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.utils.ServerConfigUtil;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;

class AutoSignChecker implements UserCenterServiceImpl.SignCallback {

    final UserCenterServiceImpl service;
    final Context context;
    /**
     * Shared by all checkers and never cleared here, so the last registered listener stays on
     * UserInfoManager after onStart returns.
     */
    private static LoginResultListener loginResultListener;

    AutoSignChecker(UserCenterServiceImpl service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onStart() {
        String signOn = SharedPrefsUtil.getInstance(context, "pptv_atv_config").getString(ServerConfigUtil.signSwitchKey, "");
        LogUtil.e("PPMacActive", ("自动签到开关：" + signOn));

        // Any other value, including the empty default when the key is missing, returns before a
        // listener is registered or anything is shown.
        if (!("on".equals(signOn))) {
            return;
        }

        // Registered before the login check, so a login after the prompt also leads to signIn. A
        // new checker's listener replaces the one an earlier checker added, so one stays.
        if (loginResultListener != null) {
            service.removeUserInfoChangeListener(loginResultListener);
        }
        loginResultListener = new LoginResultListener(AutoSignChecker.this);
        service.addUserInfoChangeListener(loginResultListener);

        if (service.isLogined()) {

            // A logged-in account without an snid cannot sign, so a toast takes the place of the
            // sign request.
            if (TextUtils.isEmpty(service.getUserInfo().snid)) {
                ToastManager.getInstance().show3("签到立享大量优惠券！当前账号无法签到，请尝试其它方式登录 ~");
            } else {
                service.signIn(context);
            }

        } else {

            SharedPrefsUtil prefsUtil = SharedPrefsUtil.getInstance(service.mContext, "sign");
            int loginTipCount = prefsUtil.getInt("signLoginTips", 0);
            // The prompt shows only while the stored count is 0. Once it has shown, 1 is written
            // below, so later starts while logged out return here.
            if(loginTipCount != 0) {
                return;
            }

            // Returning here leaves the count at 0, so a later start with no home ad shown can
            // still prompt.
            if (MacActiveManager.getInstance().homeAdShown) {
                return;
            }
            final CommonDialog dialog = new CommonDialog(context);
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton("立即登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/usercenter/login_activity").navigation();
                    dialog.dismiss();
                }
            });
            dialog.setNoBackground(true);
            dialog.setContentLayout(R.layout.sign_dialog_login);
            dialog.setCancelable(true);
            dialog.show();

            prefsUtil.putValue("signLoginTips", 1);
        }
    }

    @Override
    public void onStop() {

    }
}
