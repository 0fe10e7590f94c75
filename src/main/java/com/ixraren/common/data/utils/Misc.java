/*
 * Static helpers that read the running app's own package data from PackageManager. Package and
 * application info are both requested with GET_META_DATA, and a lookup failure is logged and
 * turned into a null return instead of being thrown. getMyVersion builds on getPackageInfo, so it
 * relies on that lookup succeeding.
 */
package com.ixraren.common.data.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class Misc {
	private static final String LOG_TAG = "common/Misc";
	
	//获取 SDK 版本
	public static int getSDKVersionNumber() {
	    // Reports the platform API level of the device the code runs on, not the app's target SDK.
	    int sdkVersion = Build.VERSION.SDK_INT;
	    return sdkVersion;
	}
	
	/**
	 * get package info 
	 */
    public static PackageInfo getPackageInfo(Context context) {
    	PackageInfo pInfo = null;
    	PackageManager pm = context.getPackageManager();

		try {
			pInfo = pm.getPackageInfo(context.getPackageName(),
		            PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		return pInfo;
    }
    
    /**
     * Delegates with the app's own package name, so it has the same null-on-failure behaviour as
     * the two-argument form.
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
    	return getApplicationInfo(context, context.getPackageName());
    }
    
    public static ApplicationInfo getApplicationInfo(Context context, String pname) {
    	ApplicationInfo appInfo = null;
    	PackageManager pm = context.getPackageManager();

    	try {
    		appInfo = pm.getApplicationInfo(pname,
    				PackageManager.GET_META_DATA);
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.e(LOG_TAG, e.getMessage());
    	}
    	return appInfo;
    }
    
    
    
	/** 获取本程序当前版本
     * @param releaseChannel 发布渠道标识
     */
	public static String getMyVersion(Context context, String releaseChannel) {
		// Reads versionName and versionCode from the own-package info fetched with meta-data.
		PackageInfo pInfo = getPackageInfo(context);
		
		String _channel = String.format("", releaseChannel);
		String version = String.format("",
				pInfo.versionName, pInfo.versionCode, _channel);
		
		Log.d(LOG_TAG, "Version=" + version);
		
		return version;
	}
}
