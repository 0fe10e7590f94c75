/*
 * Looks up the user-center service through ARouter by interface type and asks it to log in
 * automatically with the application context; if no implementation is found, it logs an error.
 */
package com.zalnera.atv.common.arouter.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.TLog;

public class UserCenterUtil {

    /**
     * 自动登录
     */
    public static void autoLogin() {
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        if (service != null) {
            service.autoLogin(BaseApplication.sContext);
        } else {
            TLog.e("IUserCenterService服务获取失败");
        }
    }
}
