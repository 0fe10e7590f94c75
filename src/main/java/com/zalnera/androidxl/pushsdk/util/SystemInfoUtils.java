/*
 * Reads device and system information: a uid from a sysfs file, MAC addresses from sysfs or Wi-Fi,
 * a SHA-1 based device identifier, the version of the package named by LAUNCHER_PKG, and display
 * resolution and aspect settings. Values of the hidden android.os.SystemProperties class are read
 * through reflection by getSystemPropty and getSystemProptyGetInt. getRomType classifies the ROM
 * from ro.build.id and caches the result in romType. getSystemResolution, getDisplayMode and
 * getRomChannel all branch on that type, so a build id that matches none of the prefixes gets only
 * their default results.
 */
package com.zalnera.androidxl.pushsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

/**
 *
 *@description 设备系统信息工具类
 */

public class SystemInfoUtils {

    private static final String TAG = "PPTVTM";

    /**
     * getDeviceName returns this value on every device.
     */
    private final static String DEFAULT_NAME = "1";

    public static final String HOME_KEY_FILTER = "com.amlogic.dvbplayer.homekey";

    //mx3
    public final static int ROM_TYPE_M3 = 1;
    //mx3 new rom
    public final static int ROM_TYPE_MX = 2;
    //mx8
    public final static int ROM_TYPE_M8 = 3;

    //r_mini
    public final static int ROM_TYPE_MINI = 4;

    /**
     * Integer property read by getDisplayMode. It defaults to 1 when unset.
     */
    private static final String WIDTH = "const.window.w";

    private static final String HEIGHT = "const.window.h";

    /**
     * Compared with exact double equality in getDisplayMode. 1.0*1280/720 and 1.0*1920/1080 both
     * round to the same double as 16.0/9.0, so these common sizes still match.
     */
    private static final double TYPE_ONE = 4.0 / 3.0;

    private static final double TYPE_TWO = 16.0 / 9.0;


    //hdmi分辨率
    private static final String HDMI_VIDEO_RESOLUTION = "hdmi_video_resolution";

    /**
     * Property whose value getSystemResolution looks up in SYSTEM_RESOLUTION_ENTRY.
     */
    private static final String STR_OUTPUT_VAR = "ubootenv.var.outputmode";


    /**
     * Order matters: getSystemResolution reports the index plus one, so 720p50hz gives 1 and
     * 1080p60hz gives 4.
     */
    private static final String[] SYSTEM_RESOLUTION_ENTRY = new String[]{
            "720p50hz",
            "720p60hz",
            "1080p50hz",
            "1080p60hz"};

    private static final String UID_PATH = "/sys/class/efuse/userdata";

    /**
     * Cache for getRomType. 0 means unresolved or unrecognized, and only a positive result is
     * kept, so an unrecognized build id is read again on every call.
     */
    private static int romType = 0;

    /**
     * Default for the HDMI resolution setting. It is also POSITIONS[0], so a missing setting maps
     * to position 0.
     */
    private static int DEFAULT = 100;

    /**
     * @description : 获取uid
     */
    public static String getDeviceId() {
        // Returns the first line of UID_PATH, or an empty string when that file cannot be read.
        return getResult(UID_PATH);
    }

    /**
     * @description : 获取设备名
     */
    public static String getDeviceName() {
        return DEFAULT_NAME;
    }

    private static final String HDMI_DISP_AREA_RATE = "hdmi_disp_area_rate";

