/*
 * Enum singleton holding the application and device metadata that KeyLogRecord subclasses read
 * when they build their fields, and sending those records as URLs. init must run before any send,
 * because it stores the Context used for DACService and hands it to DeviceInfo2. A send picks a
 * DataLogSource by type, "Box" by default, and turns the record's entries into a URL through
 * LogClient. It then either sends the URL now or queues it for the next time. If no source matches
 * the type, the record is dropped without error.
 */
package com.zalnera.tvbip.keylog;

import android.content.Context;
import android.util.Log;

import com.zalnera.tvbip.dac.DACService;
import com.zalnera.tvbip.dac.logclient.DataLogSource;
import com.zalnera.tvbip.dac.logclient.DataLogSourceManager;
import com.zalnera.tvbip.dac.logclient.LogClient;

public enum BipKeyLogManager {
	INSTANCE;
	private Context mCtx;
	private String mRomVersion;
	private String mRomChannel;
	private String mApkVersion;
	/* 默认 11 */
	private int mTerminalCategory = 0x0B;
	private int mAppName = 3;
	private int mApkType = 0;
	/**
	 * Set by init or setStartTime; records subtract it to report elapsed time.
	 */
	private long mStartTime;
	private int mDeviceType;
	/**
	 * Static, readable through isCIBN without the instance; only init sets it.
	 */
	private static boolean cibnMode = false;
	private String mChannel = null;

	private String KEY_CHANNEL_STRING = "CHANNEL";

	private int mAppCategory = 3;

	public static boolean isCIBN() {
		return cibnMode;
	}

	public int getApkType() {
		return mApkType;
	}

	public String getApkVersion() {
		return mApkVersion;
	}

	public int getAppCategory() {
		return mAppCategory;
	}

	public int getAppName() {
		return mAppName;
	}

	public String getChannel() {
		// Reads the meta-data value once under the current key and caches it, so setChannelKey has
		// no effect after the first read. A missing key yields "000000".
		if(mChannel == null)
			mChannel = DeviceInfo2.getMetaData(KEY_CHANNEL_STRING);
		return mChannel;
	}

	public int getDeviceType() {
		return mDeviceType;
	}

	public String getRomChannel() {
		return mRomChannel;
	}

	public String getRomVersion() {
		return mRomVersion;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public int getTerminalCategory() {
		return mTerminalCategory;
	}

	public BipKeyLogManager init(Context context) {
		return init(context, false);
	}
	private void sendLog(final DataLogSource logSource, KeyLogRecord rec, boolean sendNow) {
		LogClient client = new LogClient(logSource);
		String url = client.buildUrl(rec.toEntries(), null, new Object[]{null});
		if (sendNow) {
			DACService.getInstance(mCtx, null, false).sendAsync(url);
		} else {
			DACService.getInstance(mCtx, null, false).sendNextTime(url);
		}
	}
	public  void sendKeyLog(KeyLogRecord mKeyLogRecord) {
		sendKeyLog("Box", mKeyLogRecord);
	}
	public  void sendKeyLogNextTime(KeyLogRecord mKeyLogRecord) {
		sendKeyLogNextTime("Box", mKeyLogRecord);
	}

	public BipKeyLogManager setApkType(int apktype) {
		mApkType = apktype;
		return this;
	}

	public BipKeyLogManager setAppCategory(int value) {
		mAppCategory = value;
		return this;
	}

	public BipKeyLogManager setAppName(int value) {
		mAppName = value;
		return this;
	}

	public BipKeyLogManager setChannelKey(String key) {
		KEY_CHANNEL_STRING = key;
		return this;
	}

	/**
	 * Overrides the cached channel directly, so the meta-data lookup is skipped.
	 */
	public BipKeyLogManager setChannelValue(String value) {
		mChannel = value;
		Log.e("BipKeyLogManager","channel value " + value);
		return this;
	}

	public BipKeyLogManager setDeviceType(int deviceType) {
		mDeviceType = deviceType;
		return this;
	}

	public BipKeyLogManager setRomChannel(String channel) {
		mRomChannel = channel;
		return this;
	}

	public BipKeyLogManager setStartTime() {
		mStartTime = System.currentTimeMillis();
		return this;
	}

	public BipKeyLogManager setTerminalCategory(int value) {
		mTerminalCategory = value;
		return this;
	}
	public BipKeyLogManager init(Context context, boolean isCIBN) {
		mCtx = context;
		cibnMode = isCIBN;
		// DeviceInfo2 needs the context before the device lookups below.
		DeviceInfo2.init(context);
		mDeviceType = DeviceInfo2.getDeviceType();
		mRomChannel = DeviceInfo2.getChannel();
		// Holds the version name, which is what DeviceInfo2.getPackageName returns.
		mApkVersion = DeviceInfo2.getPackageName();
		mRomVersion = DeviceInfo2.getBuildVersion();
		setStartTime();
		return this;
	}
	public  void sendKeyLog(String type, KeyLogRecord mKeyLogRecord) {
		DataLogSource logSource = DataLogSourceManager.INSTANCE.pickLogSource(type);
		if(logSource != null){
			sendLog(logSource, mKeyLogRecord, true);
		}
	}
	public  void sendKeyLogNextTime(String type, KeyLogRecord mKeyLogRecord) {
		DataLogSource logSource = DataLogSourceManager.INSTANCE.pickLogSource(type);
		if(logSource != null){
			sendLog(logSource, mKeyLogRecord,false);
		}
	}

}
