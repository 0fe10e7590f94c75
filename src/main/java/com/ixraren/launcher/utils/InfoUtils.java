/*
 * Collects facts about the box, its network and the signed-in user, each returned as a plain
 * string or flag. App versions come from the PackageManager through the shared AtvUtils.sContext.
 * User fields come from the logged-in UserInfo. System strings come from Build, a system property
 * and the settings content provider. MAC lookups chain several sources: first a sysfs address
 * file, then WifiManager for wlan0, then the matching NetworkInterface, and MacAddress tries the
 * wired chain before the wireless one. Failures in the package, network and file lookups are
 * caught and become an empty string, null or a default.
 */
package com.ixraren.launcher.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * <p/>
 * Get info about application and system of box and passport user.
 * </p>
 */
public class InfoUtils {

    private static final String AUTHORITY = "com.ixraren.setting";
    public static final String KEY_BOUND_STATUS = "bound_status";
    public static final String KEY_BOUND_SOURCE = "bound_source";
    private static final String CONTENT_MACHINE = "machine";
    public static final String PREFERENCES_KEY_SYSTEM_MACHINENAME = "machinename";

    // The content URI for the machine name in the settings provider.
    public static final Uri CONTENT_URI_MACHINE = Uri.parse("content://" + AUTHORITY
            + "/" + CONTENT_MACHINE);

    /**
     * Returns "" when the package is not installed.
     */
    public static String appVersionName(String packageName) {
        PackageInfo packInfo = getPackInfo(packageName);
        return packInfo != null ? packInfo.versionName : "";
    }

    /**
     * Joins name and code with an underscore, so name 1.2.0 and code 45 give "1.2.0_45". Returns
     * "" when the package is missing.
     */
    public static String appVesrionNameAndCode(String packageName) {
        PackageInfo packInfo = getPackInfo(packageName);
        return packInfo != null ? packInfo.versionName + "_" + packInfo.versionCode : "";
    }

    public static String appVesrionNameAndCode() {
        return appVesrionNameAndCode("com.ixraren.launcher");
    }

    /**
     * Returns null when the package is not found; the exception is only printed.
     */
    private static PackageInfo getPackInfo(String packageName) {
        PackageManager packageManager = AtvUtils.sContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local, so the result may be IPv4 or IPv6. Returns "" if none is found or the
     * enumeration fails.
     */
    public static String IPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {

                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }

    /**
     * Scans interfaces by display name until it finds eth0 and formats its hardware address.
     * Returns null if there is no eth0 or the scan throws.
     */
    public static String getLocalEthernetMacAddress() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> localEnumeration = NetworkInterface
                    .getNetworkInterfaces();
            do {
                if (!localEnumeration.hasMoreElements())
                    return mac;
                NetworkInterface localNetworkInterface = localEnumeration
                        .nextElement();
                String interfaceName = localNetworkInterface.getDisplayName();
                if (interfaceName == null)
                    continue;
                if (interfaceName.equals("eth0")) {
                    mac = convertToMac(localNetworkInterface.getHardwareAddress());
                    if (mac != null && mac.startsWith("0:")) {
                        mac = "0" + mac;
                    }
                    break;
                }

            } while (true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * The result is the string "1" or "0" rather than a boolean, and a null name gives "0".
     */
    public static String isAppInstalled(String appName) {
        String isInstal = "0";
        if (appName != null) {
            List<PackageInfo> pinfo = AtvUtils.sContext.getPackageManager().getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (appName.equals(pn)) {
                        return "1";
                    }
                }
            }
        }
        return isInstal;
    }

