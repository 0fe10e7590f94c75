/*
 * Looks up the device's Bluetooth, Wi-Fi and Ethernet hardware addresses. Each package-private
 * getter tries its sources in a fixed order and moves on whenever one yields nothing, ending with
 * an empty string rather than null. Sources are the Bluetooth adapter, reached both reflectively
 * and through its public method, WifiManager, files under /sys/class/net, and
 * java.net.NetworkInterface. The private readers catch their own failures and report them as "" or
 * null.
 */
package com.zalnera.atv.common.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressUtils
{

    static String getBluetoothMac() {
        // The reflective route is tried first, and the public adapter method only if it yields
        // nothing.
        String mac = readBluetoothAddressViaService();
        if (TextUtils.isEmpty(mac)) {
            mac = readBluetoothAddress();
        }
        // The null test matters for the interface fallbacks, which return null instead of an empty
        // string.
        return mac == null || TextUtils.isEmpty(mac) ? "" : mac;
    }

    static String getWifiMac() {
        String mac = readWifiMacAddress();
        if (TextUtils.isEmpty(mac)) {
            // Wi-Fi order is WifiManager, then the sysfs file, then the interface list.
            mac = readMacFromFile("/sys/class/net/wlan0/address");
        }

        if (TextUtils.isEmpty(mac)) {
            mac = readMacFromInterface("wlan0");
        }

        return mac == null || TextUtils.isEmpty(mac) ? "" : mac;

    }

    static String getEthernetMac() {
        String mac = readMacFromFile("/sys/class/net/eth0/address");
        if (TextUtils.isEmpty(mac)) {
            mac = readMacFromInterface("eth0");
        }

        return mac == null || TextUtils.isEmpty(mac) ? "" : mac;
    }

    private static String readBluetoothAddress() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // A disabled adapter is only logged; its address is still requested.
                if (!bluetoothAdapter.isEnabled()) {
                    Log.d("BlueTooth", "Bluetooth is closed!");
                }
                return bluetoothAdapter.getAddress();
            } else {
                Log.d("BlueTooth", "No Bluetooth Device!");
            }
        } catch (Exception e) {
            Log.e("BlueTooth", "readBtMacAddress  Exception!", e);
        }
        return "";
    }

    private static String readBluetoothAddressViaService() {
        // With no adapter this is null, and the resulting NullPointerException is caught below,
        // giving "".
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Reads the adapter's private mService field, finds getAddress on that field's declared
        // type and invokes it on the field's value.
        try {
            //Get bluetoothManagerService contents
            Field bluetoothManagerServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
            bluetoothManagerServiceField.setAccessible(true);
            Class<?> bluetoothManagerServiceClass = bluetoothManagerServiceField.getType();
            //Get bluetooth (android platform) address by bluetoothManagerService
            Method getBluetoothAddressMethod = bluetoothManagerServiceClass.getDeclaredMethod("getAddress");
            getBluetoothAddressMethod.setAccessible(true);//Set permission
            Object bluetoothManagerService = bluetoothManagerServiceField.get(bluetoothAdapter);
            return (String) getBluetoothAddressMethod.invoke(bluetoothManagerService);
        } catch (Exception ex) {
            Log.e("MACUtils", "Failed to get bluetooth mac address for above android 6.0.");
        }
        return "";
    }

    private static String readWifiMacAddress() {
        Context appContext = BaseApplication.sContext;
        try {
            WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            // Android 6.0 and later report this placeholder instead of the address
            return "02:00:00:00:00:00".equals(mac) ? "" : mac;
        } catch (Exception e) {
            // Any failure, such as a missing system service or missing connection info, gives "".
            return "";
        }

    }

    private static String readMacFromFile(String path) {
        File mFile = new File(path);
        FileInputStream mFis = null;
        BufferedReader mBufferedReader = null;
        try {
            mFis = new FileInputStream(mFile);
            mBufferedReader = new BufferedReader(new InputStreamReader(
                    mFis, "utf-8"));
            // Only the first line is read; a missing file, or an empty one where readLine returns
            // null, throws and is caught, giving "".
            String macStr = mBufferedReader.readLine().replaceAll(" ", "");
            // Separators are removed only for the zero test; the returned value keeps them.
            String strippedMac = macStr.replaceAll("-", "");
            strippedMac = strippedMac.replaceAll(":", "");
            // an all-zero address counts as no address
            if (strippedMac.matches("0*"))
                return "";
            return macStr;
        } catch (Exception e) {
            return "";
        } finally {
            if (mFis != null) {
                try {
                    mFis.close();
                    mBufferedReader.close();
                } catch (IOException e) {

                }
            }
        }

    }

    private static String readMacFromInterface(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // The name match ignores case, and the first matching interface decides the
                // result.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] mac = intf.getHardwareAddress();
                // An interface with no hardware address gives null, which the getters above treat
                // as empty.
                if (mac == null)
                    return null;

                StringBuilder buf = new StringBuilder();
                // %02X on a byte prints its unsigned value as two upper-case hex digits, so bytes
                // 0x1A and 0xAB build "1A:AB:" and dropping the trailing colon leaves "1A:AB".
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached when no interface has the name or when listing interfaces fails.
        return null;
    }

}
