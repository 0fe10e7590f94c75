package com.ixraren.tvsports.device.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.NetworkUtil2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * Device facts for the software-info page: system properties, the wired and Wi-Fi MAC addresses
 * and one-line system files.
 */
public class DeviceInfoUtil {

    /**
     * The system property's value, or "" when it cannot be read (as the sports module's
     * SportsUtils.getSystemProperty).
     */
    public static String getSystemProperty(String key) {
        try {
            Method method = Build.class.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);
            return method.invoke(null, key).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The eth0 MAC address (NetworkUtil2's interface lookup). */
    public static String getEthernetMac() {
        String mac = NetworkUtil2.getEthernetMacFromInterface();
        return mac == null ? "" : mac;
    }

    /** The Wi-Fi MAC address, or "" when it cannot be read. */
    public static String getWifiMac(Context context) {
        String wifiMac = "";
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiMac = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(wifiMac) ? "" : wifiMac;
    }

    /** The file's first line, trimmed; null when the file cannot be read. */
    public static String readFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
