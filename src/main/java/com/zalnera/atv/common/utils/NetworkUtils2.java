/*
 * Asks ConnectivityManager for the active network and reports whether one exists.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkUtils2 {

	private static final String PREFERRED_APN_URI = "content://telephony/carriers/preferapn";
	private static final Uri APN_TABLE_URI = Uri.parse(PREFERRED_APN_URI);

	public static NetworkInfo getActiveNetwork(Context cxt) {
		try {
			// A missing service, no active network or any exception all give null.
			ConnectivityManager connmng = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connmng) {
				NetworkInfo networkinfo = connmng.getActiveNetworkInfo();
				if (null != networkinfo)
					return networkinfo;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 检测是否存在可用的活动网络。
	 */
	public static boolean isNetworkConnected(Context cxt) {
		// True whenever an active NetworkInfo is reported; its isConnected state is not checked.
		return (getActiveNetwork(cxt) != null);
	}
}
