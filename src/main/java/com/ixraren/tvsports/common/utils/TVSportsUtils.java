/*
 * Gathers helpers for the sports module: marker-file checks and cache paths under the directory
 * from getRootPath, package version lookups, a hashed device identifier, QR and HTTP bitmaps, the
 * parameter map sent to the player, user-type mapping, text formatting, process and memory
 * queries, and error-message builders. Most methods are static and independent of each other. The
 * marker checks and creatReleaseFile all resolve their directory through getRootPath, and the
 * three setPlayParams overloads chain into one base overload. Static fields such as mTextToast
 * keep UI state across calls.
 */
package com.ixraren.tvsports.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.sports.R;
import com.ixraren.tvsports.activity.StreamCheckActivity;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.atv.sports.config.ApiConfig;
import com.ixraren.tvsports.feedback.ErrorCode;
import com.zalnera.atv.sports.widget.OverlayToast;
import com.zalnera.tvbip.SysCacheFactory;
import com.zalnera.atv.common.utils.Md5Utils;
import com.ixraren.ottplayer.ad.AdPosition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TVSportsUtils {
    public static String mDeviceID;
    public static LinkedList<String> mOrderQueue = new LinkedList<>();
    public static boolean isHaveMask = false;
    public static boolean isTwoSecondPass = false;
    public static View mask = null;
    public static View view = null;
    public static View mParentView = null;
    public static WindowManager wm = null;
    public static int showingTime = 5800;

    /**
     * True only when a regular file named sit exists in the root directory; a directory of that
     * name does not count. The check methods below follow the same pattern, each with its own file
     * name. Every call goes through getRootPath, which creates the directory if it is missing.
     */
    public static boolean checkUrlConfigExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "sit");
        TLog.d("alex__internalFile" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkIgnoreChecked(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "ignore_checked");
        TLog.d("checkFile" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkEpgConfigExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "epg");
        TLog.d("alex__epgFile" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkTokenConfigExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "tokeninternal");
        TLog.d("alex__tokeninternalFile" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkPreternalConfigExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "pre");
        TLog.d("alex__internalFile" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkVipPackageDebugExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "vippackage_debug");
        TLog.d("alex__vippackage_debug" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkVipPackageOnlineExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "vippackage_online");
        TLog.d("alex__vippackage_online" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    public static boolean checkDDPDebugExist(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "ddp_debug");
        TLog.d("ben__ddp_debug" + internalFile);
        return internalFile.exists() && internalFile.isFile();
    }

    /**
     * Creates an empty prd marker when no regular file of that name exists. An IOException is only
     * printed, and if a directory named prd is present, createNewFile just returns false.
     */
    public static void creatReleaseFile(Context context) {
        String path = getRootPath(context);
        File internalFile = new File(path, "prd");
        if (!internalFile.exists() || !internalFile.isFile()) {
            try {
                internalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * showIndToast, showErrorToast and cancelToast each cancel and clear this toast if it is set;
     * the message itself is shown through OverlayToast.
     */
    public static Toast mTextToast;
    public static void showIndToast(Context context, String text, int keepTime) {
        // 始终只能显示一个，在真正的应用中，先判断这个Toast是不是为空，非空则关闭
        if (mTextToast != null) {
            mTextToast.cancel();
            mTextToast = null;
        }
        OverlayToast.getInstance(context).show(text, keepTime);
    }

    /**
     * Same steps as showIndToast.
     */
    public static void showErrorToast(Context context, String text, int keepTime) {
        // 始终只能显示一个，在真正的应用中，先判断这个Toast是不是为空，非空则关闭
        if (mTextToast != null) {
            mTextToast.cancel();
            mTextToast = null;
        }
        OverlayToast.getInstance(context).show(text, keepTime);
    }

    /**
     * 获取缓存地址
     *
     * @return 缓存地址
     */
    public static String getDiskCache(Context context) {
        // Uses the external cache only when external storage is mounted, the app's external cache
        // directory exists and is writable, and the storage root reports usable space. Otherwise
        // it falls back to the internal cache, and returns "" if neither is available. Exceptions
        // while probing are logged and lead to the fallback.
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                File externalCacheDir = context.getExternalCacheDir();
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalCacheDir != null && externalCacheDir.canWrite()) {
                    if (externalDir != null && externalDir.getUsableSpace() > 0)
                        cachePath = externalCacheDir.getPath();
                }
            }
        } catch (Exception e) {
            TLog.e("TvSportsUtils getDiskCache getExternalStorage : "
                    + e.toString());
        }

        if (cachePath == null) {
            File file = context.getApplicationContext().getCacheDir();
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }

        TLog.e("TvSportsUtils getDiskCache cachePath : "
                + cachePath);
        return null == cachePath ? "" : cachePath;
    }

    /**
     * Uses the internal cache only, with no probing of external storage; returns "" when that
     * directory is missing.
     */
    public static String getPatchCacheDir(Context context) {
        String cachePath = null;
        File file = context.getApplicationContext().getCacheDir();
        if (file != null && file.exists()) {
            cachePath = file.getPath();
        }
        return null == cachePath ? "" : cachePath;
    }

    public static boolean checkApkIsExists(String fileName, String path) {
        File file = getApkFile(fileName, path);
        return file.exists();
    }

    public static File getApkFile(String fileName, String path) {
        return new File(path, fileName);
    }

    /**
     * Deletes only the regular files directly inside path; subdirectories and their contents stay.
     * For a missing path or a plain file, listFiles returns null and nothing happens. Individual
     * delete failures are ignored.
     */
    public static void deleteFileForPath(String path) {
        File file = new File(path);
        File[] subFile = file.listFiles();
        if (subFile == null) {
            return;
        }
        for (File item : subFile) {
            if (!item.isDirectory() && item.exists()) {
                item.delete();
            }
        }
    }

    /**
     * Uses the external storage root when it is mounted and writable, otherwise the parent of the
     * app's files directory, and returns that path plus exampletv_sports. The subdirectory is
     * created whenever it is missing. A failed mkdirs is not reported, so the returned path may
     * not exist.
     */
    public static String getRootPath(Context context) {
        File file = null;
        String rootPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // sdcard
                file = Environment.getExternalStorageDirectory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (file != null && file.canWrite()) {
            rootPath = file.getPath();
        } else {
            rootPath = context.getFilesDir().getParent();
        }
        Log.d("RootPath", "get RootDirectory =" + rootPath);

        file = new File(rootPath + File.separator + "exampletv_sports");
        if (!file.exists()) {
            file.mkdirs();
        }
        return rootPath + File.separator + "exampletv_sports";
    }

    /**
     * Null when the package manager cannot find the app's own package; the no-argument version
     * getters turn that into a null name or -1.
     */
    private static PackageInfo initPackInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    /**
     * Returns 0 when packageName is not installed, unlike the single-argument overload, which
     * returns -1 when the package info is missing.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            TLog.e(packageName + " not found.");
        }

        return versionCode;
    }

    public static String getAppPackageName(Context context) {
        String packageName;
        packageName = context.getPackageName();  //获取包名
        return packageName;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getAppVersionName(Context context) {
        PackageInfo pack = initPackInfo(context);
        String versionName = pack != null ? pack.versionName : null;
        return versionName;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo pack = initPackInfo(context);
        int versionCode = pack != null ? pack.versionCode : -1;
        return versionCode;
    }

    /**
     * Concatenates IMEI, Android ID, serial and Wi-Fi MAC, using "" for any part that is
     * unavailable, and hashes the result with getMD5String into 40 hex characters. Only when all
     * four parts are empty does it hash SysCacheFactory's random UUID instead. Returns null if the
     * digest algorithm is unavailable. The concatenation order is part of the result, so
     * reordering the parts changes the identifier on every device.
     */
    public static String generateUUID(Context context) {
        String imei = null;
        String androidId = null;
        String serial = null;
        String wifiMac = "";
        String md5uuid = null;
        try {
            // Reading the IMEI can throw, for example without the phone permission; the failure is
            // logged and the IMEI is treated as empty.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            TLog.e("TelephonyManager getDeviceId failed");
        }
        if (imei == null) {
            imei = "";
        }

        androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }

        // From Gingerbread on, Build.SERIAL is read directly; older releases use getDeviceSerial's
        // reflective property lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "";
            }
        } else {
            serial = getDeviceSerial();
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                wifiMac = info.getMacAddress();
                if (wifiMac == null) {
                    wifiMac = "";
                }
            }
        }

        try {
            String uuid = imei + androidId + serial + wifiMac;
            if (uuid.length() == 0) {
                SysCacheFactory factory = new SysCacheFactory(context);
                uuid = factory.getRandomUUID();
            }
            md5uuid = getMD5String(uuid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5uuid;
    }

    /**
     * Calls Build's non-public static getString reflectively for ro.serialno; the Build instance
     * passed to invoke is ignored because the method is static. Any of the four caught reflective
     * failures leaves "".
     */
    private static String getDeviceSerial() {
        String serial = "";

        try {
            Class<?> cls = Class.forName("android.os.Build");
            Class<?>[] paramTypes = {Class.forName("java.lang.String")};
            Method method = cls.getDeclaredMethod("getString", paramTypes);
            if (!method.isAccessible())
                method.setAccessible(true);

            Object[] parameter = {"ro.serialno"};
            serial = (String) method.invoke(new Build(), parameter);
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
     * Computes a SHA-1 digest of the message's bytes in the platform default charset and writes
     * each of the 20 bytes as two lowercase hex digits, 40 characters in all.
     */
    private static String getMD5String(String message) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        byte[] digest;

        messageDigest = MessageDigest.getInstance("SHA-1");
        digest = messageDigest.digest(message.getBytes());
        Formatter formatter = new Formatter();
        try {
            for (byte b : digest) {
                formatter.format("%02x", b);
            }
            return formatter.toString();
        } finally {
            formatter.close();
        }
    }

    /**
     * Keeps the part before the first space, splits it on dashes, and fills the year, month and
     * day of the format resource intResId only when there are exactly three parts. For example,
     * "a-b-c 10:00" yields the resource filled with a, b and c, while null or "abc" yields "".
     */
    public static String getValidDate(String time, int intResId, Context context) {
        String[] date = null;
        if (!"".equals(time) && time != null) {
            if (time.contains(" ")) {
                date = time.split(" ");
            }
        }
        String validTime = date != null ? date[0] : (time != null ? time : "");
        String[] validDateTime;
        String data = "";
        validDateTime = validTime.split("-");
        if (validDateTime != null && validDateTime.length == 3) {
            data = context.getString(intResId);
            String year = validDateTime[0];
            String month = validDateTime[1];
            String day = validDateTime[2];
            data = String.format(data, year, month, day);
        }
        return data;
    }

    /**
     * Resizes to the drawable's intrinsic size times scale, truncated, without filtering. The
     * scale must leave both sides at least one pixel, because createScaledBitmap rejects a zero
     * width or height.
     */
    public static BitmapDrawable scaleDrawable(BitmapDrawable bd, float scale) {
        Bitmap bitmap = bd.getBitmap();
        int width = (int) (bd.getIntrinsicWidth() * scale);
        int height = (int) (bd.getIntrinsicHeight() * scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        return new BitmapDrawable(bitmap);
    }


    /**
     * Encodes content as a size-by-size QR code with UTF-8 text and a one-module margin, drawn
     * black on white into an RGB_565 bitmap; returns null on a WriterException.
     */
    public static Bitmap createQRCodeImage(String content, int size) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            //把输入的文本转为二维码
            Hashtable<EncodeHintType, Object> hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size,
                    size, hints);
            int[] pixels = new int[size * size];

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            bitmap2.setPixels(pixels, 0, size, 0, 0, size, size);
            bitmap = Bitmap.createBitmap(bitmap2, 0, 0, size, size);
            bitmap2.recycle();

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Any failure gives null: a malformed URL, an HTTP error status that makes getInputStream
     * throw, or data that BitmapFactory cannot decode.
     */
    public static Bitmap getHttpBitmap(String urlAddr) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlAddr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 设置超时间为6秒
            conn.setConnectTimeout(6 * 1000);
            conn.setReadTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Calls the sid overload, then sets live_start_time and forces PLAY_TYPE to "0", replacing the
     * type written by the base overload.
     */
    public static HashMap<String, String> setPlayParams(Context context, HashMap<String, String> playParams
            , String liveStartTime, String channelId, String sid, int type) {
        playParams = setPlayParams(context, playParams, channelId, sid, type);
        playParams.put("live_start_time", liveStartTime);

        playParams.put("PLAY_TYPE", String.valueOf(0));
        return playParams;
    }


    /**
     * Adds sid after the base overload has removed it for types other than 2, so the value passed
     * here is present for every type.
     */
    public static HashMap<String, String> setPlayParams(Context context, HashMap<String, String> playParams
            , String channelId, String sid, int type) {
        playParams = setPlayParams(context, playParams, channelId, type);
        playParams.put("sid", sid);
        return playParams;
    }

    /**
     * Fills the map sent to the player, creating it when null and otherwise changing and returning
     * the caller's map. Because maps are reused, a stale live_start_time is always removed, and
     * sid is removed unless type is 2; the overloads above put them back afterwards. Fixed app
     * fields follow, then user fields from the user-center service, then ad, channel and stream
     * flags.
     */
    public static HashMap<String, String> setPlayParams(Context context, HashMap<String, String> playParams, String channelId, int type) {
        if (playParams == null) {
            playParams = new HashMap<>();
        } else {
            playParams.remove("live_start_time");
        }
        playParams.put("ottepg_output", "db.channel.ouput.sports");
        playParams.put("ottepg_version", "1.0");
        if (type != 2) {
            playParams.remove("sid");
        }
        playParams.put("ppi", ApiConfig.ppi);
        playParams.put("appplt", ApiConfig.appPlt);
        playParams.put("appid", "YOUR_APP_ID");
        playParams.put("version", "6");
        playParams.put("ver", "6");
        playParams.put("apptec", "20");
        playParams.put("appname", getString(context, R.string.app_name));
        playParams.put("appnumber", "9");
        playParams.put("appswtype", "0");
        playParams.put("appcate", "5");
        playParams.put("appver", ApiConfig.appVer);
        playParams.put("appvername", CommonApplication.sVersionName);
        playParams.put("appvercode", String.valueOf(CommonApplication.sVersionCode));
        playParams.put("channel_id", ApiConfig.channelId);
        playParams.put("apkName", "ExampleTV App");
        playParams.put("type", "tv.sports");
        playParams.put("video_id", channelId);
        playParams.put("cid", "");
        playParams.put("userType", "0");
        playParams.put("PLAY_TYPE", String.valueOf(type));

        //用户信息
        UserInfoBean userInfo = null;
        // A missing service or user leaves anonymous empty user fields and userType "0".
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        if (service != null) {
            userInfo = service.getUserInfo();
        }
        if (userInfo != null) {
            playParams.put("userid", userInfo.userid);
            String userName;
            // A stored name is URL-decoded and then encoded again with the default charset, so
            // "a%20b" becomes "a b" and then "a+b".
            if (!TextUtils.isEmpty(userInfo.username)) {
                userName = java.net.URLDecoder.decode(userInfo.username);
                userName = java.net.URLEncoder.encode(userName);
            } else {
                userName = userInfo.username;
            }
            String userType = getUserTypeForPlayParam(userInfo);
            playParams.put("username", userName);
            playParams.put("userType", userType);
            playParams.put("token", userInfo.token);
            TLog.e("setPlayParams", "setPlayParams--userName=" + userName + ",userType=" + userType);
            // A normal sports VIP changes type from tv.sports to tv.sports.vip.
            if (userInfo.isNormalSportsVip) {
                playParams.put("type", "tv.sports.vip");
            }
        } else {
            playParams.put("userid", "");
            playParams.put("username", "");
            playParams.put("userType", "0");
            playParams.put("token", "");
        }

        playParams.put("position", AdPosition.VAST_PREROLL_AD);

        playParams.put("channel", CommonApplication.sChannel);

        playParams.put("ad_platform", "262144");

        // allowft is sent as 14 only while StreamCheckActivity.stream4KStatus is 0.
        if (StreamCheckActivity.stream4KStatus == 0) {
            playParams.put("allowft", "14");
        }

        // 72 when CommonApplication.isInternal() is true, otherwise 1.
        playParams.put("sn_productLineId", CommonApplication.isInternal() ? "72" : "1");
        playParams.put("sdknm", "tvsports");
        playParams.put("sdknm", "tvsports");

        return playParams;
    }

    /**
     * Returns "5" when either sports VIP flag is set. Otherwise it maps vipgrade: 1 gives "2", 10
     * gives "3", and 0 or any other grade gives "1". A non-sports user with grade 10 therefore
     * gets "3". The argument must not be null.
     */
    public static String getUserTypeForPlayParam(UserInfoBean sportUserInfo) {
        String userType = "1";
        if (sportUserInfo.isNormalSportsVip || sportUserInfo.isSportsVip) {
            // 体育包用户
            userType = "5";
        } else {
            switch (sportUserInfo.vipgrade) {
                case 0:
                    userType = "1";
                    break;
                case 1:
                    userType = "2";
                    break;
                case 10:
                    userType = "3";
                    break;
                default:
                    userType = "1";
                    break;

            }
        }
        return userType;
    }

    /**
     * The same user type for the module's own signed-in user (model.passport.UserInfo): "5" for a
     * sports package user, otherwise by VIP grade.
     */
    public static String getUserTypeForPlayParam(com.ixraren.tvsports.model.passport.UserInfo userInfo) {
        String userType = "1";
        if (userInfo.isSportVIP || userInfo.isSuperSportVIP) {
            userType = "5";
        } else {
            switch (userInfo.vipgrade) {
                case 1:
                    userType = "2";
                    break;
                case 10:
                    userType = "3";
                    break;
                default:
                    userType = "1";
                    break;
            }
        }
        return userType;
    }

    /**
     * Only logs the density, dpi and pixel size from the context's current display metrics.
     */
    public static void displayDeviceInfo(Context mContext) {
        /** Resources.getDisplayMetrics()方法来获取android屏幕的分辨率和像素密度。 **/
        float scaledDensity;
        float density;
        int densityDPI;
        /** DisplayMetrics类中属性density **/
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
        density = dm.density;
        densityDPI = dm.densityDpi;

        TLog.i("chris  DisplayMetrics",
                "xdpi=" + dm.xdpi + "; ydpi=" + dm.ydpi);
        TLog.i("chris  DisplayMetrics",
                "density=" + density + "; densityDPI=" + densityDPI + ",scaledensity=" + scaledDensity);
        TLog.i("chris  DisplayMetrics()",
                "screenWidth=" + dm.widthPixels + "; screenHeight=" + dm.heightPixels);
    }

    public static String getMD5(String dir, String fileName) {
        File file = TVSportsUtils.getApkFile(fileName, dir);
        return Md5Utils.md5File(file);
    }

    /**
     * True only when the file's digest is non-empty and matches md5 ignoring case. A mismatch is
     * logged only when both values are non-empty, so a missing file or an empty expected value
     * fails without a log line.
     */
    public static boolean checkMD5(String md5, String dir, String fileName) {
        File file = TVSportsUtils.getApkFile(fileName, dir);
        String fileMD5 = Md5Utils.md5File(file);
        boolean result = !TextUtils.isEmpty(fileMD5) && fileMD5.equalsIgnoreCase(md5);
        if (!result && !TextUtils.isEmpty(fileMD5) && !TextUtils.isEmpty(md5)) {
            TLog.e("文件md5不正确:" + fileMD5);
        }
        return result;
    }

    public static void cleanFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Strips the outer tag pair by keeping the text between the first ">" and the last "<", so
     * "<p><b>x</b></p>" gives "<b>x</b>". Without both characters in that order the message comes
     * back unchanged. msg must not be null.
     */
    public static String formatMessage(String msg) {
        if (msg.contains("<") && msg.contains(">")
                && msg.indexOf(">") < msg.lastIndexOf("<")) {
            msg = msg.substring(msg.indexOf(">") + 1, msg.lastIndexOf("<"));
        }
        return msg;
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Joins the space-separated names with " / ", skipping empty pieces left by repeated spaces,
     * and wraps the result with the tv_commentator format, or a fixed prefix when context is null.
     * For example, "A B" gives the format applied to "A / B". Empty or null input gives null.
     */
    public static String formatCommentator(Context context, String commentator) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(commentator)) {
            String[] list = commentator.split(" ");
            int len = list.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(list[i])) {
                    sb.append(list[i]);
                    if (i < len - 1) {
                        sb.append(" / ");
                    }
                }
            }
            if (context != null) {
                commentator = String.format(context.getString(R.string.tv_commentator), sb.toString());
            } else {
                commentator = "解说：" + sb.toString();
            }
        } else {
            commentator = null;
        }
        return commentator;
    }

    /**
     * 对比解说员列表是否含有
     */
    public static boolean equalCommentator(String str, String list) {
        // True as soon as str contains any space-separated entry of list. An empty list gives
        // false; otherwise str must not be null.
        boolean result = false;
        if (!TextUtils.isEmpty(list)) {
            String[] arr = list.split(" ");
            for (String anArr : arr) {
                if (str.contains(anArr)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 检索Recycler第一个item
     */
    public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
        // Returns 0 for a null view or a manager that is not a LinearLayoutManager;
        // GridLayoutManager counts as one. Otherwise it returns the manager's result, which is
        // RecyclerView.NO_POSITION when nothing is visible.
        RecyclerView.LayoutManager layoutManager = null;
        if (null != recyclerView) {
            layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else {
                TLog.e("TVSportsUtils", "LayoutManager is not findFirstVisibleItemPosition");
            }
        }
        return 0;
    }

    /**
     * 字符串中第x个位置插入字符
     *
     * @param str      插入字符串
     * @param position 是否从开头计算插入位置，否则从末尾倒数
     * @param index    插入位置
     * @param c        插入字符
     */
    public static String stringAddChar(String str, boolean position, int index, char c) {
        // Inserts c before the character at index counted from the start, or at len - index when
        // counting from the end; nothing changes unless len > index. For "12345" with index 2,
        // counting from the start gives "12:345" and from the end gives "123:45". Index 0 from the
        // end maps to len, which the loop never reaches, so the string comes back unchanged.
        char[] arr = str.toCharArray();
        int len = arr.length;
        if (len > index) {
            if (!position) {
                index = len - index;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                if (index == i) {
                    sb.append(c);
                }
                sb.append(arr[i]);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Invokes Build's non-public static getString with a null receiver and returns the property
     * text, or "" when the reflective lookup or call fails.
     */
    public static String getSystemPropString(String key) {
        String systemPropString = "";
        try {
            Class<?> systemProperties = Build.class;
            // Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class};

            Method getString = systemProperties.getDeclaredMethod("getString", paramTypes);
            getString.setAccessible(true);

            // Parameters
            Object[] params = {key};

            systemPropString = getString.invoke(null, params).toString();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return systemPropString;

    }

    /**
     * Treats an empty value or "unknown" in any letter case as missing and returns defaultValue
     * instead.
     */
    public static String getSystemPropString(String key, String defaultValue) {
        String ret = getSystemPropString(key);
        if (TextUtils.isEmpty(ret) || "unknown".equals(ret.toLowerCase())) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Looks up the background resource on each focus change, so it follows the current value of
     * CommonApplication.isShowEPLPrograms().
     */
    public static View.OnFocusChangeListener getTopVipButtonFocusChangeListener() {
        return new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(getFocusedTopVipButtonBgResId());
                } else {
                    v.setBackgroundResource(getDefaultTopVipButtonBgResId());
                }
            }
        };
    }

    public static int getDefaultTopVipButtonBgResId() {
        return CommonApplication.isShowEPLPrograms()
                ? R.drawable.schedule_top_vip_bg_default
                : R.drawable.schedule_top_vip_bg2_default;
    }

    public static int getFocusedTopVipButtonBgResId() {
        return CommonApplication.isShowEPLPrograms()
                ? R.drawable.schedule_top_vip_bg_focused
                : R.drawable.schedule_top_vip_bg2_focused;
    }

    /**
     * True only when both names are known and equal, that is, when the code runs in the process
     * named in the application info. A null context or an unknown name gives false.
     */
    public static boolean isAppProcessNameEqualsCurProcessName(Context context) {
        boolean result = false;
        if (context != null) {
            String curProcessName = getCurProcessName(context);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null && !TextUtils.isEmpty(applicationInfo.processName)
                    && !TextUtils.isEmpty(curProcessName)) {
                TLog.d("current process name:" + curProcessName + " application process name:"
                        + applicationInfo.processName);
                result = curProcessName.equals(applicationInfo.processName);
            }
        }
        return result;
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        // Looks up this process's pid among the running process entries and returns that entry's
        // name, or "" when the list is unavailable or has no match.
        String curProcessName = "";
        if (context != null) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = null;
            if (mActivityManager != null) {
                list = mActivityManager.getRunningAppProcesses();
            }
            if (null != list) {
                for (ActivityManager.RunningAppProcessInfo appProcess : list) {
                    if (appProcess.pid == pid) {
                        curProcessName = appProcess.processName;
                    }
                }
            }
        }
        return curProcessName;
    }

    public static void cancelToast() {
        if (mTextToast != null) {
            mTextToast.cancel();
            mTextToast = null;
        }
    }

    /**
     * Spannable插入Image
     *
     * @param str      原string ,%p = image
     * @param imageIds image，可多个
     */
    public static Spannable getImageSpannable(Context activity, String str, int width, int height, int... imageIds) {
        // Each "%p" in str is covered, in order, by an ImageSpan of the next id in imageIds, drawn
        // at width by height; "a%pb%p" needs two ids. More markers than ids throws
        // ArrayIndexOutOfBoundsException.
        String tp = "%p";
        Spannable sp = new SpannableString(str);
        Pattern pattern = Pattern.compile(tp);
        Matcher matcher = pattern.matcher(str);
        int i = 0;
        while (matcher.find()) {
            Drawable drawable = ContextCompat.getDrawable(activity, imageIds[i]);
            //必须,设置image的边界
            drawable.setBounds(0, 0, width, height);
            ImageSpan imageSpan = new ImageSpan(drawable);

            sp.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        return sp;
    }

    /**
     * Compares against the application's process name, not the package name, and counts only
     * IMPORTANCE_FOREGROUND; lower levels such as visible do not count.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningAppProcesses();
        }
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first line of /proc/meminfo, for example "MemTotal: 2048000 kB", takes the second
     * whitespace-separated token and multiplies it by 1024 to get bytes before formatting. An
     * IOException leaves 0, which is formatted as a zero size.
     */
    public static String getTotalMemoryStr(Context context) {
        long initial_memory = 0;
        String path = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            String memoryLine = br.readLine();
            String[] temp = memoryLine.split("\\s+");
            for (int i = 0; i < temp.length; i++) {
                Log.i(memoryLine, temp[i] + "\t");
            }
            // 单位为kB
            initial_memory = Integer.valueOf(temp[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e) {
        }
        return android.text.format.Formatter.formatFileSize(context, initial_memory);
    }

    public static String getCpuInfo() {
        String cpu = "";
        // Before Lollipop this is the single CPU_ABI field; from Lollipop on it is the first,
        // preferred, entry of SUPPORTED_ABIS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cpu = Build.CPU_ABI;
        } else {
            cpu = Build.SUPPORTED_ABIS[0];
        }
        return cpu;
    }

    /**
     * Formats MemoryInfo.availMem, the memory the system reports as currently available.
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return android.text.format.Formatter.formatFileSize(context, mi.availMem);
    }

    /**
     * Produces msg followed by the code plus ErrorCode.RESULT_ERROR in parentheses. The
     * three-argument overload adds "-" and subCode inside the parentheses. The other builders
     * follow the same message(code) pattern with their own suffix or fixed message.
     */
    public static String getResultErrorString(String code, String msg) {
        return String.format("%s(%s)", msg, getResultErrorCode(code));
    }

    public static String getErrorString(String code, String msg) {
        return String.format("%s(%s)", msg, code);
    }

    public static String getResultErrorString(String code, String subCode, String msg) {
        return String.format("%s(%s-%s)", msg, getResultErrorCode(code), subCode);
    }

    public static String getNetErrorString(String code) {
        return String.format("%s(%s)", "数据请求失败", getNetErrorCode(code));
    }

    public static String getParamErrorString(String code) {
        return String.format("%s(%s)", "参数错误", getParamErrorCode(code));
    }

    public static String getResultEmptyString() {
        return "数据解析失败";
    }

    private static String getResultErrorCode(String code) {
        return code + ErrorCode.RESULT_ERROR;
    }

    private static String getNetErrorCode(String code) {
        return code + ErrorCode.NET_ERROR;
    }

    private static String getParamErrorCode(String code) {
        return code + ErrorCode.PARAM_ERROR;
    }

    /**
     * True for a null context, and for an Activity that is finishing or, from API 17 on,
     * destroyed. Any other context, including every non-Activity context, gives false.
     */
    public static boolean isDestroyed(Context context) {
        boolean destroyed = true;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed() || activity.isFinishing()) {
                        return destroyed;
                    }
                } else if (activity.isFinishing()) {
                    return destroyed;
                }
            }
            destroyed = false;
        }
        return destroyed;
    }

}
