/*
 * Turns a snapshot of device, channel and user fields into a count log string. The constructor
 * copies values from a CountLogFactory once, so later changes to the factory do not reach an
 * existing CountLog. Each generateLog call rebuilds mMetaMap through generateMetaData, copies its
 * entries into an array, and hands them to a DataLog created with the BoxCount source. The string
 * that getCountLogUrl returns is the result, and only metadata entries are passed to it.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.model.CountLogFactory;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * mCountLogFactory and mMetaMap are protected and mBroadcastStatus is public. Every other field is
 * private and is set only by its initializer or the constructor.
 */
public class CountLog {
    private static final String VERSION_STR = "B";
    protected static final String TAG = "Gank";
    private static final String TERMINALCATEGORY_STR = "C";
    private static final String APKNAME_STR = "D7";
    private static final String DEVICE_TYPE_STR = "D6";
    private static final String DEVICEID_STR = "Y5";
    private static final String ROMVERSION_STR = "Y3";
    private static final String LAUNCHERVERSION_STR = "E";
    private static final String ROMCHANNEL_STR = "Y7";
    private static final String LAUNCHERCHANNEL_STR = "Y1";
    private static final String SWTYPE_STR = "C1";
    private static final String CONTROLMODE_STR = "C2";
    private static final String SERIAL_STR = "C3";
    private static final String USERKIND_STR = "uk";
    private static final String PASSPORTID_STR = "uid";
    private static final String BROADCASTSTATUS_STR = "bct";
    private static final String CHCATID_STR = "chcatid";
    private static final String CHANNELNAME_STR = "chname";
    private static final String CHANNELID_STR = "chid";
    private static final String STATUS_STR = "status";
    private static final String VVID_STR = "vvid";
    protected CountLogFactory mCountLogFactory;
    /**
     * A HashMap, so its iteration order, and with it the order of entries handed to DataLog,
     * follows hashing rather than the order in which keys are put.
     */
    protected Map<String, String> mMetaMap = new HashMap<String, String>();
    /**
     * Never changed after construction, so the B key always carries "1".
     */
    private int mVersion = 1;
    /**
     * The constructor replaces this default with the factory value. If that value is null, the C
     * key is left out.
     */
    private String mTerminalcategory = "11";
    /**
     * Not taken from the factory, so the D7 key always carries "1".
     */
    private String mApkname = "1";
    private String mDevicetype;
    private String mDeviceid;
    private String mRomVersion;
    private String mLauncherVersion;
    private String mRomChannel;
    private String mLauncherChannel;
    private int mSwtype;
    private int mControlMode;
    private String mSerial;
    private int mUserkind = 0;
    private String mPassportid;
    /**
     * Public, so a caller may change it between construction and generateLog. The new value is
     * read when the metadata is built.
     */
    public String mBroadcastStatus;
    private String mChcatId;
    private String mChannelName;
    private String mChannelId;
    private String mStatus;
    private String mVVID;

    /**
     * Reads every factory field directly, so a null factory throws NullPointerException here. Int
     * fields such as mSwtype and mControlMode take whatever the factory holds, with no range
     * check.
     */
    public CountLog(CountLogFactory mCountLogFactory) {
        this.mCountLogFactory = mCountLogFactory;
        this.mTerminalcategory = this.mCountLogFactory.mTerminalcategory;
        this.mDevicetype = this.mCountLogFactory.mDevicetype;
        this.mDeviceid = this.mCountLogFactory.mDeviceid;
        this.mRomVersion = this.mCountLogFactory.mRomVersion;
        this.mLauncherVersion = this.mCountLogFactory.mLauncherVersion;
        this.mRomChannel = this.mCountLogFactory.mRomChannel;
        this.mLauncherChannel = this.mCountLogFactory.mLauncherChannel;
        this.mSwtype = this.mCountLogFactory.mSwtype;
        this.mControlMode = this.mCountLogFactory.mControlMode;
        this.mSerial = this.mCountLogFactory.mSerial;
        this.mUserkind = this.mCountLogFactory.mUserkind;
        this.mPassportid = this.mCountLogFactory.mPassportid;
        this.mBroadcastStatus = this.mCountLogFactory.mBroadcastStatus;
        this.mChcatId = this.mCountLogFactory.mChcatId;
        this.mChannelName = this.mCountLogFactory.mChannelName;
        this.mChannelId = this.mCountLogFactory.mChannelId;
        this.mStatus = this.mCountLogFactory.mStatus;
        this.mVVID = this.mCountLogFactory.mVVID;
    }

