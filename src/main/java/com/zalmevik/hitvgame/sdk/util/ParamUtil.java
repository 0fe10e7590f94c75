/*
 * Assembles the shared request parameters for server calls from the signon state in Global, device
 * lookups and the app's package info. Device id, MAC, version code and name and the device
 * extension string are looked up once and kept in static fields. The account fields are read from
 * Global.signonInfo on every call.
 */
package com.zalmevik.hitvgame.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.hitv.hicloud.util.DeviceConfig;
import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.service.PayLog;

import java.util.HashMap;
import java.util.Map;

/**
 * All params should be got from here
 */
public class ParamUtil {
	/**
	 * An empty string means not yet looked up; getCommonParams fills each one lazily and looks it
	 * up again on the next call while the result is still empty.
	 */
	private static String mAppVersionCode = "";
	private static String mAppVersionName = "";
	private static String mMac = "";
	private static String mDeviceId = "";
	private static String mDeviceExt = "";

	// 一级公共参数
	private static final String SUBSCRIBERID = "subscriberId";
	private static final String CUSTOMERID = "customerId";
	private static final String ACCESSTOKEN = "accessToken";
	private static final String MAC = "mac";
	private static final String DEVICEID = "deviceId";
	private static final String LANGUAGEID = "languageId";
	private static final String APPPACKAGENAME = "appPackageName";
	private static final String APPVERSIONCODE = "appVersionCode";
	private static final String APPVERSIONNAME = "appVersionName";
	private static final String LICENSE = "license";

	// appVersion
	private static final String APPVERSION = "appVersion";

	public static final String DEVICEEXT = "deviceExt";


	// 获取应用版本VersionCode
	static int getAppVersionCode(Context context) {
		// Returned unchanged when the context is null or the package lookup fails.
		int versionCode = 100000000;
		try {
			if (context == null) {
			} else {
				versionCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
			}
			Log.i(TAG, "getAppVersionCode(), versionCode = " + versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getAppVersionName(Context context) {
		// Same fallback rule as the version code, with this string as the default.
		String versionName = "1.00.00.001";
		try {
			if (context == null) {
			} else {
				versionName = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			}
			Log.i(TAG, "getAppVersionName(), versionName = " + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static Map<String, String> getCommonParams(Context ctx) {
		// A null context gives an empty, mutable map rather than defaults.
		if (ctx == null) {
			PayLog.d(TAG, "context is null");
			return new HashMap<String, String>();
		} else {
			Map<String, String> param = new HashMap<String, String>();
			String customerId = "5989126";
			String subscriberId = "0";
			if(null != Global.signonInfo){
				// Signed on: the IDs come from the signon info, with "0" and "5989126" used when
				// their string form is empty, plus the access token.
				subscriberId = "" + Global.signonInfo.getSubscriberId();
				if(TextUtils.isEmpty(subscriberId)){
					subscriberId = "0";
				}else{
					subscriberId = "" + Global.signonInfo.getSubscriberId();
				}
				customerId = "" + Global.signonInfo.getCustomerId();
				if(TextUtils.isEmpty(customerId)){
					customerId = "5989126";
				}
				param.put(SUBSCRIBERID, subscriberId);
				param.put(CUSTOMERID, customerId);
				param.put(ACCESSTOKEN, Global.signonInfo.getToken());
			}else{
				// Not signed on: the same default IDs and an empty access token.
				Log.d(TAG, "customerInfo is null");
				param.put(SUBSCRIBERID, "0");
				param.put(CUSTOMERID, "5989126");
				param.put(ACCESSTOKEN, "");
			}
			if(TextUtils.isEmpty(mMac)){
				mMac = DeviceConfig.getMacAddress(ctx);
			}
			param.put(MAC, mMac);
			if(TextUtils.isEmpty(mDeviceId)){
				mDeviceId = DeviceConfig.getDeviceId(ctx);
			}
			param.put(DEVICEID, mDeviceId);
			param.put(LANGUAGEID, "0");
			param.put(APPPACKAGENAME, "com.fenmevik.tv.vod");
			if(TextUtils.isEmpty(mAppVersionCode)){
				mAppVersionCode = String.valueOf(getAppVersionCode(ctx));
			}
			param.put(APPVERSIONCODE, mAppVersionCode);
			if(TextUtils.isEmpty(mAppVersionName)){
				mAppVersionName =  String.valueOf(getAppVersionName(ctx));
			}
			param.put(APPVERSIONNAME, mAppVersionName);
			param.put(LICENSE, "1015");
			// Filled from getOperationDetail below, so a failed lookup caches "-1" and it is not
			// looked up again.
			if(TextUtils.isEmpty(mDeviceExt)){
				mDeviceExt = getOperationDetail();
			}
			param.put(DEVICEEXT, mDeviceExt);
			param.put(APPVERSION, "01.102.040");
			
			Log.d(TAG, "mac:" + mMac + ",deviceId:" + mDeviceId + ",deviceExt:" + mDeviceExt);
			
			return param;
		}
	}

	/**
	 * Concatenates the product name, the software version between its second character and first
	 * dot, and the last three characters of the PLM number; for example "X", "V0123.01" and
	 * "ABC12345" give "X0123345".
	 */
	private static String getOperationDetail() {
		String operationDetail = "-1";
		if (Global.mSystemManager != null) {
			try {
				String productName = Global.mSystemManager.getProductName();
				String pLMNumber = Global.mSystemManager.getPLMNumber();
				String softwareVersion = Global.mSystemManager.getSoftwareVersion();
				int dotIndex = softwareVersion.indexOf(".");
				// A version with no dot makes indexOf return -1 and substring throw; every
				// Throwable is caught and the result stays "-1", as it does when
				// Global.mSystemManager is null.
				softwareVersion = softwareVersion.substring(1, dotIndex);
				operationDetail = productName + softwareVersion + pLMNumber.substring(pLMNumber.length()- 3);
				android.util.Log.d("CEXX", "CEXX-getOperationDetail-operationDetail : " + operationDetail);
			} catch (Exception e) {
				android.util.Log.e("CEXX", "CEXX Throw", e);
				e.printStackTrace();
			} catch (NoClassDefFoundError e) {
				android.util.Log.e("CEXX", "NoClassDefFoundError", e);
			} catch (Throwable e) {
				android.util.Log.e("CEXX", "CEXX Throw", e);
			}
		}
		return TextUtils.isEmpty(operationDetail) ? "-1" : operationDetail;
	}
	
	
	private static final String TAG = "ParamUtil";
}
