/*
 * Declares the typed property keys of an application record, each with a display label, plus the
 * Parcelable creator for the class. The keys are static and shared by every AppInfo, and the class
 * adds no fields of its own. Most keys are PropConfigurableKey; the version code, version name and
 * PROP_PPI are PropMutableKey.
 */
package com.ixraren.base.info;

import android.os.Parcelable;

import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;

public class AppInfo extends PropertySet {

	public static final PropConfigurableKey<String> PROP_NAME			= new PropConfigurableKey<String>("名称");
	public static final PropConfigurableKey<String> PROP_NO				= new PropConfigurableKey<String>("编号");
	public static final PropConfigurableKey<String> PROP_PLT			= new PropConfigurableKey<String>("平台");
	public static final PropConfigurableKey<String> PROP_ID				= new PropConfigurableKey<String>("ID");
	public static final PropConfigurableKey<String> PROP_CHANNEL		= new PropConfigurableKey<String>("渠道号");
	public static final PropMutableKey<String> PROP_VERSIONCODE		= new PropMutableKey<String>("版本号");
	public static final PropMutableKey<String> PROP_VERSIONNAME		= new PropMutableKey<String>("版本名称");
	public static final PropConfigurableKey<String> PROP_SW_TYPE		= new PropConfigurableKey<String>("客户端类别");
	public static final PropConfigurableKey<String> PROP_TEC			= new PropConfigurableKey<String>("联运平台");
	public static final PropConfigurableKey<String> PROP_CATEGORY		= new PropConfigurableKey<String>("分类");
	public static final PropMutableKey<String> PROP_PPI   = new PropMutableKey<String>("区域屏蔽");
	
	
	/**
	 * Android looks for a Parcelable's creator in this public static CREATOR field.
	 * PropertySetCreator.get builds the one for AppInfo.class.
	 */
	public static final Parcelable.Creator<AppInfo> CREATOR = PropertySetCreator.get(AppInfo.class);
}
