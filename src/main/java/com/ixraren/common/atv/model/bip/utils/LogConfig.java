/*
 * Gathers device, build, user and session values for logging and caches most of them in static
 * fields so that later calls reuse the first lookup. Terminal type is worked out once from the
 * ro.build.id system property, and several methods build on it: the isXxx checks, isNewRomStandard
 * and getRomVersion. User-related getters (kind, mode, passport id) and getSwtype read their
 * source again on every call. A normal-versus-abnormal exit marker and an app use time are stored
 * in a private SharedPreferences file, and setAppExitType turns the stored marker into an end
 * type. saveAppUTime needs the static sContext to be assigned before it is called.
 */
package com.ixraren.common.atv.model.bip.utils;
import com.ixraren.launcher.pushsdk.util.SystemInfoUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.way.WayPreference;

public class LogConfig {
    public final static boolean DEBUG = true;

    public final static int DEFAULT_DAC_INTERFACE = 1;

    public static final String LAUNCHER_PKG = "com.ixraren.launcher";

    public final static String APK_NAME_LAUNCHER = "1";
    public final static String APK_NAME_HILAUNCHER = "8";
    public final static String APK_NAME_MCAN = "9";
    public final static String APK_NAME_CABBAGE = "10";

    public static Context sContext;
    public static final String LAUNCHER_STARTTYPE_ACTIVE = "0";
    public static final String LAUNCHER_STARTTYPE_NOTIFY = "1";
    //relate resouce log data
    public static boolean isGeting = false;
    public static boolean isGeted = false;
    public static boolean isUploadStartLog = false;
    public static boolean isUploadingStartLog = false;
    public static boolean isUploadEndLog = false;
    public static boolean isUploadingEndLog = false;
    public static boolean isNetConnecting = false;

    /**
     * Lazily filled caches: null means not yet resolved, so a source that returns null is queried
     * again on the next call.
     */
    private static String deviceid = null;
    private static String terminalName = null;
    private static String romVersion = null;
    private static String launcherVersion = null;
    private static String romChannel = null;
    private static String launcherChannel = null;

    private static int userkind;// 1缺省用户 2vip
    private static String passportid;// 用户passwordid
    /**
     * Stays -1 until getUsermode is first called; after that it holds the last value read.
     */
    private static int usermode = -1;

    private static String serial;

    /**
     * Values returned by getSwtype.
     */
    public static int SWTYPE_SAFE = 0;
    public static int SWTYPE_PRISION = 1;

    private static int swtype = SWTYPE_SAFE;

    private static int launcherstarttime = 0;

    public static long sLauncherlastTime = 0;

    private static int launcherstatus = 0;

    public static final String HOME_KEY_FILTER = "com.amlogic.dvbplayer.homekey";

    /**
     * Holds "1" (APK_NAME_LAUNCHER) until setApkName replaces it; no check limits it to the
     * APK_NAME_* constants.
     */
    private static String mApkName = APK_NAME_LAUNCHER;

    public static String END_TYPE_SAFE = "0";

    public static String END_TYPE_EXCEPTION = "1";

    /**
     * Keeps the safe end type until setAppExitType derives a value from the persisted end flag.
     */
    private static String mAppExitType = END_TYPE_SAFE;

    /**
     * Resolved once from the MAC address and cached. A null result is not cached, so the lookup
     * runs again next time.
     */
    public static String getDeviceid(Context context) {
        if (deviceid == null) {
            deviceid = NetWorkUtil.getMacAddress(context);
        }
        return deviceid;
    }

    /**
     * Codes that getTerminalName returns and the isXxx checks compare against. Its detection never
     * yields "8" or "16", so those can only appear through setTerminalName.
     */
    public final static String TERMINAL_NAME_PPBOXMINI = "1";
    public final static String TERMINAL_NAME_PPBOX1S = "2";
    public final static String TERMINAL_NAME_SMARTTV = "3";
    public final static String TERMINAL_NAME_DEFAULT = "4";
    public final static String TERMINAL_NAME_50P = "5";
    public final static String TERMINAL_NAME_PPBOX_4K = "6";
    public final static String TERMINAL_NAME_55P = "7";
    public final static String TERMINAL_NAME_UNDERWRITING = "8";
    public final static String TERMINAL_NAME_55T = "9";
    public final static String TERMINAL_NAME_43P = "10";
    public final static String TERMINAL_NAME_55P_PRO = "11";
    public final static String TERMINAL_NAME_32C2 = "12";
    public final static String TERMINAL_NAME_40C2 = "13";
    public final static String TERMINAL_NAME_50C2 = "14";
    public final static String TERMINAL_NAME_49P2 = "15";
    public final static String TERMINAL_NAME_65POLED = "16";
    public final static String TERMINAL_NAME_43P_PRO = "17";

