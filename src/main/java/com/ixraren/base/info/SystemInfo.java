/*
 * Describes the device and its system build as a property set. The constructor copies fourteen
 * values from android.os.Build into their keys, so each instance holds the values of the device it
 * runs on. The constructor leaves the other declared keys unset. Keys are typed: most hold
 * strings, the build date holds a Date, and the SDK version and incremental build number hold
 * Integers. PROP_DISPLAY_PANEL_SIZE overrides valueToString to print a Point as width and height.
 */
package com.ixraren.base.info;

import android.graphics.Point;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

import java.util.Date;

public class SystemInfo extends PropertySet{
	public static final PropKey<String> PROP_BOARD_PLATFORM             = new PropKey<String>("芯片平台");
	public static final PropKey<String> PROP_PRODUCT_BRAND     			= new PropKey<String>("产品品牌");
	public static final PropKey<String> PROP_PRODUCT_BOARD              = new PropKey<String>("主板型号");
	public static final PropKey<String> PROP_PRODUCT_CHANNEL     		= new PropKey<String>("产品渠道号");
	public static final PropKey<String> PROP_PRODUCT_CPU_ABI			= new PropKey<String>("CPU体系");
	public static final PropKey<String> PROP_PRODUCT_CPU_ABI2      		= new PropKey<String>("CPU体系2");
	public static final PropKey<String> PROP_PRODUCT_CPU_MANUFACTURER   = new PropKey<String>("制造商");
	public static final PropKey<String> PROP_PRODUCT_DEVICE      		= new PropKey<String>("设备型号");
	public static final PropKey<String> PROP_PRODUCT_LOCALE_LANGUAGE    = new PropKey<String>("系统语言");
	public static final PropKey<String> PROP_PRODUCT_LOCALE_REGION      = new PropKey<String>("系统地区");
    public static final PropKey<String> PROP_PRODUCT_MARKET     		= new PropKey<String>("产品市场");
    public static final PropKey<String> PROP_PRODUCT_MODEL      		= new PropKey<String>("产品型号");
    public static final PropKey<String> PROP_PRODUCT_NAME     			= new PropKey<String>("产品名称");
    public static final PropKey<String> PROP_PRODUCT_VERSION  			= new PropKey<String>("产品版本");
    public static final PropKey<String> PROP_HARDWARE  					= new PropKey<String>("芯片型号");
    public static final PropKey<String> PROP_MODEL_ID  					= new PropKey<String>("产品型号ID");
    



	/**
	 * Several keys used here are declared below the constructor. This works because all static
	 * fields are initialized when the class loads, before any constructor can run.
	 */
	public SystemInfo(){
		   setProp(PROP_BOARD_PLATFORM          , android.os.Build.BOARD);
		   setProp(PROP_PRODUCT_BRAND           , android.os.Build.BRAND);
		   setProp(PROP_HARDWARE                , android.os.Build.HARDWARE);
		   setProp(PROP_BUILD_HOST              , android.os.Build.HOST);
		   setProp(PROP_BUILD_ID                , android.os.Build.ID);
		   setProp(PROP_PRODUCT_MODEL           , android.os.Build.MODEL);
		   setProp(PROP_PRODUCT_NAME            , android.os.Build.PRODUCT);
		   setProp(PROP_SERIAL_NO               , android.os.Build.SERIAL);
		   // Build.TIME is milliseconds since the epoch, which is the unit the Date(long)
		   // constructor takes.
		   setProp(PROP_BUILD_DATE              , new Date(android.os.Build.TIME));
		   setProp(PROP_BUILD_TAGS              , android.os.Build.TAGS);
		   setProp(PROP_BUILD_TYPE              , android.os.Build.TYPE);
		   setProp(PROP_BUILD_USER              , android.os.Build.USER);
		   setProp(PROP_BUILD_VERSION_RELEASE, android.os.Build.VERSION.RELEASE);
		   // SDK_INT is a primitive int and is boxed to Integer to match this key's type.
		   setProp(PROP_BUILD_VERSION_SDK  , android.os.Build.VERSION.SDK_INT);
	}

	public static final PropKey<Integer> PROP_BUILD_VERSION_INCREMENTAL 	= new PropKey<Integer>("构建号");
	public static final PropKey<Date> PROP_BUILD_DATE 					= new PropKey<Date>("构建时间");
	public static final PropKey<String> PROP_BUILD_DISPLAY_ID  			= new PropKey<String>("屏幕ID");
	public static final PropKey<Integer> PROP_BUILD_VERSION_SDK  		= new PropKey<Integer>("SDK版本");
	public static final PropKey<String> PROP_BUILD_HOST 				= new PropKey<String>("构建环境");
	public static final PropKey<String> PROP_BUILD_ID    				= new PropKey<String>("构建ID");
	public static final PropKey<String> PROP_BUILD_TAGS 				= new PropKey<String>("构建标签");
	public static final PropKey<String> PROP_BUILD_TYPE 				= new PropKey<String>("构建方式");
	public static final PropKey<String> PROP_BUILD_USER 				= new PropKey<String>("构建账号");
	public static final PropKey<String> PROP_BUILD_VERSION_CODENAME  	= new PropKey<String>("构建版本号");
	public static final PropKey<String> PROP_BUILD_VERSION_RELEASE  	= new PropKey<String>("构建版本");
	public static final PropKey<String> PROP_PHONE 						= new PropKey<String>("客服电话");
	/**
	 * The warning is suppressed because this anonymous subclass of a serializable PropKey declares
	 * no serialVersionUID.
	 */
	@SuppressWarnings("serial")
	public static final PropKey<Point> PROP_DISPLAY_PANEL_SIZE  		= new PropKey<Point>("屏幕尺寸"){
		@Override
		public String valueToString(Point value) {
			// Width comes first, then height, joined by X, so Point(1920, 1080) prints as
			// 1920X1080. The value must not be null, since its fields are read directly.
			return value.x + "X" + value.y;
		}
	};
	public static final PropKey<String> PROP_SERIAL_NO 			= new PropKey<String>("设备序列号");
	public static final PropKey<String> PROP_CONTROL_MODEL  							= new PropKey<String>("控制模式");
}
