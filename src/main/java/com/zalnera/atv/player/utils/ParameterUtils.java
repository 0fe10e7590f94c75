/*
 * Builds a device identifier and reads platform properties. getDeviceid chooses between a MAC
 * address and a serial number, based on a platform property read once when the class loads. The
 * MAC lookup tries sysfs files, network interfaces and WifiManager in turn. Properties come from
 * SystemProperties by reflection on older SDKs and otherwise from the getprop command. Results are
 * cached in static fields, so later calls reuse the first value found.
 */
package com.zalnera.atv.player.utils;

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
import java.util.Iterator;
import java.util.List;

public class ParameterUtils {
    public static final String PLAY_TYPE_COMMON = "tv.android";
    private static String deviceid = null;
    private static String serial;
    private static int userkind;
    /**
     * Evaluated once at class load and runs two property lookups. When the platform property
     * contains neither "648" nor "938" the device id is a MAC address; otherwise it is the serial.
     */
    public static final boolean is40 = !isMSTAR648() && !isMSTAR938();

    public static String getDeviceid(Context context) {
        if (is40) {
            // The MAC is looked up once and cached, and an empty result is retried on the next
            // call.
            if (TextUtils.isEmpty(deviceid)) {
                deviceid = getMacAddress(context);
            }
            return deviceid;
        }
        // getSerial fills serial as a side effect, so returning the field gives the same value as
        // the call.
        return getSerial() == null ? "" : serial;

    }

    public static boolean isMSTAR938() {
        String platform = getSystemPropty("persist.sys.Platform");
        return platform != null && platform.contains("938");
    }

    public static boolean isMSTAR648() {
        String platform = getSystemPropty("persist.sys.Platform");
        return platform != null && platform.contains("648");
    }

    public static String getSerial() {
        if (serial == null) {
            // getSystemPropty with an empty default never returns null, so the first result is
            // cached even when it is empty.
            serial = getSystemPropty("persist.sys.sn");
        }

        return serial;
    }

    public static int getUserkind(UserInfoBean userInfoBean) {
        // A null user gives 0, vipgrade 0 gives 1, vipgrade 10 gives 3, and any other grade gives
        // 2 (for example vipgrade 5 yields 2). The result is also stored in the static field.
        userkind = userInfoBean == null?0:userInfoBean.vipgrade != 0?(userInfoBean.vipgrade == 10?3:2):1;
        return userkind;
    }


    public static String getMacAddress(Context context) {
        String macAddress = "";
        // macAddress starts empty, so the wired lookup always runs first, followed by the wlan0
        // file and then WifiManager.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getWiredAddress();
        }

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getMacAddrInFile("/sys/class/net/wlan0/address");
        }

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getWifiMacAddress(context);
        }

        // An empty result or the fixed value 02:00:00:00:00:00 falls back to the wlan0 interface,
        // which may return null.
        return !TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress) ? macAddress : getNewMac("wlan0");
    }

    public static String getWiredAddress() {
        String macAddress = "";
        macAddress = getMacAddrInFile("/sys/class/net/eth0/address");
        // The eth0 file is tried first, and the interface is read only when the file gives nothing
        // or the fixed value 02:00:00:00:00:00.
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getNewMac("eth0");
        }

        // Turns a null from getNewMac into an empty string so callers can chain isEmpty checks.
        return TextUtils.isEmpty(macAddress) ? "" : macAddress;
    }

    private static String getMacAddrInFile(String path) {
        String macAddress = null;
        File file = new File(path);
        BufferedReader reader = null;
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            // Only the first line is read, with spaces removed. An empty file makes readLine
            // return null, and the resulting exception yields null. An empty line also matches
            // "0*" and so counts as no address.
            String line = reader.readLine().replaceAll(" ", "");
            // an all-zero address counts as no address
            if (!line.replaceAll("-", "").replaceAll(":", "").matches("0*")) {
                macAddress = line;
            }
        } catch (Exception e) {
            macAddress = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return macAddress;
    }


    private static String getNewMac(String interfaceName) {
        String result;
        try {
            List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator iterator = interfaces.iterator();

            while (iterator.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) iterator.next();
                // Names are matched ignoring case, and the first matching interface ends the
                // search even if it has no hardware address.
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }

                    StringBuilder builder = new StringBuilder();
                    int length = hardwareAddress.length;

                    for (int i = 0; i < length; ++i) {
                        byte b = hardwareAddress[i];
                        // Each byte becomes two uppercase hex digits and a colon, and a negative
                        // byte prints as its unsigned value. So bytes {0x1A, -1} give "1A:FF:",
                        // and cutting the trailing colon leaves "1A:FF".
                        builder.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    result = builder.toString();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        result = null;
        return result;
    }

    private static String getWifiMacAddress(Context context) {
        String macAddress = "";

        try {
            // Any failure here, such as a missing service, leaves the empty string.
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }

        return macAddress;
    }

    public static String getSystemPropty(String key) {
        return getSystemPropty(key, "");
    }

    @SuppressLint("PrivateApi")
    public static String getSystemPropty(String key, String defaultValue) {
        String value = null;
        // Reflection is only tried up to KITKAT; on newer SDKs value stays null and the getprop
        // command is always used.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getMethod("get", new Class[]{String.class});
                Object[] args = new Object[]{key};
                value = (String) getMethod.invoke((Object) null, args);
            } catch (Exception e) {
                e.printStackTrace();
                value = defaultValue;
            }
        }

        // An empty value or the literal "unknown" also falls through to getprop.
        return !TextUtils.isEmpty(value) && !"unknown".equals(value) ? value : getPropFromBuildProp(key, defaultValue);
    }

    private static String getPropFromBuildProp(String key, String defaultValue) {
        BufferedReader reader = null;
        Process process = null;
        String value = defaultValue;

        try {
            // Error output is merged into the same stream that is read below.
            process = new ProcessBuilder("/system/bin/getprop", key).redirectErrorStream(true).start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // the last line printed by getprop is taken as the value
            String line;
            while ((line = reader.readLine()) != null) {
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

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no output lines, or after an IOException, the default is returned.
        return value;
    }
}
