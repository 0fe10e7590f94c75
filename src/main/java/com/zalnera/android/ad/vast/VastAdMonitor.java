/*
 * Static helpers for ad monitoring: a once-only init flag, a dispatcher that passes a tracking URL
 * to MZMonitor or marks it handled based on the sdkMonitor text, and a regex extractor for monitor
 * links.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.android.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastAdMonitor {

	public static boolean isMMAInited = false;

	public static final String ADMASTER = "admaster";
	public static final String MIAOZHEN = "miaozhen";

	/**
	 * Only logs and sets isMMAInited on the first call; later calls do nothing.
	 */
	public static void initAdMaster(Context context) {
		if (!isMMAInited) {
			LogUtils.info("adslog: init mma sdk");
			isMMAInited = true;
		}
	}
	
	/**
	 * 发送监测请求
	 * 
	 * @param context
	 * @param clickTrackingUrl
	 * @param sdkMonitor
	 * @param isClick
	 * @return 是否已经处理
	 */
	public static boolean sendMonitorReq(Context context,
			String clickTrackingUrl, String sdkMonitor, boolean isClick) {
		// ADMASTER is checked first, so sdkMonitor text containing both names takes that branch,
		// which only marks a matching URL as handled.
		boolean flag = false;// 是否处理

		if (TextUtils.isEmpty(sdkMonitor)) {
			return false;
		}

		// A null URL counts as handled.
		if (clickTrackingUrl == null) {
			return true;
		}

		LogUtils.info("adlog: clickTrackingUrl sdkMonitor:" + clickTrackingUrl
				+ "---" + sdkMonitor);

		if (sdkMonitor.contains(ADMASTER)) {
			if (clickTrackingUrl.contains("admaster")
					|| clickTrackingUrl.contains("miaozhen")) {
				flag = true;
			}
			
		} else if (sdkMonitor.contains(MIAOZHEN)) {
			if (clickTrackingUrl.contains("miaozhen")) {
				MZMonitor.adTrack(context, clickTrackingUrl);
				flag = true;
			}
		}

		return flag;
	}
	
	/**
	 * Each "|"-separated piece of monitorLink is compiled as a regex and must have a capturing
	 * group. Group 1 of the first piece that finds a match is returned, else null:
	 * "a=(\d+)|b=(\w+)" on "x?b=7" returns "7".
	 */
	public static String matchMonitorLink(String clickUrl,String monitorLink){
		String link = null;
		if(monitorLink == null ||TextUtils.isEmpty(monitorLink)){
			return link;
		}
		String[] arr = monitorLink.split("\\|");
		for (String regs : arr) {
			Pattern pattern = Pattern.compile(regs);
			Matcher matcher = pattern.matcher(clickUrl);
			boolean isFind=matcher.find();
			if(isFind){
				return matcher.group(1);
			}
		}
		return link;
	}
	
	
}
