/*
 * Static helpers for the sports app. They check marker files in a shared sports directory, derive
 * a hashed device identifier, read system properties through reflection, pick VIP backgrounds by
 * focus, format error messages and fill the request parameter map for playback. Every flag check
 * and createPrdFlagFile resolves its directory through getSportsDirectory, which also creates that
 * directory. The parameter builders chain: buildLiveStartParams calls buildSidParams, which calls
 * buildPlayParams. Each later step overwrites or restores keys that the earlier one set or
 * removed. The static toast field is shared state that both toast helpers cancel before showing an
 * overlay message.
 */
package com.zalnera.atv.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.sports.R;
import com.zalnera.atv.sports.activity.StreamCheckActivity;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.feedback.ErrorCode;
import com.zalnera.atv.sports.widget.OverlayToast;
import com.zalnera.tvbip.SysCacheFactory;
import com.ixraren.ottplayer.ad.AdPosition;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SportsUtils {

  public static String cachedString;
  /**
   * Both toast helpers cancel and clear any Toast held here before they show an OverlayToast.
   */
  public static Toast toast;

  static {
    new LinkedList<>();
  }

  /**
   * Returns true only when ddp_debug exists as a regular file in the sports directory; a directory
   * of that name does not count. The other has…Flag methods follow the same pattern with their own
   * file names.
   */
  public static boolean hasDdpDebugFlag(Context context) {
    boolean exists = false;
    // Resolving the directory creates pptv_sports if it is missing, so even a read-only flag check
    // can write to storage.
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "ddp_debug");

    LogUtils2.logDebug("alex__ddp_debug" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有epg文件
   */
  public static boolean hasEpgFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "epg");

    LogUtils2.logDebug("sam__epgFile" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有ignore_checked文件
   */
  public static boolean hasIgnoreCheckedFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "ignore_checked");

    LogUtils2.logDebug("checkFile" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有pre文件
   */
  public static boolean hasPreFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "pre");

    LogUtils2.logDebug("sam__internalFile" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有tokeninternal文件
   */
  public static boolean hasTokenInternalFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "tokeninternal");

    LogUtils2.logDebug("sam__tokeninternalFile" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有sit文件
   */
  public static boolean hasSitFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "sit");

    LogUtils2.logDebug("sam__internalFile" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有vippackage_debug文件
   */
  public static boolean hasVipPackageDebugFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "vippackage_debug");

    LogUtils2.logDebug("sam__vippackage_debug" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * 判断目录是否有vippackage_online文件
   */
  public static boolean hasVipPackageOnlineFlag(Context context) {
    boolean exists = false;
    String sportsDir = getSportsDirectory(context);
    File f = new File(sportsDir, "vippackage_online");

    LogUtils2.logDebug("sam__vippackage_online" + f);

    if (f.exists() && f.isFile()) {
      exists = true;
    }
    return exists;
  }

  /**
   * Creates an empty prd marker unless a regular file of that name already exists. An IOException
   * is only printed, so the caller gets no result either way.
   */
  public static void createPrdFlagFile(Context context) {
    String sportsDir = getSportsDirectory(context);

    File file = new File(sportsDir, "prd");

    if (file.exists() && file.isFile()) {
      return;
    }
    try {
      file.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 由 IMEI、ANDROID_ID、序列号和 MAC 地址拼接后取 SHA-1；全部为空时使用缓存值
   */
  public static String getDeviceId(Context context) {
    String deviceId;
    try {
      // Any exception from the telephony lookup is logged and treated as an empty IMEI.
      deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    } catch (Exception e) {
      LogUtils2.logError("TelephonyManager getDeviceId failed");
      deviceId = null;
    }
    String macAddress = "";
    if (deviceId == null) {
      deviceId = "";
    }
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId == null) {
      androidId = "";
    }
    String serial;
    // Build.SERIAL is used from API 9; older versions read ro.serialno through getSerialNumber.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      serial = Build.SERIAL;
      if (serial == null) {
        serial = "";
      }
    } else {
      serial = getSerialNumber();
    }
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo != null) {
        String mac = wifiInfo.getMacAddress();
        if (mac != null) {
          macAddress = mac;
        }
      }
    }
    try {
      // The parts are joined without separators. For example, an empty IMEI, ANDROID_ID abc, and
      // an empty serial and MAC hash the string abc.
      String deviceData = deviceId + androidId + serial + macAddress;
      return sha1Hex(deviceData.length() == 0 ? new SysCacheFactory(context).getRandomUUID() : deviceData);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      // The caller receives null only if the SHA-1 digest is unavailable.
      return null;
    }
  }

  /**
   * Returns null when this app's package info cannot be read.
   */
  public static String getVersionName(Context context) {
    String versionName = null;
    PackageInfo info = getPackageInfo(context);
    if (info != null) {
      versionName = info.versionName;
    }
    return versionName;
  }

  /**
   * Returns defaultVal when the property is empty or equals unknown in any letter case, so UNKNOWN
   * also falls back.
   */
  public static String getPropertyOrDefault(String key, String defaultVal) {
    String prop = getSystemProperty(key);
    if (TextUtils.isEmpty(prop) || "unknown".equals(prop.toLowerCase())) {
      prop = defaultVal;
    }
    return prop;
  }

  /**
   * Calls Build.getString for ro.serialno through reflection. Any reflection failure yields an
   * empty string, so getDeviceId can still concatenate the parts.
   */
  private static String getSerialNumber() {
    try {
      Class<?> c = Class.forName("android.os.Build");
      Method get = c.getDeclaredMethod("getString", Class.forName("java.lang.String"));
      if (!get.isAccessible()) {
        get.setAccessible(true);
      }
      return (String) get.invoke(new Build(), "ro.serialno");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * A null context counts as finished and any non-Activity context as alive. isDestroyed exists
   * only from API 17, so older versions check isFinishing alone.
   */
  public static boolean isActivityFinished(Context context) {
    if (context == null) {
      return true;
    }

    if (context instanceof Activity) {
      Activity ac = (Activity) context;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (ac.isDestroyed() || ac.isFinishing()) {
          return true;
        }
      } else {
        if (ac.isFinishing()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Both VIP background getters take the first drawable set when checkVipOrPpiDebug is true and
   * the second otherwise, so the focused and default states always come from the same set.
   */
  public static @DrawableRes
  int getFocusedVipBgRes() {
    return SportsApplication.checkVipOrPpiDebug() ? R.drawable.schedule_top_vip_bg_focused : R.drawable.schedule_top_vip_bg2_focused;
  }

  public static @DrawableRes
  int getDefaultVipBgRes() {
    return SportsApplication.checkVipOrPpiDebug() ? R.drawable.schedule_top_vip_bg_default : R.drawable.schedule_top_vip_bg2_default;
  }

  /**
   * The drawable is looked up again on every focus change, so a change in the VIP check shows on
   * the next focus event.
   */
  public static View.OnFocusChangeListener getVipBgFocusChangeListener() {
    return new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          v.setBackgroundResource(SportsUtils.getFocusedVipBgRes());
        } else {
          v.setBackgroundResource(SportsUtils.getDefaultVipBgRes());
        }
      }
    };
  }

  /**
   * Each %p in content gets, in order, an ImageSpan of the next id in sources, sized width by
   * height. The %p characters stay in the text under the span, and sources needs at least as many
   * ids as there are placeholders. Example: a%pb%p with two ids spans indices 1–3 and 4–6.
   */
  public static Spannable buildImageSpannable(Context context, String content, int width, int height, int... sources) {
    Spannable spannable = new SpannableString(content);

    Matcher matcher = Pattern.compile("%p").matcher(content);
    int i = 0;

    while (matcher.find()) {
      Drawable drawable = ContextCompat.getDrawable(context, sources[i]);

      drawable.setBounds(0, 0, width, height);

      ImageSpan imageSpan = new ImageSpan(drawable);
      spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      i++;
    }

    return spannable;
  }

  /**
   * Works for LinearLayoutManager and its subclasses. A null view or any other layout manager
   * yields 0, which is also a valid position.
   */
  public static int getFirstVisiblePosition(RecyclerView recyclerView) {
    int firstVisiblePosition = 0;

    if (recyclerView != null) {
          RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
          if (lm instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
          } else {
            LogUtils2.logErrorTagged("TVSportsUtils", "LayoutManager is not findFirstVisibleItemPosition");
          }
    }
    return firstVisiblePosition;
  }

  private static PackageInfo getPackageInfo(Context context) {
    PackageManager pm = context.getPackageManager();
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return pi;
  }

  /**
   * Uses external storage only when it is mounted and writable; otherwise it uses the parent of
   * the app's files directory. The path of pptv_sports is returned whether or not mkdirs
   * succeeded.
   */
  public static String getSportsDirectory(Context context) {
    File rootDirectory = null;

    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) {
      try {
        rootDirectory = Environment.getExternalStorageDirectory();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    String rootPath;
    if (rootDirectory != null && rootDirectory.canWrite()) {
      rootPath = rootDirectory.getPath();
    } else {
      rootPath = context.getFilesDir().getParent();
    }
    Log.d("RootPath", "get RootDirectory =" + rootPath);

    File directory = new File(rootPath + File.separator + "pptv_sports");
    if (!directory.exists())
      directory.mkdirs();

    return rootPath + File.separator + "pptv_sports";
  }

  @NonNull
  private static String appendResultError(String text) {
    return text + ErrorCode.RESULT_ERROR;
  }

  /**
   * Hashes deviceData in the platform default charset and renders the 20-byte digest as 40
   * lowercase hex digits. %02x prints a negative byte in its unsigned form, so -1 becomes ff.
   */
  private static String sha1Hex(String deviceData) throws NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    byte[] sha1hash = md.digest(deviceData.getBytes());
    Formatter formatter = new Formatter();
    try {
      for (byte b : sha1hash) {
        formatter.format("%02x", b);
      }
      return formatter.toString();
    } finally {
      formatter.close();
    }
  }

  /**
   * Calls the hidden static Build.getString with the given key. Any reflection failure returns an
   * empty string, which getPropertyOrDefault replaces with its default.
   */
  public static String getSystemProperty(String key) {
    try {
      Method declaredMethod = Build.class.getDeclaredMethod("getString", String.class);
      declaredMethod.setAccessible(true);
      return declaredMethod.invoke(null, key).toString();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return "";

  }

  /**
   * Clears the shared toast first so an older Toast cannot stay on screen over the overlay
   * message. showToastCompat below takes the same steps.
   */
  public static void showToast(Context context, String message, int duration) {
    if (SportsUtils.toast != null) {
      SportsUtils.toast.cancel();
      SportsUtils.toast = null;
    }

    OverlayToast.getInstance(context).show(message, duration);
  }

  public static void showToastCompat(Context context, String message, int duration) {
    if (SportsUtils.toast != null) {
      SportsUtils.toast.cancel();
      SportsUtils.toast = null;
    }

    OverlayToast.getInstance(context).show(message, duration);
  }

  public static String getParseErrorMessage() {
    return "数据解析失败";
  }

  /**
   * The result has the shape title(detail), for example 参数错误(x followed by PARAM_ERROR) for the
   * message x.
   */
  public static String formatParamError(String message) {
    return String.format("%s(%s)", "参数错误", appendParamError(message));
  }

  @NonNull
  private static String appendParamError(String text) {
    return text + ErrorCode.PARAM_ERROR;
  }

  /**
   * Message x with title T gives T(x followed by RESULT_ERROR), with the code appended directly
   * after x.
   */
  public static String formatResultError(String message, String title) {
    return String.format("%s(%s)", title, appendResultError(message));
  }

  /**
   * The subcode goes after a hyphen inside the parentheses: T(x followed by RESULT_ERROR, a
   * hyphen, then the subcode).
   */
  public static String formatCodedError(String message, String subcode, String title) {
    return String.format("%s(%s-%s)", title, appendResultError(message), subcode);
  }

  public static String formatDataRequestError(String message) {
    return String.format("%s(%s)", "数据请求失败", appendNetError(message));
  }

  public static String formatMessage(String message, String title) {
    return String.format("%s(%s)", title, message);
  }

  @NonNull
  private static String appendNetError(String message) {
    return message + ErrorCode.NET_ERROR;
  }

  /**
   * sid is put after buildPlayParams, which strips it unless playType is 1, so the sid passed here
   * is always in the result.
   */
  public static HashMap<String, String> buildSidParams(Context context, HashMap<String, String> params, String platform, String sid, int playType) {
    HashMap<String, String> params2 = buildPlayParams(context, params, platform, playType);
    params2.put("sid", sid);
    return params2;
  }

  @NonNull
  public static HashMap<String, String> buildLiveStartParams(Context context, HashMap<String, String> params, String liveStartTime, String platform, String sid, int playType) {
    HashMap<String, String> params2 = buildSidParams(context, params, platform, sid, playType);
    params2.put("live_start_time", liveStartTime);
    params2.put("type", String.valueOf(0));
    return params2;
  }

  /**
   * 构建播放接口需要的参数，直接写入并返回传入的 params
   */
  public static HashMap<String, String> buildPlayParams(Context context, HashMap<String, String> params, String platform, int playType) {

    // A reused map may still hold live_start_time from an earlier live request. Only
    // buildLiveStartParams adds it back.
    if (params == null) {
      params = new HashMap<>();
    } else {
      params.remove("live_start_time");
    }

    // sid survives only for playType 1; buildSidParams re-adds it for the other types.
    if (playType != 1) {
      params.remove("sid");
    }

    params.put("ppi", AppKeys.encodedKey);
    params.put("platform", AppKeys.platform);
    params.put("appid", "pptv.atv.sports");
    params.put("ver", "6");
    params.put("appname", SportsUtils.getStringResource(context, R.string.app_name));
    params.put("appnumber", "9");
    params.put("appswtype", "0");
    params.put("appcate", "5");
    params.put("appVer", AppKeys.appVer);
    params.put("app_channel_id", AppKeys.appChannelId);
    params.put("type", "tv.sports");
    // userType 0 is the anonymous default, and a logged-in user overwrites it below.
    params.put("userType", "0");

    params.put("PLAY_TYPE", String.valueOf(playType));

    UserInfoBean userInfo = null;

    // User info comes from the user-center service that ARouter locates. If that service is
    // absent, the request goes out with the anonymous values.
    IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
    if (service != null) {
      userInfo = service.getUserInfo();
    }

    if (userInfo != null) {
      params.put("userid", userInfo.userid);
      String userName = userInfo.username;
      if (!TextUtils.isEmpty(userName)) {
        // Decoding first keeps an already-encoded name from being encoded twice: a%20b decodes to
        // a b and re-encodes to a+b. A malformed escape makes decode throw, and the raw name is
        // encoded instead.
        try {
          userName = URLEncoder.encode(URLDecoder.decode(userInfo.username));
        } catch (IllegalArgumentException e) {
          userName = URLEncoder.encode(userInfo.username);
        }
      }
      String userType = SportsUtils.getUserType(userInfo);

      params.put("username", userName);
      params.put("userType", userType);
      params.put("token", userInfo.token);

      LogUtils2.logErrorTagged("setPlayParams", "setPlayParams--userName=" + userName + ",userType=" + userType);

      // Normal sports VIPs request tv.sports.vip instead of tv.sports.
      if (userInfo.isNormalSportsVip) {
        params.put("type", "tv.sports.vip");
      }

    } else {

      params.put("userid", "");
      params.put("username", "");
      params.put("userType", "0");
      params.put("token", "");

    }

    params.put("position", AdPosition.VAST_PREROLL_AD);
    params.put("app_channel", "sn.cultural");
    params.put("ad_platform", "262144");
    // allowft is sent only when the 4K stream check status is 0.
    if (StreamCheckActivity.stream4KStatus == 0) {
      params.put("allowft", "0,1,2,3,4,14");
    }
    params.put("atv", "tvsports");
    return params;
  }

  /**
   * userInfo must be non-null. Either sports VIP flag gives 5. Otherwise vipgrade 0, 1 and 10 map
   * to 1, 2 and 3, and any other grade keeps the default 1.
   */
  public static String getUserType(UserInfoBean userInfo) {
    String userType = "1";
    if (userInfo.isNormalSportsVip) {
      userType = "5";
    } else if (userInfo.isSportsVip) {
      userType = "5";
    } else {
      switch (userInfo.vipgrade) {
        case 0:
          userType = "1";
          break;
        case 1:
          userType = "2";
          break;
        case 10:
          userType = "3";
          break;

      }
    }
    return userType;
  }

  public static String getStringResource(Context context, int strId) {
    return context.getResources().getString(strId);

  }

  /**
   * Joins space-separated names with slashes, so A B becomes A / B, and empty tokens from repeated
   * spaces are skipped. Null or empty input returns null. A string of only spaces splits to
   * nothing and yields the label with no names.
   */
  public static String formatCommentator(Context context, String commentators) {
    StringBuilder stringBuilder = new StringBuilder();

    if (!TextUtils.isEmpty(commentators)) {
      String[] commentatorArray = commentators.split(" ");
      for (int i = 0, commentatorLength = commentatorArray.length; i < commentatorLength; i++) {
        String commentator = commentatorArray[i];
        if (!TextUtils.isEmpty(commentator)) {
          stringBuilder.append(commentator);
          // split drops trailing empty tokens, so the last array element is never empty and the
          // output never ends with a slash.
          if (i < commentatorLength - 1) {
            stringBuilder.append(" / ");
          }
        }

      }

      // Without a context, the literal prefix replaces the string resource.
      return context != null ? String.format(context.getString(R.string.tv_commentator), stringBuilder.toString())
          : "解说：" + stringBuilder.toString();
    }
    return null;
  }

  /**
   * 判断文本是否包含关键字中以空格分隔的任一词
   */
  public static boolean containsAnyToken(String titleInfo, String keyword) {
    boolean isExist = false;

    if (!TextUtils.isEmpty(keyword)) {
      String[] keywordarray = keyword.split(" ");

      for (int i = 0, keywordLength = keywordarray.length; i < keywordLength; i++) {
        if (!TextUtils.isEmpty(keywordarray[i]) && titleInfo.contains(keywordarray[i])) {
          isExist = true;
          break;
        }
      }
    }

    return isExist;
  }

  /**
   * Inserts c at index in str, counted from the start, or from the end when fromStart is false
   * (as TVSportsUtils.stringAddChar). A string not longer than index is returned unchanged.
   */
  public static String insertCharAt(String str, boolean fromStart, int index, char c) {
    // Example: 12345 with index 2 becomes 12c345 from the start. From the end, index becomes 5 - 2
    // = 3, giving 123c45. Counting from the end, index 0 maps to len, so nothing is inserted.
    char[] arr = str.toCharArray();
    int len = arr.length;
    if (len > index) {
      if (!fromStart) {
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
}
