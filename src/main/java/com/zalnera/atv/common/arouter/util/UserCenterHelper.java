/*
 * Looks up the user-center service through ARouter by its interface and asks it to log in
 * automatically with the application-wide context; if no implementation is found, it only logs an
 * error.
 */
package com.zalnera.atv.common.arouter.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.LogUtil;

public class UserCenterHelper {
    public static void openUserCenter() {
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (userCenterService != null) {
            userCenterService.autoLogin(BaseApplication.sContext);
        } else {
            LogUtil.error("IUserCenterService服务获取失败");
        }
    }
}
