/*
 * Reads and writes long values in the private "_pptv_play_sdk_config" preferences file, logging
 * each failure and deleting the key after a failed read or write.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public final class PreferenceHelper {

	private static final String TAG = "com.zalnera.atv.ad.utils.b";

	public static void saveLong(Context context, String key, long value) {
		try{
		SharedPreferences.Editor editor = getEditor(context);
		editor.putLong(key, value);
		// commit writes synchronously; a null context makes getEditor return null, so putLong
		// throws and the catch removes the key.
		editor.commit();
		}catch(Exception e){
			LogUtils.e(TAG, e.toString());
			removeKey(context, key);
		}
	}

	private static void removeKey(Context context, String key) {
		try{
			SharedPreferences.Editor editor = getEditor(context);
			editor.remove(key);
			editor.commit();
		}catch(Exception e){
			LogUtils.e(TAG, e.toString());
		}
	}

	public static SharedPreferences getPrefs(Context context) {
		if (context == null)
			return null;

		return context.getSharedPreferences("_pptv_play_sdk_config",
				Context.MODE_PRIVATE);
	}

	public static Long getLong2(Context context, String key) {
		try{
		// A missing key returns the current time in seconds (milliseconds divided by 1000), not
		// zero.
		return Long.valueOf(getPrefs(context).getLong(key,System.currentTimeMillis()/1000L));
		}catch(Exception e){
			// A stored value that is not a long makes getLong throw ClassCastException, which
			// returns 0 here and deletes the key.
			LogUtils.e(TAG, e.toString());
			removeKey(context, key);
			return 0L;
		}
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		if (context == null) {
			return null;
		}
		return getPrefs(context).edit();
	}
}
