/*
 * Static helpers that read this app's package data, build a device identifier, look up network and
 * Bluetooth hardware addresses, and keep once-only and once-per-day log flags in shared
 * preferences. Most methods read the static sContext, so it must be assigned before they are
 * called; methods that take a Context parameter use that one instead. The prison status combines
 * sSafeLevel with a stored flag that only setPrisonStatus changes. Device identity is built from
 * the Android ID, the serial and the Wi-Fi MAC, hashed to a hex digest, while the MAC helpers turn
 * interface bytes into colon-separated or plain hex text. User fields come from the logged-in
 * UserInfo and default to empty or false.
 */
package com.ixraren.common.data.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.way.WayPreference;
import com.ixraren.common.data.way.model.WayVolleyFactory;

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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;

public class AtvUtils {
    private final static String TAG = "AtvUtils";
    public static final String PRISON_PREFERENCE_NAME = "PPTV_LAUNCHER_PRISON";
    public static final String PRISON_LABEL_NAME = "PRISON_LABEL";
    /**
     * Marker file name that findPrisonFile looks for directly under the path of an intent's data
     * Uri.
     */
    public static final String PRISON_FILE_NAME = "iycoruabcikteerme.zip";
    /**
     * Preference file shared by the activation and boot log flags: ACTIVATION_LOG holds a boolean,
     * and BOOT_DATE holds a yyyy-MM-dd string.
     */
    private final static String SP_LOG = "sp_log";
    private final static String ACTIVATION_LOG = "activition_log";
    private final static String BOOT_DATE = "boot_date";
    private final static String TV_WIFI_CONFIG_PATH = "/sys/class/net/wlan0/address";
    public static String mDeviceID;
    /**
     * Shared context for most helpers here; any method that dereferences it throws a
     * NullPointerException while it is still null.
     */
    public static Context sContext = null;
    /**
     * Chooses how getPrisonStatus decides: 0 forces true, 2 forces false, and any other value,
     * including the default 1, defers to the stored preference.
     */
    public static int sSafeLevel = 1;

    public static boolean getPrisonStatus() {
        boolean prisonCheck = true;
        switch (sSafeLevel) {
            case 0:
                prisonCheck = true;
                break;
            case 2:
                prisonCheck = false;
                break;
            default:
                // Mode 0 is MODE_PRIVATE. A missing PRISON_LABEL entry reads as true, so the
                // status stays true until setPrisonStatus writes false.
                prisonCheck = sContext.getSharedPreferences(
                        AtvUtils.PRISON_PREFERENCE_NAME,
                        0).getBoolean(AtvUtils.PRISON_LABEL_NAME, true);
                break;
        }
        return prisonCheck;
    }

