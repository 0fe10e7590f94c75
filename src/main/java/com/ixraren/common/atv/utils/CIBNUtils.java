/*
 * Caches CIBN state in static fields and persists the flag, init, init-success and device ID
 * values in the "CIBN_PREF" preferences file. While the flag is false, every is... query for init,
 * login and success returns true. Setters taking a Context and a value commit to preferences and
 * update the field, while the overloads taking only a Context reload the field from preferences.
 * Login state lives only in memory. getCIBNFlagFromSp reads the flag from the preferences of
 * another package.
 */
package com.ixraren.common.atv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("WorldWriteableFiles")
public class CIBNUtils {
	
	public static final String TAG = "CIBNUtils" ;
	
	private static final String CIBN_PREFERENCE_NAME = "CIBN_PREF";
	private static final String LABEL_CIBN_FLAG = "cibnflag";
	private static final String LABEL_CIBN_DEVICEID = "deviceId";
	private static final String LABEL_CIBN_INIT = "cibn_init";
	private static final String LABEL_CIBN_INIT_SUCCESS = "cibn_init_success";
	/**
	 * The flag starts true, so the is... checks report the real fields until setCibnFlag(Context)
	 * loads the stored value, which defaults to false.
	 */
	private static boolean _cibnFlag = true, _cibnInit = false, 
			_cibnLogin = false, _cibnInitSuccess = false, 
			_cibnLoginSuccess = false;
	
	public static boolean isCibnFlag() {
		return _cibnFlag;
	}
	
	/**
	 * Loads the stored flag, defaulting to false when none was saved; false makes every is...
	 * check return true.
	 */
	public static void setCibnFlag(Context mContext) {
		_cibnFlag = getCIBNFlag(mContext) ;
	}

	public static void setCibnFlag(Context mContext, boolean cibnFlag) {
		/*
		 * save cibn flag to preferences
		 */
		setCIBNFlag(mContext, cibnFlag);
		_cibnFlag = cibnFlag ;
	}

	public static boolean isCibnInit() {
		if( !_cibnFlag ) {
			return true; 
		}
		return _cibnInit;
	}

	
	public static void setCibnInit(Context mContext, boolean cibnInit) {
		/*
		 * save cibn init state to preferences
		 */
		setCIBNInit(mContext, cibnInit);
		_cibnInit = cibnInit ;
	}
	
	
	public static void setCibnInit(Context mContext) {
		/*
		 * load cibn init state from preferences
		 */
		_cibnInit = getCIBNInit(mContext);
	}
	
	public static boolean isCibnLogin() {
		if( !_cibnFlag ) {
			return true; 
		}
		return _cibnLogin;
	}
	
	/**
	 * Kept only in memory; nothing here persists it, so it resets to false in a new process.
	 */
	public static void setCibnLogin(boolean cibnLogin) {
		_cibnLogin = cibnLogin;
	}
	
	public static boolean isCibnLoginSuccess() {
		if( !_cibnFlag ) {
			return true; 
		}
		return _cibnLoginSuccess;
	}
	
	public static void setCibnLoginSuccess(boolean cibnLoginSuccess) {
		_cibnLoginSuccess = cibnLoginSuccess;
	}

	public static boolean isCibnInitSuccess() {
		if( !_cibnFlag ) {
			return true; 
		}
		return _cibnInitSuccess;
	}

	/**
	 * Commits the value to preferences first, then updates the cached field.
	 */
	public static void setCibnInitSuccess(Context mContext, boolean cibnInitSuccess) {
		/*
		 * save cibn init success state to preferences
		 */
		setCIBNInitSuccess(mContext, cibnInitSuccess);
		_cibnInitSuccess = cibnInitSuccess;
	}
	
	public static void setCibnInitSuccess(Context mContext) {
		/*
		 * load cibn init success state from preferences
		 */
		_cibnInitSuccess =  getCIBNInitSuccess(mContext);
	}
	
	/**
	 * getDeviceId returns "" until a value has been committed here.
	 */
	public static void setDeviceId(Context mContext, String deviceId) {
		/*
		 * save deviceId to preferences
		 */
		SharedPreferences.Editor updateEditor = mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		updateEditor.putString(LABEL_CIBN_DEVICEID, deviceId);
		updateEditor.commit();
	}
	
	public static String getDeviceId(Context mContext) {
		
		/*
		 * get deviceId from preferences
		 */
		return mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(LABEL_CIBN_DEVICEID, "");
	}

	private static boolean getCIBNFlag(Context mContext) {
		return mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(LABEL_CIBN_FLAG, false);
	}
	
	/**
	 * Opens the preferences of package "com.ixraren.launcher" through a package context created
	 * with CONTEXT_IGNORE_SECURITY. Any exception, such as that package being absent, yields
	 * false.
	 */
	@SuppressWarnings("deprecation")
	public static boolean getCIBNFlagFromSp(Context context) {
		boolean cibnFlag = false;
		try {
			Context launcherContext = context.createPackageContext(
					"com.ixraren.launcher", Context.CONTEXT_IGNORE_SECURITY);
			cibnFlag = launcherContext.getSharedPreferences(CIBN_PREFERENCE_NAME,
					Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE).getBoolean(LABEL_CIBN_FLAG, false);
		} catch (Exception e) {
			// launcher preferences unavailable; keep default
		}
		return cibnFlag;
	}
	
	/**
	 * Commits synchronously and also updates _cibnFlag itself.
	 */
	private static void setCIBNFlag(Context mContext, boolean cibnflag) {
		/*
		 * save cibn flag to preferences
		 */
		SharedPreferences.Editor updateEditor = mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		updateEditor.putBoolean(LABEL_CIBN_FLAG, cibnflag);
		updateEditor.commit();
		_cibnFlag = cibnflag;
	}
	
	private static boolean getCIBNInit(Context mContext) {
		return mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(LABEL_CIBN_INIT, false);
	}
	
	private static void setCIBNInit(Context mContext, boolean cibninit) {
		/*
		 * save cibn init state to preferences
		 */
		SharedPreferences.Editor updateEditor = mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		updateEditor.putBoolean(LABEL_CIBN_INIT, cibninit);
		updateEditor.commit();
	}
	
	
	private static boolean getCIBNInitSuccess(Context mContext) {
		return mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(LABEL_CIBN_INIT_SUCCESS, false);
	}

	private static void setCIBNInitSuccess(Context mContext, boolean cibnInitSuccess) {
		/*
		 * save cibn init success state to preferences
		 */
		SharedPreferences.Editor updateEditor = mContext.getSharedPreferences(CIBN_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
		updateEditor.putBoolean(LABEL_CIBN_INIT_SUCCESS, cibnInitSuccess);
		updateEditor.commit();
	}
}
