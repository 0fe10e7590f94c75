package com.zalnera.atv.usercenter.login;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the QR login page for a result; the caller gets requestCode back in onActivityResult.
 */
public class LoginHelper {

    public static void login(Activity activity, int requestCode) {
        ARouter.getInstance().build("/usercenter/login_activity")
                .withInt("requestCode", requestCode)
                .navigation(activity, requestCode);
    }
}
