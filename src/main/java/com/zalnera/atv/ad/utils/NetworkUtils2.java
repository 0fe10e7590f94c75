/*
 * Reports network state and the device's MAC address using Android system services, sysfs files
 * and Java network interfaces. getNetworkType uses getActiveNetworkInfo to classify the active
 * connection as ethernet, Wi-Fi, WAP or NET. For mobile links it also reads the preferred APN and
 * the connection's extra info. getMacAddress3 tries five sources in turn and treats an empty
 * result or the 02:00:00:00:00:00 placeholder as absent. getMacAddressNoSeparator turns that
 * result into bare upper-case hex, and a user-agent string is built once from the OS release and
 * build ID.
 */
package com.zalnera.atv.ad.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * 网络工具类
 * 
 */
public class NetworkUtils2 {

    private static final String TAG = "com.zalnera.atv.ad.utils.i";

    /**
     * Plain int codes returned by getNetworkType; they are public and non-final, so any caller can
     * reassign them.
     */
    public static class NetworkType {
        public static int UNKNOWN = 0;
        public static int ETHERNET = 1;
        public static int WIFI = 2;
        public static int WAP = 4;
        public static int NET = 5;
    }

    /**
     * Content URI of the telephony provider's preferred-APN row, which getNetworkType queries for
     * mobile connections.
     */
    public static Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");

    /**
     * Returns null when the connectivity service is unavailable, when no network is active, or
     * when the lookup throws.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                LogUtils.e(TAG, "couldn't get connectivity manager");
                return null;
            }
            NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
            if (activeInfo != null)
                return activeInfo;
        } catch (Exception ex) {
            LogUtils.error(TAG,ex);
        }
        return null;
    }

    /**
     * 获取当前网络类型
     * 
     * @param context
     * @return NetworkType 中的类型值
     */
    public static int getNetworkType(Context context) {

        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return NetworkType.UNKNOWN;
        }
        // The checks run in the order ethernet, Wi-Fi, mobile; any other connection type maps to
        // UNKNOWN.
        int netType = info.getType();

        if (netType == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.ETHERNET;
        }

        if (netType == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }

