/*
 * Binds the inherited preferences helpers to the first-launch file and adds no methods.
 */
package com.ixraren.tvsports.factory;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;

public class FirstLaunchFactory extends SharedPreferencesFactory {
	public FirstLaunchFactory(Context context) {
		super(context, "pptv_first_launch");
	}
}
