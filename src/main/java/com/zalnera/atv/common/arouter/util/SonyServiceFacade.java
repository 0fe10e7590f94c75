/*
 * Wraps the service that ARouter injects from route "/sony/service" in a lazily built singleton,
 * so callers don't look it up themselves. Each instance method forwards to that service. If
 * injection leaves it null, calls do nothing and isAgreementAccepted reports false. The agreement
 * screen is opened by route, without the service.
 */
package com.zalnera.atv.common.arouter.util;

import android.os.PersistableBundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.SonyService;
import com.zalnera.atv.common.state.core.BaseState;

/**
 * 索尼家业务
 */
public class SonyServiceFacade {
    private SonyServiceFacade() {
        // Injection runs only once, when the holder first builds the instance, so a service that
        // becomes available later is never picked up.
        ARouter.getInstance().inject(this);
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so construction is lazy and
     * happens once.
     */
    private static class SingletonHolder {
        private static final SonyServiceFacade INSTANCE = new SonyServiceFacade();
    }

    public static SonyServiceFacade getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Autowired(name = "/sony/service")
    SonyService sonyService;

    public void init() {
        if (sonyService != null) {
            sonyService.init();
        }
    }

    public void saveState(PersistableBundle state) {
        if (sonyService != null) {
            sonyService.saveState(state);
        }
    }

    public void addListener(BaseState listener) {
        if (sonyService != null) {
            sonyService.addListener(listener);
        }
    }

    public void removeListener(BaseState listener) {
        if (sonyService != null) {
            sonyService.removeListener(listener);
        }
    }

    public void handleUrl(String url) {
        if (sonyService != null) {
            sonyService.handleUrl(url);
        }
    }

    public void reset() {
        if (sonyService != null) {
            sonyService.reset();
        }
    }

    public boolean isAgreementAccepted() {
        if (sonyService != null) {
            return sonyService.isAgreementAccepted();
        }

        return false;
    }

    public static void openAgreementActivity(){
        ARouter.getInstance().build("/sony/agreementactivity").navigation();
    }
}
