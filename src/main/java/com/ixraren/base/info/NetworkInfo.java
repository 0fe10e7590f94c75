/*
 * A property set type that declares one string key, PROP_CURRENT_NET_TYPE.
 */
package com.ixraren.base.info;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

public class NetworkInfo extends PropertySet {
	public static final PropKey<String> PROP_CURRENT_NET_TYPE 		= new PropKey<String>("当前使用的网络类型");
}
