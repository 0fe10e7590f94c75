/*
 * Holds the fields of one time-count log record in a single shared, mutable instance that
 * getInstance creates lazily. generateTimeCountLog first calls init, which loads device and build
 * fields from LogConfig only while they are still null and reloads swtype, user kind and passport
 * id on every call. It then copies the channel fields from the given ChannelParams. Callers read
 * the public fields after that call.
 */
package com.ixraren.common.data.model.bip.model;

import android.content.Context;

import com.ixraren.common.data.model.bip.entity.ChannelParams;
import com.ixraren.common.data.model.bip.utils.LogConfig;

public class CountLogFactory {
	public String mLauncherChannel, mLauncherVersion;
	public String mDeviceid, mTerminalcategory, mRomVersion, mRomChannel,mPassportid;
	public String mBroadcastStatus, mDevicetype, mChcatId,
			mSerial, mChannelName;
	public String mChannelId, mStatus, mVVID ;
	public int mSwtype, mControlMode, mUserkind;
	private CountLogFactory() {
		// Terminal category starts as the string "11", and init never changes it.
		mTerminalcategory = "11";
		mControlMode = 0;
		mUserkind = 0;

	}
	private static CountLogFactory sLogFactory;
	public static synchronized CountLogFactory getInstance() {
		if (sLogFactory == null) {
			sLogFactory = new CountLogFactory();
		}
		return sLogFactory;
	}

	private void init(Context context) {
		if (mDevicetype == null) {
			mDevicetype = LogConfig.getTerminalName();
		}
		if (mDeviceid == null) {
			mDeviceid = LogConfig.getDeviceid(context);
		}
		if (mRomVersion == null) {
			mRomVersion = LogConfig.getRomVersion();
		}

		if (mLauncherVersion == null) {
			mLauncherVersion = LogConfig.getLauncherVersion();
		}

		if (mRomChannel == null) {
			mRomChannel = LogConfig.getRomChannel();
		}

		if (mLauncherChannel == null) {
			mLauncherChannel = LogConfig.getLauncherChannel();
		}


		mSwtype = LogConfig.getSwtype();

		if (mSerial == null) {
			mSerial = LogConfig.getSerial();
		}
		// These two lines run on every call, unlike the null-guarded fields above, so each log
		// carries the current user kind and passport id.
		mUserkind = LogConfig.getUserkind(context);
		mPassportid = LogConfig.getPassportid(context);

	}

	public void generateTimeCountLog(Context context, ChannelParams chParams) {
		init(context);
		// With null params, the channel fields keep whatever the previous call stored, because the
		// instance is shared.
		if(chParams != null){
			mBroadcastStatus = chParams.getBroadcaststatus();
			mChcatId = chParams.getChannelcatid();
			mChannelName = chParams.getChannelname();
			mChannelId = chParams.getChannelid();
			mStatus = chParams.getStatus();
			mVVID = chParams.getVvid();
		}
	}

}
