/*
 * Abstract base for log records, splitting each record into meta fields shared by all records and
 * item fields that each subclass supplies. The constructor copies device and app values from a
 * LogFactory. generateLog then refills the meta map, asks the subclass for its items, and hands
 * both sets of entries to DataLog, whose getLogUrl returns the finished string. Both maps are
 * rebuilt on every call, so public fields edited after construction appear in the next generated
 * log.
 */
package com.ixraren.common.data.model.bip.log;

import com.ixraren.common.data.model.bip.entity.LogType;
import com.ixraren.common.data.model.bip.model.LogFactory;
import com.ixraren.common.data.model.logclient.DataLog;
import com.ixraren.common.data.model.logclient.DataLogSource;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonLog {
    protected static final String TAG = "Gank";
    protected static final String DIVIDER = "&";
    protected static final String EQUAL = "=";
    /**
     * t carries the LogType ordinal, so reordering LogType changes what every record reports.
     */
    private static final String TYPE_STR = "t";            //类型, LogType序号

    private static final String VERSION_STR = "v";                // 版本
    private static final String TERMINALCATEGORY_STR = "C";
    private static final String DEVICE_TYPE_STR = "device";        // 设备类型
    private static final String DEVICE_ID_STR = "did";            // 设备ID
    private static final String OP_VERSION_STR = "_sosv";            // 系统版本号
    private static final String TERMINALVERSION_STR = "E";        // 终端app版本
    private static final String ROMCHANNEL_STR = "Y7";            // 厂商渠道号
    private static final String LAUNCHERCHANNEL_STR = "Y1";        //接入应用渠道号
    private static final String SWTYPE_STR = "C1";                //底层软件刷入类型标记
    private static final String CONTROLMODE_STR = "C2";        //EVENT接口控制分类
    private static final String SERIAL_STR = "C3";                //EVENT接口模块串号。

    protected Map<String, String> mMetaMap = new HashMap<String, String>();
    ; //meta"key -value"
    protected Map<String, String> mItemMap = new HashMap<String, String>();
    ; //Value"key -value"
    private Enum<LogType> mType; //t
    /**
     * These initial values are always replaced by the factory's values in the only constructor.
     */
    private int mVersion = 1; //v
    public int mTerminalcategory = 11;
    private String mDeviceType; //device
    public String mDeviceId = null; //did
    public String mOpVersion = null; //_sosv
    public String mTerminalversion = null; //E	终端app版本
    public String mRomchannel = null;        //厂商渠道号
    public String mLauncherchannel = null;        //Y1
    public int mSwtype = 0;
    public int mControlmode = 0;
    public String mSerial = null;

    protected LogFactory mLogFactory;

    /**
     * type must not be null, since generateMetaData calls ordinal() on it; the factory is kept in
     * mLogFactory for subclasses.
     */
    public CommonLog(Enum<LogType> type, LogFactory logFactory) {
        mLogFactory = logFactory;
        mType = type;
        mVersion = mLogFactory.mVersion;
        mTerminalcategory = mLogFactory.mTerminalcategory;
        mDeviceType = mLogFactory.mDeviceType;
        mDeviceId = mLogFactory.mDeviceId;
        mOpVersion = mLogFactory.mOpVersion;
        mTerminalversion = mLogFactory.mTerminalversion;
        mRomchannel = mLogFactory.mRomchannel;
        mLauncherchannel = mLogFactory.mLauncherchannel;
        mSwtype = mLogFactory.mSwtype;
        mControlmode = mLogFactory.mControlmode;
        mSerial = mLogFactory.mSerial;
    }

    /**
     * Order matters: metadata and items must be generated before the maps are copied, or stale or
     * empty values would be sent.
     */
    public String generateLog() {
        generateMetaData();
        generateItemData();
        // Entries are copied into arrays in HashMap iteration order, which is unspecified, so
        // field order in the output may vary.
        Map.Entry[] metaItems = new Map.Entry[mMetaMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : mMetaMap.entrySet()) {
            metaItems[i] = entry;
            i++;
        }
        Map.Entry[] items = new Map.Entry[mItemMap.size()];
        i = 0;
        for (Map.Entry<String, String> entry : mItemMap.entrySet()) {
            items[i] = entry;
            i++;
        }
        // Every log built here is tagged with the Box source, whatever its type.
        DataLog log = new DataLog(DataLogSource.Box);
        return log.getLogUrl(metaItems, items);
    }

    public void generateMetaData() {
        mMetaMap.clear();
        // E.g. a boot record writes t=2, the ordinal of LogType.boot.
        mMetaMap.put(TYPE_STR, String.valueOf(mType.ordinal()));
        mMetaMap.put(VERSION_STR, String.valueOf(mVersion));
        mMetaMap.put(TERMINALCATEGORY_STR, String.valueOf(mTerminalcategory));
        // Null strings become "", so every meta key is present even when the factory left it
        // unset.
        mMetaMap.put(DEVICE_TYPE_STR, mDeviceType == null ? "" : mDeviceType);
        mMetaMap.put(DEVICE_ID_STR, mDeviceId == null ? "" : mDeviceId);
        mMetaMap.put(OP_VERSION_STR, mOpVersion == null ? "" : mOpVersion);
        mMetaMap.put(TERMINALVERSION_STR, mTerminalversion == null ? "" : mTerminalversion);
        mMetaMap.put(ROMCHANNEL_STR, mRomchannel == null ? "" : mRomchannel);
        mMetaMap.put(LAUNCHERCHANNEL_STR, mLauncherchannel == null ? "" : mLauncherchannel);
        mMetaMap.put(SWTYPE_STR, String.valueOf(mSwtype));
        mMetaMap.put(CONTROLMODE_STR, String.valueOf(mControlmode));
        mMetaMap.put(SERIAL_STR, mSerial == null ? "" : mSerial);
    }

    public abstract void generateItemData();

}
