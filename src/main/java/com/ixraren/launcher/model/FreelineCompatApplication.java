/*
 * Application base class that installs MultiDex in attachBaseContext, so classes in secondary dex
 * files can load. Its hooks return fixed values: no Tinker load success and an empty patch version
 * name. The multi-argument constructor only logs.
 */
package com.ixraren.launcher.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.ixraren.tvsports.common.utils.TLog;

public class FreelineCompatApplication extends Application {

	protected Application getApplication() {
		return this;
	}

	protected boolean isTinkerLoadSuccess() {
		return false;
	}
	protected String getPatchVersionName() {
		return "";
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run right after super.attachBaseContext, before any class from a secondary dex is
		// used.
		MultiDex.install(base);
	}

	public FreelineCompatApplication() {
	}
	public FreelineCompatApplication(
			Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag
			, long applicationStartElapsedTime, long applicationStartMillisTime, Intent resultIntent
	) {
		TLog.d("do nothing.");
	}
}
