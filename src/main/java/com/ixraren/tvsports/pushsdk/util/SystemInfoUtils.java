/*
 * Static helpers that read device facts: identifiers, MAC addresses, ROM type and channel, display
 * resolution and mode, and the version of a fixed package. Most lookups reach the hidden
 * android.os.SystemProperties class through reflection in getSystemPropty and
 * getSystemProptyGetInt. getRomType caches its result in the static romType field, and the
 * resolution, display-mode and channel methods branch on it. MAC lookups try sysfs files, then
 * WifiManager or NetworkInterface, and return an empty string when every source fails. No method
 * throws to its caller; failures become "", null, -1 or a default value.
 */
package com.ixraren.tvsports.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.tvsports.common.utils.TLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Formatter;

public class SystemInfoUtils {

    public static final int ROM_TYPE_M3 = 1;
    public static final int ROM_TYPE_MX = 2;
    public static final int ROM_TYPE_M8 = 3;
    public static final int ROM_TYPE_MINI = 4;

    /**
     * 需要用到的系统常量
     */
    private static final String TAG = "PPTVTM";
    private static final String UID_PATH = "/sys/class/efuse/userdata";
    public static final String HOME_KEY_FILTER = "com.amlogic.dvbplayer.homekey";

    private static final String DEFAULT_NAME = "1";
    /**
     * Cache for getRomType; 0 means not yet known, so an unrecognised build keeps 0 and is looked
     * up again on every call.
     */
    private static int romType = 0;

    /**
     * An entry's index plus one is the code getSystemResolution returns, so "720p50hz" gives 1 and
     * "1080p60hz" gives 4; reordering the entries changes those codes.
     */
    private static final String[] SYSTEM_RESOLUTION_ENTRY ={"720p50hz","720p60hz","1080p50hz","1080p60hz"};//定义分辨率列表
    private static final String STR_OUTPUT_VAR = "ubootenv.var.outputmode";
    private static final String WIDTH = "const.window.w";
    private static final String HEIGHT = "const.window.h";
    private static final double TYPE_ONE = (double) 4 / 3;
    private static final double TYPE_TWO = (double)16 / 9;
    /**
     * Default for the M8 setting when it is missing; 100 sits at index 0 of POSITIONS, so a
     * missing setting yields resolution code 0.
     */
    private static int DEFAULT = 100;
    private static final int POSITIONS[] = {100, 3, 2, 12, 11};					//M8分辩率相关参数值
    private static final String HDMI_VIDEO_RESOLUTION = "hdmi_video_resolution";//M8的分辨率设置项
    private static final String HDMI_DISP_AREA_RATE = "hdmi_disp_area_rate";
    private static final String CHANNEL_PATH = "ro.product.channel";

    public static final String LAUNCHER_PKG = "com.ixraren.launcher";

