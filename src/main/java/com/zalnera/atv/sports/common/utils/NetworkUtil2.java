/*
 * Gathers device network identity: MAC addresses from sysfs files, network interfaces and the
 * Wi-Fi service, the local IP address, a public IP from a table of HTTP services, and whether any
 * network is active. getMacAddress5 tries the MAC sources one by one until one gives a usable
 * value, while getAllMacAddresses collects every usable value from all of them. Across the MAC
 * helpers, null, empty and 02:00:00:00:00:00 are treated as no usable address. getPublicIp walks
 * the static URL table by index and falls back to the local IPv4 address.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import com.zalnera.atv.sports.config.AppKeys;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public class NetworkUtil2 {
    /**
     * Returns 02:00:00:00:00:00 when no interface has the display name eth0 or enumeration throws,
     * and an empty string when eth0 reports no hardware address.
     */
    public static String getEthernetMacFromInterface() {
        String str = "02:00:00:00:00:00";
        try {
            Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) enumeration.nextElement();
                String disName = networkInterface.getDisplayName();
                if(disName != null && "eth0".equals(disName)) {
                    byte[] mac = networkInterface.getHardwareAddress();
                    str = bytesToMac(mac);
                    if(str != null && str.startsWith("0:")) {
                        str = "0" + str;
                    }
                    break;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Converts each byte to two lowercase hex digits joined by colons; negative bytes are shifted,
     * so -1 becomes 256 + -1 = 255 and prints ff, while 10 prints 0a. A null array gives an empty
     * string.
     */
    private static String bytesToMac(byte[] rawData){
        StringBuilder builder = new StringBuilder();
        if(rawData == null) {
            return builder.toString();
        }
        for(int i = 0 ; i < rawData.length; i++) {
            int first = rawData[i] ;
            if(first > -1 && first <= 15) {
                builder.append("0").append(Integer.toHexString(first));
            } else if(first > 15) {
                builder.append(Integer.toHexString(first));
            }else {
                builder.append(Integer.toHexString(256 + first));
            }
            if(i != (rawData.length -1)) {
                builder.append(":");
            }
        }
        return builder.toString();
    }

    /**
     * Returns null when the service is missing, no network is active, or any call throws, such as
     * on a null context.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager con = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (con != null) {
                NetworkInfo netWorkInfo = con.getActiveNetworkInfo();

                if (netWorkInfo != null) {
                    return netWorkInfo;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Tries in order the eth0 sysfs file, the wlan0 sysfs file, the eth0 interface, the Wi-Fi
     * service and the wlan0 interface, moving on only while the value is empty or
     * 02:00:00:00:00:00; the last source can still return that value.
     */
    public static String getMacAddress5(Context context) {
        LogUtils2.logInfoTagged("fyd", "getMacAddress: ");
        String macAddress = getMacAddress("/sys/class/net/eth0/address");
        // way stays "default" for both sysfs sources, so the log below is written only when an
        // interface or the Wi-Fi service supplied the value.
        String way = "default";
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getMacAddress("/sys/class/net/wlan0/address");
        }
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getEthernetMacFromInterface();
            way = "getLocalEthernetMacAddress";
        }
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getWifiMacAddress(context);
            way = "getWifiMacAddress";
        }
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getWlan0MacAddress();
            way = "getMacAddressByNetworkInterface";
        }
        if (!"default".equals(way)) {
            LogUtils2.logInfoTagged("getMacAddress", "getMacAddress way:" + way);
        }
        return macAddress;
    }

    /**
     * Any exception, such as a missing service or null connection info, gives an empty string, as
     * does a null address.
     */
    private static String getWifiMacAddress(Context context) {
        String wifiMac = "";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiMac = wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {

        }

        return TextUtils.isEmpty(wifiMac) ? "" : wifiMac;
    }

    /**
     * Only checks that some active network exists, not that it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getActiveNetworkInfo(context) != null;
    }

    /**
     * Matches interface names case-insensitively and formats the first wlan0 with a non-empty
     * address as lowercase hex pairs; %02x on a byte prints its unsigned value, so -1 gives ff.
     * Returns 02:00:00:00:00:00 when none is found.
     */
    private static String getWlan0MacAddress(){
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(int i = 0 ; i < networkInterfaceList.size(); i++) {
                NetworkInterface networkInterface = networkInterfaceList.get(i);
                if(networkInterface.getName().equalsIgnoreCase("wlan0")){
                    byte[] addr = networkInterface.getHardwareAddress();
                    if(addr != null && addr.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (byte b : addr) {
                            builder.append(String.format("%02x:", b));
                        }
                        // Drops the colon left after the last pair.
                        builder.deleteCharAt(builder.length() - 1);
                        return builder.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Queries all five sources and keeps each usable value once; the HashSet merges only exact
     * text matches, so one address in two letter cases is kept twice, and the returned order is
     * not defined.
     */
    public static List<String> getAllMacAddresses(Context context) {
        Set<String> macs = new HashSet<>();

        String wifiMac = getWifiMacAddress(context);
        if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equalsIgnoreCase(wifiMac)) {
            macs.add(wifiMac);
        }

        String macAddress1 = getMacAddress("/sys/class/net/eth0/address");
        if (!TextUtils.isEmpty(macAddress1) && !"02:00:00:00:00:00".equalsIgnoreCase(macAddress1)) {
            macs.add(macAddress1);
        }

        String macAddress2 = getMacAddress("/sys/class/net/wlan0/address");
        if (!TextUtils.isEmpty(macAddress2) && !"02:00:00:00:00:00".equalsIgnoreCase(macAddress2)) {
            macs.add(macAddress2);
        }

        String macAddress3 = getEthernetMacFromInterface();
        if (!TextUtils.isEmpty(macAddress3) && !"02:00:00:00:00:00".equalsIgnoreCase(macAddress3)) {
            macs.add(macAddress3);
        }

        String macAddress4 = getWlan0MacAddress();
        if (!TextUtils.isEmpty(macAddress4) && !"02:00:00:00:00:00".equalsIgnoreCase(macAddress4)) {
            macs.add(macAddress4);
        }

        return new ArrayList<>(macs);
    }

    /**
     * Reads only the first line and removes spaces; a value made only of zeros, dashes and colons
     * gives null, as does any failure such as a missing file. An empty file gives null from
     * readLine, and an empty line gives an empty string.
     */
    private static String getMacAddress(String path) {
        File file = new File(path);
        InputStream mInputStream = null;
        try {
            mInputStream = new FileInputStream(file);

            BufferedReader reader = new BufferedReader(new InputStreamReader(mInputStream));
            String mac = reader.readLine();
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replaceAll(" ", "");
                if (mac.replaceAll("-", "").replaceAll(":", "").matches("0*")) {
                    return null;
                }

                return mac;
            }

            return mac;
        } catch (Exception e) {
            return null;
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the first non-loopback address of the requested family in interface order,
     * uppercased, or an empty string when none exists or enumeration throws.
     */
    public static String getIpAddress(boolean isIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4Addr = InetAddressUtils.isIPv4Address(sAddr);
                        if (isIPv4) {
                            if (isIPv4Addr) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4Addr) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Tries the URL at index api and, when the response is not 200, recurses with api + 1; once
     * past the table it returns the local IPv4 address. Any exception, including a timeout or a
     * parse error, returns the local IPv4 address at once without trying later URLs. Each attempt
     * can block its thread for up to 5 seconds to connect and 5 to read.
     */
    public static String getPublicIp(int api) {
        if (api >= ipApiUrls.length) {
            // 如果所有接口都无法访问，返回本地ip地址
            return getIpAddress(true);
        }
        String url = ipApiUrls[api];
        HttpURLConnection connection = null;
        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null){
                    stringBuilder.append(line);
                }
                reader.close();
                connection.disconnect();
                LogUtils2.logDebugTagged(logTag, stringBuilder.toString());
                // Index 0 replies with JSON holding data.ip; the other URLs reply with text
                // wrapped around a JSON object, so the span from the first { to the first } is cut
                // out and its cip field read.
                if (api == 0) {
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    return jsonObject.getJSONObject("data").getString("ip");
                } else {
                    String cjson = stringBuilder.substring(stringBuilder.indexOf("{"), stringBuilder.indexOf("}") + 1);
                    return new JSONObject(cjson).getString("cip");
                }
            }
        } catch (Exception e) {
            LogUtils2.logErrorTagged(logTag, e.toString());
            e.printStackTrace();
            return getIpAddress(true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return getPublicIp(api + 1);
    }

    private static final String logTag;
    /**
     * Read by getPublicIp in index order; the index also selects how the reply is parsed.
     */
    private static String[] ipApiUrls;
    static {
        logTag = "x";
        Uri.parse("content://telephony/carriers/preferapn");
        ipApiUrls = new String[3];
        ipApiUrls[0] = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
        ipApiUrls[1] = "http://pv.sohu.com/cityjson";
        ipApiUrls[2] = "http://pv.sohu.com/cityjson?ie=utf-8";
    }

    /**
     * Replaces the part after the first | of the key's value with AppKeys.deviceId, or the whole
     * value when there is no such part: "a|b" and "a|b|c" become "a|" plus the id, while "a" and
     * "a|" become the id alone, since split drops trailing empty strings. The key must already be
     * present, or split is called on null and throws.
     */
    public static final void appendSuffixToValue(String key, LinkedHashMap<String, String> data) {
        String[] arr = data.get(key).split("\\|");
        if (arr.length > 1) {
            data.put(key, arr[0] + "|" + AppKeys.deviceId);
        } else {
            data.put(key, AppKeys.deviceId);
        }
    }
}
