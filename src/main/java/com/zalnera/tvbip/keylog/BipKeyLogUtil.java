/*
 * Static device and environment helpers for key logs: device identity, MAC address, app version,
 * manifest meta-data, system properties, ROM name, version, type and channel, and network state.
 * Most methods read the context stored by init, so init must run before them. getDeviceID builds
 * an identifier once from generateUUID and getMacAddress, keeps it in sUUID and in
 * SharedPreferences, and returns the saved value on later calls.
 */
package com.zalnera.tvbip.keylog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.tvbip.SysCacheFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public final class BipKeyLogUtil {

    private static Context sCtx;

    public final static String BUILDID_PPBOX1 = "ppbox1";
    public final static String BUILDID_PPBOX1S = "ppbox1s";
    public final static String BUILDID_PPBOXMINI = "ppboxmini";

    /**
     * Build.ID starting with BUILDID_PPBOX1 or BUILDID_PPBOX1S gives 2, BUILDID_PPBOXMINI gives 1,
     * and anything else 0; BUILDID_PPBOX1S begins with BUILDID_PPBOX1, so the first test already
     * covers it.
     */
    public static int getDeviceType() {
        int type = 0;
        String buildId = android.os.Build.ID;
        if (buildId.startsWith(BUILDID_PPBOX1) || buildId.startsWith(BUILDID_PPBOX1S)) {
            type = 2;
        } else if (buildId.startsWith(BUILDID_PPBOXMINI)) {
            type = 1;
        }
        return type;
    }

    /**
     * Hashes the string's default-charset bytes with SHA-1 and writes each byte as two lowercase
     * hex digits, giving 40 characters for the 20-byte digest.
     */
    private static final String getMD5String(String md5Str) throws NoSuchAlgorithmException {
        byte[] defaultBytes = md5Str.getBytes();
        MessageDigest algorithm = MessageDigest.getInstance("SHA-1");
        algorithm.reset();
        algorithm.update(defaultBytes);
        byte messageDigest[] = algorithm.digest();
        Formatter formatter = new Formatter();
        try {
            for (byte b : messageDigest) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * Joins the telephony device id, ANDROID_ID, serial and Wi-Fi MAC, each turned into an empty
     * string when null, and returns the hex SHA-1 of that joined text.
     */
    public final static String generateUUID() {
        final TelephonyManager tm = ((TelephonyManager) sCtx.getSystemService(Context.TELEPHONY_SERVICE));

        String tmDevice, androidId, serial, macAddress;
        tmDevice = tm.getDeviceId();
        if (tmDevice == null) {
            tmDevice = "";
        }

        androidId = Settings.Secure.getString(sCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "";
            }
        } else {
            serial = getDeviceSerial();
        }

        WifiManager wifiManager = (WifiManager) sCtx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
            if (macAddress == null) {
                macAddress = "";
            }
        } else
            macAddress = "";

        String deviceId = null;
        String combinedId = tmDevice + androidId + serial + macAddress;
        // When all four parts are empty, a random UUID from SysCacheFactory is hashed in their
        // place, so the hash is not taken over an empty string.
        if ("".equals(combinedId)) {
            SysCacheFactory scf = new SysCacheFactory(sCtx);
            combinedId = scf.getRandomUUID();
        }
        try {
            deviceId = getMD5String(combinedId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Null when SHA-1 is unavailable, because the exception is only printed.
        return deviceId;
    }

    private static SharedPreferences sSp;
    private final static String SP_FILE_NAME = "cm_util";
    private final static String SP_DEVICE_ID = "sp_did";

    /**
     * Both SharedPreferences helpers create the shared sSp lazily from whichever context they get
     * first.
     */
    private static String getDeviceIDFromFile(Context context) {
        if (sSp == null)
            sSp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sSp.getString(SP_DEVICE_ID, null);
    }

    private static void setDeviceIDIntoFile(Context context, String did) {
        if (sSp == null)
            sSp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sSp.edit();
        // commit writes to disk synchronously, so the id is stored before getDeviceID returns.
        editor.putString(SP_DEVICE_ID, did).commit();
    }

    public static String sUUID;

    /**
     * 获取uuid,uuid|mac
     */
    public static String getDeviceID() {
        if (TextUtils.isEmpty(sUUID))
            sUUID = getDeviceIDFromFile(sCtx);
        if (TextUtils.isEmpty(sUUID)) {
            sUUID = generateUUID() + "|" + getMacAddress(sCtx);
            setDeviceIDIntoFile(sCtx, sUUID);
        }
        return sUUID;
    }

    /**
     * Tries the eth0 address file, then the wlan0 file, then the Wi-Fi connection info; each later
     * source is used only when the earlier one gave null or an empty string.
     */
    public static String getMacAddress(Context context) {
        String macAddress = getMacAddrInFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getMacAddrInFile("/sys/class/net/wlan0/address");
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getWifiMacAddress(context);
        }
        return macAddress;
    }

    /**
     * Returns the first line of the file with spaces removed, or null when the file cannot be
     * opened, has no line, or holds only zeros once '-' and ':' are removed; an empty line also
     * counts as zeros.
     */
    private static String getMacAddrInFile(String macAddrPath) {
        File f = new File(macAddrPath);
        FileInputStream fis = null;
        String macAddr = null;
        try {
            fis = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String line = br.readLine();
            macAddr = line.replaceAll(" ", "");
            if (macAddr.replaceAll("-", "").replaceAll(":", "").matches("0*")) {
                macAddr = null;
            }
        } catch (Exception e) {
            // missing or unreadable address file
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return macAddr;
    }

    private static String getWifiMacAddress(Context context) {
        String macAddress = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        if (null != wi) {
            macAddress = null != wi.getMacAddress() ? wi.getMacAddress() : "";
        }
        return macAddress;
    }

    public static String getAppVersion() {
        return getAppVersion(sCtx.getPackageName());
    }

    /**
     * An empty package name means this app's own package; an unknown package returns an empty
     * string instead of null.
     */
    public static String getAppVersion(String pkg) {
        PackageManager pm = sCtx.getPackageManager();
        PackageInfo p = null;
        try {
            p = pm.getPackageInfo(TextUtils.isEmpty(pkg) ? sCtx.getPackageName() : pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return p != null ? p.versionName : "";
    }

    public static String getMetaData(String key) {
        String value = getMetaData(sCtx, key);
        // A missing key gives a fixed default string instead of null.
        if (value == null)
            value = "000000";
        return value;
    }

    /**
     * Returns the toString of the manifest meta-data value, so a numeric entry comes back as its
     * text; any failure, including an app with no meta-data bundle, is caught and gives null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = appInfo.metaData;
            Object retObj = metaData.get(key);
            if (retObj != null) {
                return retObj.toString();
            } else {
                Log.w("BipUtils", "getMetaData   " + key + "   failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用方法： BipKeyLogUtil.getSystemPropty("ro.build.id")
     */
    public static String getSystemPropty(String property) {
        String value = null;
        try {
            Class clsSystemProperties = null;
            Method mthdGet = null;
            // SystemProperties is reached by reflection; its static get ignores the receiver
            // passed to invoke, and any failure leaves the result null.
            clsSystemProperties = Class.forName("android.os.SystemProperties");
            mthdGet = clsSystemProperties.getDeclaredMethod("get", new Class[] {String.class});
            value = (String) mthdGet.invoke(clsSystemProperties, property);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void init(Context context) {
        sCtx = context;
    }

    public static String getRomName() {
        // Returns the part of Build.ID before the first '_': "abc_r_1.2" gives "abc", an id
        // without '_' comes back whole, and a null id gives "".
        String buildId = android.os.Build.ID;
        return buildId != null ? (buildId.indexOf('_') >= 0 ? buildId.substring(0, buildId.indexOf('_')) : buildId) : "";
    }

    public static String getRomVersion() {
        String buildId = android.os.Build.ID;
        // "abc_r_1.2" gives "1.2"; "abc_5" gives "5"; with no '_' indexOf returns -1, so
        // substring(0) returns the whole id.
        if (buildId.contains("_r_")) {
            buildId = buildId.substring(buildId.indexOf("_r_") + 3);
        } else {
            buildId = buildId.substring(buildId.indexOf("_") + 1);
        }
        return buildId;

    }

    /**
     * 1:ppbox_r 2:ppbox1s_r 3:other
     */
    public static int getRomType() {
        // Reads ro.build.id from system properties instead of Build.ID, then matches the two
        // prefixes, BUILDID_PPBOX1S + "_r" first.
        String buildId = getSystemPropty("ro.build.id");
        if (buildId.startsWith(BipKeyLogUtil.BUILDID_PPBOX1S + "_r")) {
            return 2;
        } else if (buildId.startsWith("ppbox_r")) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * rom渠道
     * 未设置时：1s = ppbox_2001；其他 = ppbox_1001。
     */
    public static String getRomChannel() {
        // The property's value is used when set; otherwise one of two fixed channel strings is
        // chosen, depending on whether getRomType returns 2.
        String value = getSystemPropty("ro.product.channel");
        if (value == null || TextUtils.isEmpty(value)) {
            if (getRomType() == 2) {
                value = "ppbox_2001";
            } else {
                value = "ppbox_1001";
            }
        }
        return value;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) sCtx.getSystemService(sCtx.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available; no active network
        // gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null ? info.isAvailable() : false;
    }

    /**
     * 0:未知 1:Ethernet
     */
    public static int getNetworkType() {
        // Ethernet gives 1, Wi-Fi gives 2, any other available network gives 100, and no network
        // gives 0.
        if (isNetworkConnected(ConnectivityManager.TYPE_ETHERNET)) {
            return 1;
        }
        if (isNetworkConnected(ConnectivityManager.TYPE_WIFI)) {
            return 2;
        }
        if (isNetworkConnected()) {
            return 100;
        }
        return 0;
    }

    /**
     * Checks one network type; a type the device does not have gives null info and so false.
     */
    public static boolean isNetworkConnected(int type) {
        ConnectivityManager cm =
                (ConnectivityManager) sCtx.getSystemService(sCtx.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(type);

        return info != null ? info.isAvailable() : false;
    }

    /**
     * Both this and getStartType always return 0.
     */
    public static int getControllerType() {
        int type = 0;

        return type;
    }

    public static int getStartType() {
        int type = 0;

        return type;
    }

    /**
     * Used by generateUUID only before Gingerbread; from Gingerbread on it reads Build.SERIAL
     * directly.
     */
    public static String getDeviceSerial() {
        return android.os.Build.SERIAL;
    }

    
    /**
     * Reads only the first character of the launcher's version name: "2.0" gives 2 and so true,
     * "1.9" gives false, and an empty version or a non-digit first character gives false.
     */
    private static boolean couldReadLoginInfo() {
        // if launcherVersion > 1 true
        boolean couldReadLoginInfo = false;
        String launcherVersion = null;
        launcherVersion = getAppVersion("com.ixraren.launcher");
        Log.e("couldReadLoginInfo", "launcherVersion=" + launcherVersion);
        if (!TextUtils.isEmpty(launcherVersion)) {
            try {
                int version = Integer.valueOf(launcherVersion.substring(0, 1));
                couldReadLoginInfo = version > 1;
            } catch (NumberFormatException e) {
                couldReadLoginInfo = false;
            }
        }

        return couldReadLoginInfo;
    }
}
