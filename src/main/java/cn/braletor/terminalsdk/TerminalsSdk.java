package cn.braletor.terminalsdk;

import android.content.Context;

import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.base.utils.Lg;

/**
 * Entry of the CIBN terminal SDK: keeps the context and the app id its requests use.
 */
public class TerminalsSdk {
    private static final TerminalsSdk INSTANCE = new TerminalsSdk();

    public static TerminalsSdk getInstance() {
        return INSTANCE;
    }

    public void openCibnLog() {
        Lg.setOpen(true);
    }

    public void init(Context context, String appId) {
        SystemConfig.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        CibnBase.appId = appId;
        Lg.d(CibnBase.class.getSimpleName(), "init appId=" + appId);
    }
}
