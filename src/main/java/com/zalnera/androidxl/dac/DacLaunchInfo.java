/*
 * Launch report with interface type 1, whose getfill appends the launch fields after the base
 * payload. It leaves out deviceId and screenResolution when they are empty, and launchMode and
 * picQuality when they are -1. picQuality starts at -1, so it is sent only once a caller sets it.
 */
package com.zalnera.androidxl.dac;

import android.text.TextUtils;

import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.data.utils.UriUtils;

/**
 * Launch 上报对象
 */
public class DacLaunchInfo extends DacBaseInfo {

	public int ab = 0;
	public String screenResolution;
	public String deviceId;
	public String device = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL + "|"
			+ android.os.Build.DEVICE;
	public int osVer = android.os.Build.VERSION.SDK_INT;
	public String channel = UriUtils.Channel;
	public int launchMode = 0;
	public int picQuality = -1;
	public int controlMode = 2;
	public String devID;
	public String androidid;
	public String dautype;

	public DacLaunchInfo() {
		this.interfaceType = 1;
	}

	@Override
	public StringBuffer getfill() {
		StringBuffer sb = super.getfill();

		fillMeta("AB", ab, sb);
		if (!TextUtils.isEmpty(deviceId)) {
			fillMeta("F", deviceId, sb);
		}
		fillMeta("G", device, sb);
		fillMeta("H", osVer, sb);
		fillMeta("I", channel, sb);
		// launchMode starts at 0, so it is written unless a caller sets it to -1.
		if (launchMode != -1) {
			fillMeta("K", launchMode, sb);
		}
		if (picQuality != -1) {
			fillMeta("L", picQuality, sb);
		}
		fillMeta("M", controlMode, sb);
		if (!TextUtils.isEmpty(screenResolution)) {
			fillMeta("RL", screenResolution, sb);
		}
		fillMeta("devID", devID, sb);
		fillMeta("androidid", androidid, sb);
		fillMeta("dautype",dautype,sb);

		return sb;
	}
}
