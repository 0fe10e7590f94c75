/*
 * Gathers device, user and launcher details for log records, and keeps a stored flag that says
 * whether the previous run ended normally. Most getters read Android system properties, the
 * logged-in user record or a preference. Serial, ROM version, launcher version, ROM channel and
 * the MAC-based device id are cached in static fields after the first read, while terminal name,
 * user kind, user mode, passport id and swtype are read again on each call. Exit state goes
 * through one preferences file: saveEndFlag writes the flag, getEndFlag reads it, and
 * setAppExitType turns it into mAppExitType. All fields are static, so every caller in the process
 * shares them.
 */
package com.ixraren.common.data.model.bip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.way.WayPreference;
import com.ixraren.launcher.pushsdk.util.SystemInfoUtils;

public class LogConfig {
    public static final int DEFAULT_DAC_INTERFACE = 1;

    public static final String TERMINAL_NAME_PPBOX1S = "2"; // 波普3.0,35s
    public static final String TERMINAL_NAME_PPBOXMINI = "1";
    public static final String TERMINAL_NAME_SMARTTV = "3"; //智能电视
    public static final String TERMINAL_NAME_DEFAULT = "4";
    public static final String TERMINAL_NAME_50P = "5";
    public static final String TERMINAL_NAME_PPBOX_4K = "6"; // 波普3.0,4k
    public static final String TERMINAL_NAME_55P = "7";
    public static final String TERMINAL_NAME_UNDERWRITING = "8";//运营商
    public static final String TERMINAL_NAME_55T = "9";
    public static final String TERMINAL_NAME_43P = "10";
    public static final String TERMINAL_NAME_55P_PRO = "11";//55PPro
    public static final String TERMINAL_NAME_32C2 = "12";//32C2
    public static final String TERMINAL_NAME_40C2 = "13";// 40C2
    public static final String TERMINAL_NAME_50C2 = "14";// 50C2
    public static final String TERMINAL_NAME_49P2 = "15";//49P2
    public static final String TERMINAL_NAME_65POLED = "16";//65P_OLED
    public static final String TERMINAL_NAME_43P_PRO = "17";//43PPro
    public static final String TERMINAL_NAME_50C2S = "19";// 50C2S
    public static final String TERMINAL_NAME_50C2S_4K = "20";// 50C2S_4K
    public static final String TERMINAL_NAME_43P1S = "21";//43P1S
    public static final String TERMINAL_NAME_55P1S = "22";//55P1S
    public static final String TERMINAL_NAME_40C2_SKY = "23";//40C2幻彩版
    public static final String TERMINAL_NAME_43P1SSN = "24";//43P1SSN
    public static final String TERMINAL_NAME_43P1SH = "25";//43P1SH
    public static final String TERMINAL_NAME_43P1S_4K = "30";//43P1S 4K
    public static final String TERMINAL_NAME_55T2 = "27";//55T2
    public static final String TERMINAL_NAME_65C2 = "28";//65C2
    public static final String TERMINAL_NAME_65T2 = "29";//65T2

    public static final String TERMINAL_NAME_N43F271 = "41";//43F27 N版
    public static final String TERMINAL_NAME_N43F272 = "39";//43F27 N版
    public static final String TERMINAL_NAME_N50U27 = "43";//50U27
    public static final String TERMINAL_NAME_N55U27 = "38";//55U27 N版
    public static final String TERMINAL_NAME_N40F27 = "42";//40F27
    public static final String TERMINAL_NAME_N43U27 = "51";//43U27
    public static final String TERMINAL_NAME_N50U37 = "48";//50U37 N版
    public static final String TERMINAL_NAME_N55U17 = "49";//55U17 N版
    public static final String TERMINAL_NAME_N50U07 = "50";//50U07 N版
    public static final String TERMINAL_NAME_N40F37 = "47";//40F37
    public static final String TERMINAL_NAME_N43F371 = "46";//43F37 N版
    public static final String TERMINAL_NAME_N43F372 = "45";//43F37 N版
    public static final String TERMINAL_NAME_N55U07 = "33";//55U07 N版
    public static final String TERMINAL_NAME_N55U37 = "44";//55U37 N版
    public static final String TERMINAL_NAME_K40F27 = "52";//40F27 K版
    public static final String TERMINAL_NAME_K40U27 = "53";//40U27 K版
    public static final String TERMINAL_NAME_K43F27 = "54";//43F27 K版
    public static final String TERMINAL_NAME_K43U27 = "55";//43U27 K版
    public static final String TERMINAL_NAME_K49U27 = "56";//49U27 K版
    public static final String TERMINAL_NAME_K55U27 = "57";//55U27 K版
    public static final String TERMINAL_NAME_K65U27 = "58";//65U27 K版

