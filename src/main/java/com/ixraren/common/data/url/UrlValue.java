/*
 * Shared request parameters read by UrlFactory. The final fields are fixed at class load; sVersion
 * is taken from AtvUtils. The other fields can be reassigned and affect every URL built
 * afterwards.
 */
package com.ixraren.common.data.url;

import com.ixraren.common.data.utils.AtvUtils;

import java.util.UUID;

public class UrlValue {

	public static final String sVersion=AtvUtils.getAppVersionName();
	public static final String sCMS_TOKEN="YOUR_CMS_TOKEN";
	
	public static String sPlatform="atv";
	public static final String sAppid="PPTVLauncherSafe";
	public static final String sAuth="1";
	public static final String sATV="atv";
	public static final String sCanal="CIBN";
	public static final String sDay="day";
	public static final String sGslbversion="2";
	public static final String sLang="zh_CN";
	public static final String sPLAY_TYPE_COMMON="tv.android";
	public static final String sPALY_TYPE_VIP="tv.android.vip";
	public static final String sHOST_PORT="80";
	public static final String sCONTENT="need_drag";
	
	
	/**
	 * sChannel and sVirtual start null and are written into URLs as "null" until they are
	 * assigned.
	 */
	public static String sChannel; 
	public static String sAreaCode="2";
	public static String sVirtual;
	public static String sUserLevel="0";
	public static String sPlay_Type;
	/**
	 * Generated once per class load, so every play URL in a process carries the same value.
	 */
	public static String sVvid=UUID.randomUUID().toString();	
	public static int sUserType=1;
}
