/*
 * Reads device facts for the statistics records from Android system services, network interfaces
 * and the Linux /proc files, and returns them as strings or numbers. Most readers catch their own
 * failures and fall back to a neutral value such as "", 0 or NONE, so a missing permission,
 * service or file gives no exception. getNetworkType and getCellInfo share getActiveNetwork, and
 * the three CPU readers share readFirstLine. getDeviceId looks in a StatisticDataStore before
 * deriving an id.
 */
package com.mivaro.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticDataStore;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 设备、网络与CPU信息的读取
 */
public final class ConfigConstants {

    /**
     * 网络类型
     */
    public static final class NetworkConstants {
        /**
         * These are the strings getNetworkType returns, which also appear as the second element of
         * getCellInfo's array.
         */
        public static final String NONE = "NONE";
        public static final String WIFI = "WIFI";
        public static final String MOBILE_2G = "2G";
        public static final String MOBILE_3G = "3G";
        public static final String MOBILE_4G = "4G";
        public static final String ETHERNET = "ETHERNET";
        public static final String UNKNOWN = "UNKNOWN";

        private NetworkConstants() {
        }
    }

    private ConfigConstants() {
    }

    /**
     * Checks the permission of the calling process or of this app; any exception, such as one from
     * a null context, counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the context is null, the ACCESS_NETWORK_STATE permission is missing or the
     * connectivity service is unavailable. Otherwise it returns whatever the system reports as
     * active, which may be a network that is not connected.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null || !hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * NONE without a connected network, WIFI, ETHERNET, 2G/3G/4G for mobile, else UNKNOWN.
     */
    public static String getNetworkType(Context context) {
        // Any exception while reading the network ends in NONE, the same result as having no
        // connection.
        try {
            NetworkInfo info = getActiveNetwork(context);
            // A network that exists but is not connected still counts as NONE.
            if (info == null || !info.isConnected()) {
                return NetworkConstants.NONE;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NetworkConstants.WIFI;
                case ConnectivityManager.TYPE_ETHERNET:
                    return NetworkConstants.ETHERNET;
                case ConnectivityManager.TYPE_MOBILE:
                    return getMobileType(info.getSubtype());
                default:
                    return NetworkConstants.UNKNOWN;
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("getNetworkType failure, " + e.getMessage());
            return NetworkConstants.NONE;
        }
    }

    /**
     * The listed 2G subtypes and LTE are named, and UNKNOWN stays UNKNOWN; every other subtype,
     * including any not listed here, is reported as 3G.
     */
    private static String getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkConstants.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkConstants.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkConstants.UNKNOWN;
            default:
                return NetworkConstants.MOBILE_3G;
        }
    }

    /**
     * {network name, network type}: the subtype name of the active network (e.g. "LTE", or the
     * type name for Wi-Fi) and the type as getNetworkType gives it.
     */
    public static String[] getCellInfo(Context context) {
        // The type is filled in first, so it is present even when reading the name below fails; in
        // that case the name stays "".
        String[] result = new String[]{"", getNetworkType(context)};
        try {
            NetworkInfo info = getActiveNetwork(context);
            if (info != null) {
                // Wi-Fi has an empty subtype name, so the type name is used instead; the network
                // need not be connected here.
                String name = TextUtils.isEmpty(info.getSubtypeName()) ? info.getTypeName() : info.getSubtypeName();
                result[0] = name == null ? "" : name;
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("getCellInfo failure, " + e.getMessage());
        }
        return result;
    }

    /**
     * Wi-Fi signal level 0..4, 0 when it cannot be read.
     */
    public static int getSignalLevel(Context context) {
        try {
            // Without a context or the ACCESS_WIFI_STATE permission the level is 0, the same value
            // as the weakest signal.
            if (context == null || !hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return 0;
            }
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            if (info == null) {
                return 0;
            }
            // With 5 levels, calculateSignalLevel maps the RSSI onto 0..4; for example, a strong
            // signal of -50 dBm gives 4.
            return WifiManager.calculateSignalLevel(info.getRssi(), 5);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * SIM operator name, "" when there is none.
     */
    public static String getCarrierName(Context context) {
        try {
            // No permission is checked here; a null context or a failing service throws, and the
            // catch turns that into "".
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Network operator name (the provider), "" when there is none.
     */
    public static String getProviderName(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MAC address of wlan0 (or the first interface that has one) as xx:xx:..., "" when unknown.
     */
    public static String getMacAddress() {
        try {
            // Scans all interfaces: wlan0 is returned at once, and otherwise the first interface
            // with a hardware address is kept.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String found = "";
            for (NetworkInterface networkInterface : interfaces) {
                byte[] address = networkInterface.getHardwareAddress();
                // Interfaces without a hardware address are skipped, which also keeps deleteCharAt
                // below from running on an empty builder.
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two lowercase hex digits and a colon, so bytes 0x02 and
                    // 0x1a give "02:1a:", and the trailing colon is removed next. %02x prints a
                    // negative byte as its unsigned value, so 0xFF shows as "ff".
                    builder.append(String.format("%02x:", b));
                }
                builder.deleteCharAt(builder.length() - 1);
                if ("wlan0".equals(networkInterface.getName())) {
                    return builder.toString();
                }
                if (found.length() == 0) {
                    found = builder.toString();
                }
            }
            return found;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * First non-loopback IPv4 address of the device, "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Returns the first match in the order the system lists interfaces and their
            // addresses, passing over IPv6 and loopback addresses.
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("getIpAddress failure, " + e.getMessage());
        }
        return "";
    }

    /**
     * The device id kept in the store under "deviceID"; the first time it is the Android id, or a
     * random UUID when that is missing.
     */
    public static String getDeviceId(Context context, StatisticDataStore dataStore) {
        // A stored non-empty id always wins; a null store is treated as having no id.
        String deviceId = dataStore == null ? "" : dataStore.getValue("deviceID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        try {
            // Any failure here, including one from a null context, falls through to a random id.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID without its dashes, which is 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }

    /**
     * Total CPU time of the device in jiffies (/proc/stat), 0 when unreadable.
     */
    public static long getTotalCpuTime() {
        // The first line of /proc/stat is "cpu" followed by two spaces, so split(" ") puts an
        // empty token at index 1. The counters user, nice, system, idle, iowait, irq and softirq
        // then sit at indices 2 through 8.
        String[] cpuInfos = readFirstLine("/proc/stat");
        if (cpuInfos == null || cpuInfos.length < 9) {
            return 0L;
        }
        long total = 0L;
        try {
            // Sums those seven counters, idle included; for example, "cpu  100 0 50 800 20 10 20"
            // gives 1000. A single token that is not a number makes the whole total 0.
            for (int i = 2; i < 9; i++) {
                total += Long.parseLong(cpuInfos[i]);
            }
        } catch (NumberFormatException e) {
            return 0L;
        }
        return total;
    }

    /**
     * CPU time of this process in jiffies (utime + stime + cutime + cstime of /proc/self/stat),
     * 0 when unreadable.
     */
    public static long getProcessCpuTime() {
        // This is the stat line of this process split on spaces; indices 13 to 16 are its 14th to
        // 17th fields, so at least 17 tokens are needed.
        String[] cpuInfos = readFirstLine("/proc/" + android.os.Process.myPid() + "/stat");
        if (cpuInfos == null || cpuInfos.length < 17) {
            return 0L;
        }
        try {
            return Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14])
                    + Long.parseLong(cpuInfos[15]) + Long.parseLong(cpuInfos[16]);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Percent of the device's CPU time since boot that was not idle (/proc/stat), 0 when
     * unreadable.
     */
    public static int getCpuLoad() {
        // Index 5 is the idle counter (see getTotalCpuTime), taken from this method's own read of
        // /proc/stat.
        String[] cpuInfos = readFirstLine("/proc/stat");
        long total = getTotalCpuTime();
        // A zero or unreadable total returns 0 before the division, so there is never a division
        // by zero.
        if (cpuInfos == null || cpuInfos.length < 6 || total <= 0) {
            return 0;
        }
        try {
            long idle = Long.parseLong(cpuInfos[5]);
            // Gives the busy share of the total; with a total of 1000 and idle at 800, (1000 -
            // 800) * 100 / 1000 = 20.
            return (int) ((total - idle) * 100L / total);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads only the first line, with a 1000-character buffer, and splits it on single spaces, so
     * runs of spaces give empty tokens. It returns null when the file cannot be read or is empty,
     * and errors on close are ignored.
     */
    private static String[] readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path), 1000);
            String line = reader.readLine();
            return line == null ? null : line.split(" ");
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // no handle
                }
            }
        }
    }
}
