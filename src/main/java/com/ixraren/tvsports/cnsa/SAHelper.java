/*
 * Singleton wrapper around the SuningStatistics SDK that configures it once and then feeds it
 * session and user data. init builds the SDK with fixed debug, key, environment and HTTPS
 * settings, attaches device identifiers as extra parameters, caches CPU info and clears the
 * foreground timer. setUserInfo pushes the logged-in user's identity and VIP flag. onAppStart and
 * onAppExit bracket a session: start records the start type and time, and exit sends the elapsed
 * seconds through the SDK's logout call. init is expected to run before the other calls, since
 * onAppStart relies on the CPU info it caches.
 */
package com.ixraren.tvsports.cnsa;

import android.app.Application;
import android.text.TextUtils;

import com.ixraren.ottplayer.statistic.bip.helper.BipToolsHelper;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.mivaro.ottstatistics.SuningStatistics;

import java.util.HashMap;
import java.util.Map;

public enum SAHelper {
    INSTANCE;

    public static final boolean DEBUG = true;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final int HTTPS_SWITCH = 0;
    public static final int PRDORSIT = 1;
    private String mCpuInfo;

    public void init(Application application) {
        // The builder's init call comes first; the interval, product line and config setters
        // follow it on the initialized SDK.
        SuningStatistics.builder().setDebug(DEBUG).setAppKey(APP_KEY).setPrdOrSit(PRDORSIT).setHttpsSwitch(HTTPS_SWITCH).init(application);
        TLog.d("TAG_SA", "init");
        SuningStatistics.setInterval(30L);
        SuningStatistics.setProductLine("androidtv");
        SuningStatistics.setConfig(ApiConstants.SA_CONFIG);

        // 上传扩展参数
        Map<String, String> spreaddMap = new HashMap<>();
        // These extra parameters are read once here, so later changes to the uid or device
        // identifiers are not sent.
        spreaddMap.put("pptvuid", ApiConstants.PPTV_UID);
        TLog.d("SAHelper", "pptvuid->"+ApiConstants.PPTV_UID);
        spreaddMap.put("sn", BipToolsHelper.getSerialNumber());
        spreaddMap.put("WiFimac", BipToolsHelper.getFxWifiMacAddr());
        spreaddMap.put("mac", BipToolsHelper.getMacAddStr());
        SuningStatistics.setExtraParams(spreaddMap);
        // CPU信息
        mCpuInfo = TVSportsUtils.getCpuInfo();
        // app前后台运行时间
        mForegroundStartTime = 0;

    }

    // 设置用户信息
    public void setUserInfo() {
        if (UserInfoManager.getInstance().isLogined()) {
            TLog.d("TAG_SA", "is Logined");
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.passportID)) {
                    SuningStatistics.setPassportId(userInfo.passportID);
                    TLog.d("SAHelper", "passportID->"+userInfo.passportID);
                }
                if (!TextUtils.isEmpty(userInfo.username)) {
                    SuningStatistics.setUserName(userInfo.username);
                    TLog.d("SAHelper", "username->"+userInfo.username);
                }
                if (!TextUtils.isEmpty(userInfo.phoneNum)) {
                    SuningStatistics.setPhoneNumber(userInfo.phoneNum);
                    TLog.d("SAHelper", "phoneNum->"+userInfo.phoneNum);
                }
            }
            // isVip receives userInfo even when it is null; the flag is "1" for VIP and "0"
            // otherwise.
            SuningStatistics.setVipFlag(UserInfoManager.getInstance().isVip(userInfo) ? "1" : "0");
        } else {
            TLog.d("TAG_SA", "is not Logined");
            // A logged-out user gets an empty flag, which differs from the "0" sent for a
            // logged-in non-VIP.
            SuningStatistics.setVipFlag("");
        }
    }

    private long mForegroundStartTime;

    public void setForegroundStartTime(long time) {
        mForegroundStartTime = time;
    }

    // 应用启动
    public void onAppStart(String startType) {
        if (TextUtils.isEmpty(startType)) {
            return;
        }
        TLog.d("TAG_SA", "onAppStart, startType: " + startType);
        SuningStatistics.setStartType(startType);
        // Only start types "2", "3", "5" and "6" also open an event; any other non-empty type just
        // sets the start type.
        if (startType.equals("3") || startType.equals("2") || startType.equals("5") || startType.equals("6")) {
            SuningStatistics.onEventStart();
        }

        // Keeps an earlier start time, such as one from setForegroundStartTime or a previous
        // start, so repeated starts do not shorten the measured run time.
        if (mForegroundStartTime == 0) {
            mForegroundStartTime = System.currentTimeMillis();
        }
        SuningStatistics.sendStartEvent("2", "");
        // 启动接入CPU信息
        if (!TextUtils.isEmpty(mCpuInfo)) {
            SuningStatistics.setCpuInfo(mCpuInfo);
        }
    }

    // 应用关闭
    public void onAppExit() {
        // Elapsed milliseconds since the recorded start, or 0 if none was recorded; for example,
        // 125400 ms becomes "125" seconds after the integer division below.
        long runTime = mForegroundStartTime == 0 ? 0 : System.currentTimeMillis() - mForegroundStartTime;
        TLog.d("TAG_SA", "onAppExit-->runTime:" + runTime);
        SuningStatistics.logout(new com.mivaro.ottstatistics.tools.LogoutListener() {

            @Override
            public void logoutFinish() {
                // The timer is cleared only after the SDK confirms logout, so the next onAppStart
                // records a new start time.
                mForegroundStartTime = 0;
                TLog.d("TAG_SA", "logoutFinish");
            }
        }, String.valueOf(runTime / 1000));
    }

}
