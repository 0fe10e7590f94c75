/*
 * Lazily created singleton that answers whether the app runs in the pre environment.
 */
package com.zalnera.atv.common.statistics;

import android.app.Application;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.AppUtils;

/**
 * 判断当前环境是否为PRE或其他非正式环境
 */
public class EnvironmentChecker {

    private static EnvironmentChecker instance;

    public static EnvironmentChecker getInstance(){
        // Checked again inside the lock, so two threads that both pass the first check still
        // create only one instance.
        if (instance == null) {
            synchronized (EnvironmentChecker.class) {
                if (instance == null) {
                    instance = new EnvironmentChecker();
                }
            }
        }
        return instance;
    }

    public boolean isPreEnvironment(Application application) {
        // The answer comes from AppUtils.isDebuggable on BaseApplication.sContext, so a debuggable
        // build counts as pre.
        return AppUtils.isDebuggable(BaseApplication.sContext);
    }
}
