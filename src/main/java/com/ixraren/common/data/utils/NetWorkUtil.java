/*
 * Network state and device identity helpers for the app. Connection state comes from two separate
 * sources: a cached flag that callers store through setStatus, and live ConnectivityManager
 * queries. MAC lookups form a fallback chain: getMacAddress tries the wired address, the wlan0
 * sysfs file, WifiManager and finally the NetworkInterface list, while getDeviceId and
 * getMacAddressPure build on that chain. Bluetooth lookup branches on API level, and model and
 * maker strings are URL-encoded for use in requests.
 */
package com.ixraren.common.data.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class NetWorkUtil {

    private static String TAG = "NetworkUtils";
    /**
     * Cached flag that changes only through setStatus, so isConnected returns whatever the last
     * caller stored, starting at false, without querying the system.
     */
    static boolean _connected = false;

    public static boolean isConnected() {
        return _connected;
    }

    public static boolean isNetConnected() {
        boolean result = false;
        try {
            // Uses the application context held in AtvUtils.sContext, so that field must be set
            // first; any exception, including one caused by a null context, is logged and yields
            // false.
            final ConnectivityManager connMgr = (ConnectivityManager) AtvUtils.sContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                if (activeInfo != null && activeInfo.isConnected()) {
                    // Requires both isConnected() and a CONNECTED state on the active network
                    // before reporting true.
                    if (activeInfo.getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LogUtils.e("", e.getMessage(), e);
            e.printStackTrace();
        }
        return result;
    }

    public static void setStatus(boolean connected) {
        _connected = connected;
    }

    public static String getMacAddress(Context ctx) {
        String macAddr;
        // getWiredAddress returns an empty string rather than null when it finds nothing, so the
        // emptiness test below is what moves the lookup on to the wlan0 sources.
        macAddr = getWiredAddress();
        if (TextUtils.isEmpty(macAddr)) {
            macAddr = getMacAddrInFile("/sys/class/net/wlan0/address");
        }

        if (TextUtils.isEmpty(macAddr)) {
            macAddr = getWifiMacAddress(ctx);
        }

        if (TextUtils.isEmpty(macAddr) || "".equals(macAddr)) {
            // Last resort reads the hardware address of the interface named wlan0; the result can
            // still be null when that interface is absent or has no address.
            macAddr = getNewMac("wlan0");
        }

        return macAddr;
    }

    /**
     * Reads only the first line of a sysfs address file and strips spaces. An address made only of
     * zeros once ':' and '-' are removed, for example 00:00:00:00:00:00, is treated as missing and
     * gives null.
     */
    private static String getMacAddrInFile(String filepath) {
        FileInputStream fin = null;
        BufferedReader br = null;
        final File f = new File(filepath);
        try {
            fin = new FileInputStream(f);
            br = new BufferedReader(new InputStreamReader(fin, "utf-8"));
            String mac = br.readLine();
            mac = mac.replaceAll(" ", "");
            boolean allZeros = mac.replaceAll("-", "").replaceAll(":", "").matches("0*");
            if (allZeros) {
                mac = null;
            }
            return mac;
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the reader as well as the stream; close errors are ignored because the return
            // value is already decided.
            if (fin != null) {
                try {
                    fin.close();
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns an empty string if the Wi-Fi service or its connection info throws; otherwise it
     * returns what WifiInfo reports, unchanged.
     */
    private static String getWifiMacAddress(Context ctx) {
        String retVal = "";
        try {
            final WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo info = wifi.getConnectionInfo();
            retVal = info.getMacAddress();
        } catch (Exception e) {
        }
        return retVal;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getConnectedNetworkInfo(context);
        // True when any network known to the system is CONNECTED, not only the active one.
        return networkInfo != null ? true : false;
    }

    public static NetworkInfo getConnectedNetworkInfo(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                LogUtils.e(TAG, "couldn't get connectivity manager");
            } else {
                // Scans every network in getAllNetworkInfo order and returns the first one in
                // CONNECTED state, so if several are connected, the first one listed wins. It
                // returns null when none is connected or the query fails.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return info[i];
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return null;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first address, over all interfaces in enumeration order, that is neither
            // loopback nor link-local. It can be IPv4 or IPv6, and is null if none qualify or
            // enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return null;
    }

    public static boolean isMobileNetwork(Context context) {
        int networkType = getNetworkType(context);
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    /**
     * 0:cellular(means mobile)
     * 1:wifi
     */
    public static int getNetworkType(Context context) {
        // Returns the ConnectivityManager type constant of the first connected network, or -1 when
        // none is connected.
        NetworkInfo networkInfo = getConnectedNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.getType();
        }
        return -1;
    }

    /**
     * 1:以太网络
     * 2:wifi
     * 其他:-1
     */
    public static int getNetworkTypeForBip(Context context) {
        int bipType = -1;
        int type = getNetworkType(context);
        // Maps ConnectivityManager types to the codes in the Javadoc: TYPE_WIFI (1) becomes 2 and
        // TYPE_ETHERNET (9) becomes 1. For example, a connected mobile network (0) or no
        // connection (-1) both give -1.
        if (1 == type) {
            bipType = 2;
        } else if (9 == type) {
            bipType = 1;
        } else {
            bipType = -1;
        }
        return bipType;
    }


    public static String getModel() {

        String Model = "";
        try {
            // Build.MODEL is URL-encoded, so "Mi Box" becomes "Mi+Box". If encoding throws or the
            // result is empty or "unknown", it falls back to persist.sys.Model and then
            // ro.product.model, which are returned without encoding.
            Model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(Model) || "unknown".equals(Model)) {
            Model = CommonUtils.getSystemPropty("persist.sys.Model");
        }

        if (TextUtils.isEmpty(Model) || "unknown".equals(Model)) {
            Model = CommonUtils.getSystemPropty("ro.product.model");
        }

        return Model;
    }


    public static String getMake() {

        String Make = "";
        try {
            // Same URL encoding as getModel but with no property fallback; an encoding failure
            // leaves an empty string.
            Make = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (Exception e) {
        }

        return Make;
    }

    /**
     * @return 返回去掉冒号的MAC地址(大写)
     */
    public static String getMacAddressPure(Context cx) {
        // Removes ':' and '-' and upper-cases, so "a4:5e:60:0b:1c:2d" becomes "A45E600B1C2D"; a
        // null from the lookup chain becomes an empty string.
        String macStr = getMacAddress(cx);
        if (macStr == null)
            return "";

        macStr = macStr.replaceAll(":", "");
        macStr = macStr.replaceAll("-", "");
        macStr = macStr.toUpperCase();
        return macStr;
    }

    public static String getWiredAddress() {
        String addr = getMacAddrInFile("/sys/class/net/eth0/address");
        // Falls back to a NetworkInterface lookup when the eth0 sysfs file gives nothing; the next
        // check turns a null from that lookup into an empty string, so callers never receive null.
        if (TextUtils.isEmpty(addr) || "".equals(addr)) {
            addr = getNewMac("");
        }
        if (TextUtils.isEmpty(addr)) {
            addr = "";
        }
        LogUtils.d(TAG, "[getWiredAddress] addr:" + addr);
        return addr;
    }

    public static String getWirelessAddress(Context context) {
        String address = getMacAddrInFile("/sys/class/net/wlan0/address");
        if (TextUtils.isEmpty(address)) {
            address = NetWorkUtil.getWifiMacAddress(context);
        }
        if (TextUtils.isEmpty(address) || "".equals(address)) {
            address = getNewMac("wlan0");
        }
        LogUtils.d(TAG, "[getWirelessAddress] address:" + address);
        return address;
    }

    private static String getNewMac(String interfaceName) {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Matches the interface name case-insensitively, formats each hardware-address
                // byte with the format string, then drops the last character of the joined text.
                // It returns null if no interface matches, the interface has no hardware address,
                // or enumeration throws.
                if (nif.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }
                    StringBuilder macText = new StringBuilder();
                    for (byte b : macBytes) {
                        macText.append(String.format("", b));
                    }

                    if (macText.length() > 0) {
                        macText.deleteCharAt(macText.length() - 1);
                    }
                    return macText.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context mContext) {
        // The device id is the MAC from getMacAddress, so it follows that method's fallback order
        // and can be null.
        String deviceId = getMacAddress(mContext);
        LogUtils.d(TAG, "[getDeviceId] deviceId:" + deviceId);
        return deviceId;
    }

    private static String getBtMacAddress() {
        String btMac = "";
        try {
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            // Returns the adapter address even when Bluetooth is off, only logging that state;
            // with no adapter or on an exception, the result stays empty.
            if (btAdapter != null) {
                if (!btAdapter.isEnabled()) {
                    Log.d("BlueTooth","Bluetooth is closed!");
                }
                btMac = btAdapter.getAddress();
            } else {
                Log.d("BlueTooth","No Bluetooth Device!");
            }
        } catch (Exception e) {
            Log.e("BlueTooth", "getBtMacAddress  Exception!", e);
        }
        return btMac;
    }

    private static String getBtMacAddressForM() {
        String btMac = "";
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Reads the address by reflection, through the adapter's private mService field and
            // that object's getAddress method. Any failure, including a null default adapter,
            // leaves the empty string.
            Field mBTManagerService = btAdapter.getClass().getDeclaredField("mService");
            mBTManagerService.setAccessible(true);
            Method getAddressMethod = mBTManagerService.getType().getDeclaredMethod("getAddress", (Class[]) null);
            getAddressMethod.setAccessible(true);
            btMac = (String) getAddressMethod.invoke(mBTManagerService.get(btAdapter));
        } catch (Exception e) {
            Log.e(TAG, "Failed to get bluetooth mac address for above android 6.0.");
            e.printStackTrace();
        }
        return btMac;
    }

    public static String getBTMac() {
        String btMac = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            btMac = getBtMacAddressForM();
        } else {
            btMac = getBtMacAddress();
        }
        LogUtils.d(TAG, "[getBTMac] BTMac:" + btMac);
        return btMac;
    }

    public static String getDevId(Context mContext) {
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String devId = "";
        // getDeviceId is called twice, once to test and once to store; a null or empty result
        // leaves devId as an empty string.
        if (!TextUtils.isEmpty(mTm.getDeviceId())) {
            devId = mTm.getDeviceId();
        }
        LogUtils.d(TAG, "[getDevId] devId:" + devId);
        return devId;
    }

    public static String getAndroidId(Context mContext) {
        // Returns the secure-settings value as stored, with no fallback or normalization.
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtils.d(TAG, "[getAndroidId] androidId:" + androidId);
        return androidId;
    }

}