    public static final String APK_NAME_LAUNCHER = "1";//launcher获取一级页面推荐
    public static final String APK_NAME_HILAUNCHER = "8";//hiLauncher
    public static final String APK_NAME_MCAN = "9";//mcan
    public static final String APK_NAME_CABBAGE = "10";//cabbage

    public static final String LAUNCHER_STARTTYPE_NOTIFY = "1"; //通知启动
    public static final String LAUNCHER_STARTTYPE_ACTIVE = "0"; //点击启动

    public static final String LAUNCHER_PKG = "com.ixraren.launcher";
    public static final String HOME_KEY_FILTER = "com.amlogic.dvbplayer.homekey";

    /**
     * Worked out once, when the class loads, from two reads of the platform property. It is true
     * when that property contains neither "648" nor "938", and also when the property is missing,
     * and it picks the device-id source in getDeviceid.
     */
    public static final boolean is40 = !isMSTAR648() && !isMSTAR938();
    public static final boolean DEBUG = true;

    /**
     * Cache for the MAC-based device id, used only when is40 is true; an empty value counts as
     * unset, so the MAC address is read again.
     */
    private static String deviceid = null;
    private static String passportid = null;
    private static String terminalName = null;
    private static String romVersion = null;
    private static String launcherVersion = null;
    private static String romChannel = null;
    private static String launcherChannel = null;
    private static int userkind;
    /**
     * Stays -1 until getUsermode is first called, then holds the last value read from
     * WayPreference.
     */
    private static int usermode = -1;
    private static String serial = null;
    public static int SWTYPE_SAFE = 0;//后台跑马灯
    public static int SWTYPE_PRISION = 1;//无跑马灯
    /**
     * getSwtype replaces this on every call; the initial SWTYPE_SAFE is only seen by code that
     * reads the field directly.
     */
    private static int swtype = SWTYPE_SAFE;
    private static int launcherstarttime = 0;
    private static int launcherstatus = 0; // 0-开机，1-退出
    private static String mApkName = APK_NAME_LAUNCHER;
    public static String END_TYPE_SAFE = "0";
    public static String END_TYPE_EXCEPTION = "1";
    private static String mAppExitType = END_TYPE_SAFE;

    /**
     * No method in this class reads or writes these public flags, so their meaning depends only on
     * how other classes set them.
     */
    public static boolean isGeting = false; // 是否正在获取BIPURL
    public static boolean isGeted = false; // 是否正确BIPURL
    public static boolean isUploadStartLog = false; // 是否正在(开机)上传日志
    public static boolean isUploadingStartLog = false; // 是否正在开机)上传日志
    public static boolean isUploadEndLog = false; // 是否正在(关机)上传日志
    public static boolean isUploadingEndLog = false;
    public static boolean isNetConnecting = false;

    public static long sLauncherlastTime = 0;// 上次打开时间（用于启动时长统计）
    /**
     * One preferences file holds both the exit flag and the app use time, under the two keys
     * below.
     */
    private static final String PREFERENCE_END_FILENAME = "preference_end_flag";
    private static final String END_FLAG = "mcan_end_safe_flag";
    private static final String APP_USE_TIME = "mcan_use_time";
    /**
     * Flag values stored under END_FLAG: 0 is the default when nothing was ever written, and
     * getEndFlag treats 0 and 2 alike as a normal end, so only 1 marks an abnormal one.
     */
    private static final int END_LOG_FLAG_NULL = 0;
    private static final int END_LOG_FLAG_UNSEND = 1;
    private static final int END_LOG_FLAG_SENDED = 2;

    /**
     * Must be assigned by a caller before saveAppUTime runs, because that method reads preferences
     * through this field instead of taking a Context.
     */
    public static Context sContext;

