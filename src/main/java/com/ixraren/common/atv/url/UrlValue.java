/*
 * Shared parameter values for request query strings. The final fields are fixed when the class
 * loads, several of them read from AtvUtils or Build. The non-final statics, such as sChannel,
 * sPlatform, sAreaCode, sUserLevel and sVirtual, are global mutable state that any code may
 * reassign.
 */
package com.ixraren.common.atv.url;

import android.os.Build;

import com.ixraren.common.atv.utils.AtvUtils;

import java.util.UUID;

/**
 * 接口公共参数
 */
public class UrlValue {

    /** 端口 */
    public static final String sHOST_PORT = "80";

    public static final String sAuth = "1";
    public static final String sGslbversion = "2";

    public static final String sLang = "zh_CN";

    public static String sChannel;
    /**
     * 应用软件包名
     */
    public static final String sPackageName = AtvUtils.getAppPackageName();
    public static final String sVersion = AtvUtils.getAppVersionName();
    public static final String sAppid = "YOUR_APP_ID";
    public static final String sFORMAT = "json";
    public static final String sDeviceType = Build.MODEL;
    public static final String sMacAddress = AtvUtils.getLocalMacAddressFromWifiInfo();
    public static final String sCONTENT = "need_drag";
    public static final String sCanal = "CIBN";
    public static final String sPLAY_TYPE_COMMON = "tv.android";
    public static final String sPALY_TYPE_VIP = "tv.android.vip";
	public static final String sDefultSvip = "defaultsvip";
	public static final String sDay = "day";
	public static final String sCMS_TOKEN = "YOUR_CMS_TOKEN";
	public static final String sTYPE_DEVICE_TV = "tv.android";

	/** 广告投放标识*/
	public static String sAdsPlatform;
	/** 代表ATV平台*/
	public static final String sATV = "atv";
	/** 代表code平台*/
	public static String sPlatform = "atv";

	public static String sAreaCode ="2";

	public static String sUserLevel = "0";

	/** 设备 ID*/
	public static String sVirtual;

	/**
	 * Random per process: a new value each time the class loads, and constant after that unless
	 * reassigned.
	 */
	public static String sVvid = UUID.randomUUID().toString();
	public static int sUserType = 1;
	/**
	 * 播放类型
     */
	public static String sPlay_Type;

    public static final String sExit_APP_ADS_FLAG = "501009";
}
