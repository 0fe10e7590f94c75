/*
 * A NetBaseInfo type that adds one string key, PROP_SN.
 */
package com.ixraren.base.info;

import com.ixraren.base.prop.PropMutableKey;

public class WifiNetInfo extends NetBaseInfo {
	public static final PropMutableKey<String> PROP_SN 			= new PropMutableKey<String>("SN码,路由序列号");
}
