/*
 * Binds the inherited preferences helpers to the switch-config file and adds no methods of its
 * own.
 */
package com.ixraren.tvsports.factory;

import com.ixraren.common.data.SharedPreferencesFactory;
import android.content.Context;

public class SwitchConfigFactory extends SharedPreferencesFactory {

	public SwitchConfigFactory(Context context) {
		super(context, "pptv_switch_config");
	}
}
