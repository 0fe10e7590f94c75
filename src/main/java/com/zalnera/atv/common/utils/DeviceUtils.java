/*
 * Gathers device identity and system details: hashed ids, serial numbers, MAC and IP addresses,
 * model, screen size and ROM version strings. Several readers use the static
 * BaseApplication.sContext instead of a parameter, so that context must be set before they are
 * called. System properties come from getSystemPropty, which tries reflection on old API levels
 * and otherwise runs getprop; getModel, getDeviceName and getROMVersion build on it. MAC lookups
 * fall back in sequence through sysfs files, WifiManager and NetworkInterface. Many failures are
 * caught, so most methods return an empty string or null instead of throwing.
 */
package com.zalnera.atv.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;

public final class DeviceUtils {

    /**
     * 生成uuid.
     *
     * @param ctx 上下文
     * @return uuid
     */
    public static final String generateUUID(Context ctx) {
        // A null ANDROID_ID becomes an empty string, as do a null SERIAL and MAC below, so the
        // concatenation hashes only the values that exist.
        String android_id = Settings.Secure.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "";
        if (android_id == null) {
            android_id = "";
        }

        // API level 9 and above read Build.SERIAL directly; older levels use getDeviceSerial,
        // which reads system properties by reflection.
        if (Build.VERSION.SDK_INT >= 9) {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "";
            }
        } else {
            serial = getDeviceSerial();
        }

