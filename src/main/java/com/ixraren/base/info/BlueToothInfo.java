/*
 * A property set type that declares one string key, PROP_MAC.
 */
package com.ixraren.base.info;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

public class BlueToothInfo extends PropertySet {
	public static final PropKey<String> PROP_MAC 		= new PropKey<String>("蓝牙MAC");
}