        if (netType == ConnectivityManager.TYPE_MOBILE) {

            try {
                // If the row or the "user" column is missing, getString throws. The outer catch
                // logs the exception, and the extra-info check below still runs.
                Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                if (c != null) {
                    try {
                        c.moveToFirst();
                        String user = c.getString(c.getColumnIndex("user"));
                        if (!TextUtils.isEmpty(user)) {
                            LogUtils.d(TAG, "===>代理："
                                    + c.getString(c.getColumnIndex("proxy")));
                            // Only an APN user that starts with "ctwap" yields WAP here; any other
                            // user value falls through to the extra-info check.
                            if (user.startsWith("ctwap")) {
                                LogUtils.d(TAG, "===>电信wap网络");
                                return NetworkType.WAP;
                            }
                        }
                    } finally {
                        // The finally block closes the cursor, including on the early WAP return.
                        c.close();
                    }
                }
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }

            String extraInfo = info.getExtraInfo();
            LogUtils.d(TAG, "extraInfo:" + extraInfo);
            if (extraInfo != null) {
                // The match ignores case, so "CMWAP" also yields WAP; any other value, or null
                // extra info, gives NET.
                String lowerCase = extraInfo.toLowerCase();
                if (lowerCase.equals("cmwap") || lowerCase.equals("3gwap")
                        || lowerCase.equals("uniwap")) {
                    LogUtils.d(TAG, " ======>移动联通wap网络");
                    return NetworkType.WAP;
                }
            }
            LogUtils.d(TAG, " ======>net网络");
            return NetworkType.NET;
        }
        return NetworkType.UNKNOWN;
    }

    /**
     * Get network mac.
     */
    public static String getMacAddress3(Context context) {
        String macAddress = null;
        String getMacWay = "default";

        // Sources in order: the eth0 sysfs file, the wlan0 sysfs file, eth0 through
        // NetworkInterface, WifiManager, then wlan0 through NetworkInterface. Each later step runs
        // only while the value is still empty or equal to the 02:00:00:00:00:00 placeholder.
        macAddress = readMacFromFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(macAddress) || ("02:00:00:00:00:00".equals(macAddress))) {
            macAddress = readMacFromFile("/sys/class/net/wlan0/address");
        }

        if (TextUtils.isEmpty(macAddress) || ("02:00:00:00:00:00".equals(macAddress))) {
            macAddress = getEthernetMacAddress();
            // Each fallback overwrites getMacWay, so the logged label names the last source tried.
            // That is the source of the value unless every source failed.
            getMacWay = "getLocalEthernetMacAddress";
        }

        if (TextUtils.isEmpty(macAddress) || ("02:00:00:00:00:00".equals(macAddress))) {
            macAddress = getWifiMacAddress(context);
            getMacWay = "getWifiMacAddress";
        }

        if (TextUtils.isEmpty(macAddress) || ("02:00:00:00:00:00".equals(macAddress))) {
            // getMacByInterface never returns null, so once this step is reached the result is a
            // MAC string or the placeholder.
            macAddress = getMacByInterface();
            getMacWay = "getMacAddressByNetworkInterface";
        }
        
        // The source is logged only when the value did not come from one of the sysfs files.
        if (!("default".equals(getMacWay))) {
            LogUtils.i(TAG, "getMacAddress way:" + getMacWay);
        }
        

        return macAddress;
    }

    /**
     * Get network mac.
     */
    public static String getMacAddressNoSeparator(Context context) {
        String macAddress = getMacAddress3(context);
        // Example: "00:1a:2b:3c:4d:5e" becomes "001A2B3C4D5E", and hyphen-separated input is
        // handled the same way.
        if (macAddress == null) {
            return "";
        } else {
            return macAddress.replaceAll(":", "").replaceAll("-", "").toUpperCase();
        }
    }

    /**
     * Get network mac.
     */
    private static String getWifiMacAddress(Context context) {
        // Starts empty, so any exception, such as a null WifiManager, yields "" and lets
        // getMacAddress3 move to the next source.
        String macAddress = "";
        try {
            WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            macAddress = wifiinfo.getMacAddress();
        } catch (Exception e) {
            LogUtils.e(TAG, TAG);
        }
        return macAddress;
    }
    

    public static boolean isNetworkAvailable(Context context) {
        // Checks only that an active NetworkInfo exists, not that it is connected, and logs the
        // result at error level on every call.
        boolean isAvailable = getActiveNetworkInfo(context) != null;
        LogUtils.e(TAG, "[NetworkUtils][isNetworkAvailable]" + isAvailable);
        return isAvailable;
    }

    public static String getEthernetMacAddress() {
        // This placeholder is returned unchanged when no interface has the display name eth0 or
        // when the enumeration throws.
        String mac = "02:00:00:00:00:00";
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces
                    .hasMoreElements();) {
                NetworkInterface network = interfaces.nextElement();
                String eth = network.getDisplayName();
                if (eth != null && "eth0".equals(eth)) {
                    // If eth0 reports no hardware address, formatMacBytes returns null and so does
                    // this method; getMacAddress3 treats that as empty.
                    mac = formatMacBytes(network.getHardwareAddress());
                    if (mac != null && mac.startsWith("0:")) {
                        mac = "0" + mac;
                    }
                    return mac;
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Reads only the first line and removes its spaces. A missing file, an empty file (readLine
     * returns null, so replaceAll throws) or any read error gives null.
     */
    private static String readMacFromFile(String path) {
        String mac = null;
        File file = new File(path);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            mac = reader.readLine();
            mac = mac.replaceAll(" ", "");
            // After the separators are dropped, an empty or all-zero value such as
            // "00:00:00:00:00:00" also counts as no MAC.
            if (mac.replaceAll("-", "").replaceAll(":", "").matches("0*")) {
                mac = null;
            }

        } catch (Exception e) {
            mac = null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return mac;
    }

    private static String formatMacBytes(byte[] macs) {
        if (macs == null) {
            return null;
        }
        int len = macs.length;
        int value;
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lower-case hex digits, and a colon separates the bytes.
        for (int i = 0; i < len; i++) {
            value = macs[i];
            if (value >= 0 && value < 16) {
                sb.append("0" + Integer.toHexString(value));
            } else if (value >= 16) {
                sb.append(Integer.toHexString(value));
            } else {
                // Java bytes are signed, so a negative value is shifted into 0-255: byte -1
                // becomes 255 and prints as "ff", while 10 is padded to "0a".
                value = 256 + value;
                sb.append(Integer.toHexString(value));
            }
            if (i != macs.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    private static String getMacByInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, compared without regard to case, is read here;
                // eth0 is handled by getEthernetMacAddress.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a byte argument, %02x prints a negative value as its unsigned form,
                        // so -1 gives "ff:".
                        res1.append(String.format("%02x:", b));
                    }

                    // Removes the colon left after the last byte.
                    res1.deleteCharAt(res1.length() - 1);
                    return res1.toString();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Built once when the class loads, in the form "Mozilla/5.0 (Linux; U; Android <release>;
     * Build/<id>)".
     */
    public static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE
            + "; " + "Build/" + Build.ID + ")";
}
