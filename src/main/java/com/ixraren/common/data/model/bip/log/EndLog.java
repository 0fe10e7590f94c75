/*
 * Builds the item map of the exit log. The constructor copies the app name, access type, passport
 * id, user mode, use time and exit type from the LogFactory once, so later changes to the factory
 * do not reach this log. generateItemData then turns those copies into strings under short keys.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.entity.LogType;
import com.ixraren.common.data.model.bip.model.LogFactory;
import com.ixraren.common.data.utils.AtvUtils;

/**
 * Exit log item data (as StartLog for the launch): app name, access type, passport, user mode,
 * use time and exit type captured from the factory at construction.
 */
public class EndLog extends CommonLog {
    private static final String APP_NAME_STR = "appname";
    private static final String ACCESS_TYPE_STR = "at";
    private static final String PASSPORTID_STR = "D2";
    private static final String USERMODE_STR = "D3";
    private static final String USE_TIME_STR = "utime";
    private static final String END_TYPE_STR = "et";

    public String mAppname;//应用名称
    public int mAccesstype;//入口类型
    public String mPassportid;//passportId
    public int mUsermode;//用户模式
    public long mApputime;//使用时长
    public String mEndtype;//退出类型

    public EndLog(Enum<LogType> type, LogFactory mLogFactory) {
        super(type, mLogFactory);
        this.mAppname = mLogFactory.mAppName;
        this.mAccesstype = mLogFactory.mAccessType;
        this.mPassportid = mLogFactory.mPassportid;
        this.mUsermode = mLogFactory.mUsermode;
        this.mApputime = mLogFactory.mApputime;
        this.mEndtype = mLogFactory.mEndtype;
    }

    @Override
    public void generateItemData() {
        // Clearing first lets generateItemData run more than once without keeping entries from an
        // earlier call.
        mItemMap.clear();
        // Null strings become "" so every key is always present; the ints and the long are written
        // in decimal.
        mItemMap.put(APP_NAME_STR, mAppname == null ? "" : mAppname);
        mItemMap.put(ACCESS_TYPE_STR, String.valueOf(mAccesstype));
        mItemMap.put(PASSPORTID_STR, mPassportid == null ? "" : mPassportid);
        mItemMap.put(USERMODE_STR, String.valueOf(mUsermode));
        mItemMap.put(USE_TIME_STR, String.valueOf(mApputime));
        mItemMap.put(END_TYPE_STR, mEndtype == null ? "" : mEndtype);
        // The version name and MAC are read when the items are generated, not at construction,
        // under the keys StartLog defines.
        mItemMap.put(StartLog.PARAM_PPOS, AtvUtils.getAppVersionName());
        mItemMap.put(StartLog.PARAM_MAC, AtvUtils.getLocalEthernetMacAddress());
    }
}
