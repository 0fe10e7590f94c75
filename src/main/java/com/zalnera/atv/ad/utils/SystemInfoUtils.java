/*
 * Reads Android system properties by reflection and combines them with package and device data
 * into identifiers: model ID, channel, box type, build date and a composite device description.
 * Several getters fall back to a second property or a default when the first is empty or
 * "unknown". The box type and the model are cached in static fields once a usable value is found.
 * getDeviceSerial falls back to the separator-free MAC address from NetworkUtils2 when the serial
 * number is empty.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.DeviceInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemInfoUtils {

    /**
     * Zero means no recognised build-ID prefix; only values above zero count as cached.
     */
    private static int cachedBoxType = 0;
    
    /**
     * Kept across calls once it holds a value other than empty or "unknown".
     */
    private static String cachedModel;
	
	/**
     * 获取系统属性
     *
     * @param key
     *            : 系统属性标识
     * @return 系统属性
     */
    public static String getSystemProperty(String key) {
        String value = null;
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection; any failure, including a missing class or method, yields null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // get is static, so invoke ignores the receiver passed to it.
            value = (String) get.invoke(c, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    
    public static String getModelId() {
        String modeId = getSystemProperty("persist.sys.ModelID");
        // "unknown" matches regardless of case, so "Unknown" also triggers the ro.build.id
        // fallback.
        if (TextUtils.isEmpty(modeId) || "unknown".equals(modeId.toLowerCase())) {
            modeId = getSystemProperty("ro.build.id");
        }

        return modeId;
    }
    
    /**
     * 设备标识
     *
     * @return 获取设备标识
     */
    public static String getDeviceDescription(Context context) {
        // Parts joined with "_" in this order: model ID, "V" plus system version, "P" plus
        // launcher version name, channel, upper-cased market, "B" plus a yyyyMMdd build date, and
        // the upper-cased build type.
        StringBuilder deviceId = new StringBuilder();
        deviceId.append(getModelId()).append("_");   //盒子型号
        deviceId.append("V").append(getSystemPropertyOr("ro.product.version", "0.0.0")).append("_");  //系统版本号ro.product.version
        // A missing launcher package gives a null version name, which StringBuilder appends as the
        // text "null".
        deviceId.append("P").append(getAppVersionName("com.ixraren.launcher", context)).append("_"); //桌面版本号
        deviceId.append(getChannelRom()).append("_");
        deviceId.append(getSystemPropertyOr("ro.product.market", "CN").toUpperCase()).append("_"); //国家地区ro.product.market
        deviceId.append("B").append(getBuildDate()).append("_");  //打包日期ro.build.date.utc
        deviceId.append(getSystemProperty("ro.build.type").toUpperCase());    //build类型
        return deviceId.toString();
    }
    
    public static String getChannelRom() {
        String channel = getSystemProperty("persist.sys.ChannelROM");
        // Box types 2, 3 and 4 map to fixed channel strings; type 1 or an unrecognised build gives
        // "".
        if (channel == null || TextUtils.isEmpty(channel)) {
            int boxType = getBoxType();
            if (boxType == 2) {
                channel = "ppbox_2001";
            } else if (boxType == 3) {
                channel = "ppbox_3001";
            } else if (boxType == 4) {
                channel = "4001";
            } else {
                channel = "";
            }
        }

        return channel;
    }
    
    public static int getBoxType() {
        // A result of 0 is not cached, so a build that matches no prefix re-reads the property on
        // every call.
        if (cachedBoxType > 0) {
            return cachedBoxType;
        }

        String buildId = getSystemProperty("ro.build.id");
        if (buildId == null) {
            buildId = "";
        }

        // The prefixes do not overlap, so the order of these checks does not change the result.
        if (buildId.startsWith("ppbox_r")) {
            cachedBoxType = 1;
        } else if (buildId.startsWith("ppbox1s_r")) {
            cachedBoxType = 2;
        } else if (buildId.startsWith("ppbox2s_r")) {
            cachedBoxType = 3;
        } else if (buildId.startsWith("ppboxmini_r")) {
            cachedBoxType = 4;
        }

        return cachedBoxType;
    }
    
    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    public static String getSerialNumber(Context ctx) {
        String serialNumber = "";
        try {
            serialNumber = DeviceInfo.getSerialNumber();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return serialNumber;
    }
    
    /**
     * 系统属性获取方法如果为空，使用默认强制获取方法
     * @param propStr
     * @param defaultStr
     * @return
     */
    public static String getSystemPropertyOr(String propStr, String defaultStr) {
        String result = getSystemProperty(propStr);
        // Treats null, empty and "unknown" in any case as absent and returns the default instead.
        if (TextUtils.isEmpty(result) || "unknown".equals(result.toLowerCase())) {
            result = defaultStr;
        }
        return result;
    }
    
    /**
     * @Description:硬件接口获取的时间为UTC，这里做格式转换
     * @return
     */
    private static String getBuildDate(){
    	String build_date = "";
    	String buildDate = SystemInfoUtils.getSystemProperty("ro.build.date.utc");
    	if (TextUtils.isEmpty(buildDate)) {
    		build_date = "";
    	}else {
	    	// The property holds seconds since the epoch, so it is multiplied by 1000 to get
	    	// milliseconds. A non-numeric value makes parseLong throw out of this method.
	    	Date date=new Date(Long.parseLong(buildDate)*1000);  
	        // Formatted in the device's default time zone; Locale.US keeps the digits ASCII.
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);  
	        build_date = sdf.format(date);  
        }
    	return build_date;
    }
    
    /**
     * 获取设备型号
     * 
     * @return 设备型号
     */
    public static String getModel() {
        // The properties are read only while the cached value is empty or "unknown", so a failed
        // lookup is retried on the next call.
        if (TextUtils.isEmpty(cachedModel) || "unknown".equals(cachedModel.toLowerCase())) {
            cachedModel = getSystemProperty("persist.sys.Model");
            if (TextUtils.isEmpty(cachedModel) || "unknown".equals(cachedModel.toLowerCase())) {
                cachedModel = getSystemProperty("ro.product.model");
            }
        }

        return cachedModel;
    }
    
    /**
     * app版本名称
     *
     * @return app版本
     */
    public static String getAppVersionName(final String app, Context context) {
        if (context == null) {
            return null;
        }

        String versionName = null;
        // A package that is not installed throws NameNotFoundException, which leaves versionName
        // null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app,
                    0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    
    /**
     * 获取设备序列号
     * 
     * @return 设备序列号
     */
    public static String getDeviceSerial(Context ctx) {
        String serialNumber = "";
        try {
            serialNumber = DeviceInfo.getSerialNumber();
            // Example: with an empty serial and MAC "00:1a:2b:3c:4d:5e", the result is
            // "001A2B3C4D5E".
            if (TextUtils.isEmpty(serialNumber)) {
                serialNumber = NetworkUtils2.getMacAddressNoSeparator(ctx);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            serialNumber = "";
        }
        return serialNumber;
    }
}
