/*
 * Wraps the StatisticsService2 singleton, fetched when this instance is made: its methods map
 * older settings and events onto calls of that service, sometimes under another name or with fixed
 * extra arguments. The context kept by initContext is only stored for getContext.
 */
package com.mivaro.newstatistics.tools;

import android.content.Context;

import com.mivaro.ottstatistics.tools.StatisticsService2;

import java.util.Map;

/**
 * The service behind this version's StatisticsTools. It records and uploads through the newer
 * SDK's service ({@link StatisticsService2}), which keeps the same fields and events.
 */
public class StatisticsService {
    private static volatile StatisticsService sInstance;
    private final StatisticsService2 service = StatisticsService2.getInstance();
    private Context context;

    private StatisticsService() {
    }

    public static StatisticsService getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsService.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsService();
                }
            }
        }
        return sInstance;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts recording and the timed upload; called by SdkInitializer.
     */
    public void start(Context context) {
        // This context goes to the wrapped service; it is not the one getContext returns, which
        // only initContext sets.
        service.init(context);
    }

    public void appName(String appName) {
        service.setAppId(appName);
    }

    public void appStart() {
        // Start is reported through the async call with the fixed arguments false, "" and null.
        service.reportAppStartAsync(false, "", null);
    }

    public void appStop() {
        service.onAppStop();
    }

    public void foreground() {
        // A return to the foreground is passed on as an app start of the wrapped service.
        service.onAppStart();
    }

    public void appLogout(final LogoutCallBackInterface callback, String membershipId) {
        // The callback is wrapped in the other SDK's callback type, so the caller's interface is
        // told when the wrapped service finishes; a null callback is passed on as null.
        service.logoutWithCallback(false, "", membershipId, callback == null ? null
                : new com.mivaro.ottstatistics.tools.LogoutCallBackInterface() {
            @Override
            public void logoutFinish() {
                callback.logoutFinish();
            }
        });
    }

    /**
     * Logout of the PP OS variant: the logout event carries "pp".
     */
    public void ppOsLogout(LogoutCallBackInterface callback, boolean isPP) {
        // Only isPP true sends "pp" as the membership id; false sends "".
        appLogout(callback, isPP ? "pp" : "");
    }

    public void cpuInfo(String cpuInfo) {
        service.setCpuInfo(cpuInfo);
    }

    public void downloadChannel(String channel) {
        service.setAppChannel(channel);
    }

    public void extraParams(Map map) {
        service.setSysExt(map);
    }

    public void httpsSwitch(int httpCode) {
        service.setProtocolType(httpCode);
    }

    public void loginName(String loginName) {
        // Login name and source channel go through the generic user field setter under the
        // constant keys, and the membership id goes under "mid".
        service.setUserField(StatisticConstant.SystemInfoKey.LOGINNAME, loginName);
    }

    public void macValue(String mac) {
        service.setMacOverride(mac);
    }

    public void membershipId(String membershipId) {
        service.setUserField("mid", membershipId);
    }

    public void pptvMode(String mode, String playType) {
        service.setPlayerModes(mode, playType);
    }

    public void phoneCode(String phoneCode) {
        service.setPhoneCode(phoneCode);
    }

    public void sourceChannel(String sourceChannel) {
        service.setUserField(StatisticConstant.SystemInfoKey.SOURCECHANNEL, sourceChannel);
    }

    public void startType(String startType) {
        service.setStartType2(startType);
    }

    public void terminalType(String terminalType) {
        service.setTerminalType(terminalType);
    }

    public void timelySendMode(long seconds) {
        service.setHeartbeatInterval(seconds);
    }

    public void typeParams(StatisticConstant.DataType dataType, Map typeParams, Map extraParams) {
        // The event type is carried over by its enum name, so each constant here needs one of the
        // same name in the other SDK's DataType, or valueOf throws IllegalArgumentException.
        service.recordEvent(com.mivaro.ottstatistics.tools.StatisticConstant.DataType.valueOf(dataType.name()),
                null, typeParams, extraParams);
    }

    public void urlsitOrprd(int prdorsit) {
        service.setEnvironment(prdorsit);
    }

    public void vipType(String vipType) {
        service.setVipType(vipType);
    }
}
