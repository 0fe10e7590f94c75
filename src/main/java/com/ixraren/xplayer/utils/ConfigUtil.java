/*
 * Keeps the player app's small settings in two stores. Typed getters and setters read and write
 * one private SharedPreferences file named "config". A set of read-only lookups parse a JSON file
 * from the app's internal storage into a static JSONObject that is cached on first use, and
 * `reset` clears that cache. Every preference method wraps its work in try/catch, and on failure
 * deletes the key so that later reads fall back to the default. Every JSON lookup starts from a
 * default, loads the cache through `getGlobalConfig`, and replaces the default only when the key
 * is present and parses.
 */
package com.ixraren.xplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and holds no per-instance state; all state lives in the preferences file
 * and the static `jsonObject` cache.
 */
public final class ConfigUtil {

  /**
   * Every preference method opens this same file, so all keys below share one namespace and one
   * editor at a time.
   */
  private static final String SHARED_PREFERENCE_NAME = "config";
  private static final String PP_PLAYER = "player";
  private static final String SETTINGS_3G_NO_IMAGE = "SETTINGS_3G_NO_IMAGE";
  private static final String PLAY_FIRST = "play_first";
  private static final String GEOID = "geoid";
  private static final String P2P_LEVEL = "p2p_level";
  private static final String P2P_PLAYMODE = "p2p_playmode";
  private static final String START_TIME = "start_time";
  private static final String LAST_SELECTED_DOWNLOAD_TAB = "last_selected_download_tab";
  private static final String PLAY_TIME = "play_time";
  private static final String EXPASSPORT = "expassport";
  private static final String PLAYER_SOFTWARE_DECODE = "player_software_decode";

  /**
   * String values saved under the `p2p_playmode` key. `getP2PPlaymode(Context)` returns
   * `PLAYMODE_CDN` when nothing is stored.
   */
  public static final String PLAYMODE_CDN = "0";
  public static final String PLAYMODE_OUR = "1";
  public static final String PLAYMODE_RTSP_ES = "2";
  public static final String PLAYMODE_HTTP_M3U8 = "3";
  public static final String PLAYMODE_HTTP_MP4 = "4";
  public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";

  private static final String CONTROL_MODE = "controlMode";
  private static final String CLOUD_CONTROL = "CloudControl";
  /**
   * Values `getCloudControl` can return. `CLOUD_CONTROL_IGNORE` is its default when the JSON has
   * no usable entry.
   */
  public static final int CLOUD_CONTROL_NORMAL = 10;
  public static final int CLOUD_CONTROL_REAL = 11;
  public static final int CLOUD_CONTROL_IGNORE = 12;

  /**
   * String values saved under the `p2p_level` key. `getP2PLevel` defaults to `LEVEL_HIGHPROFILE`.
   */
  public static final String LEVEL_BASELINE = "1";
  public static final String LEVEL_HIGHPROFILE = "2";

  private static final String MOBILE_PHONE = "mobile_phone";
  private static final String MOBILE_SMS = "mobile_sms";

  /**
   * Possible results of `getVasABTest`, which returns `VAS_ABTEST_A` unless the JSON holds another
   * string.
   */
  public static final String VAS_ABTEST_A = "a";
  public static final String VAS_ABTEST_B = "b";
  public static final String VAS_ABTEST_C = "c";
  private static final String VAS_ABTEST = "vas_abtest";

  private static final String GEXIN_PUSH_ENABLE = "push_getui";

  private static final String APP_RECOMMEND_ENABLED = "app_recommend_enabled";

  private static final String UMENG = "umeng";

  private static final String ONLINE_PERIOD = "online_period";
  /**
   * Returned by `getOnlinePeriod` when the JSON has no `online_period` entry or it isn't an int.
   */
  private static final int DEFAULT_ONLINE_PERIOD = 5;

