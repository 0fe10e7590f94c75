/*
 * Builds the item entries of a start log on top of CommonLog. The constructor copies app name,
 * access type, passport id, user mode, start time and status from a LogFactory. generateItemData
 * writes those into mItemMap along with four values read from AtvUtils at the moment it runs.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.entity.LogType;
import com.ixraren.common.data.model.bip.model.LogFactory;
import com.ixraren.common.data.utils.AtvUtils;

public class StartLog extends CommonLog {
    public static final String PARAM_PPOS = "ppos";
    public static final String PARAM_MAC = "mac";
    public static final String PARAM_WIFI_MAC = "WiFimac";
    public static final String PARAM_BTMAC = "Btmac";
    private static final String APP_NAME_STR = "appname";
    private static final String START_TYPE_STR = "k";
    private static final String ACCESS_TYPE_STR = "at";
    private static final String APP_CATE_STR = "appcate";
    private static final String PASSPORTID_STR = "D2";
    private static final String USERMODE_STR = "D3";
    private static final String TIME_STR = "time";
    private static final String STATUS_STR = "S";

    /**
     * The constructor replaces this default with the factory value. If that value is null, it is
     * logged as "".
     */
    public String mAppname = "1";//应用名称
    /**
     * Not set from the factory, so k is "0" unless a caller reassigns this public field.
     */
    public String mStarttype = "0";//启动类型
    public int mAccesstype;//入口类型
    /**
     * Likewise "2" unless reassigned, since the constructor never touches it.
     */
    public String mAppcate = "2";//应用类型
    public String mPassportid;//passportId
    public int mUsermode;//用户模式
    public int mTime;//启动耗时
    public int mStatus;//应用启动状态

    public StartLog(Enum<LogType> type, LogFactory mLogFactory) {
        super(type, mLogFactory);
        this.mAppname = mLogFactory.mAppName;
        this.mAccesstype = mLogFactory.mAccessType;
        this.mPassportid = mLogFactory.mPassportid;
        this.mUsermode = mLogFactory.mUsermode;
        this.mTime = mLogFactory.mLauncherStarttime;
        this.mStatus = mLogFactory.mLauncherStatus;
    }

    @Override
    public void generateItemData() {
        // Int fields are written with String.valueOf; for example, mTime 350 gives "350". Null
        // strings become "". The last four entries are fetched from AtvUtils on every call rather
        // than stored, so they reflect what AtvUtils returns when the log is built.
        mItemMap.clear();
        mItemMap.put(APP_NAME_STR, mAppname == null ? "" : mAppname);
        mItemMap.put(START_TYPE_STR, mStarttype == null ? "" : mStarttype);
        mItemMap.put(ACCESS_TYPE_STR, String.valueOf(mAccesstype));
        mItemMap.put(APP_CATE_STR, mAppcate == null ? "" : mAppcate);
        mItemMap.put(PASSPORTID_STR, mPassportid == null ? "" : mPassportid);
        mItemMap.put(USERMODE_STR, String.valueOf(mUsermode));
        mItemMap.put(TIME_STR, String.valueOf(mTime));
        mItemMap.put(STATUS_STR, String.valueOf(mStatus));
        mItemMap.put(PARAM_PPOS, AtvUtils.getAppVersionName());
        mItemMap.put(PARAM_MAC, AtvUtils.getLocalEthernetMacAddress());
        mItemMap.put(PARAM_WIFI_MAC, AtvUtils.getWifiMac());
        mItemMap.put(PARAM_BTMAC, AtvUtils.getLocalBtMacAddress());
    }
}