    /**
     * Null or empty input is ignored and keeps the current value. A non-empty value overrides
     * detection, because getTerminalName only detects while the field is null.
     */
    public static void setTerminalName(String terminalname) {
        if (terminalname == null || "".equals(terminalname)) {
            return;
        } else {
            terminalName = terminalname;
        }
    }

    /**
     * 1 Mini; 2 1s; 3 3.0硬件; 4 软件或其他; 5 50P 6 4k 7 55P 8 东西机王 9 55T 10 43P 11 55P PRO  12 CVTE 32C2 13 CVTE 40C2 14 CVTE 50C2 15 49P2
     */
    public static String getTerminalName() {
        // Detection runs only while nothing is cached, so its result, or an earlier
        // setTerminalName value, is kept for the life of the process.
        if (terminalName == null) {
            String build_id = CommonUtils
                    .getSystemPropty("ro.build.id");
            if (build_id != null) {
                try {
                    // Takes the part before the first "_". If there is no underscore, indexOf
                    // gives -1, substring throws, and the catch below sets the default "4".
                    terminalName = build_id.substring(0,
                            build_id.indexOf("_"));
                    if (terminalName != null) {
                        // The first three tests use the lowercase prefix and are case-sensitive;
                        // the tests after them use the whole build id in upper case.
                        if (terminalName.contains("ppbox1s")) {
                            terminalName = TERMINAL_NAME_PPBOX1S;
                        } else if (terminalName.contains("ppboxmini")) {
                            terminalName = TERMINAL_NAME_PPBOXMINI;
                        } else if (terminalName.contains("smarttv")) {
                            terminalName = TERMINAL_NAME_SMARTTV;
                        } else if (build_id.toUpperCase().contains("PPTV_55PPRO")) {
                            terminalName = TERMINAL_NAME_55P_PRO;
                        } else if(build_id.toUpperCase().contains("PR_CVT_55P")
                                  || build_id.toUpperCase().contains("PPTV_55P")) {//合并旧55P
                            terminalName = TERMINAL_NAME_55P;
                        }else if (build_id.toUpperCase().contains("PPTV_43PPRO")) {
                            terminalName = TERMINAL_NAME_43P_PRO;
                        } else if (build_id.toUpperCase().contains("PPTV_43P")) {
                            terminalName = TERMINAL_NAME_43P;
                        } else if (build_id.toUpperCase().contains("PR_CVT") || build_id.toUpperCase().contains("PPTV_50P")) {
                            terminalName = TERMINAL_NAME_50P;
                        } else if (build_id.toUpperCase().contains("PPTV_55T")) {
                            terminalName = TERMINAL_NAME_55T;
                        } else if (build_id.toUpperCase().contains("PPBOX_4K")) {
                            terminalName = TERMINAL_NAME_PPBOX_4K;
                        } else if (build_id.toUpperCase().contains("PPTV_CVTE32C2")) {
                            terminalName = TERMINAL_NAME_32C2;
                        } else if (build_id.toUpperCase().contains("PPTV_CVTE40C2")) {
                            terminalName = TERMINAL_NAME_40C2;
                        } else if (build_id.toUpperCase().contains("PPTV_50C2")) {
                            terminalName = TERMINAL_NAME_50C2;
                        }
                        else if (build_id.toUpperCase().contains("PPTV_49P2")) {
                            terminalName = TERMINAL_NAME_49P2;
                        }else {
                            terminalName = TERMINAL_NAME_DEFAULT;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing falls back to the default code, and the default is
                    // then cached.
                    terminalName = TERMINAL_NAME_DEFAULT;
                }
            }
        }
        // Returns null when ro.build.id is null; in that case nothing is cached and detection is
        // tried again next call.
        return terminalName;
    }

    public static boolean is50P() {
        return TERMINAL_NAME_50P.equals(getTerminalName());
    }

    public static boolean is55P() {
        return TERMINAL_NAME_55P.equals(getTerminalName());
    }

    public static boolean is43P() {
        return TERMINAL_NAME_43P.equals(getTerminalName());
    }

    public static boolean is55T() {
        return TERMINAL_NAME_55T.equals(getTerminalName());
    }

    public static boolean isMini() {
        return TERMINAL_NAME_PPBOXMINI.equals(getTerminalName());
    }

    public static boolean is4K() {
        return TERMINAL_NAME_PPBOX_4K.equals(getTerminalName());
    }

    public static boolean is1S() {
        return TERMINAL_NAME_PPBOX1S.equals(getTerminalName());
    }

    public static boolean is55PPro() {
        return TERMINAL_NAME_55P_PRO.equals(getTerminalName());
    }

    //CVTE_32C2
    public static boolean is32C2() {
        return TERMINAL_NAME_32C2.equals(getTerminalName());
    }

    //CVTE_40C2
    public static boolean is40C2() {
        return TERMINAL_NAME_40C2.equals(getTerminalName());
    }

    //CVTE_50C2
    public static boolean is50C2() {
        return TERMINAL_NAME_50C2.equals(getTerminalName());
    }

    //PPTV_43PPRO
    public static boolean is43PPro() {
        return TERMINAL_NAME_43P_PRO.equals(getTerminalName());
    }

    //PPTV_49P2
    public static boolean is49P2() {
        return TERMINAL_NAME_49P2.equals(getTerminalName());
    }

    /**
     * Decides which of getRomVersion's two formats is used. 43P, 55T, 55P Pro and 50C2 are not in
     * this set and get the plain build id.
     */
    public static boolean isNewRomStandard() {
        return is50P() || is55P() || is4K() || is32C2() || is40C2() || is43PPro() || is49P2();
    }

    public static String getRomChannel() {
        if (romChannel == null) {
            // Cached after the first non-null result, the same way as the other lazy fields.
            romChannel = SystemInfoUtils.getRomChannel();
        }
        return romChannel;
    }

    /*
     * New-standard ROMs get a composed version string, others the plain build id.
     */
    public static String getRomVersion() {
        // Built once and cached. Changes to a property or to the channel later in the process are
        // not picked up.
        if (romVersion == null) {
            if (isNewRomStandard()) {
                StringBuilder result = new StringBuilder();
                final String buildId = CommonUtils
                        .getSystemPropty("ro.build.id");
                final String romver = CommonUtils.getSystemPropty(
                        "ro.product.version", "0.0.0");
                // For example, build id "B", product version unset (so "0.0.0"), app version
                // "2.1", channel "c", market unset ("CN"), build date "d" and build type "user"
                // give "B_V0.0.0_P2.1_c_CN_Bd_USER".
                result.append(buildId).append("_V").append(romver);
                final String launcherver = "_P" + AtvUtils.getAppVersionName();
                result.append(launcherver);
                result.append("_").append(getRomChannel());
                final String region = "_"
                        + CommonUtils.getSystemPropty(
                        "ro.product.market", "CN").toUpperCase();
                result.append(region);
                final String buildDate = "_B"
                        + SystemInfoUtils.getBuildDate();
                result.append(buildDate);
                final String buildReleaseType = "_"
                        + CommonUtils.getSystemPropty(
                        "ro.build.type").toUpperCase();
                result.append(buildReleaseType);
                romVersion = result.toString();
            } else {
                // Other terminals report the raw build id with nothing added.
                romVersion = CommonUtils.getSystemPropty("ro.build.id");
            }
        }

        return romVersion;
    }

    public static String getLauncherVersion() {
        if (launcherVersion == null) {
            // Joins version name and code with a dot: name "2.1" and code 35 give "2.1.35". Cached
            // after the first call.
            launcherVersion = AtvUtils.getAppVersionName() + "."
                    + AtvUtils.getAppVersionCode();
        }
        return launcherVersion;
    }

    public static String getLauncherChannel() {
        // Has no default and returns null until setLauncherChannel is called.
        return launcherChannel;
    }

    public static void setLauncherChannel(String launcherchannel) {
        launcherChannel = launcherchannel;
    }

    public static int getUserkind(Context mContext) {
        UserInfoFactory userinfo = new UserInfoFactory(mContext);
        UserLoginInfo loginInfo = userinfo.getLoginedUserInfo();
        // 0 when no user is logged in, 1 for a logged-in user without a valid VIP, 2 when the VIP
        // flag is valid. It is read fresh on every call, so the static field only holds the last
        // answer.
        userkind = (loginInfo != null) ? ((loginInfo.userInfo.isVipValid) ? 2 : 1) : 0;
        return userkind;
    }

    public static int getUsermode(Context mContext) {
        usermode = WayPreference.getUserType(mContext);
        return usermode;
    }

    public static String getPassportid(Context mContext) {
        UserInfoFactory userinfo = new UserInfoFactory(mContext);
        UserLoginInfo loginInfo = userinfo.getLoginedUserInfo();
        // Returns the logged-in user's username, or null when nobody is logged in. It is looked up
        // again on every call.
        passportid = (loginInfo != null) ? loginInfo.userInfo.username : null;
        return passportid;
    }

    public static int getSwtype() {

        // Recomputed from the prison status on every call rather than cached.
        if (AtvUtils.getPrisonStatus()) {
            swtype = SWTYPE_SAFE;
        } else {
            swtype = SWTYPE_PRISION;
        }
        return swtype;
    }

    public static String getSerial() {
        // The serial property is read once and cached while non-null.
        if (serial == null) {
            serial = CommonUtils
                    .getSystemPropty("ro.serialno");
        }
        return serial;
    }

    public static int getLauncherstarttime() {
        return launcherstarttime;
    }

    public static void setLauncherstarttime(int launcherstarttime) {
        LogConfig.launcherstarttime = launcherstarttime;
    }

    public static int getLauncherstatus() {
        return launcherstatus;
    }

    public static String getApkName() {
        return mApkName;
    }

    public static void setApkName(String apkName) {
        LogConfig.mApkName = apkName;
    }

    public static String getAppExitType() {
        return mAppExitType;
    }

    public static void setAppExitType(Context mContext) {
        // Reads the flag left by the previous saveEndFlag call. Only a stored UNSEND (1) counts as
        // an exception exit. A missing flag (0) or SENDED (2) counts as safe, so a first-ever
        // launch is treated as a normal exit.
        if (!getEndFlag(mContext)) {
            mAppExitType = LogConfig.END_TYPE_EXCEPTION;
        } else {
            mAppExitType = LogConfig.END_TYPE_SAFE;
        }
    }

    private static final String PREFERENCE_END_FILENAME = "preference_end_flag";

    private static final String END_FLAG = "mcan_end_safe_flag";

    private static final String APP_USE_TIME = "mcan_use_time";// 应用使用时间

    /**
     * Persisted marker values: 0 means never written, 1 means the end was not recorded as normal,
     * 2 means it was.
     */
    private static final int END_LOG_FLAG_NULL = 0;

    private static final int END_LOG_FLAG_UNSEND = 1;

    private static final int END_LOG_FLAG_SENDED = 2;

    public static void saveEndFlag(Context context, boolean bool) {
        // true stores 2 and false stores 1. commit writes synchronously, so the flag is on disk
        // before the method returns.
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (bool) {
            editor.putInt(END_FLAG, END_LOG_FLAG_SENDED);
        } else {
            editor.putInt(END_FLAG, END_LOG_FLAG_UNSEND);
        }
        editor.commit();
    }

    /**
     * @return true:正常退出，false:异常退出
     */
    public static boolean getEndFlag(Context context) {
        // A missing key reads as 0, which is not UNSEND, so the result is true (normal exit) when
        // no flag was ever saved.
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        int endFlag = settings.getInt(END_FLAG, 0);
        return endFlag != END_LOG_FLAG_UNSEND;
    }

    public static void saveAppUTime(long utime) {
        // Uses the static sContext instead of a parameter, so sContext must be assigned first or
        // this call throws a NullPointerException.
        SharedPreferences settings = sContext.getSharedPreferences(
                PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(APP_USE_TIME, utime);
        editor.commit();
    }

    public static long getAppUseTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        // Returns 0 when no use time has been saved; the value is stored in the same preference
        // file as the end flag.
        long endFlag = settings.getLong(APP_USE_TIME, 0);
        return endFlag;
    }
}
