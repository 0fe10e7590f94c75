/*
 * Log wrappers that write every message under the single tag "pay", prefixed with the caller's
 * tag, and only when Log.isLoggable allows that level for "pay". At Android's default INFO level,
 * d() prints nothing.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.util.Log;

public class PayLog {
	private static final String TAG = "pay";

	public static void d(String tag, String message) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, tag + "==>" + message);
		}
	}
	public static void i(String tag, String message) {
		if (Log.isLoggable(TAG, Log.INFO)) {
			Log.i(TAG, tag + "==>" + message);
		}
	}
	public static void e(String tag, String message) {
		if (Log.isLoggable(TAG, Log.ERROR)) {
			Log.e(TAG, tag + "==>" + message);
		}
	}
	public static void w(String tag, String message) {
		if (Log.isLoggable(TAG, Log.WARN)) {
			Log.w(TAG, tag + "==>" + message);
		}
	}

}
