/*
 * Collects device and app details for log headers. Version lookups go through the static Context
 * con, which callers must set before use. IPAddress and MacAddress read the network interfaces,
 * and the MAC is taken from the interface that owns the chosen address. ApplogInfo.init fills most
 * fields of a log record, and getFormattedAppLogInfo turns the first record it receives into a
 * cached multi-line header stamped with getTimeTag.
 */
package com.ixraren.ottplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zalnera.atv.common.utils.AppUtils;
import com.zalnera.atv.common.utils.DeviceUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class InfoUtils {

    /**
     * Must be assigned before appVersionName or either appVesrionNameAndCode is called, because
     * every package-info lookup reads it.
     */
    public static Context con;
    /**
     * 根据包名获取版本名
     *
     * @return
     */
    public static String appVersionName(String pkg) {
        PackageInfo packInfo = getPackInfo(pkg);
        // An unknown package yields an empty string instead of null.
        return packInfo != null ? packInfo.versionName : "";
    }

    /**
     * 获取指定包的版本name和版本号
     * @return
     */
    public static String appVesrionNameAndCode(String pkg) {
        PackageInfo packInfo = getPackInfo(pkg);
        // Joins name and code with an underscore; for example, versionName 2.1 and versionCode 15
        // give 2.1_15.
        return packInfo != null ? packInfo.versionName + "_" + packInfo.versionCode : "";
    }
    public static String appVesrionNameAndCode() {
        // Reports on the package of con itself.
        return appVesrionNameAndCode(con.getPackageName());
    }

    /**
     * 获取包信息
     * @param pack
     * @return
     */
    private static PackageInfo getPackInfo(String pack) {
        PackageManager packageManager = con.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks only for basic package data; a missing package is printed and null is
            // returned.
            packInfo = packageManager.getPackageInfo(pack, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    /**
     * 获取Ip地址
     * @return
     */
    public static String IPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // The first address that is neither loopback nor link-local wins, in whatever
                    // order the interfaces are listed, so it may be IPv4 or IPv6.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Reached when no interface has such an address or when listing the interfaces fails.
        return "";
    }

    /**
     * 获取mac地址
     * @return
     */
    public static String MacAddress() {
        String strMacAddr = "";
        try {
            // The address text is parsed back so that the owning interface can be found and its
            // hardware bytes read.
            InetAddress ip = InetAddress.getByName(IPAddress());
            NetworkInterface ni = NetworkInterface.getByInetAddress(ip);
            byte[] b = ni.getHardwareAddress();
            return byte2hex(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    private static String byte2hex(byte[] b) {
        StringBuffer hs = new StringBuffer(b.length);
        String stmp = "";
        int len = b.length;
        for (int n = 0; n < len; n++) {
            // Each byte is masked to 0 to 255 and written as two lowercase hex digits followed by
            // a colon; for example, bytes 0x0A and 0xFF become 0a:ff: before the last colon is
            // removed.
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs.append("0").append(stmp).append(":");
            else
                hs = hs.append(stmp).append(":");
        }
        hs.deleteCharAt(hs.length() - 1);
        return String.valueOf(hs);
    }

    private final static String TAG_BASE = "[BASE_INFO]";
    private static String baseInfo = null;
    private static SimpleDateFormat format = null;

    /**
     * Returns the current time in the pattern MM-dd HH:mm:ss inside brackets with a trailing
     * space; the formatter is created once and reused.
     */
    public static String getTimeTag() {
        if (format == null) {
            format = new SimpleDateFormat("MM-dd HH:mm:ss");
        }
        return String.format("[%s] ", format.format(new Date(System.currentTimeMillis())));
    }

    public static String getFormattedAppLogInfo(ApplogInfo applogInfo) {
        // The header is built from the first record only; later calls return the cached text and
        // ignore their argument.
        if (baseInfo == null) {
            String header1 = getTimeTag() + TAG_BASE + "5.0.1.45-jjc--SNAPSHOT";
            String t1 = getTimeTag() + TAG_BASE + applogInfo.phoneName;
            String t15 = getTimeTag() + TAG_BASE + " wpp version:" + applogInfo.wppVersion;
            String t2 = getTimeTag() + TAG_BASE + applogInfo.phoneVerison;
            String t3 = getTimeTag() + TAG_BASE + applogInfo.appVersionCode;
            String t4 = getTimeTag() + TAG_BASE + applogInfo.appVersionName;
            String t8 = getTimeTag() + TAG_BASE + applogInfo.uuid;
            String t7 = getTimeTag() + TAG_BASE + applogInfo.imei;
            String t9 = getTimeTag() + TAG_BASE + "IP:" + IPAddress();
            String t10 = getTimeTag() + TAG_BASE + applogInfo.mac;
            String std = new java.sql.Date(applogInfo.startTime).toLocaleString();
            String eed = new java.sql.Date(applogInfo.startEndTime).toLocaleString();
            // Counts whole seconds by integer division; startTime 1000 and startEndTime 4500 give
            // 3500 / 1000 = 3 seconds.
            String ced = (applogInfo.startEndTime - applogInfo.startTime) / 1000 + " seconds";
            String t13 = getTimeTag() + TAG_BASE + String.format("start time:%s, start end:%s, start cost:%s, start type:%s", std, eed, ced, applogInfo.startType);
            String t14 = getTimeTag() + TAG_BASE + applogInfo.screenStr;
            // Each line carries its own time tag and TAG_BASE, and the lines are joined with CRLF,
            // with one more before the first line and after the last.
            baseInfo = "\r\n" + header1 + "\r\n" + t1 + "\r\n" + t15 + "\r\n" + t2 + "\r\n"+ t3 + "\r\n" + t4 + "\r\n" + t8 + "\r\n"+ t7 + "\r\n" + t9 + "\r\n" + t10  + "\r\n" + t13 + "\r\n" + t14 + "\r\n";
        }
        return baseInfo;
    }

    public static class ApplogInfo {
        public String phoneName;
        public String phoneVerison;
        public String appVersionName;
        public String appVersionCode;
        public String imei;
        public String uuid;
        public String mac;
        public long startTime;
        public long startEndTime;
        public String startType;
        public String screenStr;
        public String wppVersion;

        /**
         * Sets the device, version, id, MAC and screen fields with readable labels; startTime,
         * startEndTime, startType and wppVersion are left for the caller to set.
         */
        public ApplogInfo init(Context context) {
            try {
                phoneName = "deviceinfo:" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE;
                phoneVerison = "sdkversion:" + Build.VERSION.SDK;
                appVersionCode = "appcode:" + AppUtils.getVersionCode(context);
                appVersionName = "appversion:" + AppUtils.getVersionName(context);
                imei = String.format("IMEI:%s", DeviceUtils.getDeviceId(context));
                mac = String.format("MAC:%s", MacAddress());
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The diagonal in inches is sqrt((width/xdpi)^2 + (height/ydpi)^2); 1920 by 1080
                // pixels at 160 dpi gives sqrt(144 + 45.56), about 13.77.
                screenStr = "Screen inches:" + Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2)) + ",widthPixels:" + dm.widthPixels + ",heightPixels:" + dm.heightPixels + ",density:" + dm.density;
            } catch (Exception e) {
            }
            // An exception stops the filling silently and leaves later fields null, and the object
            // is still returned for chaining.
            return this;
        }
    }
}
