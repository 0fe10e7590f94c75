/*
 * Static helpers for an Android TV app. They read and write flags in SharedPreferences, build
 * drawable resource names for tile backgrounds, read package and manifest data, derive a device
 * identifier, find local network addresses, and track whether activation and boot logs were
 * uploaded. Most methods dereference the static sContext, so it must be assigned before they run;
 * the methods that take a Context argument use that instead. The activation-log pair and the
 * boot-log pair share the "sp_log" preferences file: each is... method reads a stored flag or
 * date, and the matching mark... method writes it.
 */
package com.ixraren.common.atv.utils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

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
import android.util.Log;

import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.way.WayPreference;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;
import java.util.Random;

public class AtvUtils {
    /**
     * File name that findPrisonFile looks for inside the directory given by an intent's data URI
     * path.
     */
    public static final String PRISON_FILE_NAME = "iycoruabcikteerme.zip";
    /**
     * Evaluated once at class load: the external storage root with "/pptv_atv/" appended.
     * CrackPolicy looks for a file inside this directory.
     */
    public static final String ROOT_DIRECTORY = Environment
            .getExternalStorageDirectory() + "/pptv_atv/";
    /**
     * Application context used by most static methods here; any of them called while it is still
     * null throws NullPointerException.
     */
    public static Context sContext;
    /**
     * Selects how getPrisonStatus answers: 0 and 2 give fixed results, and any other value defers
     * to the stored preference.
     */
    public static int sSafeLevel = 0;
    public static String mDeviceID;

    /**
     * Key of the boolean in the SP_LOG file that marks the activation log as uploaded.
     */
    private static final String ACTIVATION_LOG = "activition_log";
    /**
     * Key of the yyyy-MM-dd string in the SP_LOG file holding the day the boot log was last
     * marked.
     */
    private static final String BOOT_DATE = "boot_date";

    private static final String SP_LOG = "sp_log";
    
    public static final String PRISON_LABEL_NAME = "PRISON_LABEL";
    public static final String PRISON_PREFERENCE_NAME = "PPTV_LAUNCHER_PRISON";