    /**
     * Formats each byte as two lowercase hex digits joined by colons. Negative bytes are first
     * shifted into 0..255, so -1 becomes 256 - 1 = 255 and prints as ff, while 10 prints as 0a.
     */
    private static String convertToMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (mac[i] >= 0 && mac[i] < 16)
                sb.append("0").append(Integer.toHexString(mac[i]));
            else if (mac[i] >= 16) {
                sb.append(Integer.toHexString(mac[i]));
            } else {
                int tmp = 256 + mac[i];
                sb.append(Integer.toHexString(tmp));
            }
            if (i != mac.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * Any failure, such as a missing Wi-Fi service, leaves "" as the result. Otherwise the value
     * is whatever WifiInfo reports.
     */
    private static String getWifiMacAddress() {
        String s = "";
        try {
            WifiManager wifi = (WifiManager) TvApplication.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            s = info.getMacAddress();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Tries three wlan0 sources in turn: the sysfs file, then WifiManager, then the network
     * interface. The network interface is also used when the address equals 02:00:00:00:00:00.
     * Returns null if all three fail.
     */
    public static String getWirelessAddress() {
        String addr = getMacAddrInFile("/sys/class/net/wlan0/address");
        if (TextUtils.isEmpty(addr)) {
            // try wifi manager
            addr = getWifiMacAddress();
        }
        if (TextUtils.isEmpty(addr) || "02:00:00:00:00:00".equals(addr)) {
            addr = getNewMac("wlan0");
        }
        LogUtils.d("InfoUtils", "[getWirelessAddress] address:" + addr);
        return addr;

    }

    /**
     * Works like getWirelessAddress but for eth0, without the WifiManager step. A null from every
     * source is turned into "", so this method never returns null.
     */
    public static String getWiredAddress() {
        String addr = getMacAddrInFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(addr) || "02:00:00:00:00:00".equals(addr)) {
            addr = getNewMac("eth0");
        }
        if (TextUtils.isEmpty(addr)) {
            addr = "";
        }

        LogUtils.d("InfoUtils", "[getWiredAddress] addr:" + addr);
        return addr;
    }

    /**
     * Reads the first line of the file with spaces removed. A missing or empty file throws inside
     * the try and yields null. An address made only of zeros and dashes or colons, such as
     * 00:00:00:00:00:00, is also reported as null.
     */
    private static String getMacAddrInFile(String filepath) {
        File f = new File(filepath);
        FileInputStream fis = null;
        BufferedReader rd = null;
        try {
            fis = new FileInputStream(f);
            rd = new BufferedReader(new InputStreamReader(fis, "utf-8"));
            String str = rd.readLine().replaceAll(" ", "");
            if (str.replaceAll("-", "").replaceAll(":", "").matches(
                    "0*")) {
                str = null;
            }
            return str;
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    rd.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Finds the interface whose name matches, ignoring case, and formats its hardware address as
     * uppercase hex pairs joined by colons. For example, bytes 0x00 and 0x1A give "00:1A" once the
     * trailing colon is removed. Returns null if there is no match, no hardware address, or an
     * error.
     */
    private static String getNewMac(String name) {
        String str = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(name))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return str;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Prefers the wired address. When that is empty, it falls back to the wlan0 file, then the
     * full wireless chain, and finally the wlan0 interface again.
     */
    public static String MacAddress() {
        String addr = getWiredAddress();
        if (TextUtils.isEmpty(addr)) {
            addr = getMacAddrInFile("/sys/class/net/wlan0/address");
        }
        if (TextUtils.isEmpty(addr)) {
            addr = getWirelessAddress();
        }
        if (TextUtils.isEmpty(addr) || "02:00:00:00:00:00".equals(addr)) {
            addr = getNewMac("wlan0");
        }
        return addr;
    }

    /**
     * Each user call builds a fresh UserInfoFactory and reads the logged-in user. With no user or
     * no name, the result is "".
     */
    public static String userName(Context context) {
        String ret = "";
        UserInfoFactory userFac = new UserInfoFactory(context);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        if (userInfo != null && userInfo.username != null) {
            ret = userInfo.username;
        }
        return ret;
    }

    /**
     * Same lookup as userName, returning the user id or "".
     */
    public static String userId(Context context) {
        String ret = "";
        UserInfoFactory userFac = new UserInfoFactory(context);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        if (userInfo != null && userInfo.userid != null) {
            ret = userInfo.userid;
        }
        return ret;
    }

    /**
     * Returns false when no user is logged in.
     */
    public static boolean isVip(Context context) {
        boolean ret = false;
        UserInfoFactory userFac = new UserInfoFactory(context);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        if (userInfo != null) {
            ret = userInfo.isVipValid;
        }
        return ret;
    }

    public static String deviceInfo() {
        return Build.DEVICE;
    }

    /**
     * Reads the CHANNEL meta-data entry of this app. If the package lookup fails the result is "".
     * Because the value goes through String.valueOf, an absent entry comes back as the text
     * "null".
     */
    public static String channelId(Context context) {
        Object o = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            o = appInfo.metaData.get("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(o);
    }

    /**
     * Formats bytes as lowercase two-digit hex pairs joined by colons, masking with 0xFF so that
     * -1 becomes ff.
     */
    private static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        String sTemp;
        for (int i = 0, len = b.length; i < len; i++) {
            sTemp = Integer.toHexString(0xFF & b[i]);
            if (sTemp.length() == 1) {
                sb = sb.append("0").append(sTemp).append(":");
            } else {
                sb = sb.append(sTemp).append(":");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return String.valueOf(sb);
    }

    public static String systemInfo() {
        return Build.FINGERPRINT;
    }

    /**
     * Returns the pid of the first running process named com.ixraren.wallpaperplayer, if there is
     * one, followed by this process's own pid. The list therefore has one or two entries, with the
     * launcher's pid last.
     */
    public static List<Integer> getPID() {
        ActivityManager mActivityManager = (ActivityManager) AtvUtils.sContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();

        List<Integer> pids = new ArrayList<Integer>();
        for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
            if (amProcess.processName.equals("com.ixraren.wallpaperplayer")) {
                pids.add(amProcess.pid);
                break;
            }
        }
        pids.add(Process.myPid());
        return pids;
    }

    /**
     * get product version
     * @return e.g. 0.0.0
     */
    public static String getProductVersion() {
        // An unset or empty ro.product.version property falls back to "0.0.0".
        String number = CommonUtils.getSystemPropty("ro.product.version");
        if (number == null || number.equals("")) {
            number = "0.0.0";
        }
        return number;
    }


    public static String getMachineName(Context mContext) {
        String defaultName = mContext.getString(R.string.str_sysinfo_machine_default_name);
        String machineName = null;
        ContentResolver cr = mContext.getContentResolver();
        // The name is read from the extras Bundle of the returned cursor, not from its rows. The
        // localized default is used when the provider gives no cursor, no entry or an empty name.
        Cursor cursor = cr.query(CONTENT_URI_MACHINE, null, null, null, null);

        if (cursor != null) {
            machineName = cursor.getExtras().getString(PREFERENCES_KEY_SYSTEM_MACHINENAME, defaultName);
            cursor.close();
        }
        if (TextUtils.isEmpty(machineName)) {
            machineName = defaultName;
        }

        Log.v("machineName", "machineName-->" + machineName);
        return machineName;
    }

}