        // Missing connection info leaves the MAC part empty.
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE
        );
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String macAddress = "";
        if (wInfo != null) {
            macAddress = wInfo.getMacAddress();
            if (macAddress == null) {
                macAddress = "";
            }
        }

        String result = "";

        // The helper computes SHA-1, so the id is 40 lowercase hex characters; either caught
        // exception leaves result as the empty string.
        try {
            result = getMD5String(android_id + serial + macAddress);
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取SHA-1摘要.
     *
     * @param orignal 原始字段串
     * @return SHA-1摘要的十六进制串
     * @throws UnsupportedEncodingException, NoSuchAlgorithmException 不支持编码, 算法不存在
     */
    private static String getMD5String(String orignal)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // SHA-1 yields 20 bytes from the UTF-8 input and each byte becomes two hex digits, giving
        // 40 characters; %02x treats a negative byte as unsigned, so -1 prints as ff.
        String algorithm = "SHA-1";
        byte[] inputData;
        MessageDigest md = MessageDigest.getInstance(algorithm);

        inputData = orignal.getBytes("utf-8");
        byte[] result = md.digest(inputData);

        Formatter formatter = new Formatter();
        try {
            for (byte b : result) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * 获取设备序列号.
     *
     * @return 设备序列号
     */
    public static final String getDeviceSerial() {
        String serial = "";

        try {
            // Looks up Build's declared getString(String) by reflection, tries persist.sys.sn
            // first and falls back to ro.serialno when that is empty.
            Class c = Class.forName("android.os.Build");
            Method get = c.getDeclaredMethod(
                    "getString",
                    Class.forName("java.lang.String")
            );
            if (!get.isAccessible()) {
                get.setAccessible(true);
            }
            serial = (String) get.invoke(new Build(), "persist.sys.sn");

            if (TextUtils.isEmpty(serial)) {
                serial = (String) get.invoke(new Build(), "ro.serialno");
            }

            // A serial starting with 123456 makes the method return null, while any exception
            // returns an empty string.
            if (!TextUtils.isEmpty(serial) && serial.startsWith("123456")) {
                // 以123456开头的默认序列号视为无效
                serial = null;
            }

        } catch (Exception ignored) {

            ignored.printStackTrace();
            serial = "";

        }

        return serial;
    }

    /**
     * 获取mac地址
     *
     * @return mac地址
     */
    public static boolean isSupport4K() {
        return ChannelUtils2.isSupport4K();
    }

    public static String getMacAddress() {
        // Tries wired, then Wi-Fi, then Bluetooth through MACUtils and keeps the first non-empty
        // one; the result is never null, at worst an empty string.
        String mac = getWriedMac();
        if (TextUtils.isEmpty(mac)) {
            mac = getWiFiMac();
        }
        if (TextUtils.isEmpty(mac)) {
            mac = getBluetoothMac();
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

    /**
     * 获取WiFi的MAC
     *
     * @return WiFi mac地址
     */
    public static String getWiFiMac() {
        return MACUtils.getWiFiMac();
    }

    /**
     * 获取有线的MAC
     *
     * @return 有线mac
     */
    public static String getWriedMac() {
        return MACUtils.getWriedMac();
    }

    /**
     * 获取蓝牙的MAC
     *
     * @return 蓝牙mac
     */
    public static String getBluetoothMac() {
        return MACUtils.getBluetoothMac();
    }

    public static String getManufacturer() {
        String manufacturer = "";
        try {
            // URL-encoded with UTF-8, so a space becomes +; on failure the empty string is
            // returned.
            manufacturer = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (Exception ignored) {
            // ignored
        }
        return manufacturer;
    }

    //Build.MODEL为空或unknown时依次读取persist.sys.Model和ro.product.model
    public static String getModel() {
        String model = "";
        try {
            // The unknown checks below compare the URL-encoded form, so a model "AB 1" is kept as
            // "AB+1" and never falls back.
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception ignored) {
            // ignored
        }
        if (TextUtils.isEmpty(model) || "unknown".equals(model)) {
            model = getSystemPropty("persist.sys.Model");
        }
        if (TextUtils.isEmpty(model) || "unknown".equals(model)) {
            model = getSystemPropty("ro.product.model");
        }
        return model;
    }

    public static final String getLocalMacAddress(Context context) {
        // Ignores the context and returns Constants.UID.
        return Constants.UID;
    }

    public static String getScreenScale() {
        // Width comes first, e.g. a 1920 by 1080 display gives "1920x1080".
        DisplayMetrics mDisplayMetrics = BaseApplication.sContext.getResources().getDisplayMetrics();
        int height = mDisplayMetrics.heightPixels;
        int width = mDisplayMetrics.widthPixels;
        return width + "x" + height;
    }

    public static String getAndroidId() {
        // Unlike generateUUID, a null ANDROID_ID is returned as is.
        String androidIdStr = Settings.Secure.getString(
                BaseApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidIdStr;
    }

    public static String getDeviceName() {
        // Uses persist.sys.Model without the fallbacks of getModel, so the middle field can be
        // empty, giving e.g. "M||D".
        String deviceName = Build.MANUFACTURER + "|" + DeviceUtils.getSystemPropty("persist.sys.Model") + "|" + Build.DEVICE;
        return deviceName;
    }


    /**
     * 获取本地局域网ip地址
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first address, in enumeration order, that is neither loopback nor
            // link-local; there is no family filter, so it may be IPv4 or IPv6. Null when none
            // qualifies or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            TLog.e("WifiIpAddress", ex.toString());
        }
        return null;
    }

    /**
     * 读取系统变量值
     */
    public static String getSystemPropty(String key) {
        // Passes an empty default.
        return getSystemPropty(key, "");
    }

    /**
     * 读取系统变量值
     */
    @SuppressLint("PrivateApi")
    public static String getSystemPropty(String key, String defaultValue) {
        String value = null;
        try {
            // Reflection on SystemProperties.get runs only up to API 19; on newer levels value
            // stays null, so the getprop path below always runs.
            if (Build.VERSION.SDK_INT <= 19) { // Build.VERSION_CODES.KITKAT
                Class<?> c = Class
                        .forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                value = (String) (get.invoke(null, key));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();

        }
        if (TextUtils.isEmpty(value) || "unknown".equals(value)) {
            // An empty or "unknown" reflected value also falls through to getprop.
            value = getPropFromBuildProp(key, defaultValue);
        }
        return value;
    }


    /**
     * 通过getprop命令读取系统变量值
     */
    private static String getPropFromBuildProp(String key, String defaultValue) {
        String ret = defaultValue;
        Process process = null;
        BufferedReader br = null;
        try {
            // Stderr is merged into stdout, so error text is read too; the last output line wins,
            // and defaultValue stays when nothing is read or an IOException occurs.
            process = new ProcessBuilder("/system/bin/getprop", key).redirectErrorStream(true).start();
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                ret = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed after its output has been read to the end, without waiting
            // for its exit code.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception ignored) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                    ignored.printStackTrace();

                }
            }
        }
        return ret;
    }

    public static String MacAddress() {
        // Order: eth0 (sysfs, then interface), wlan0 sysfs, then getWirelessAddress, and finally a
        // wlan0 interface lookup when the result is empty or 02:00:00:00:00:00; the result may be
        // null.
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

    public static String getWiredAddress() {
        String address = getMacAddrInFile("/sys/class/net/eth0/address");
        // The fixed 02:00:00:00:00:00 value is handled like a missing address; the result is
        // normalized to empty rather than null.
        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getNewMac("eth0");
        }

        if (TextUtils.isEmpty(address)) {
            address = "";
        }

        TLog.d("InfoUtils", "[getWiredAddress] addr:" + address);
        return address;
    }

    private static String getMacAddrInFile(String filePathName) {
        File file = new File(filePathName);
        FileInputStream is = null;
        BufferedReader bf = null;
        String content = null;
        // Only the first line is used, spaces removed; an address whose digits are all zero, like
        // 00-00-00-00-00-00, an empty line, a missing file or end of stream all yield null.
        try {
            is = new FileInputStream(file);
            bf = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String tmpContent = bf.readLine();
            tmpContent = tmpContent.replaceAll(" ", "");
            boolean isZeroMac = tmpContent.replaceAll("-", "").replaceAll(":", "").matches("0*");
            if (!isZeroMac) {
                content = tmpContent;
            }
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return content;
    }

    public static String getWirelessAddress() {
        String address = getMacAddrInFile("/sys/class/net/wlan0/address");
        if (TextUtils.isEmpty(address)) {
            // WifiManager is consulted only when the sysfs file gave nothing; an empty or
            // 02:00:00:00:00:00 result from either source goes to the interface lookup, which may
            // return null.
            address = getWifiMacAddress();
        }

        if (TextUtils.isEmpty(address) || "02:00:00:00:00:00".equals(address)) {
            address = getNewMac("wlan0");
        }

        TLog.d("InfoUtils", "[getWirelessAddress] address:" + address);
        return address;
    }

    /**
     * Matches the interface name ignoring case and formats its hardware bytes as uppercase
     * colon-joined pairs, e.g. 0x0a, 0xff gives "0A:FF"; null when no interface matches, it has no
     * hardware address, or enumeration throws.
     */
    private static String getNewMac(String wifiName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(wifiName)) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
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
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return null;
    }

    private static String getWifiMacAddress() {
        String bssid = "";
        try {
            // Any exception, such as a null service or connection info, leaves the empty string; a
            // null MAC is returned as is.
            WifiManager wifiMan = (WifiManager) BaseApplication.sContext
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            bssid = wifiInfo.getMacAddress();
        } catch (Exception ignored) {
        }
        return bssid;
    }

    public static String getDeviceId() {
        String imei = getImei();
        // When the IMEI is null or empty, the MAC from getMacAddress is used, e.g.
        // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
        return TextUtils.isEmpty(imei) ? getMacAddress().replace(":", "").toUpperCase() : imei;
    }

    public static String getDeviceId(Context context) {
        // The context is not used.
        return getDeviceId();
    }

    private static String getImei() {
        String imei = "";
        try {
            // Any exception, including a missing permission or no telephony service, yields the
            // empty string.
            imei = ((TelephonyManager) BaseApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception ignored) {
        }
        return imei;
    }

    public static String getROMVersion() {
        // Each non-empty property gets a trailing underscore, and ro.product.version also a V
        // prefix; empty ones are dropped. Example: build id ABC, version 1.2, type user, rest
        // empty gives "ABC_V1.2_user_".
        String buildVersion = DeviceUtils.getSystemPropty("ro.build.id");
        buildVersion = TextUtils.isEmpty(buildVersion) ? buildVersion : buildVersion + "_";
        String deviceVersion = DeviceUtils.getSystemPropty("ro.product.version");
        deviceVersion = TextUtils.isEmpty(deviceVersion) ? deviceVersion : "V" + deviceVersion + "_";
        String channelROM = DeviceUtils.getSystemPropty("persist.sys.ChannelROM");
        channelROM = TextUtils.isEmpty(channelROM) ? channelROM : channelROM + "_";
        String country = DeviceUtils.getSystemPropty("persist.sys.country");
        country = TextUtils.isEmpty(country) ? country : country + "_";
        String sysVersion = DeviceUtils.getSystemPropty("ro.build.version.incremental");
        sysVersion = TextUtils.isEmpty(sysVersion) ? sysVersion : sysVersion + "_";
        String tag = DeviceUtils.getSystemPropty("ro.build.type");
        tag = TextUtils.isEmpty(tag) ? tag : tag + "_";
        StringBuilder os = new StringBuilder()
                .append(buildVersion)
                .append(deviceVersion)
                .append(channelROM)
                .append(country)
                .append(sysVersion)
                .append(tag);
        return os.toString();
    }
}
