/*
 * Keeps the poll policy integers in the private preferences file "HitvPay". The preferences object
 * is fetched on first use and then reused, so only the first call's context matters.
 */
package com.zalmevik.hitvgame.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {

	private static SharedPreferences mSharedPreFerences;

	public static int getIntValue(Context context, String key, int defaultValue) {
		if (null == mSharedPreFerences)
			mSharedPreFerences = context.getSharedPreferences("HitvPay", Context.MODE_PRIVATE);
		return mSharedPreFerences.getInt(key, defaultValue);
	}

	public static void setIntValue(Context context, String key, int value) {
		if (null == mSharedPreFerences)
			mSharedPreFerences = context.getSharedPreferences("HitvPay", Context.MODE_PRIVATE);
		mSharedPreFerences.edit().putInt(key, value).commit();
	}
}