    /**
     * Level 0 always yields true and level 2 always false, without touching preferences. Any other
     * level reads the stored flag, which defaults to true until setPrisonStatus has written false.
     */
    public static boolean getPrisonStatus() {
        switch (sSafeLevel) {
        case 0:
            return true;

        case 2:
            return false;

        default:
            SharedPreferences sp = sContext.getSharedPreferences(PRISON_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return sp.getBoolean(PRISON_LABEL_NAME, true);
        }
    }

    /**
     * Commits false synchronously, so a later getPrisonStatus at a level other than 0 or 2 returns
     * false. Nothing here writes true back.
     */
    public static void setPrisonStatus() {
        SharedPreferences sp = sContext.getSharedPreferences(PRISON_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PRISON_LABEL_NAME, false);
        editor.commit();
    }

    /**
     * Treats the data URI's path as a directory and reports whether PRISON_FILE_NAME exists
     * directly inside it. For example, a path of "/mnt/usb" checks "/mnt/usb/" + PRISON_FILE_NAME.
     * Returns false when the intent carries no data URI.
     */
    public static boolean findPrisonFile(Intent intent) {
        Log.d("PRISON", "      intent.getData()       " + intent.getData());

        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        path = uri.getPath();
        String filename = path + "/" + PRISON_FILE_NAME;
        File file = new File(filename);
        return file.exists();
    }

    /**
     * Values 1 to 8 are used as the suffix directly. Anything else picks a random suffix:
     * nextInt(8) gives 0..7, and adding one makes it 1..8. For example, p=3 gives
     * "drawable/home_common_itemview_bg_3", while p=0 or p=9 gives a random one of the eight.
     */
    public static String getMetroItemBackground(int p) {
        String result;
        if (p > 0 && p < 9)
            result = String.format("drawable/home_common_itemview_bg_%s", p);
        else {
            Random ran = new Random();
            int rand = ran.nextInt(8);
            result = String.format("drawable/home_common_itemview_bg_%s", rand + 1);
        }
        return result;
    }

    /**
     * Same scheme as the one-argument getMetroItemBackground, but with six variants: p from 1 to 6
     * is kept, and any other value becomes a random 1..6 (nextInt(6) plus one).
     */
    public static String getFeedbackBackground(int p) {
        String result;
        if (p > 0 && p < 7) {
            result = String.format("drawable/feedback_common_itemview_bg_%s", p);
        } else {
            Random ran = new Random();
            int rand = ran.nextInt(6);
            result = String.format("drawable/feedback_common_itemview_bg_%s", rand + 1);
        }
        return result;
    }

    /**
     * Only p from 1 to 7 keeps its own suffix, so p=8 falls back here even though the one-argument
     * overload accepts it. itemType 2, 3 or 4 picks the resource family, and an out-of-range p
     * uses suffix 1. Any other itemType reaches the final return, whatever p is. For example, (5,
     * 3) gives "drawable/home_big_itemview_bg_5", and (8, 4) gives
     * "drawable/category_select_bg_1".
     */
    public static String getMetroItemBackground(int p, int itemType) {
        if (p > 0 && p < 8) {
            if (itemType == 2) {
                return String.format("drawable/home_common_itemview_bg_%s", p);
            } else if (itemType == 3) {
                return String.format("drawable/home_big_itemview_bg_%s", p);
            } else if (itemType == 4) {
                return String.format("drawable/category_select_bg_%s", p);
            }
        } else {
            if (itemType == 2) {
                return String.format("drawable/home_common_itemview_bg_1");
            } else if (itemType == 3) {
                return String.format("drawable/home_big_itemview_bg_1");
            } else if (itemType == 4) {
                return String.format("drawable/category_select_bg_1");
            }
        }
        return String.format("drawable/home_common_itemview_bg_1");
    }

    /**
     * Fetches this app's PackageInfo with no extra flags. Returns null when there is no package
     * manager or the lookup throws, and the version getters turn that null into their fallback
     * values.
     */
    private static PackageInfo initPackInfo() {
        PackageInfo packInfo = null;
        PackageManager packageManager = sContext.getPackageManager();

        if (packageManager != null) {
            try {
                packInfo = packageManager.getPackageInfo(
                        sContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return packInfo;
    }

    public static String getAppVersionName() {
        PackageInfo info = initPackInfo();
        return info != null ? info.versionName : null;
    }

    /**
     * Returns -1 when package info cannot be obtained.
     */
    public static int getAppVersionCode() {
        PackageInfo info = initPackInfo();
        return info != null ? info.versionCode : -1;
    }

    /**
     * Reads the "CHANNEL" entry of the application's manifest meta-data; the result is null when
     * that entry is absent.
     */
    public static String getChannelCode() {
        String channelCode = getMetaData("CHANNEL");
        return channelCode != null ? channelCode : null;
    }

    /**
     * Non-string values come back through toString, so an integer entry 230 becomes "230". Any
     * exception ends as null, including the NullPointerException thrown when the application
     * declares no meta-data and the bundle is null.
     */
    public static String getMetaData(String name) {
        String value = null;

        try {
            PackageManager pm = sContext.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object data = ai.metaData.get(name);
            if (data != null) {
                value = data.toString();
            }
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    /**
     * Concatenates the Android ID, a serial number and the Wi-Fi MAC address, each replaced by ""
     * when null. It returns the lowercase hex SHA-1 of that string, 40 characters long, and
     * returns null only when hashing throws.
     */
    public final static String generateUUID() {
        String androidId = Settings.Secure.getString(
                        sContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        String serialNo = "";
        // From API level 9 the public Build.SERIAL field is read; below that, getDeviceSerial
        // reads the system property through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            serialNo = Build.SERIAL; // CPU serial no
            if (serialNo == null) {
                serialNo = "";
            }
        } else {
            serialNo = getDeviceSerial();
        }

        String localMac = "";
        WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi.getConnectionInfo();
        // Without connection info, the MAC part stays empty, and the hash covers only the ID and
        // serial.
        if (wifiinfo != null) {
            localMac = wifiinfo.getMacAddress();
            if (localMac == null) {
                localMac = "";
            }
        }
        String md5 = null;
        try {
            md5 = getMD5String("" + androidId + serialNo + localMac);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Reflectively calls the private static Build.getString with the property key "ro.serialno".
     * setAccessible is needed because that method is private, and the Build instance passed to
     * invoke is ignored for a static method. Each checked reflection failure is printed and leaves
     * the result as "".
     */
    private final static String getDeviceSerial() {
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.Build");
            Method get = c.getDeclaredMethod("getString",
                    Class.forName("java.lang.String"));
            if (!get.isAccessible()) {
                get.setAccessible(true);
            }
            serial = (String) get.invoke(new Build(), "ro.serialno");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Computes a SHA-1 digest of the UTF-8 bytes and writes each byte as two lowercase hex digits.
     * For example, byte 0x0a becomes "0a", so 20 digest bytes give 40 characters. The finally
     * block closes the Formatter even if formatting throws.
     */
    private final static String getMD5String(String text) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        MessageDigest msgDigest = null;
        msgDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = msgDigest.digest(text.getBytes("utf-8"));
        Formatter formatter = new Formatter();
        try {
            for (byte b : bytes) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * Builds a new UserInfoFactory on each call and returns "" when there is no logged-in user.
     */
    public static String getUsername() {
        UserInfoFactory factory = new UserInfoFactory(sContext);
        UserLoginInfo info = factory.getLoginedUserInfo();
        return info != null ? info.userInfo.username : "";
    }

    /**
     * Takes the text before the first space and splits it on "-". Only when exactly three pieces
     * result are they passed to the format string resource resId. For example, "1-2-3 4" passes
     * "1", "2" and "3". Null, empty or space-free input leaves str null, so "".split("-") gives
     * one element and "" is returned.
     */
    public static String getValidDate(String validDate2, int resId, Context context) {
        String[] str = null;
        String date = "";
        if (!"".equals(validDate2) && null != validDate2
                && validDate2.contains(" ")) {
            str = validDate2.split(" ");
        }
        String[] dates = (str == null ? "" : str[0]).split("-");
        if (null != dates && dates.length == 3) {
            date = String.format(context.getString(resId),
                    dates[0], dates[1], dates[2]);
        }
        return date;
    }

    /**
     * Reads the MAC address straight from the current Wi-Fi connection info, with no substitution
     * for null.
     */
    public static final String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * True only when type is "21" and the titles of the first five videos (or all of them, when
     * there are fewer) each pass CommonUtils.tryParseInt. For example, type "21" with titles "1",
     * "2", "x" returns false at the third title. Type "21" with an empty list returns true.
     */
    public static boolean isEpisode(String type, List<Video> videos) {
        boolean isEpisode = false;
        String VIDEO_TYPE_EPISODE = "21";
        if (VIDEO_TYPE_EPISODE.equals(type)) {
            isEpisode = true;
        }
        int MAX_JUDGE_NUM = 5;
        if (isEpisode) {
            int size = videos.size();
            if (size > MAX_JUDGE_NUM) {
                size = MAX_JUDGE_NUM;
            }
            for (int i = 0; i < size; ++i) {
                String title = videos.get(i).getTitle();
                if (!CommonUtils.tryParseInt(title)) {
                    return false;
                }
            }
        }
        return isEpisode;
    }

    // get ip-address
    public static String getLocalIpAddress() {
        // Returns the first address, in enumeration order, that is neither loopback nor
        // link-local; it may be IPv4 or IPv6. Returns null when no such address exists or
        // enumeration throws SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Finds the interface that holds the address from getLocalIpAddress and hex-encodes its
     * hardware address. Any exception along the way is printed and yields "".
     */
    public static String getLocalMacAddressFromIp(Context context) {
        String mac_s = "";
        try {
            NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            byte[] mac = ne.getHardwareAddress();
            mac_s = byte2hex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac_s;
    }

    /**
     * Lowercase hex, two digits per byte, no separators; for example {0x00, 0x1A} gives "001a".
     * Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes "ff" rather than
     * "ffffffff".
     */
    private static String byte2hex(byte[] b) {

        StringBuffer sb = new StringBuffer(b.length);
        String tmp = "";
        for (int n = 0, len = b.length; n < len; n++) {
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
     * Returns true as soon as the stored flag is set. Otherwise it checks for the marker directory
     * on mounted external storage. When the marker exists, it stores the flag through
     * markUploadActivationLog, so later calls skip the storage check.
     */
    public static boolean isUploadActivationLog(Context context) {
        boolean isUpload = false;
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        boolean isActivationLog = sp.getBoolean(ACTIVATION_LOG, false);
        if (!isActivationLog) {
            /**
             * 读取文件是否存在
             */
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {

                // Marker path "Android/data/activitionfile" under the external storage root;
                // markUploadActivationLog creates it as a directory.
                File activitionfile = new File(Environment.getExternalStorageDirectory(),
                        "/" + "Android/data/activitionfile");

                if (activitionfile.exists()) {
                    markUploadActivationLog(context);
                    isUpload = true;
                } else {
                    isUpload = false;
                }
            } else {
                isUpload = false;
            }
        } else {
            isUpload = true;
        }
        return isUpload;
    }

    // 外存是否存在
    public static String getSDPath() {
        // Returns "" when external storage is not mounted.
        String sdDir = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录
        }
        return sdDir;

    }

    /**
     * Commits the flag first and only then creates the marker directory, and only when storage is
     * mounted. The flag therefore stays set even if the directory cannot be created.
     */
    public static void markUploadActivationLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        // put true
        sp.edit().putBoolean(ACTIVATION_LOG, true).commit();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File activitionfile = new File(Environment.getExternalStorageDirectory(), "/" + "Android/data/activitionfile");

            if (!activitionfile.exists()) {
                activitionfile.mkdirs();
            }

        }

    }

    /**
     * Compares yyyy-MM-dd strings lexically, which matches calendar order because the format is
     * fixed-width. A current date greater than the stored one means not yet sent today, and an
     * equal one means sent. No stored date gives false; a null current date gives true.
     */
    public static boolean isTodayUploadBootLog(Context context) {
        boolean isSended = false;
        // 拿到上一次启动日志上传的时间
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        String lastDate = sp.getString(BOOT_DATE, null);
        if (lastDate == null || "".equals(lastDate)) {
            isSended = false;
        } else {
            // 拿到现在的时间
            String nowDate = DateUtils.dateToString(DateUtils.getNow(), "yyyy-MM-dd");
            if (nowDate != null) {
                int result = nowDate.compareTo(lastDate);
                if (result > 0) {
                    // 没上传
                    isSended = false;
                } else {
                    isSended = true;
                }
            } else {
                isSended = true;
            }

        }

        return isSended;
    }

    /**
     * Commits today's yyyy-MM-dd string, which isTodayUploadBootLog compares against.
     */
    public static void markUploadBootLog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOG, Context.MODE_PRIVATE);
        // 当前时间
        String nowDate = DateUtils.dateToString(DateUtils.getNow(), "yyyy-MM-dd");
        sp.edit().putString(BOOT_DATE, nowDate).commit();

    }

    /**
     * Falls back to "2" when WayPreference holds no value or an empty one.
     */
    public static String getLocalCode() {
        String localCode = WayPreference.getLocalCode(sContext);
        if (localCode == null || "".equals(localCode)) {
            localCode = "2";
        }
        return localCode;
    }

    public static String getPpi() {
        String ppi = WayPreference.getPpi(sContext);
        return ppi;
    }
    
    /**
     * Returns false when there is no logged-in user.
     */
    public static boolean isVip() {
        UserInfoFactory factory = new UserInfoFactory(sContext);
        UserLoginInfo info = factory.getLoginedUserInfo();
        return info != null ? info.userInfo.isVipValid : false;
    }

    /**
     * True only when the fixed file name exists inside ROOT_DIRECTORY and is a regular file; a
     * directory with that name gives false.
     */
    public static boolean CrackPolicy() {
        File internalFile = new File(AtvUtils.ROOT_DIRECTORY, "LYP82NDLF");
        return internalFile.exists() && internalFile.isFile();
    }
    
    public static String getAppPackageName() {
        return sContext.getPackageName();
    }
    
    /**
     * 获取MAC地址，为空时返回"0"
     * @return
     */
    public static String getLocalMacAddressFromWifiInfo() {
        String macAdress = NetWorkUtil.getMacAddress(sContext);
        if (macAdress == null || "".equals(macAdress)) {
            macAdress = "0";
        }
        return macAdress;
    }
    
    
    
}
