/*
 * Declares the keys of a user record: a configurable name, and a mutable id, token and Integer
 * type. Its CREATOR comes from PropertySetCreator.get, so instances can be read back from a
 * Parcel.
 */
package com.ixraren.base.info;

import android.os.Parcelable;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;

public class UserInfo extends PropertySet {

	public static final PropConfigurableKey<String> PROP_NAME			= new PropConfigurableKey<String>("名称");
	public static final PropMutableKey<String> PROP_ID				= new PropMutableKey<String>("Id");
	public static final PropMutableKey<String> PROP_TOKEN			= new PropMutableKey<String>("鉴权令牌");
	public static final PropMutableKey<Integer> PROP_TYPE			= new PropMutableKey<Integer>("类型");

	public static final Parcelable.Creator<UserInfo> CREATOR = PropertySetCreator.get(UserInfo.class);
}
