/*
 * Lets a host app run the sports module as a library: getInstance yields one shared module, and
 * init hands it the host's Application so this class and the base classes it uses share one
 * context.
 */
package com.ixraren.tvsports.export;

import android.app.Application;

import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.sports.common.SportsApplication;

public class TVSportsModule extends CommonApplication {
	private static volatile TVSportsModule sInstance;

	public void init(Application context) {
		mContext = context;
		// the TV app's common and sports classes the module runs on read the host's Application there
		BaseApplication.sContext = context;
		SportsApplication.application = context;
	}

	public static TVSportsModule getInstance() {
		if (sInstance == null) {
			synchronized (TVSportsModule.class) {
				if (sInstance == null) {
					sInstance = new TVSportsModule();
				}
			}
		}
		return sInstance;
	}

	@Override
	public void onCreate() {
		// super.onCreate runs only once getInstance has created the shared instance.
		if (null != sInstance) {
			super.onCreate();
		}
	}
}