    /**
     * Returns the first line of the file at path, or "" if it cannot be opened or read; readLine
     * gives null for an empty file, and that null is returned as is.
     */
    private static String getResult(String path) {
        String sn;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path), 12);
            try {
                sn = reader.readLine();
            } finally{
                reader.close();
            }
        } catch (IOException e) {
            sn = "";
        }
        return sn;
    }

    public static String getDeviceId() {
        return getResult(UID_PATH);
    }

    public static String getDeviceName() {
        return DEFAULT_NAME;
    }



    /**
     * Linear search giving the index of value in POSITIONS, or -1 when absent; for example 12
     * gives 3.
     */
    private static int getPosition(int value) {
        for (int i=0; i<POSITIONS.length; ++i) {
            if (POSITIONS[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For ROM types 1 and 2, matches the output-mode property against SYSTEM_RESOLUTION_ENTRY
     * ignoring case and returns a 1-based code. For type 3, maps the HDMI setting through
     * getPosition. Any other type or an unmatched mode gives -1.
     */
    public static int getSystemResolution(Context context) { //取系统当前分辨率
        int romtype = getRomType();
        if (romtype == 1 || romtype == 2) {
            String curResolution = getSystemPropty(STR_OUTPUT_VAR);//ubootenv.var.outputmode
            TLog.v(TAG, "--------------");
            TLog.v(TAG, "curResolution: " + curResolution);
            for(int i=0; i<SYSTEM_RESOLUTION_ENTRY.length; i++){
                if(SYSTEM_RESOLUTION_ENTRY[i].equalsIgnoreCase(curResolution)){//equalsIgnoreCase不分大小写
                    return (i + 1);
                }
            }
        } else if (romtype == 3) {
            // If the setting is absent, DEFAULT (100) is used, and getPosition turns that into 0.
            int videoResolution = Settings.System.getInt(context.getContentResolver(),HDMI_VIDEO_RESOLUTION, DEFAULT);
            return getPosition(videoResolution);
        }
        return -1;
    }

    public static int getDisplayMode() {//取显示模式
        int romtype = getRomType();
        if (romtype == 1 || romtype == 2) {
            // Both properties default to 1, so when they cannot be read the ratio is 1.0 and the
            // result is 3.
            int height = getSystemProptyGetInt(HEIGHT, 1);
            int width = getSystemProptyGetInt(WIDTH, 1);
            // Exact double comparison works for exact ratios because division rounds correctly:
            // width 1280 and height 720 give the same double as 16/9, so the result is 2.
            double value = (double) width / height;
            if (value == TYPE_ONE) {
                return 1;//4:3
            } else if (value == TYPE_TWO) {
                return 2;//16:9
            } else {
                return 3;//原屏
            }
        }
        return 3;//原屏
    }


    /**
     * Concatenates ANDROID_ID, serial and Wi-Fi MAC, each turned into "" when null, and returns
     * the lowercase hex SHA-1 of that string. It returns null if the digest or encoding is
     * unavailable.
     */
    public static String generateUUID(Context context) {
        String ANDROID_ID = null;
        String SERIAL = null;
        String MAC_ADDRESS = null;

        //android id
        ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(ANDROID_ID == null) {
            ANDROID_ID = "";
        }

        //serial number
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.GINGERBREAD){
            SERIAL = Build.SERIAL;
            if(SERIAL == null){
                SERIAL = "";
            }
        }else{
            // Below GINGERBREAD the serial comes from the ro.serialno property, which yields ""
            // rather than null when reflection fails.
            SERIAL = SystemInfoUtils.getDeviceSerial();//getSystemPropty方法
        }

        //mac address
        WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        MAC_ADDRESS = "";
        if(wi == null){
            MAC_ADDRESS = "";
        } else{
            MAC_ADDRESS = wi.getMacAddress();
            if(MAC_ADDRESS == null){
                MAC_ADDRESS = "";
            }
        }
        String data_sum = ANDROID_ID + SERIAL + MAC_ADDRESS;

        String uid = null;

        //生成唯一标识UUID的逻辑
        try {
            uid = getMD5String(data_sum);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return uid;
    }

    public static String getDeviceSerial(){
        return getSystemPropty("ro.serialno");//SystemProperties.get("ro.serialno")的方法逻辑
    }

    /**
     * Despite the name, this hashes the UTF-8 bytes with SHA-1 and formats each byte as two
     * lowercase hex digits, giving a 40-character string.
     */
    private static String getMD5String(String ss) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = digest.digest(ss.getBytes("utf-8"));

        Formatter formatter = new Formatter();
        try {
            for (byte b : bytes) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }


    /**
     * The wired address wins; the wireless lookup, which may switch Wi-Fi on and off, runs only
     * when the wired result is empty.
     */
    public static String getMacAddress(final Context context) {
        String address = getWiredAddress();
        if (TextUtils.isEmpty(address)) {
            address = getWirelessAddress(context);
        }
        return address;
    }

    /**
     * Reads the sysfs file first, then the eth0 network interface. An empty value or
     * 02:00:00:00:00:00 from either source counts as no address, and "" is returned.
     */
    public static String getWiredAddress() {
        // read from "/sys/class/net/eth0/address"
        String address = getMacAddrInFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getNewMac("eth0");
        }

        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = "";
        }

        Log.d(TAG, "[getWiredAddress] addr:" + address);
        return address;
    }

    /**
     * Tries three sources in order: the wlan0 sysfs file, WifiManager, then the wlan0 network
     * interface. Each later source is used only when the earlier result is empty or
     * 02:00:00:00:00:00.
     */
    public static String getWirelessAddress(Context context) {
        String address = getMacAddrInFile("/sys/class/net/wlan0/address");
        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getWifiMacAddress(context);
        }

        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getNewMac("wlan0");
        }

        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = "";
        }

        Log.d(TAG, "[getWirelessAddress] address:" + address);
        return address;
    }

    /**
     * Returns the file's first line with spaces removed but separators kept. It returns null when
     * the file cannot be read or when the digits are all zeros: "00:00:00:00:00:00" strips to
     * "000000000000", which matches "0*".
     */
    public static String getMacAddrInFile(final String file) {
        String mac = null;
        FileInputStream fis_name = null;
        BufferedReader br_name = null;

        try {
            File fd = new File(file);
            fis_name = new FileInputStream(fd);
            if (null != fis_name) {
                br_name = new BufferedReader(new InputStreamReader(fis_name, "utf-8"));
                mac = br_name.readLine();
                if(!TextUtils.isEmpty(mac)) {
                    mac = mac.replaceAll(" ", "");
                    String str = mac.replaceAll("-", "").replaceAll(":", "");
                    if (str.matches("0*")) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis_name) {
                try {
                    fis_name.close();
                    br_name.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac;
    }

    /**
     * The Wi-Fi state is restored only when it was off on entry, and the restore runs even if
     * reading the connection info failed, because that failure is caught.
     */
    private static String getWifiMacAddress(Context context) {
        WifiManager wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Log.d(TAG, "getWifiMacAddress >> 111 wifimgr state=" + wifimgr.getWifiState());
        boolean wifiWasEnabled = wifimgr.isWifiEnabled();
        if (!wifiWasEnabled) {
            // Wi-Fi is switched on for the read if it was off, and off again afterwards.
            wifimgr.setWifiEnabled(true);
            Log.d(TAG, "getWifiMacAddress >> 222 wifimgr state=" + wifimgr.getWifiState());
        }

        String mac = "";
        try {
            WifiInfo wifiinfo = wifimgr.getConnectionInfo();
            TLog.d(TAG, "getWifiMacAddress >> 333 " + wifiinfo.getMacAddress());
            // If getConnectionInfo returns null, the exception is caught and mac stays "".
            mac = wifiinfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!wifiWasEnabled) {
            wifimgr.setWifiEnabled(false);
        }
        return mac;
    }

    // 获取Mac地址的新方法
    public static String getNewMac(String name) {
        String mac = "";
        try {
            StringBuilder sb = null;
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }
                if (!networkInterface.getName().equalsIgnoreCase(name)) {
                    continue;
                }
                sb = new StringBuilder();
                for (byte b : addr) {
                    // %02X prints a byte as unsigned uppercase hex, so -1 becomes "FF"; each byte
                    // adds a trailing colon, and the last colon is removed below, giving e.g.
                    // "0A:1B:2C:3D:4E:5F".
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                mac = sb.toString();
                break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Looks up LAUNCHER_PKG, not the caller's own package, so both version getters report that
     * package. It returns null when the package is not installed.
     */
    private static PackageInfo initPackInfo(Context context) {
        PackageInfo pInfo = null;
        PackageManager pm = context.getPackageManager();
        if(pm != null){
            try {
                pInfo = pm.getPackageInfo(LAUNCHER_PKG, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pInfo;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo pInfo = initPackInfo(context);
        return  pInfo == null ? null : pInfo.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo pInfo = initPackInfo(context);
        return pInfo == null ? -1 : pInfo.versionCode;
    }

    /**
     * Classifies the ro.build.id property by prefix. A build that matches none of the prefixes
     * leaves romType at 0, and 0 is returned.
     */
    public static int getRomType() {
        if (romType > 0) {
            return romType;
        }
        String build_id = getSystemPropty("ro.build.id");//getSystemPropty()方法
        if (build_id == null) {
            build_id = "";
        }
        if (build_id.startsWith("ppbox_r")) {
            romType = ROM_TYPE_M3;
        } else if (build_id.startsWith("ppbox1s_r")) {
            romType = ROM_TYPE_MX;
        } else if (build_id.startsWith("ppbox2s_r")) {
            romType = ROM_TYPE_M8;
        } else if (build_id.startsWith("ppboxmini_r")) {
            romType = ROM_TYPE_MINI;
        }
        return romType;
    }

    public static String getRomChannel() {
        String channel = getSystemPropty(SystemInfoUtils.CHANNEL_PATH);
        // An empty or unreadable property falls back to a fixed channel per ROM type; ROM_TYPE_M3
        // and unknown types share the last branch.
        if (channel == null || TextUtils.isEmpty(channel)) {
            int type = getRomType();
            if (type == ROM_TYPE_MX) {
                channel = "ppbox_2001";
            } else if (type == ROM_TYPE_M8) {
                channel = "ppbox_3001";
            } else if (type == ROM_TYPE_MINI) {
                channel = "4001";
            } else {
                channel = "ppbox_1001";
            }
        }
        return channel;
    }

    /**
     * Calls SystemProperties.get(String) reflectively. For a static method, invoke ignores its
     * first argument, so passing classType there has no effect. Any failure is printed and "" is
     * returned.
     */
    public static String getSystemPropty(final String prop) {
        Class<?> classType = null;
        Method getMethod = null;
        String ret = "";
        try {
            if (classType == null) {
                classType = Class.forName("android.os.SystemProperties");
                getMethod = classType.getDeclaredMethod("get", new Class<?>[] { String.class });
            }
            ret = (String) getMethod.invoke(classType, new Object[] { prop });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Substitutes defaultValue for both an empty result and a reflection failure, since the
     * one-argument form returns "" in either case.
     */
    public static String getSystemPropty(final String prop, final String defaultValue) {
        String ret = getSystemPropty(prop);
        if(TextUtils.isEmpty(ret)) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Calls SystemProperties.getInt reflectively with args as the property default. If the call
     * fails, args itself is returned, so callers get the same value for a missing property and a
     * failed lookup.
     */
    public static int getSystemProptyGetInt(final String prop, int args) {
        Class<?> classType = null;
        Method getMethod = null;
        int ret = args;
        try {
            if (classType == null) {
                classType = Class.forName("android.os.SystemProperties");
                getMethod = classType.getDeclaredMethod("getInt", new Class<?>[] { String.class, int.class });
            }
            ret = (Integer)getMethod.invoke(classType, new Object[] { prop, args });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