    //读取文件第一行
    private static String getResult(String path) {
        // Returns the first line of the file, null if the file is empty, or an empty string on any
        // IOException. readLine still returns lines longer than the 12-character buffer.
        String buf;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path), 12);
            try {
                buf = reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            buf = "";
        }
        return buf;
    }

    /**
     * An entry's index is what getSystemResolution reports on ROM_TYPE_M8. For example, a setting
     * of 12 yields 3 and DEFAULT yields 0.
     */
    private static final int[] POSITIONS = new int[]{
            DEFAULT,
            3,
            2,
            12,
            11
    };

    /**
     * Linear search that returns the first index whose entry equals args, or -1 when no entry
     * does.
     */
    private static int getPosition(int args) {
        for (int i = 0; i < POSITIONS.length; i++) {
            if (POSITIONS[i] == args) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns 1 to 4 from the output-mode property on ROM_TYPE_M3 and ROM_TYPE_MX, a POSITIONS
     * index on ROM_TYPE_M8, and -1 when the value is unmatched or the ROM is any other type.
     */
    public static int getSystemResolution(Context context) {
        int romtype = getRomType();
        /*
        * 支持分辨率切换类型的系统
        */

        int result = -1;

        if (romtype == ROM_TYPE_M3 || romtype == ROM_TYPE_MX) {
            String curResolution = getSystemPropty(STR_OUTPUT_VAR);
            Log.v(TAG, "--------------");
            Log.v(TAG, "curResolution: " + curResolution);

            for (int i = 0; i < SYSTEM_RESOLUTION_ENTRY.length; i++) {

                // The comparison ignores case. An empty property value matches no entry, so result
                // stays -1.
                if (SYSTEM_RESOLUTION_ENTRY[i].equalsIgnoreCase(curResolution)) {
                    result = i + 1;
                    break;
                }
            }
        } else if (romtype == ROM_TYPE_M8) {
            int videoResolution = Settings.System.getInt(
                    context.getContentResolver(),
                    HDMI_VIDEO_RESOLUTION, DEFAULT);

            result = getPosition(videoResolution);
        }


        return result;
    }

    /**
     * 获取当前是4:3还是16:9, 默认返回3
     */
    public static int getDisplayMode() {
        // Only ROM_TYPE_M3 and ROM_TYPE_MX read the window size. Every other type returns 3.
        int romtype = getRomType();
        int result = 3;
        if (romtype == ROM_TYPE_M3 || romtype == ROM_TYPE_MX) {
            // Both sizes default to 1 when unset, giving a ratio of 1.0 that matches neither
            // constant and keeps 3. A height of 0 gives an infinite or NaN ratio, which also keeps
            // 3.
            int height = getSystemProptyGetInt(HEIGHT, 1);
            int width = getSystemProptyGetInt(WIDTH, 1);
            double cur_type = 1.0 * width / height;
            if (cur_type == TYPE_ONE) {
                result = 1;

            } else if (cur_type == TYPE_TWO) {
                result = 2;
            }
        }

        return result;
    }


    /**
     * 获取唯一识别符对应的uid
     */
    public static final String generateUUID(Context context) {
        // Concatenates Android ID, serial and Wi-Fi MAC, each replaced by an empty string when
        // missing, and returns the lowercase hex SHA-1 of that text. The result is null only if
        // hashing throws.
        String uuid = null;
        // 1.获取Android ID
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";

        // 2.获取机器的serial
        String serialNumber = "";
        // Build.SERIAL exists from API 9. Older releases fall back to the ro.serialno property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            serialNumber = Build.SERIAL;
            if (serialNumber == null) serialNumber = "";
        } else {
            serialNumber = getDeviceSerial();
        }


        // 3.获取MAC地址
        String macAddress = "";
        WifiManager wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifimgr.getConnectionInfo();
        // getConnectionInfo may return null, and then the MAC part stays empty.
        if (wifiinfo != null) {
            macAddress = wifiinfo.getMacAddress();
            if (macAddress == null) macAddress = "";
        }

        // 4.以上3者做SHA1
        try {
            String str = androidId + serialNumber + macAddress;
            uuid = getMD5String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return uuid;
    }


    /**
     * 获取机器的serial
     */
    public static final String getDeviceSerial() {
        return getSystemPropty("ro.serialno");
    }


    /**
     * 对传入的字符串做SHA-1
     */
    private static final String getMD5String(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // 创建一个提供信息摘要算法的对象，初始化为SHA-1算法对象
        MessageDigest md = MessageDigest.getInstance("SHA-1");

        // 计算后获得字节数组
        byte[] bytes = md.digest(str.getBytes("utf-8"));

        // 把数组每一字节换成16进制连成字符串

        Formatter formatter = new Formatter();
        try {
            for (byte b : bytes) {
                // %02x keeps each byte's leading zero, so byte 0x0a becomes 0a and the 20-byte
                // SHA-1 digest becomes 40 hex characters.
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }

    }

    /**
     * Tries the eth0 sysfs address, then wlan0, then WifiManager. A file counts as missing when it
     * is unreadable or holds only zeros, so the next source is tried.
     */
    public static String getMacAddress(Context context) {
        String macStr = getMacAddrInFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(macStr)) {
            macStr = getMacAddrInFile("/sys/class/net/wlan0/address");
        }
        if (TextUtils.isEmpty(macStr)) {
            macStr = getWifiMacAddress(context);
        }
        return macStr;
    }

    /**
     * Removes spaces and returns the address with its separators kept. Only the copy with dashes
     * and colons removed is tested for all zeros, so 00:00:00:00:00:00 gives null. Any exception
     * returns null, including the one an empty file causes when readLine returns null.
     */
    private static String getMacAddrInFile(String filepath) {
        File f = new File(filepath);
        FileInputStream fis = null;
        BufferedReader rd = null;
        try {
            fis = new FileInputStream(f);
            rd = new BufferedReader(new InputStreamReader(fis, "utf-8"));
            String str = rd.readLine().replaceAll(" ", "");
            String tmp = str.replaceAll("-", "").replaceAll(":", "");
            if (tmp.matches("0*"))
                str = null;
            return str;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                    rd.close();
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * If Wi-Fi is off, it is switched on while the MAC is read and switched off again afterwards,
     * which changes the radio state as a side effect and needs permission to change Wi-Fi state.
     * If reading the info throws, the empty string is kept.
     */
    public static String getWifiMacAddress(Context context) {
        WifiManager wifimgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        Log.d(TAG, "getWifiMacAddress >> 111 wifimgr state=" + wifimgr.getWifiState());
        boolean wifiWasEnabled = wifimgr.isWifiEnabled();
        if (!wifiWasEnabled) {
            wifimgr.setWifiEnabled(true);
            Log.d(TAG, "getWifiMacAddress >> 222 wifimgr state=" + wifimgr.getWifiState());
        }

        String mac = "";


        try {
            WifiInfo info = wifimgr.getConnectionInfo();
            Log.d(TAG, "getWifiMacAddress >> 333 " + info.getMacAddress());
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!wifiWasEnabled) {
            wifimgr.setWifiEnabled(false);
        }
        return mac;
    }

    /**
     * getAppVersionName and getAppVersionCode report the version of this package, not the caller's
     * own package.
     */
    public static final String LAUNCHER_PKG = "com.ixraren.launcher";

    /**
     * Returns null when the package is not installed or no PackageManager is available. The
     * callers turn that into null or -1.
     */
    private static PackageInfo initPackInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        if (pm != null) {
            try {
                packInfo = pm.getPackageInfo(LAUNCHER_PKG, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packInfo;
    }

    /**
     * 获取版本信息
     */
    public static String getAppVersionName(Context context) {
        // Returns null when the package info cannot be obtained.
        String versionName = null;
        PackageInfo packInfo = initPackInfo(context);
        if (packInfo != null) {
            versionName = packInfo.versionName;
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = -1;
        PackageInfo packInfo = initPackInfo(context);
        if (packInfo != null) {
            versionCode = packInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * SystemPropties.get
     */
    public static String getSystemPropty(String prop) {
        // Calls the hidden SystemProperties.get(String) through reflection. Any failure, such as
        // the class or method being absent, is printed and yields an empty string. The switch on
        // the constant step only ever runs case 0.
        String ret = "";
        Class<?> classType = null;
        Method getMethod = null;
        final int step = 0;
        try {
            switch (step) {
                case 0: {
                    classType = Class.forName("android.os.SystemProperties");
                    getMethod =
                            classType.getDeclaredMethod(
                                    "get",
                                    new Class<?>[] {String.class});
                }
                break;
            }
            // A static method ignores its receiver argument, so passing classType works here just
            // as null would.
            ret = (String) getMethod.invoke(classType, new Object[] {prop});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Falls back to defaultValue when the property reads as null or empty, for example when it is
     * unset.
     */
    public static String getSystemPropty(String prop, String defaultValue) {
        String ret = getSystemPropty(prop);
        if (TextUtils.isEmpty(ret)) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Uses the same reflective lookup for getInt. args is both the default passed to
     * SystemProperties and the value returned if reflection fails.
     */
    public static int getSystemProptyGetInt(String prop, int args) {
        int ret = args;
        Class<?> classType = null;
        Method getMethod = null;
        final int step = 0;
        try {
            switch (step) {
                case 0: {
                    classType = Class.forName("android.os.SystemProperties");
                    getMethod =
                            classType.getDeclaredMethod(
                                    "getInt",
                                    new Class<?>[] {String.class, int.class});
                }
                break;
            }
            ret = (Integer) (getMethod.invoke(classType, new Object[] {prop, args}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取机器类型
     */
    public static int getRomType() {
        // The four build id prefixes do not overlap, so at most one of them can match.
        if (romType > 0) {
            return romType;
        } else {
            String build_id = getSystemPropty("ro.build.id");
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
    }


    private static final String CHANNEL_PATH = "ro.product.channel";

    /**
     * 获取rom的渠道
     */
    public static String getRomChannel() {
        // Uses the channel property when it is set. Otherwise a fixed channel string is chosen by
        // ROM type, and ROM_TYPE_M3 shares the final default with unrecognized ROMs.
        String channel = getSystemPropty(CHANNEL_PATH);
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
}