    /**
     * The metadata is regenerated before use, so two calls give the same entries unless
     * mBroadcastStatus or the protected map was changed in between.
     */
    public String generateLog() {
        generateMetaData();
        // The array is sized from the map that was just filled. The loop writes exactly one slot
        // per entry, so i ends equal to the array length.
        Map.Entry[] mMetaItems = new Map.Entry[mMetaMap.size()];
        Set<Map.Entry<String, String>> entrys = mMetaMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entrys) {
            mMetaItems[i++] = entry;
        }
        DataLog mDataLog = new DataLog(DataLogSource.BoxCount);
        // The second argument is null, so only the metadata entries reach DataLog.
        String mStr = mDataLog.getCountLogUrl(mMetaItems, null);
        return mStr;
    }

    /**
     * Clearing first drops any keys added to the protected mMetaMap since the last build. Null
     * string fields are left out, while int fields and mApkname are always written; for example,
     * mSwtype 0 gives C1 = "0".
     */
    private void generateMetaData() {
        mMetaMap.clear();
        mMetaMap.put(VERSION_STR, String.valueOf(mVersion));
        if (mTerminalcategory != null) {
            mMetaMap.put(TERMINALCATEGORY_STR, mTerminalcategory);
        }
        mMetaMap.put(APKNAME_STR, mApkname);
        if (mDevicetype != null) {
            mMetaMap.put(DEVICE_TYPE_STR, mDevicetype);
        }
        if (mDeviceid != null) {
            mMetaMap.put(DEVICEID_STR, mDeviceid);
        }
        if (mRomVersion != null) {
            mMetaMap.put(ROMVERSION_STR, mRomVersion);
        }
        if (mLauncherVersion != null) {
            mMetaMap.put(LAUNCHERVERSION_STR, mLauncherVersion);
        }
        if (mRomChannel != null) {
            mMetaMap.put(ROMCHANNEL_STR, mRomChannel);
        }
        if (mLauncherChannel != null) {
            mMetaMap.put(LAUNCHERCHANNEL_STR, mLauncherChannel);
        }
        mMetaMap.put(SWTYPE_STR, String.valueOf(mSwtype));
        mMetaMap.put(CONTROLMODE_STR, String.valueOf(mControlMode));
        if (mSerial != null) {
            mMetaMap.put(SERIAL_STR, mSerial);
        }
        mMetaMap.put(USERKIND_STR, String.valueOf(mUserkind));
        if (mPassportid != null) {
            mMetaMap.put(PASSPORTID_STR, mPassportid);
        }
        // bct and status are put without a null check, so their keys appear in every log, possibly
        // with a null value.
        mMetaMap.put(BROADCASTSTATUS_STR, mBroadcastStatus);
        if (mChcatId != null) {
            mMetaMap.put(CHCATID_STR, mChcatId);
        }
        if (mChannelName != null) {
            mMetaMap.put(CHANNELNAME_STR, mChannelName);
        }
        if (mChannelId != null) {
            mMetaMap.put(CHANNELID_STR, mChannelId);
        }
        mMetaMap.put(STATUS_STR, mStatus);
        if (mVVID != null) {
            mMetaMap.put(VVID_STR, mVVID);
        }
    }
}
