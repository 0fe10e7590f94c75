/*
 * Looks up the wired, Wi-Fi and Bluetooth hardware addresses, each through a chain of sources
 * tried in turn until one gives a non-empty string. The network addresses come from sysfs address
 * files, the WifiManager and java.net interfaces. Bluetooth comes from the default adapter, first
 * through reflection on its internal service and then through its public getter. The private
 * readers catch their own exceptions and report failure as an empty string or null, so callers
 * only test for emptiness.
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

public class MACUtils {

    private static final String FILE_WRIED = "/sys/class/net/eth0/address";
    private static final String FILE_WIFI = "/sys/class/net/wlan0/address";
    private static final String PORT_WIRED = "eth0";
    private static final String PORT_WIFI = "wlan0";
    private static final String TAG = "MACUtils";

    /**
     * Prefers the eth0 sysfs file; only an empty result, which also covers an all-zero address,
     * falls back to enumerating network interfaces, whose result may be null.
     */
    static String getWriedMac() {
        String macFromFile = readMacFromFile(FILE_WRIED);
        if (TextUtils.isEmpty(macFromFile)) {
            return readMacFromPort(PORT_WIRED);
        }
        return macFromFile;
    }

    /**
     * Tries the WifiManager first, then the wlan0 sysfs file, then the wlan0 interface; the last
     * step's null is returned as is.
     */
    static String getWiFiMac() {
        String macWifi = readWifiMacAddress();
        if (TextUtils.isEmpty(macWifi)) {
            macWifi = readMacFromFile(FILE_WIFI);
        }
        if (TextUtils.isEmpty(macWifi)){
            return  readMacFromPort(PORT_WIFI);
        }
        return macWifi;
    }

    /**
     * The reflective read runs first; the public adapter getter is used only when it yields an
     * empty or null string.
     */
    static String getBluetoothMac(){
        String mac = readBtMacAddressForM();

        if (TextUtils.isEmpty(mac)){
            mac = readBtMacAddress();
        }
        return mac;
    }

    private static String readWifiMacAddress() {
        String macAddr = "";
        try {
            WifiManager wifi = (WifiManager) BaseApplication.sContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // If the service or connection info is missing, the exception is swallowed and the
            // initial empty string is returned.
            macAddr = info.getMacAddress();
        }catch (Exception e){
            //do nothing
        }
        return macAddr;
    }

    private static String readMacFromPort(String netPort) {
        List<NetworkInterface> all = null;
        try {
            all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Names compare case-insensitively; the first match decides the result, and a
                // match without a hardware address returns null instead of searching further.
                if (nif.getName().equalsIgnoreCase(netPort)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x00
                        // 0x1A 0xAB give 00:1A:AB: before the trailing colon is dropped below.
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String readMacFromFile(String fileName) {
        String macInfo = null;
        File file = new File(fileName);
        FileInputStream fin = null;
        BufferedReader bufferedReader = null;
        try {
            fin = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fin, "utf-8"));
            // Only the first line is used, with spaces removed; an empty file makes readLine
            // return null, and the resulting exception yields an empty string.
            String tmpMacInfo = bufferedReader.readLine().replaceAll(" ", "");
            // Separators are stripped only for the zero test: 00:00:00:00:00:00 becomes
            // 000000000000, matches 0* and returns empty, as does a blank line; otherwise the
            // string with its separators is returned.
            String tmp = tmpMacInfo.replaceAll("-", "").replaceAll(":", "");
            if (tmp.matches("0*")) {
                return "";
            }
            macInfo = tmpMacInfo;
        } catch (Exception e) {
            macInfo = "";
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return macInfo;
    }

    private static String readBtMacAddressForM(){
        BluetoothAdapter  bAdapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "";
        try {
            // Reads the adapter's private mService field and calls getAddress through the field's
            // declared type; any failure, including a missing default adapter, is logged and
            // yields an empty string.
            Field mServiceField = bAdapter.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object IBluetooth = mServiceField.get(bAdapter);
            Class BluetoothManage = mServiceField.getType();
            Method getAddress = BluetoothManage.getDeclaredMethod("getAddress");
            getAddress.setAccessible(true);
            mac = (String) getAddress.invoke(IBluetooth);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get bluetooth mac address for above android 6.0.");
            mac = "";
        }
        return mac;
    }

    private static String readBtMacAddress(){
        String btMacAddress = "";
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // A disabled adapter is only logged; its address is still requested.
                if (!bluetoothAdapter.isEnabled()) {
                    Log.d("BlueTooth", "Bluetooth is closed!");
                }
                btMacAddress = bluetoothAdapter.getAddress();
            } else {
                Log.d("BlueTooth", "No Bluetooth Device!");
            }
        } catch (Exception e) {
            Log.e("BlueTooth", "readBtMacAddress  Exception!", e);
            btMacAddress = "";
        }
        return btMacAddress;
    }
}