    /**
     * Commits false under PRISON_LABEL_NAME synchronously; no method in this class writes true, so
     * the stored value only moves from true to false.
     */
    public static void setPrisonStatus() {
        SharedPreferences.Editor updateTimeEditor = sContext.getSharedPreferences(
                PRISON_PREFERENCE_NAME,
                Context.MODE_PRIVATE).edit();
        updateTimeEditor.putBoolean(
                PRISON_LABEL_NAME,
                false);
        updateTimeEditor.commit();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the context's ApplicationInfo; any exception gives false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    // 检查intent数据路径下是否存在标识文件
    public static boolean findPrisonFile(Intent intent) {
        Log.d("PRISON", "      intent.getData()       "
                + intent.getData());
        Uri data = intent.getData();
        if (null == data)
            return false;
        String Msg = data.getPath();
        // Appends the marker name to the Uri path, so a path of /mnt/usb checks /mnt/usb/ followed
        // by PRISON_FILE_NAME; only that exact file counts, and a null data Uri has already
        // returned false.
        Msg += "/" + PRISON_FILE_NAME;
        File file = new File(
                Msg);
        return file.exists();
    }

    /**
     * Looks up this app's own PackageInfo through sContext and returns null if the package manager
     * is missing or the lookup fails; the getters below turn that null into null, -1 or an empty
     * string.
     */
    public static PackageInfo initPackInfo() {
        PackageInfo packInfo = null;
        PackageManager packageManager = sContext.getPackageManager();
        if (packageManager != null) {
            try {
                packInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packInfo;
    }

    /**
     * 获得版本名
     *
     * @return
     */
    public static String getAppVersionName() {
        PackageInfo packInfo = initPackInfo();
        return (packInfo != null) ? packInfo.versionName : null;
    }

    public static String getEPGVersionName() {
        // Passes the raw version name, which may be null, to UriUtils to derive the EPG form.
        return UriUtils.getVersionNameForEPG(getAppVersionName());
    }

    public static String appVesrionNameAndCode() {
        PackageInfo packInfo = initPackInfo();
        String result = "";
        if (packInfo != null) {
            // Joins name and code with an underscore, so name 3.1 and code 42 give 3.1_42; empty
            // when package info is unavailable.
            result = packInfo.versionName + "_" + packInfo.versionCode;
        }
        return result;
    }

    /**
     * 获得版本号
     *
     * @return
     */
    public static int getAppVersionCode() {
        PackageInfo packInfo = initPackInfo();
        return (packInfo != null) ? packInfo.versionCode : -1;
    }

    /**
     * 渠道号
     *
     * @return
     */
    public static String getChannelCode() {
        // Returns the CHANNEL manifest meta-data as text, or null when it is absent or cannot be
        // read.
        String channelId = getMetaData("CHANNEL");
        if (channelId == null) {
            channelId = null;
        }
        return channelId;
    }

    /**
     * 获取meta data
     *
     * @param key
     * @return
     */
    public static String getMetaData(String key) {
        try {
            Context context = sContext;
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the resulting exception is caught,
            // so that case also returns null, the same as a missing key.
            Object meta = appInfo.metaData.get(key);
            if (meta != null) {
                // Non-string values, such as integer meta-data, are converted with toString.
                return meta.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Concatenates the Android ID, the serial and the Wi-Fi MAC, each set to empty when null, and
     * returns the hex digest of that text; it returns null if hashing throws.
     */
    public final static String generateUUID() {
        String prefix = "";
        String androidId = Settings.Secure.getString(sContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        String serial;
        // From API level 9 onward Build.SERIAL is used; older releases read system properties
        // through getDeviceSerial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "";
            }
        } else {
            // getDeviceSerial can return null, and string concatenation then inserts the text null
            // into the hashed input.
            serial = getDeviceSerial();
        }

        String mac = "";
        WifiManager wm = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // A null WifiInfo leaves mac empty instead of failing.
        if (info != null) {
            mac = info.getMacAddress();
            if (mac == null) {
                mac = "";
            }
        }

        String md5String = null;
        try {
            // The digest depends on the exact order and value of every part, so the identifier
            // stays the same only while all three inputs stay the same.
            String tmp = prefix + androidId + serial + mac;
            md5String = getMD5String(tmp);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return md5String;
    }

    /**
     * Calls Build's non-public getString method by reflection to read system properties:
     * persist.sys.sn first, then ro.serialno when the first is empty.
     */
    public final static String getDeviceSerial() {
        String serial;
        try {
            Class<?> c = Class.forName("android.os.Build");
            Method get = c.getDeclaredMethod("getString", Class.forName("java.lang.String"));
            if (!get.isAccessible()) {
                get.setAccessible(true);
            }
            serial = (String) get.invoke(new Build(), "persist.sys.sn");
            if (TextUtils.isEmpty(serial)) {
                serial = (String) get.invoke(new Build(), "ro.serialno");
            }
            if (!TextUtils.isEmpty(serial)) {
                // A serial starting with 123456 is replaced by null. Any reflection failure
                // returns an empty string, so callers can receive null, empty or a real value.
                if (serial.startsWith("123456")) {
                    serial = null;
                }
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two lowercase
     * hex digits, giving 40 characters.
     */
    private final static String getMD5String(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = mDigest.digest(input.getBytes("utf-8"));
        Formatter formatter = new Formatter();
        try {
            for (byte b : bytes) {
                // Formatter treats a negative byte as unsigned and %02x pads it to two digits, so
                // 0x0a becomes 0a and -1 becomes ff.
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * 获得本机MAC地址
     *
     * @return
     */
    public final static String getLocalMacAddress() {
        WifiManager wm = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        return info.getMacAddress();
    }


    public static String getWifiMac() {
        // getMac returns null when wlan0 is absent or has no hardware address; that becomes an
        // empty string here.
        String macAddr = getMac("wlan0");
        return (macAddr == null) ? "" : macAddr;
    }

    /**
     * Scans the interfaces for a case-insensitive name match and formats its hardware address as
     * lowercase colon-separated hex, so bytes 00 1A 2B give 00:1a:2b. It returns null on no match,
     * a null address or an exception.
     */
    public static String getMac(String name) {
        String macSerial = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase(name)) {
                    byte[] mac = nif.getHardwareAddress();
                    if (mac == null) {
                        return macSerial;
                    }
                    StringBuilder macText = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte prints as two unsigned hex digits followed by a colon; the
                        // colon after the last byte is removed after the loop.
                        macText.append(String.format("%02X:", b));
                    }

                    if (macText.length() > 0) {
                        macText.deleteCharAt(macText.length() - 1);
                    }
                    macSerial = macText.toString().toLowerCase();
                    // Stops at the first interface whose name matches.
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Reads only the first line of the file and removes its spaces. It returns null when that line
     * holds nothing but zeros once dashes and colons are removed, and also when the file is empty
     * or cannot be read.
     */
    private static String getMacAddrInFile(String filepath) {
        File configuration = new File(filepath);
        FileInputStream in = null;
        BufferedReader br = null;
        String macSerial = null;
        try {
            in = new FileInputStream(configuration);
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String str = br.readLine();
            str = str.replaceAll(" ", "");
            // 去掉分隔符后全为0视为无效地址
            if (str.replaceAll("-", "").replaceAll(":", "").matches("0*")) {
                str = null;
            }

            macSerial = str;
        } catch (Exception e) {
            macSerial = null;
        } finally {
            if (in != null) {

                try {
                    // Both closes run only when the stream was opened; closing the reader also
                    // closes the stream beneath it.
                    in.close();
                    br.close();
                } catch (IOException e) {
                }

            }
        }

        return macSerial;
    }

    /**
     * Returns true only for type 21 when the titles of the first min(5, size) videos all parse as
     * integers; an empty list with type 21 also returns true.
     */
    public static boolean isEpisode(String videoType, List<Video> videoList) {
        final String TYPE_EPISODE = "21";
        // 最多验证前5个剧集
        final int MAX_JUDGE_NUM = 5;

        boolean result = TYPE_EPISODE.equals(videoType);

        if (result) {
            // For example, a list of 8 videos checks 5 titles, and a list of 3 checks all 3.
            int num = (videoList.size() > MAX_JUDGE_NUM) ? MAX_JUDGE_NUM : videoList.size();
            for (int i = 0; i < num; i++) {
                if (!CommonUtils.tryParseInt(videoList.get(i).getTitle())) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns 0 for null or non-numeric input, so a real 0 and a failed parse look the same to
     * callers; failures are logged.
     */
    public static int parseInt(String data) {
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
            Log.e(TAG, "parseInt", e);
        }
        return 0;
    }

    /**
     * 获取本机ip
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> entrys = NetworkInterface.getNetworkInterfaces();
            while (entrys.hasMoreElements()) {
                NetworkInterface ni = entrys.nextElement();
                Enumeration<InetAddress> entrys2 = ni.getInetAddresses();
                while (entrys2.hasMoreElements()) {
                    InetAddress ia = entrys2.nextElement();
                    if (!ia.isLoopbackAddress()
                            && !ia.isLinkLocalAddress()) {
                        // Returns the first address, IPv4 or IPv6, that is neither loopback nor
                        // link-local, in the order the interfaces are enumerated; null if there is
                        // none or enumeration fails.
                        return ia.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("WifiIpAddress", e.toString());
        }
        return null;
    }

    public static String getLocalMacAddressFromIp(Context context) {
        String mac_s = "";
        try {
            byte[] mac;
            // Finds the interface that owns the local IP. Any exception along the way, including
            // one from a null hardware address, leaves the empty string.
            NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            mac = ne.getHardwareAddress();
            // The result has no separators, for example 001a2b, unlike the colon form that getMac
            // produces.
            mac_s = byte2hex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac_s;
    }

    /**
     * 二进制转字符串
     *
     * @param b
     * @return
     */
    private static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";
        for (int n = 0, len = b.length; n < len; n++) {
            // Masking with 0xFF yields the unsigned value, and single digits get a leading zero,
            // so -1 gives ff and 5 gives 05.
            tmp = (Integer.toHexString(b[n] & 0XFF));
            if (tmp.length() == 1) {
                sb = sb.append("0").append(tmp);
            } else {
                sb = sb.append(tmp);
            }
        }
        return String.valueOf(sb);
    }


    /**
     * Returns true once the activation flag is stored. Otherwise it looks for the marker directory
     * on mounted external storage; if the directory exists, it stores the flag through
     * markUploadActivationLog and returns true. An unmounted storage or a missing directory gives
     * false.
     */
    public static boolean isUploadActivationLog(Context context) {
        boolean result = true;
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        if (!sp.getBoolean(ACTIVATION_LOG, false)) {
            String stateMsg = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(stateMsg)) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        "/Android/data/activitionfile");
                if (file.exists()) {
                    markUploadActivationLog(context);
                } else {
                    result = false;
                }
            } else
                result = false;
        }
        return result;
    }

    /**
     * Returns the external storage root path, or empty when storage is not mounted.
     */
    public static String getSDPath() {
        String sdDir = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sdcard是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();//获取跟目录
        }
        return sdDir;
    }

    /**
     * Commits the flag and then creates the marker directory on mounted storage, so
     * isUploadActivationLog still finds the mark after this app's preferences are cleared, as long
     * as the directory remains.
     */
    public static void markUploadActivationLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(ACTIVATION_LOG, true).commit();
        String stateMsg = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(stateMsg)) {
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/Android/data/activitionfile");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static boolean isTodayUploadBootLog(Context context) {
        boolean isSended = true;
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        String lastDate = sp.getString(BOOT_DATE, null);
        // A missing or empty stored date means not sent today.
        if (lastDate == null || lastDate.equals("")) {
            isSended = false;
        } else {
            String nowDate = DateUtils.dateToString(
                    DateUtils.getNow(), "yyyy-MM-dd");
            if (nowDate != null) {
                // Fixed-width, zero-padded yyyy-MM-dd strings sort in date order, so a later day
                // compares greater and reports not sent; a null nowDate keeps true.
                if (nowDate.compareTo(lastDate) > 0) {
                    isSended = false;
                }
            }
        }
        return isSended;
    }

    public static void markUploadBootLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        String nowDate = DateUtils.dateToString(
                DateUtils.getNow(), "yyyy-MM-dd");
        // If the formatted date is null, putString leaves no stored value, so the next
        // isTodayUploadBootLog reports not sent.
        sp.edit().putString(BOOT_DATE, nowDate).commit();
    }


    /**
     * 联网时从服务器下载code
     */
    public static void getLocalCodeFromServer() {
        // Skips the download entirely when offline; nothing here retries it.
        if (NetWorkUtil.isConnected()) {
            WayVolleyFactory.getInstance().downloaDatas();
        }
    }

    public static String getLocalCode() {
        String localCode = WayPreference.getLocalCode(sContext);
        // Falls back to 2 when no code is stored or the stored code is empty.
        if (localCode == null || localCode.equals(""))
            localCode = "2";
        return localCode;
    }

    /**
     * PPI
     */
    public static String getPpi() {
        String ppi = WayPreference.getPpi(sContext);
        return ppi;
    }


    public static String userId() {
        String ret = "";
        // Each call creates a new UserInfoFactory and reads the logged-in user; the result is
        // empty when there is no user or no id. userName and isVip follow the same pattern.
        UserInfoFactory userFac = new UserInfoFactory(sContext);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        if (userInfo != null) {
            if (userInfo.userid != null)
                ret = userInfo.userid;
        }
        return ret;
    }

    public static String userName() {
        String ret = "";
        UserInfoFactory userFac = new UserInfoFactory(sContext);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        if (userInfo != null) {
            if (userInfo.username != null)
                ret = userInfo.username;
        }
        return ret;
    }

    public static boolean isVip() {
        UserInfoFactory userFac = new UserInfoFactory(sContext);
        UserInfo userInfo = userFac.getLoginedUserInfo();
        // false when no user is logged in.
        return (userInfo != null) ? userInfo.isVipValid : false;
    }

    /**
     * 获取蓝牙Mac地址
     *
     * @return lowercase address or &quot;&quot;
     */
    public static String getLocalBtMacAddress() {
        String result = "";
        try {
            BluetoothAdapter btAda = BluetoothAdapter.getDefaultAdapter();
            // Lowercases the default adapter's address. No adapter gives empty, and any exception,
            // such as a null address or a denied permission, also leaves empty.
            result = (btAda == null) ? "" : btAda.getAddress().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 有线网卡地址
     *
     * @return lowercase value or "" or null
     */
    public static String getLocalEthernetMacAddress() {
        // Same lowercase colon format and null cases as getWifiMac, but null is not converted to
        // empty.
        return getMac("eth0");
    }

    /**
     * Formats bytes as lowercase colon-separated hex: 0 to 15 get a leading zero, 16 to 127 print
     * directly, and negative bytes have 256 added, so bytes 0x0A and -1 give 0a:ff.
     */
    private static String convertToMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (mac[i] >= 0 && mac[i] < 16) {
                sb.append("0" + Integer.toHexString(mac[i]));
            } else if (mac[i] >= 16) {
                sb.append(Integer.toHexString(mac[i]));
            } else {
                sb.append(Integer.toHexString(mac[i] + 256));
            }
            if (i != mac.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    public static boolean findClass(String name) {
        try {
            // Class.forName also initializes the class it loads, which runs its static
            // initializers; both outcomes are logged.
            Class<?> c = Class.forName(name);
            LogUtils.e("txc", "有此类" + c.getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("txc", "无此类" + name);
            return false;
        }
        return true;
    }

    public static String getLocalMacAddressFromWifiInfo() {
        return NetWorkUtil.getMacAddress(sContext);
    }
}
