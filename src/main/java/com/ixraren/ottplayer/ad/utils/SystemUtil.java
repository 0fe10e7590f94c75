/*
 * Reads Android system properties through reflection and builds device descriptors from them:
 * model name and id, ROM type and channel, serial number and a composite version string.
 * getSystemPropty is the single gateway to properties. The other getters layer fallbacks over it,
 * treating null, empty or "unknown" as missing. getModelName and getRomType cache their answer in
 * static fields, but only once a usable value is found. getSystemVersion joins several of these
 * getters into one underscore-separated string.
 */
package com.ixraren.ottplayer.ad.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.DeviceInfo;
import com.ixraren.ottplayer.protocols.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {
    public static final int ROM_TYPE_M3 = 1;
    public static final int ROM_TYPE_MX = 2;
    public static final int ROM_TYPE_M8 = 3;
    public static final int ROM_TYPE_MINI = 4;

    private static String modelName = null;
    private static int romType = 0;

    private static final String PERSIST_SYS_MODEL_ID= "persist.sys.ModelID";

    /**
     * 获取系统属性
     * @param key 属性对应的字段名
     * @return 属性值
     */
    public static String getSystemPropty(String key){
        String ret = null;
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getDeclaredMethod("get", String.class);
            Object invoke = get.invoke(sp, key);
            ret = (String)invoke;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * The property must hold whole seconds since the epoch; parseLong throws on anything
     * non-numeric. Example: "1700000000" becomes 1700000000000 ms, then eight yyyyMMdd digits in
     * the device's default time zone.
     */
    private static String getBuildDate(){
        String utc = getSystemPropty("ro.build.date.utc");
        if(TextUtils.isEmpty(utc)){
            return "";
        }
        long currTime = Long.parseLong(utc) * 1000l;
        Date mCurrentDate = new Date(currTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return sf.format(mCurrentDate);
    }

    /**
     * get package version
     * @param packageName  package name
     * @param context  context
     * @return version if package exist, else null
     */
    public static String getPackageVersion(String packageName, Context context) {
        if (context == null) {
            return null;
        }
        String version = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Example: a property of "UNKNOWN", "" or null all yield defaultValue, because the check
     * lowercases before comparing.
     */
    public static String getSystemPropString(String propKey, String defaultValue) {
        String value = getSystemPropty(propKey);
        if (TextUtils.isEmpty(value) || "unknown".equals(value.toLowerCase())) {
            value = defaultValue;
        }
        return value;
    }

    /*
     *获取系统版本号; 格式如下: 型号_V系统版本_P+Launcher版本_ROM渠道_市场_B编译日期_编译类型
     */
    public static String getSystemVersion(Context context) {
        String modelId = getModelId();
        String version = getSystemPropString("ro.product.version", "0.0.0");
        String packageVersion = "P" + getPackageVersion("com.ixraren.launcher", context);
        String romChanel = getRomChannel();
        String chip = getSystemPropString("ro.product.market", "CN").toUpperCase();
        String buildDate = "B" + getBuildDate();
        String type = getSystemPropty("ro.build.type").toUpperCase();
        StringBuilder sb = new StringBuilder();
        sb.append(modelId).append("_").append("V").append(version).append("_").append(packageVersion)
                .append("_").append(romChanel).append("_").append(chip).append("_")
                .append(buildDate).append("_").append(type);
        return sb.toString();
    }

    /**
     * The static modelName acts as a cache only when it holds a usable value. If both properties
     * come back empty or "unknown", that value is still stored and returned, and the next call
     * re-queries.
     */
    public static String getModelName() {
        if (!TextUtils.isEmpty(modelName) && !"unknown".equals(modelName.toLowerCase())) {
            return modelName;
        }
        modelName = getSystemPropty("persist.sys.Model");
        if (TextUtils.isEmpty(modelName) || "unknown".equals(modelName.toLowerCase())) {
            modelName = getSystemPropty("ro.product.model");
        }
        return modelName;
    }



    /**
     * Prefers persist.sys.ModelID and falls back to ro.build.id when that is empty or "unknown";
     * the fallback result is returned as is.
     */
    public static String getModelId() {
        String id = getSystemPropty(PERSIST_SYS_MODEL_ID);
        if (TextUtils.isEmpty(id) || "unknown".equals(id.toLowerCase())) {
            id = getSystemPropty("ro.build.id");
        }
        return id;
    }

    /**
     * Matches a substring of the raw persist.sys.ModelID only, with no ro.build.id fallback as in
     * getModelId, so an unset property gives false.
     */
    public static boolean is4K() {
        String modelId = getSystemPropty(PERSIST_SYS_MODEL_ID);
        return modelId != null ? modelId.contains("PPBOX_4K") : false;
    }

    public static boolean isP1() {
        String modelId = getSystemPropty(PERSIST_SYS_MODEL_ID);
        return modelId != null ? modelId.contains("PPBOX_P1") : false;
    }

    public static boolean isQ1() {
        String modelId = getSystemPropty(PERSIST_SYS_MODEL_ID);
        return modelId != null ? modelId.contains("PPBOX_Q1") : false;
    }

    /**
     * True when the model id contains any one of the three PPBOX markers checked above.
     */
    public static boolean isUseMacForDeviceID() {
        return isP1() || isQ1() || is4K();
    }

    /**
     * Zero in romType means unresolved. A build id matching none of the case-sensitive prefixes
     * leaves it at 0, so detection repeats on every call until a prefix matches.
     */
    public static int getRomType() {
        if (romType > 0) {
            return romType;
        }
        String modelId = getSystemPropty("ro.build.id");
        if (modelId == null) {
            modelId = "";
        }
        if (modelId.startsWith("ppbox_r")) {
            romType = ROM_TYPE_M3;
        } else if (modelId.startsWith("ppbox1s_r")) {
            romType = ROM_TYPE_MX;
        } else if (modelId.startsWith("ppbox2s_r")) {
            romType = ROM_TYPE_M8;
        } else if (modelId.startsWith("ppboxmini_r")) {
            romType = ROM_TYPE_MINI;
        }

        return romType;
    }

    /**
     * The persist.sys.ChannelROM property wins when non-empty. Otherwise the ROM type picks a
     * fixed channel; ROM_TYPE_M3 has no entry and shares the empty-string result of an unknown
     * type.
     */
    public static String getRomChannel() {
        String romChannel = getSystemPropty("persist.sys.ChannelROM");
        if (romChannel == null || TextUtils.isEmpty(romChannel)) {
            int type = getRomType();
            if (type == ROM_TYPE_MX) {
                romChannel = "ppbox_2001";
            } else if (type == ROM_TYPE_M8) {
                romChannel = "ppbox_3001";
            } else if (type == ROM_TYPE_MINI) {
                romChannel = "4001";
            } else {
                romChannel = "";
            }
        }
        return romChannel;
    }

    public static String getDevice() {
        return getSystemPropty("ro.product.model");
    }


    /**
     * Tries the serial number first and uses the MAC address only when the serial is empty; any
     * Throwable from either source yields "".
     */
    public static String getDidOrMacValue(Context mContext) {
        String did = "";
        try {
            did = DeviceInfo.getSerialNumber();
            if (TextUtils.isEmpty(did) ) {
                did = NetworkUtils.getMacAddressPure(mContext);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            did = "";
        }
        return did;
    }

    /**
     * Unlike getDidOrMacValue, there is no MAC fallback. If getSerialNumber throws, did keeps its
     * initial "".
     */
    public static String getDidValue(Context context) {
        String did = "";
        try {
            did = DeviceInfo.getSerialNumber();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return did;
    }

    /**
     * reads the serial from system properties, falling back to the eMMC CID
     * @return serial
     */
    public static String getSerial(){
        // Returns null when ro.serialno is empty and the CID file does not exist. Only the first
        // line of the file is read, and readLine gives null for an empty file.
        String value = null;
        String sn = getSystemPropty("ro.serialno");
        if( TextUtils.isEmpty(sn)){
            try {
                File fileCname = new File("/sys/block/mmcblk0/device/cid");
                if( !fileCname.exists()){
                    return null;
                }
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader( new FileReader( fileCname));
                    value = reader.readLine();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The reader is closed in finally so the file handle is released even when
                    // readLine throws.
                    if( reader != null ){
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            value = sn;
        }
        return value;
    }

}
