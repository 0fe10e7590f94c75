/*
 * Reads device identity values from system properties, sysfs files, network interfaces and
 * WifiManager, and maps a user's VIP grade to a level. The platform property is checked once at
 * class load to set isDebugMode. That flag decides whether getMac returns a resolved MAC address
 * or the serial number. The MAC, the serial and the last VIP level are cached in static fields,
 * and property lookups fall back to running the getprop command.
 */
package com.zalnera.atv.player.definition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.atv.common.bean.UserInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    /**
     * Filled on the first getMac call in debug mode; an empty or null result is resolved again on
     * the next call.
     */
    private static String mac;
    private static String sn;
    private static int vipLevel;
    /**
     * True when the platform property contains neither "648" nor "938", and fixed for the life of
     * the process.
     */
    public static final boolean isDebugMode;
    public static String getMac(Context context) {
        if(isDebugMode) {
            if (TextUtils.isEmpty(mac)) {
                mac = resolveMac(context);
            }
            return mac;
        }
        // Outside debug mode the serial is returned, or an empty string when none is found.
        return getSn() == null ? "" : sn;
    }

    /**
     * Tries eth0, then the wlan0 sysfs file, then WifiManager, then the wlan0 interface when the
     * value is still empty or equals 02:00:00:00:00:00. That last step can return null.
     */
    public static String resolveMac(Context context) {
        String mac = getEthernetMac();
        if (TextUtils.isEmpty(mac)) {
            mac = readMacFile("/sys/class/net/wlan0/address");
        }

        if (TextUtils.isEmpty(mac)) {
            mac = getWifiMac(context);
        }

        if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = getInterfaceMac("wlan0");
        }
        return mac;
    }

    static {
        // Runs during class initialization, so the first use of any member may start getprop
        // processes.
        isDebugMode = !DeviceUtils.isPlatform648()&&!DeviceUtils.isPlatform938();
    }

    public static boolean isPlatform648(){
        String sysModel = getSystemProperty("persist.sys.Platform");
        // This is a substring match, so a value such as "6480" also counts.
        return  sysModel != null && sysModel.contains("648");
    }
    public static boolean isPlatform938(){
        String sysModel = getSystemProperty("persist.sys.Platform");
        return  sysModel != null && sysModel.contains("938");
    }
    public static boolean isPlatform5507() {
        String sysModel = getSystemProperty("persist.sys.Platform");
        return sysModel != null && sysModel.contains("5507");
    }

    public static boolean isPlatform9269() {
        String sysModel = getSystemProperty("persist.sys.Platform");
        return sysModel != null && sysModel.contains("9269");
    }

    /**
     * Any failure, such as a null service or null connection info, gives an empty string.
     */
    private static String getWifiMac(Context context) {
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            mac = "";
        }
        return mac;
    }

    /**
     * getSystemProperty defaults to an empty string, so a failed lookup caches "" and is never
     * retried.
     */
    public static String getSn() {
        if (sn == null)
            sn = getSystemProperty("persist.sys.sn");
        return sn;
    }

    public static String getSystemProperty(String key) {
        return getProperty(key, "");
    }

    public static String getEthernetMac() {
        String mac = readMacFile("/sys/class/net/eth0/address");
        // Falls back to the interface when the file gives nothing or gives the value
        // 02:00:00:00:00:00.
        if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = getInterfaceMac("eth0");
        }

        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    /**
     * Grade 0 gives 1, grade 10 gives 3, any other grade such as 5 gives 2, and a null bean gives
     * 0. The result is also stored in vipLevel.
     */
    public static int resolveVipLevel(UserInfoBean userInfoBean){
        int vipGrade=0;
        if(userInfoBean!=null) {
            vipGrade = userInfoBean.vipgrade;
            switch (userInfoBean.vipgrade) {
                case 0:
                    vipGrade = 1;
                    break;
                case 10:
                    vipGrade = 3;
                    break;
                default:
                    vipGrade = 2;
                    break;

            }

        }
        vipLevel = vipGrade;
        return vipLevel;
    }


    // read mac from sysfs
    private static String readMacFile(String path) {
        // Returns the first line with spaces removed but separators kept. Returns null when the
        // file is missing or empty, or when only zeros remain after dropping '-' and ':', as with
        // 00-00-00-00-00-00.
        File macFile = new File(path);
        FileInputStream fin = null;
        BufferedReader in = null;
        try {
            fin = new FileInputStream(macFile);
            in = new BufferedReader(new InputStreamReader(fin, "utf-8"));
            String line = in.readLine();
            line = line.replaceAll(" ", "");

            String macok = line.replaceAll("-", "");
            macok = macok.replaceAll(":", "");

            // The pattern "0*" also matches an empty string, so a blank line returns null.
            boolean flag = macok.matches("0*");
            if (flag) {
                return null;
            } else {
                return line;
            }
        } catch (Exception e) {

        } finally {
            try {
                if (fin != null) {
                    fin.close();
                    in.close();
                }
            } catch (IOException e) {
            }

        }
        return null;

    }

    /**
     * Matches the interface name case-insensitively and formats each byte as two uppercase hex
     * digits joined by colons, so bytes 0x0A and 0x1B give "0A:1B". Returns null when no interface
     * matches, when it has no hardware address, or when enumeration throws.
     */
    private static String getInterfaceMac(String interfaceName) {
        String mac = null;
        try {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface networkInterface: networkInterfaces) {
                if(networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder buf = new StringBuilder();

                    for(byte b: macBytes) {
                        buf.append(String.format("%02X:",b));
                    }
                    if(buf.length()>0) {
                        // Drops the trailing colon left after the last byte.
                        buf.deleteCharAt(buf.length()-1);
                    }
                    mac = buf.toString();
                    return mac;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }


    @SuppressLint("PrivateApi")
    public static String getProperty(String key, String defValue) {
        String value = defValue;
        // Reflection on SystemProperties runs only up to KitKat; on later versions value stays at
        // defValue.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                value = (String) (get.invoke(c, key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty or "unknown" result is read again through the shell.
        if(TextUtils.isEmpty(value)|| "unknown".equals(value)){
            value = getPropFromShell(key,defValue);
        }
        return value;
    }

    /**
     * Runs getprop for the key with stderr merged into stdout and keeps the last line printed. No
     * output or an IOException leaves the default. The process is destroyed and the reader closed
     * either way.
     */
    private static String getPropFromShell(String key, String defaultValue) {
        String value = defaultValue;
        Process process = null;
        BufferedReader br = null;
        try {
            ProcessBuilder pb = new ProcessBuilder("/system/bin/getprop", key);
            pb.redirectErrorStream(true);
            process = pb.start();
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = br.readLine()) != null) {
                value = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }


}