    /**
     * Substring test on the platform property; a null property gives false rather than an
     * exception.
     */
    public static boolean isMSTAR938() {
        String platform = CommonUtils.getSystemPropty("persist.sys.Platform");
        return platform != null && platform.contains("938");
    }

    public static boolean isMSTAR648() {
        String platform = CommonUtils.getSystemPropty("persist.sys.Platform");
        return platform != null && platform.contains("648");
    }

    public static boolean isAmlT950() {
        String platform = CommonUtils.getSystemPropty("persist.sys.Platform");
        return platform != null && platform.contains("AmlT950");
    }


    /**
     * Null or empty input is ignored and the old value kept, but getTerminalName overwrites the
     * field anyway on its next call.
     */
    public static void setTerminalName(String terminalname) {
        if (terminalname != null && !terminalname.equals("")) {
            terminalName = terminalname;
        }
    }

    /**
     * Reads persist.sys.Model on every call and stores it, so any value from setTerminalName is
     * lost here.
     */
    public static String getTerminalName() {
        terminalName = CommonUtils.getSystemPropty("persist.sys.Model");
        return terminalName;
    }

    /**
     * On the is40 path the MAC address is fetched once and reused; otherwise the value comes from
     * the serial property through getSerial, which also fills the serial field read on the next
     * line.
     */
    public static String getDeviceid(Context context) {
        String deviceid;
        if (is40) {
            if (TextUtils.isEmpty(LogConfig.deviceid)) {
                LogConfig.deviceid = NetWorkUtil.getMacAddress(context);
            }
            deviceid = LogConfig.deviceid;
        } else {
            // This returns "" while the serial property cannot be read.
            deviceid = getSerial() == null ? "" : serial;
        }
        return deviceid;
    }

    /**
     * Built once and then cached, so later property changes are not seen. The parts are joined as
     * ModelID + "_V" + product version + "_P" + app version + "_" + ROM channel + "_" + market +
     * "_B" + build date + "_" + build type. Market and build type are upper-cased; an unset
     * product version gives "_V0.0.0" and an unset market gives "_CN". Example: ModelID "M1",
     * version unset, build type "user" gives "M1_V0.0.0_P…_USER".
     */
    public static String getRomVersion() {
        if (romVersion == null) {
            String build_id = CommonUtils.getSystemPropty("persist.sys.ModelID");
            String rom_version = CommonUtils.getSystemPropty("ro.product.version", "0.0.0");
            String versionPart = "_V" + rom_version;
            String appVersionPart = "_P" + AtvUtils.getAppVersionName();
            String channelPart = "_" + getRomChannel();
            String marketPart = "_" + CommonUtils.getSystemPropty("ro.product.market", "CN").toUpperCase();
            String buildDatePart = "_B" + SystemInfoUtils.getBuildDate();
            String buildTypePart = "_" + CommonUtils.getSystemPropty("ro.build.type").toUpperCase();
            romVersion = build_id + versionPart + appVersionPart + channelPart + marketPart + buildDatePart + buildTypePart;
        }
        return romVersion;
    }

    /**
     * Cached after the first call; a null result leaves the cache empty, so it is read again next
     * time.
     */
    public static String getLauncherVersion() {
        if (launcherVersion == null) {
            launcherVersion = AtvUtils.getAppVersionName();
        }
        return launcherVersion;
    }

    /**
     * Cached once non-null; getRomVersion calls this, so the first ROM version build also fills
     * romChannel.
     */
    public static String getRomChannel() {
        if (romChannel == null) {
            romChannel = SystemInfoUtils.getRomChannel();
        }
        return romChannel;
    }

    /**
     * Null until setLauncherChannel is called, since there is no default or lookup.
     */
    public static String getLauncherChannel() {
        return launcherChannel;
    }

    public static void setLauncherChannel(String channel) {
        launcherChannel = channel;
    }

    /**
     * Maps the logged-in user's vipgrade: no user gives 0, grade 0 gives 1, grade 10 gives 3, and
     * any other grade gives 2. For example, vipgrade 5 gives 2. The field is overwritten on each
     * call.
     */
    public static int getUserkind(Context context) {
        // userkind用户类型 0-普通用户 1-老式会员 2-超级会员 3-VIP

        UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
        if (userInfo != null) {
            if (userInfo.vipgrade == 0) {
                userkind = 1;
            } else if (userInfo.vipgrade == 10) {
                userkind = 3;
            } else {
                userkind = 2;
            }
        } else {
            userkind = 0;
        }
        return userkind;
    }