  private static final String HTTP_TIMEOUT_DURATION = "http_timeout";
  /**
   * Returned by `getHttpTimeout` when the JSON has no `http_timeout` entry or it isn't an int.
   */
  private static final int DEFAUlT_HTTP_TIMEOUT_DURATION = 5;

  public static final int SDK_MODE_CLOSE = 0;
  public static final int SDK_MODE_OPEN = 1;

  /**
   * Starts a fresh session. It records the current elapsed-realtime clock as the start time,
   * zeroes the play time, drops the play-first value, and clears the JSON cache. The next lookup
   * then rereads the config file from disk.
   */
  public static void reset(Context context) {
    // SystemClock.elapsedRealtime counts milliseconds since boot, sleep included. A stored value
    // only compares with other elapsedRealtime readings taken before the next reboot.
    setStartTime(context, SystemClock.elapsedRealtime());
    setPlayTime(context, 0);
    // On Android, putString with a null value removes the key, so `getPlayFirst` returns null
    // afterwards.
    setPlayFirst(context, null);
    // Without this line, a config file replaced on disk would never be seen, because
    // `getGlobalConfig` parses only while the cache is null.
    jsonObject = null;
  }

  public static void set3GNoImage(Context context, boolean noImage) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean(SETTINGS_3G_NO_IMAGE, noImage);
      // commit writes synchronously and blocks until the file is saved, so a read right after this
      // call sees the new value.
      editor.commit();
    } catch (Exception e) {
      // The same recovery is used by every setter and getter here. Any exception removes the key,
      // so a later read gets the method's default instead of failing again.
      remove(context, SETTINGS_3G_NO_IMAGE);
    }
  }

  public static boolean is3GNoImage(Context context) {
    boolean noImage = false;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      // SharedPreferences throws ClassCastException if the key holds a non-boolean. The catch then
      // removes it, and this call returns false.
      noImage = sharedPreferences.getBoolean(SETTINGS_3G_NO_IMAGE, false);
    } catch (Exception e) {
      remove(context, SETTINGS_3G_NO_IMAGE);
    }

    return noImage;
  }

  public static void setPPPlayer(Context context, int type) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(PP_PLAYER, type);
      editor.commit();
    } catch (Exception e) {
      remove(context, PP_PLAYER);
    }
  }

  /**
   * Maps the stored int to a boolean. Only 1 gives true. A missing key reads as 0 and so gives
   * false, and so does any other number, for example 2.
   */
  public static boolean getPPPlayer(Context context) {
    // This initial true is never returned: the try either overwrites it or the catch sets false.
    boolean type = true;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      type = sharedPreferences.getInt(PP_PLAYER, 0) == 1 ? true : false;
    } catch (Exception e) {
      remove(context, PP_PLAYER);
      type = false;
    }

    return type;
  }

  public static String getPlayFirst(Context context) {
    String playFirst = null;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      playFirst = sharedPreferences.getString(PLAY_FIRST, null);
    } catch (Exception e) {
      remove(context, PLAY_FIRST);
    }

    return playFirst;
  }

  public static void setPlayFirst(Context context, String playFirst) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(PLAY_FIRST, playFirst);
      editor.commit();
    } catch (Exception e) {
      remove(context, PLAY_FIRST);
    }
  }

  public static void setGeoid(Context context, String geoid) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(GEOID, geoid);
      editor.commit();
    } catch (Exception e) {
      remove(context, GEOID);
    }
  }

  public static String getGeoid(Context context) {
    String geoid = null;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      geoid = sharedPreferences.getString(GEOID, null);
    } catch (Exception e) {
      remove(context, GEOID);
    }

    return geoid;
  }

  public static String getP2PLevel(Context context) {
    // Stays `LEVEL_HIGHPROFILE` if the read throws. The catch then also deletes the bad entry.
    String level = LEVEL_HIGHPROFILE;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      level = sharedPreferences.getString(P2P_LEVEL, LEVEL_HIGHPROFILE);
    } catch (Exception e) {
      remove(context, P2P_LEVEL);
    }

    return level;
  }

  public static void setP2PLevel(Context context, String level) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(P2P_LEVEL, level);
      editor.commit();
    } catch (Exception e) {
      remove(context, P2P_LEVEL);
    }
  }

  /**
   * Returns `def` both when nothing is stored and when the stored entry can't be read as a String.
   */
  public static String getP2PPlaymode(Context context, String def) {
    String playmode = def;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      playmode = sharedPreferences.getString(P2P_PLAYMODE, def);
    } catch (Exception e) {
      remove(context, P2P_PLAYMODE);
    }

    return playmode;
  }

  /**
   * Convenience form that uses `PLAYMODE_CDN` as the fallback.
   */
  public static String getP2PPlaymode(Context context) {
    return getP2PPlaymode(context, PLAYMODE_CDN);
  }

  public static void setP2PPlaymode(Context context, String playmode) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(P2P_PLAYMODE, playmode);
      editor.commit();
    } catch (Exception e) {
      remove(context, P2P_PLAYMODE);
    }
  }

  public static long getStartTime(Context context) {
    // Returns -1 when no start time was ever stored, for example before the first `reset`.
    long startTime = -1;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      startTime = sharedPreferences.getLong(START_TIME, -1);
    } catch (Exception e) {
      remove(context, START_TIME);
    }

    return startTime;
  }

  public static void setStartTime(Context context, long startTime) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putLong(START_TIME, startTime);
      editor.commit();
    } catch (Exception e) {
      remove(context, START_TIME);
    }
  }

  public static int getLastSelectedDownloadTab(Context context) {
    // Returns -1 when no tab has been saved yet.
    int tab = -1;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      tab = sharedPreferences.getInt(LAST_SELECTED_DOWNLOAD_TAB, -1);
    } catch (Exception e) {
      remove(context, LAST_SELECTED_DOWNLOAD_TAB);
    }

    return tab;
  }  
  
  public static void setLastSelectedDownloadTab(Context context, int lastSelectedDownloadTab) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(LAST_SELECTED_DOWNLOAD_TAB, lastSelectedDownloadTab);
      editor.commit();
    } catch (Exception e) {
      remove(context, LAST_SELECTED_DOWNLOAD_TAB);
    }
  }

  public static long getPlayTime(Context context) {
    // Returns -1 if never set. After `reset` it is 0, so callers can tell "never set" apart from
    // "reset".
    long time = -1;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      time = sharedPreferences.getLong(PLAY_TIME, -1);
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, PLAY_TIME);
    }

    return time;
  }

  public static void setPlayTime(Context context, long time) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putLong(PLAY_TIME, time);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, PLAY_TIME);
    }
  }

  /**
   * Like `getP2PPlaymode`, the caller supplies the fallback. It is returned on a missing key or on
   * a failed read.
   */
  public static String getPlayerSoftwareDecode(Context context, String def) {
    String playerSoftwareDecode = def;
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      playerSoftwareDecode = sharedPreferences.getString(PLAYER_SOFTWARE_DECODE, def);
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, PLAYER_SOFTWARE_DECODE);
    }

    return playerSoftwareDecode;
  }

  public static void setPlayerSoftwareDecode(Context context, String playerSoftwareDecode) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(PLAYER_SOFTWARE_DECODE, playerSoftwareDecode);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, PLAYER_SOFTWARE_DECODE);
    }
  }

  /**
   * Shared cleanup for the catch blocks. It opens the preferences file again and deletes the key.
   * If that also fails, it only prints the trace, so a broken key never makes the public methods
   * throw.
   */
  private static void remove(Context context, String key) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.remove(key);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opened with Context.openFileInput, so it is resolved inside the app's private files directory.
   */
  private static final String GLOBAL_CONFIG_FILENAME = "globalConfig.txt";

  /**
   * Returned by `getGlobalConfig` when the file can't be read or parsed. `getTVP2pNetMode` passes
   * it on to its caller.
   */
  public static final int GLOBALCONFIG_FILE_ERROR = -1;

  /**
   * Parsed config shared by all JSON lookups. It is null until the first successful load, and null
   * again after `reset` or after a failed load.
   */
  private static JSONObject jsonObject = null;

  /**
   * Loads the config file only while the cache is empty. It returns 0 when the cache is already
   * filled or the parse succeeds, and `GLOBALCONFIG_FILE_ERROR` otherwise. A failed load leaves
   * `jsonObject` null, so the next lookup tries the file again.
   */
  private static int getGlobalConfig(Context context) {
    int ret = 0;
    if (jsonObject == null) {
      try {
        FileInputStream fis = context.openFileInput(GLOBAL_CONFIG_FILENAME);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int b = -1;
        // Reads one byte at a time into memory until end of stream. The whole file is buffered
        // before parsing, so the JSON must fit in memory.
        while ((b = fis.read()) != -1) {
          bos.write(b);
        }
        // ByteArrayOutputStream.toString decodes with the platform default charset.
        String json = bos.toString();
        fis.close();
        bos.close();
        // Assigned only after a full parse, so a malformed file never leaves a half-built object
        // in the cache.
        jsonObject = new JSONObject(json);
      } catch (Exception e) {
        e.printStackTrace();
        // Covers a missing file, a read failure and invalid JSON alike.
        ret = GLOBALCONFIG_FILE_ERROR;
      }
    }

    return ret;
  }

  private static final String NETWORK = "network";
  private static final String ALLOW_CHINAUNICOM_3G = "allow_chinaunicom_3g";

  /**
   * Reads `network.allow_chinaunicom_3g`. It returns true when the file is missing, when either
   * level is absent, or when the value isn't a boolean. The exception in that last case is caught
   * and the initial true is kept.
   */
  public static boolean isAllowMobileNetwork(Context context) {
    boolean flag = true;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(NETWORK)) {
          // getJSONObject throws if `network` holds a non-object. The outer catch then keeps the
          // default.
          JSONObject network = jsonObject.getJSONObject(NETWORK);
          if (network.has(ALLOW_CHINAUNICOM_3G)) {
            flag = network.getBoolean(ALLOW_CHINAUNICOM_3G);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  private static final String PUSH_PERIOD = "push_period";

  /**
   * Uses the top-level `push_getui` boolean and defaults to true. org.json's getBoolean also
   * accepts the strings "true" and "false".
   */
  public static boolean isPushOpen(Context context) {
    boolean flag = true;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(GEXIN_PUSH_ENABLE)) {
          flag = jsonObject.getBoolean(GEXIN_PUSH_ENABLE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  /**
   * Defaults to 60 when `push_period` is missing or isn't numeric. org.json's getInt also accepts
   * numeric strings such as "30".
   */
  public static int getPushPeriod(Context context) {
    int pushPeriod = 60;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(PUSH_PERIOD)) {
          pushPeriod = jsonObject.getInt(PUSH_PERIOD);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return pushPeriod;
  }

  private static final String LOCALFULLPLAYER = "localFullPlayer";
  public static final int LOCALFULLPLAYER_FALSE = 0;
  public static final int LOCALFULLPLAYER_TRUE = 1;

  /**
   * Defaults to `LOCALFULLPLAYER_TRUE`. Any int in the file is returned as is, without checking it
   * against the two constants.
   */
  public static int getLocalFullPlayer(Context context) {
    int local = LOCALFULLPLAYER_TRUE;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(LOCALFULLPLAYER)) {
          local = jsonObject.getInt(LOCALFULLPLAYER);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return local;
  }

  private static final String DMC_STATUS = "dmc_status";

  public static final int DMC_STATUS_DISABLE = 0;
  public static final int DMC_STATUS_ENABLE = 1;
  public static final int DMC_STATUS_LOGIN = 2;
  public static final int DMC_STATUS_VIP = 3;

  /**
   * Defaults to `DMC_STATUS_LOGIN`. The stored int is passed through unchecked, so values outside
   * 0–3 reach the caller.
   */
  public static int getDMCStatus(Context context) {
    int status = DMC_STATUS_LOGIN;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(DMC_STATUS)) {
          status = jsonObject.getInt(DMC_STATUS);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return status;
  }

  private static final String P2P = "p2p";
  private static final String NETMODE = "netmode";

  /**
   * Reads `p2p.netmode` with a default of 0. Unlike `getTVP2pNetMode`, it can't report a missing
   * file: that case also returns 0.
   */
  public static int getP2pNetMode(Context context) {
    int netmode = 0;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(P2P)) {
          JSONObject network = jsonObject.getJSONObject(P2P);
          if (network.has(NETMODE)) {
            netmode = network.getInt(NETMODE);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return netmode;
  }

  /**
   * Returns -1 if the global config file can't be read, otherwise the p2p netmode
   * (0 if it isn't set).
   */
  public static int getTVP2pNetMode(Context context) {
    int netmode = -1;
    try {
      // With a cached object `getGlobalConfig` returns 0, so -1 only comes from a load that fails
      // during this call.
      if (GLOBALCONFIG_FILE_ERROR == getGlobalConfig(context)) {
        return netmode;
      }
      // From here on, a readable file without `p2p.netmode` gives 0.
      netmode = 0;
      if (jsonObject != null) {
        if (jsonObject.has(P2P)) {
          JSONObject network = jsonObject.getJSONObject(P2P);
          if (network.has(NETMODE)) {
            netmode = network.getInt(NETMODE);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A present but unparsable `netmode`, for example an object, gives 0, not -1. Only a failed
      // load yields -1.
      netmode = 0;
    }
    return netmode;
  }

  private static final String THREEG_NETMODE = "3gnetmode";

  /**
   * Same lookup as `getP2pNetMode`, but under `p2p.3gnetmode`. It also defaults to 0.
   */
  public static int get3GP2pNetMode(Context context) {
    int netmode = 0;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(P2P)) {
          JSONObject network = jsonObject.getJSONObject(P2P);
          if (network.has(THREEG_NETMODE)) {
            netmode = network.getInt(THREEG_NETMODE);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return netmode;
  }

  private static final String P2P_DURATION = "Duration";

  /**
   * Reads `p2p.Duration`. It defaults to 5 * 60 = 300 when the file, the `p2p` object, or the key
   * is missing or bad.
   */
  public static int getDuration(Context context) {
    int duration = 5 * 60;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(P2P)) {
          JSONObject p2p = jsonObject.getJSONObject(P2P);
          if (p2p.has(P2P_DURATION)) {
            duration = p2p.getInt(P2P_DURATION);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return duration;
  }

  private static final String TO_MP4 = "Tomp4";

  /**
   * Returns the string at `p2p.Tomp4`. getString converts a number stored there into its text
   * form.
   */
  public static String getTomp4(Context context) {
    String tomp4 = "";
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(P2P)) {
          JSONObject p2p = jsonObject.getJSONObject(P2P);
          if (p2p.has(TO_MP4)) {
            tomp4 = p2p.getString(TO_MP4);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return tomp4;
  }

  private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";

  /**
   * Defaults to 1 when `live_recommend_interface` is absent or not numeric.
   */
  public static int getLiveRecommendInterface(Context context) {
    int interfaceType = 1;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(LIVE_RECOMMEND_INTERFACE)) {
          interfaceType = jsonObject.getInt(LIVE_RECOMMEND_INTERFACE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return interfaceType;
  }

  private static final String DOWNLOAD_P2P = "download_p2p";

  /**
   * Reads the top-level `download_p2p` int, defaulting to 0.
   */
  public static int getP2PDownload(Context context) {
    int netMode = 0;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(DOWNLOAD_P2P)) {
          netMode = jsonObject.getInt(DOWNLOAD_P2P);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return netMode;
  }

  private static final String FAILOVER = "failover";
  private static final String PLAY = "play";

  /**
   * Returns `failover.play` as a String, or null when any level is missing or the load fails.
   * Callers must handle null.
   */
  public static String getPlayFailover(Context context) {
    String failover = null;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(FAILOVER)) {
          JSONObject play = jsonObject.getJSONObject(FAILOVER);
          if (play.has(PLAY)) {
            failover = play.getString(PLAY);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return failover;
  }

  private static final String DEFAULT_MOBILE_PHONE = "106900000000";
  private static final String DEFAULT_MOBILE_SMS = "pptvbd";

  /**
   * Returns the `mobile_phone` string from the JSON, otherwise the built-in default constant.
   */
  public static String getMobliePhone(Context context) {
    String mobile = DEFAULT_MOBILE_PHONE;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(MOBILE_PHONE)) {
          mobile = jsonObject.getString(MOBILE_PHONE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return mobile;
  }

  /**
   * Same pattern as `getMobliePhone`, for the `mobile_sms` key and its own default.
   */
  public static String getMoblieSms(Context context) {
    String sms = DEFAULT_MOBILE_SMS;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(MOBILE_SMS)) {
          sms = jsonObject.getString(MOBILE_SMS);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sms;
  }

  /**
   * Saved as an int. `isExpassport` treats only 1 as true.
   */
  public static void setExpassport(Context context, int expassport) {
    try {
      SharedPreferences sharedPreferences =
          context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt(EXPASSPORT, expassport);
      editor.commit();
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, EXPASSPORT);
    }
  }

  /**
   * A missing key reads as 1, so this returns true until an int other than 1 is saved. For
   * example, `setExpassport(ctx, 0)` makes it false.
   */
  public static boolean isExpassport(Context context) {
    boolean flag = true;
    try {
      flag = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(
          EXPASSPORT, 1) == 1;
    } catch (Exception e) {
      e.printStackTrace();
      remove(context, EXPASSPORT);
    }
    return flag;
  }

  /**
   * The JSON value must be an int. `"umeng": 1` gives true, and `"umeng": 0` gives false. A
   * non-numeric value throws and leaves the default true.
   */
  public static boolean isUmengOpen(Context context) {
    boolean flag = true;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(UMENG)) {
          flag = jsonObject.getInt(UMENG) == 1;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  /**
   * Returns the top-level `online_period` int, or `DEFAULT_ONLINE_PERIOD` (5) when missing.
   */
  public static int getOnlinePeriod(Context context) {
    int period = DEFAULT_ONLINE_PERIOD;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(ONLINE_PERIOD)) {
          period = jsonObject.getInt(ONLINE_PERIOD);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return period;
  }

  /**
   * Returns the top-level `http_timeout` int, or 5 when missing. The unit depends on how callers
   * use the value.
   */
  public static int getHttpTimeout(Context context) {
    int httpTimeout = DEFAUlT_HTTP_TIMEOUT_DURATION;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(HTTP_TIMEOUT_DURATION)) {
          httpTimeout = jsonObject.getInt(HTTP_TIMEOUT_DURATION);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return httpTimeout;
  }

  /**
   * Enabled unless `app_recommend_enabled` holds an int other than 1. A missing key keeps true.
   */
  public static boolean isAppRencommendEnabled(Context context) {
    boolean flag = true;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(APP_RECOMMEND_ENABLED)) {
          flag = jsonObject.getInt(APP_RECOMMEND_ENABLED) == 1;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  /**
   * Scans the `app_recommend` array in order for the first element whose `id` equals `index`, and
   * returns its `url`. For example, with `[{"id":1,"url":"u1"},{"id":2,"url":"u2"}]` and index 2,
   * it returns "u2". With no match it returns null.
   */
  public static String getAppRecommendUrl(Context context, int index) {
    String url = null;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has("app_recommend")) {
          JSONArray appRecommend = jsonObject.getJSONArray("app_recommend");
          int size = appRecommend.length();
          for (int i = 0; i < size; i++) {
            // getJSONObject throws on a non-object element. That ends the scan in the catch with
            // `url` still null.
            JSONObject app = appRecommend.getJSONObject(i);
            // Elements without an `id` are skipped, not treated as errors.
            if (app.has("id")) {
              if (index == app.getInt("id")) {
                url = app.getString("url");
                // Stops at the first match, so if ids repeat, the earlier element wins.
                break;
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return url;
  }

  public static boolean isNewPlayKey(Context context) {
    boolean flag = true;

    return flag;
  }

  private static final String EXIT_TYPE = "close_Feature";
  public static final int EXIT_DIRECTLY = 0;
  public static final int EXIT_CHECK_UPDATE = 1;
  public static final int EXIT_AD_UPDATE = 2;

  /**
   * Defaults to `EXIT_DIRECTLY`. The int under `close_Feature` is returned unchecked against the
   * three constants.
   */
  public static int getExitType(Context context) {
    int exitType = EXIT_DIRECTLY;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(EXIT_TYPE)) {
          exitType = jsonObject.getInt(EXIT_TYPE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return exitType;
  }

  /**
   * Splits the `sites` string inside `virtual_Channel` on commas, so "3,7,12" becomes
   * {"3","7","12"}. It stays null when the config can't be loaded or the lookup throws.
   */
  public static String[] getAvailableSiteId(Context context) {
    String[] ids = null;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        JSONObject virtual = jsonObject.optJSONObject("virtual_Channel");
        ids = virtual.optString("sites").split(",");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return ids;
  }

  /**
   * Returns `virtual_Channel.loadingbackgroud` through optString, which gives a String rather than
   * throwing when the key is absent.
   */
  public static String getVirtualADUrl(Context context) {
    String url = null;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        JSONObject virtual = jsonObject.optJSONObject("virtual_Channel");
        url = virtual.optString("loadingbackgroud");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return url;
  }

  private static final String UPDATE_91 = "update_91";

  /**
   * Off by default, and turned on only by a JSON boolean (or "true" string) under `update_91`.
   */
  public static boolean isUpdate91Open(Context context) {
    boolean flag = false;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(UPDATE_91)) {
          flag = jsonObject.getBoolean(UPDATE_91);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  /**
   * Returns whatever string sits under `vas_abtest`. It isn't limited to the three `VAS_ABTEST_*`
   * values.
   */
  public static String getVasABTest(Context context) {
    String vasAbTest = VAS_ABTEST_A;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(VAS_ABTEST)) {
          vasAbTest = jsonObject.getString(VAS_ABTEST);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return vasAbTest;
  }

  private static final String IRESEARCH = "iresearch";

  public static boolean isIResearchOpen(Context context) {
    boolean flag = false;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(IRESEARCH)) {
          // optBoolean returns false instead of throwing when the value isn't a boolean, so a bad
          // entry reads as off.
          flag = jsonObject.optBoolean(IRESEARCH);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return flag;
  }

  public static int getTVControlMode(Context context) {
    int mode = 0;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(CONTROL_MODE)) {
          // optInt returns 0 for a non-numeric value, which matches this method's default.
          mode = jsonObject.optInt(CONTROL_MODE);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return mode;
  }

  public static int getCloudControl(Context context) {
    int cloudControl = CLOUD_CONTROL_IGNORE;
    try {
      getGlobalConfig(context);
      if (jsonObject != null) {
        if (jsonObject.has(CLOUD_CONTROL)) {
          JSONObject value = jsonObject.getJSONObject(CLOUD_CONTROL);
          // Needs `CloudControl` to be an object holding an int `way`. If `way` is missing, getInt
          // throws, and the result stays `CLOUD_CONTROL_IGNORE` (12).
          cloudControl = value.getInt("way");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return cloudControl;
  }

  public static final int CATEGORY_DIMENSION_CMS = 0;
  public static final int CATEGORY_DIMENSION_LOCAL = 1;

}