    /**
     * Reads WayPreference on every call and stores the result in usermode, replacing the initial
     * -1.
     */
    public static int getUsermode(Context context) {
        usermode = WayPreference.getUserType(context);
        return usermode;
    }

    /**
     * Returns the logged-in user's username, or null when nobody is logged in; the static field is
     * reset on every call, so a stale id is not kept after logout.
     */
    public static String getPassportid(Context context) {
        UserInfo userInfo = new UserInfoFactory(context).getLoginedUserInfo();
        if (userInfo != null) {
            passportid = userInfo.username;
        } else {
            passportid = null;
        }
        return passportid;
    }

    /**
     * A true prison status from AtvUtils gives SWTYPE_SAFE (0), and false gives SWTYPE_PRISION
     * (1); the status is checked again on every call.
     */
    public static int getSwtype() {
        if (AtvUtils.getPrisonStatus()) {
            swtype = SWTYPE_SAFE;
        } else {
            swtype = SWTYPE_PRISION;
        }
        return swtype;
    }

    /**
     * Cached once the property read returns non-null; a null result is retried on the next call.
     */
    public static String getSerial() {
        if (serial == null) {
            serial = CommonUtils.getSystemPropty("persist.sys.sn");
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

    public static void setApkName(String name) {
        mApkName = name;
    }

    public static String getAppExitType() {
        return mAppExitType;
    }

    /**
     * Reads the flag as saveEndFlag last left it, so it must run before the current run writes a
     * new flag, or it reports on this run instead of the previous one.
     */
    public static void setAppExitType(Context context) {
        // END_FLAG = 1：表示启动值已上传，但未执行关机，代表异常关机。
        if (!getEndFlag(context)) {
            // 异常关机
            mAppExitType = END_TYPE_EXCEPTION;
        } else {
            // 关机
            mAppExitType = END_TYPE_SAFE;
        }
    }


    /**
     * 作用:保存关机上传标志
     *
     * @param context
     * @param isPageLoaded
     */
    public static void saveEndFlag(Context context, boolean isPageLoaded) {
        SharedPreferences mPreferences;
        SharedPreferences.Editor mEditor;
        // Both this method and getEndFlag open the same private preferences file by name, so they
        // share the stored flag.
        mPreferences = context.getSharedPreferences(PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        // true stores 2 (sent) and false stores 1 (unsent); only the stored 1 makes getEndFlag
        // return false.
        if (isPageLoaded) {
            mEditor.putInt(END_FLAG, END_LOG_FLAG_SENDED);
        } else {
            mEditor.putInt(END_FLAG, END_LOG_FLAG_UNSEND);
        }
        // commit writes synchronously, so the flag is on disk when this returns and a crash right
        // after still leaves it for the next start.
        mEditor.commit();
    }

    /**
     * 作用:获取关机上传标志
     *
     * @param context
     * @return
     */
    public static boolean getEndFlag(Context context) {
        SharedPreferences mPreferences;
        mPreferences = context.getSharedPreferences(PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, which the next line treats as a normal end, so a first run
        // never reports an abnormal exit.
        int flag = mPreferences.getInt(END_FLAG, END_LOG_FLAG_NULL);
        return flag != END_LOG_FLAG_UNSEND;
    }


    /**
     * 作用:保存APK使用时长
     *
     * @param packageUseTime
     */
    public static void saveAppUTime(long packageUseTime) {
        SharedPreferences mPreferences;
        SharedPreferences.Editor mEditor;
        // Uses the static sContext rather than a parameter, so sContext must be set first.
        mPreferences = sContext.getSharedPreferences(PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        // Overwrites the previous time instead of adding to it, and commit makes the write
        // synchronous.
        mEditor.putLong(APP_USE_TIME, packageUseTime);
        mEditor.commit();
    }

    /**
     * 作用:获取APK使用时长
     *
     * @param context
     */
    public static long getAppUseTime(Context context) {
        SharedPreferences mPreferences;
        mPreferences = context.getSharedPreferences(PREFERENCE_END_FILENAME, Context.MODE_PRIVATE);
        // Returns 0 when no use time has been saved yet.
        return mPreferences.getLong(APP_USE_TIME, 0);
    }
}
