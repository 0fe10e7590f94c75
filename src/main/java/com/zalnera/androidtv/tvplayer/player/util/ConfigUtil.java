/*
 * Keeps the player's settings in two places: small per-device values in the private
 * SharedPreferences file named by SHARED_PREFERENCE_NAME, and read-only switches from a JSON file,
 * globalConfig.txt, in the app's private files directory. Each preference setter writes with
 * apply() and each preference getter returns a default; when either throws, the key is deleted
 * through remove() so later reads get that default. The JSON getters first call getGlobalConfig,
 * which parses the file into the shared static sJsonObject, then look up one key or nested key.
 * Each returns its own default when the file, the key or the expected value type is missing.
 * reset() starts a new session by rewriting the start time, play time and play-first entries and
 * clearing sJsonObject, so the next JSON read parses the file again.
 */
package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.ixraren.common.data.local.PlaySettingFactory;
import com.ixraren.common.data.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives outside instances, in the preference file and in sJsonObject, so every accessor
 * is static and takes a Context only to reach that state.
 */
public final class ConfigUtil
{
    /**
     * Every preference accessor and remove() open this one file name in MODE_PRIVATE, so all keys
     * below share one namespace; renaming it would leave values already stored behind in the old
     * file.
     */
    private static final String SHARED_PREFERENCE_NAME = "config";

    /**
     * Only the last step touches the JSON cache, so the three preference entries are rewritten
     * even if no global config was ever loaded.
     */
    public static void reset(Context context)
    {
        // elapsedRealtime counts milliseconds since boot, deep sleep included, so the stored start
        // time can be compared with a later elapsedRealtime reading only within the same boot.
        setStartTime(context, SystemClock.elapsedRealtime());
        // Zero, not the -1 that getPlayTime returns for an unset key, so after a reset callers see
        // an explicit zero play time.
        setPlayTime(context, 0);
        // Passing null to putString removes the key, so getPlayFirst afterwards returns its null
        // default rather than a stored value.
        setPlayFirst(context, null);
        // Clearing the cache makes the next config getter read globalConfig.txt again through
        // getGlobalConfig, so a file replaced on disk takes effect only after this call.
        sJsonObject = null;
    }

    private static final String SETTINGS_3G_NO_IMAGE = "SETTINGS_3G_NO_IMAGE";

    /**
     * 设置3G环境下是否显示图片
     *
     * @param context
     * @param flag    true: not show; false: show
     */
    public static void set3GNoImage(Context context, boolean flag)
    {
        try
        {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a getter called right after already sees the new value.
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putBoolean(SETTINGS_3G_NO_IMAGE, flag);
            edit.apply();
        }
        catch (Exception e)
        {
            // A failed write falls back to deleting the key, so no stale flag remains and
            // is3GNoImage reports its default false, meaning images are shown.
            remove(context, SETTINGS_3G_NO_IMAGE);
        }
    }

    /**
     * 是否在3G环境下不显示图片
     *
     * @param context
     * @return true: not show; false: show
     */
    public static boolean is3GNoImage(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // getBoolean throws ClassCastException if this key holds a non-boolean, for example a
            // string stored under the same name; the catch deletes the key and the method returns
            // false, so the next call reads cleanly.
            return preferences.getBoolean(SETTINGS_3G_NO_IMAGE, false);
        }
        catch (Exception e)
        {
            remove(context, SETTINGS_3G_NO_IMAGE);
        }
        return false;
    }

    private static final String P2P_LEVEL = "p2p_level";
    /**
     * Levels are kept as strings, not ints; getP2PLevel returns whatever string was stored and
     * uses LEVEL_HIGHPROFILE only when the key is absent or unreadable.
     */
    public static final String LEVEL_BASELINE = "1";
    public static final String LEVEL_HIGHPROFILE = "2";
    /**
     * Holds one of the PLAYMODE_* strings below; getP2PPlaymode(Context) falls back to
     * PLAYMODE_CDN when nothing is stored.
     */
    private static final String P2P_PLAYMODE = "p2p_playmode";

    // cdn
    public static final String PLAYMODE_CDN = "0";
    // our but not support hdv3
    public static final String PLAYMODE_OUR = "1";
    // ffmpeg rtsp
    public static final String PLAYMODE_RTSP_ES = "2";
    // http_m3u8
    public static final String PLAYMODE_HTTP_M3U8 = "3";
    // HTTP_MP4
    public static final String PLAYMODE_HTTP_MP4 = "4";
    // soft_m3u8
    public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";
    private static final String PP_PLAYER = "player";
    private static final String START_TIME = "start_time";
    private static final String LAST_SELECTED_DOWNLOAD_TAB = "last_selected_download_tab";
    private static final String PLAY_TIME = "play_time";
    private static final String PLAYER_SOFTWARE_DECODE = "player_software_decode";

    /**
     * @param flag 0:old player; 1:pp player
     */
    public static void setPPPlayer(Context context, int flag)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // Any int is stored as given; getPPPlayer treats only 1 as true, so a stored 2 or -1
            // reads the same as the old-player default 0.
            edit.putInt(PP_PLAYER, flag);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, PP_PLAYER);
        }
    }

    /**
     * @param context
     * @return true: pp player; false: old player (default)
     */
    public static boolean getPPPlayer(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // The default 0 maps to false, and the equality test makes every value other than 1
            // false as well.
            return preferences.getInt(PP_PLAYER, 0) == 1;
        }
        catch (Exception e)
        {
            remove(context, PP_PLAYER);
        }
        return false;
    }

    private static final String PLAY_FIRST = "play_first";

    public static String getPlayFirst(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // The null default tells "never set" or "cleared by reset" apart from any stored
            // string.
            return preferences.getString(PLAY_FIRST, null);
        }
        catch (Exception e)
        {
            remove(context, PLAY_FIRST);
        }
        return null;
    }

    public static void setPlayFirst(Context context, String playFirst)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // reset() passes null here, which removes the key instead of storing a value.
            edit.putString(PLAY_FIRST, playFirst);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, PLAY_FIRST);
        }
    }

    private static final String GEOID = "geoid";

    /**
     * 设置GEOID
     */
    public static void setGeoid(Context context, String geoid)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(GEOID, geoid);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, GEOID);
        }
    }

    /**
     * 获取GEOID
     */
    public static String getGeoid(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Null when the key is absent or unreadable, so callers must handle a null result.
            return preferences.getString(GEOID, null);
        }
        catch (Exception e)
        {
            remove(context, GEOID);
        }
        return null;
    }

    public static String getP2PLevel(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return preferences.getString(P2P_LEVEL, LEVEL_HIGHPROFILE);
        }
        catch (Exception e)
        {
            remove(context, P2P_LEVEL);
        }
        // Same value as the getString fallback, so a caller cannot tell a stored "2" from a read
        // failure.
        return LEVEL_HIGHPROFILE;
    }

    public static void setP2PLevel(Context context, String p2pLevel)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(P2P_LEVEL, p2pLevel);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, P2P_LEVEL);
        }
    }

    /**
     * The caller's def is returned both when the key is absent and when reading throws, after the
     * bad entry has been removed.
     */
    public static String getP2PPlaymode(Context context, String def)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return preferences.getString(P2P_PLAYMODE, def);
        }
        catch (Exception e)
        {
            remove(context, P2P_PLAYMODE);
        }
        return def;
    }

    public static String getP2PPlaymode(Context context)
    {
        // Example: with nothing stored this returns PLAYMODE_CDN, "0"; after
        // setP2PPlaymode(context, PLAYMODE_HTTP_M3U8) it returns "3".
        return getP2PPlaymode(context, PLAYMODE_CDN);
    }

    public static void setP2PPlaymode(Context context, String p2pPlaymode)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // The value is not checked against the PLAYMODE_* constants, so any string can be
            // stored and later returned.
            edit.putString(P2P_PLAYMODE, p2pPlaymode);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, P2P_PLAYMODE);
        }
    }

    public static long getStartTime(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // -1 marks "never set", since reset() stores an elapsedRealtime value, which is never
            // negative.
            return preferences.getLong(START_TIME, -1);
        }
        catch (Exception e)
        {
            remove(context, START_TIME);
        }
        return -1;
    }

    public static void setStartTime(Context context, long time)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putLong(START_TIME, time);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, START_TIME);
        }
    }

    public static int getLastSelectedDownloadTab(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // -1 is the "no tab remembered" value; stored indexes are returned as given, without a
            // range check.
            return preferences.getInt(LAST_SELECTED_DOWNLOAD_TAB, -1);
        }
        catch (Exception e)
        {
            remove(context, LAST_SELECTED_DOWNLOAD_TAB);
        }
        return -1;
    }

    public static void setLastSelectedDownloadTab(Context context, int tab)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putInt(LAST_SELECTED_DOWNLOAD_TAB, tab);
            edit.apply();
        }
        catch (Exception e)
        {
            remove(context, LAST_SELECTED_DOWNLOAD_TAB);
        }
    }

    public static long getPlayTime(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // -1 means unset; reset() writes 0, so after a reset this returns 0 rather than -1.
            return preferences.getLong(PLAY_TIME, -1);
        }
        catch (Exception e)
        {
            // Unlike the getters above, this one also passes the exception text to LogUtils.e
            // before removing the key.
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, PLAY_TIME);
        }
        return -1;
    }

    public static void setPlayTime(Context context, long time)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putLong(PLAY_TIME, time);
            edit.apply();
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, PLAY_TIME);
        }
    }

    /**
     * str is the default both for an absent key and for a read failure, in the same way as
     * getP2PPlaymode's def.
     */
    public static String getPlayerSoftwareDecode(Context context, String str)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return preferences.getString(PLAYER_SOFTWARE_DECODE, str);
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, PLAYER_SOFTWARE_DECODE);
        }
        return str;
    }

    public static void setPlayerSoftwareDecode(Context context, String str)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(PLAYER_SOFTWARE_DECODE, str);
            edit.apply();
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, PLAYER_SOFTWARE_DECODE);
        }
    }

    /**
     * Shared recovery step for every preference getter and setter; its own failure is only passed
     * to LogUtils.e, so callers never receive an exception from it.
     */
    private static void remove(Context context, String name)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.remove(name);
            // apply() schedules the removal; the calling getter returns its default directly and
            // does not read the key again.
            edit.apply();
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
    }

    /**
     * Opened through openFileInput, so it lives in the app's private files directory, not in
     * assets or preferences.
     */
    private static final String GLOBAL_CONFIG_FILENAME = "globalConfig.txt";
    /**
     * Returned by getGlobalConfig and passed through only by getTVP2pNetMode; the other config
     * getters ignore it and use their own defaults.
     */
    public static final int GLOBALCONFIG_FILE_ERROR = -1;

    /**
     * Shared cache for every config getter. It stays null until a read and parse succeed and is
     * set back to null by reset(), so null means either "not loaded yet" or "last load failed".
     */
    private static JSONObject sJsonObject = null;

    /**
     * Loads globalConfig.txt into sJsonObject once.
     *
     * @return 0, or GLOBALCONFIG_FILE_ERROR if the file could not be read or parsed
     */
    private static int getGlobalConfig(Context context)
    {
        // Only a successful parse fills the cache; after a failure it stays null, so each later
        // getter call tries the file again.
        if (sJsonObject == null)
        {
            try
            {
                // openFileInput throws FileNotFoundException when the file is absent; that lands
                // in the catch below and yields GLOBALCONFIG_FILE_ERROR.
                FileInputStream inStream = context.openFileInput(GLOBAL_CONFIG_FILENAME);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                int tempbyte = -1;
                // Copies one byte at a time until read() returns -1 at end of file, holding the
                // whole file in memory before parsing.
                while ((tempbyte = inStream.read()) != -1)
                {
                    outStream.write(tempbyte);
                }
                // toString() decodes the collected bytes with the platform default charset.
                String result = outStream.toString();
                inStream.close();
                outStream.close();

                // The whole file must be one JSON object; a top-level array or malformed text
                // throws JSONException, is caught, and leaves the cache null.
                sJsonObject = new JSONObject(result);
            }
            catch (Exception e)
            {
                LogUtils.e("ConfigUtil", e.toString());
                return GLOBALCONFIG_FILE_ERROR;
            }
        }
        // Also reached when the cache was already filled, so 0 means "sJsonObject is usable", not
        // "the file was just read".
        return 0;
    }

    public static final int DMC_STATUS_DISABLE = 0;
    public static final int DMC_STATUS_ENABLE = 1;
    public static final int DMC_STATUS_LOGIN = 2;
    public static final int DMC_STATUS_VIP = 3;

    private static final String NETWORK = "network";
    private static final String ALLOW_CHINAUNICOM_3G = "allow_chinaunicom_3g";

    // 允许联通3g
    public static boolean isAllowMobileNetwork(Context context)
    {
        try
        {
            // The return code is ignored here; the null test on sJsonObject below is what tells
            // whether any config is available.
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has network
                if (sJsonObject.has(NETWORK))
                {
                    // getJSONObject throws JSONException when "network" holds a non-object value;
                    // the catch then sends the method on to its default true.
                    JSONObject object = sJsonObject.getJSONObject(NETWORK);
                    // has allow_chinaunicom_3g
                    if (object.has(ALLOW_CHINAUNICOM_3G))
                    {
                        // Example: a "network" object with this nested flag set to false returns
                        // false; a file without the nested key, or no file at all, returns true.
                        return object.getBoolean(ALLOW_CHINAUNICOM_3G);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        // true also covers a missing file, a missing section and any parse or type error.
        return true;
    }

    private static final String DMC_STATUS = "dmc_status";

    public static int getDMCStatus(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has dmc_status
                if (sJsonObject.has(DMC_STATUS))
                {
                    // Example: {"dmc_status":3} yields 3, DMC_STATUS_VIP; org.json's getInt also
                    // accepts a numeric string such as "3", while a non-numeric value throws and
                    // the method returns DMC_STATUS_LOGIN. The result is not checked against the
                    // four DMC_STATUS constants.
                    return sJsonObject.getInt(DMC_STATUS);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return DMC_STATUS_LOGIN;
    }

    private static final String ONLINE_PERIOD = "online_period";

    private static final int DEFAULT_ONLINE_PERIOD = 5;

    public static int getOnlinePeriod(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has online_period
                if (sJsonObject.has(ONLINE_PERIOD))
                {
                    // No range check: a zero or negative period in the file is returned as is;
                    // only absence or a non-numeric value gives DEFAULT_ONLINE_PERIOD.
                    return sJsonObject.getInt(ONLINE_PERIOD);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return DEFAULT_ONLINE_PERIOD;
    }

    public static final int SDK_MODE_CLOSE = 0;
    public static final int SDK_MODE_OPEN = 1;

    private static final String IRESEARCH = "iresearch";

    /**
     * iresearch
     */
    public static boolean isIResearchOpen(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has iresearch
                if (sJsonObject.has(IRESEARCH))
                {
                    // optBoolean never throws: a value that is neither a boolean nor a
                    // "true"/"false" string yields false, the same as the final default.
                    return sJsonObject.optBoolean(IRESEARCH);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return false;
    }

    public static final int LOCALFULLPLAYER_FALSE = 0;
    public static final int LOCALFULLPLAYER_TRUE = 1;

    private static final String LOCALFULLPLAYER = "localFullPlayer";

    public static int getLocalFullPlayer(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has localFullPlayer
                if (sJsonObject.has(LOCALFULLPLAYER))
                {
                    // Returned unchecked, so numbers other than LOCALFULLPLAYER_FALSE and
                    // LOCALFULLPLAYER_TRUE reach the caller; absence gives LOCALFULLPLAYER_TRUE.
                    return sJsonObject.getInt(LOCALFULLPLAYER);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return LOCALFULLPLAYER_TRUE;
    }

    private static final String TO_MP4 = "Tomp4";

    /**
     * @param context
     * @return p2p 下的 Tomp4 配置
     */
    public static String getTomp4(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has p2p
                if (sJsonObject.has(P2P))
                {
                    // P2P is declared further down the class; a static final constant can be used
                    // here regardless of textual order. The "p2p" section is shared with
                    // getP2pNetMode, getTVP2pNetMode, get3GP2pNetMode and getDuration.
                    JSONObject object = sJsonObject.getJSONObject(P2P);
                    if (object.has(TO_MP4))
                    {
                        // getString turns a non-string value such as a number into its text; an
                        // absent key or any failure returns the empty string below rather than
                        // null.
                        return object.getString(TO_MP4);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return "";
    }

    private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";

    /**
     * @param context
     * @return 直播推荐列表用哪个接口
     */
    public static int getLiveRecommendInterface(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has live_recommend_interface
                if (sJsonObject.has(LIVE_RECOMMEND_INTERFACE))
                {
                    // 1 covers no file, a missing key or a non-numeric value.
                    return sJsonObject.getInt(LIVE_RECOMMEND_INTERFACE);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return 1;
    }

    private static final String GEXIN_PUSH_ENABLE = "push_getui";

    public static boolean isPushOpen(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has push_getui
                if (sJsonObject.has(GEXIN_PUSH_ENABLE))
                {
                    // getBoolean accepts a boolean or a "true"/"false" string; any other value,
                    // such as 1, throws and the catch leads to the default true.
                    return sJsonObject.getBoolean(GEXIN_PUSH_ENABLE);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return true;
    }

    private static final String PUSH_PERIOD = "push_period";

    public static int getPushPeriod(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has push_period
                if (sJsonObject.has(PUSH_PERIOD))
                {
                    // Returned without range checks; 60 only when the key is absent or unreadable.
                    return sJsonObject.getInt(PUSH_PERIOD);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return 60;
    }

    private static final String DOWNLOAD_P2P = "download_p2p";

    public static int getP2PDownload(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has download_p2p
                if (sJsonObject.has(DOWNLOAD_P2P))
                {
                    return sJsonObject.getInt(DOWNLOAD_P2P);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return 0;
    }

    // failover接口
    public static String getPlayFailover(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has failover
                if (sJsonObject.has("failover"))
                {
                    // "failover" must be an object holding "play"; a missing "play" gives null,
                    // and a non-object "failover" throws and also ends in null.
                    JSONObject object = sJsonObject.getJSONObject("failover");
                    if (object.has("play"))
                    {
                        return object.getString("play");
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return null;
    }

    // 默认码率取播放设置中的 bitrate
    public static int getTVDefaultFt(Context context)
    {
        // Unlike the other config getters this does not touch globalConfig.txt; it asks
        // PlaySettingFactory for the "bitrate" int and passes 2 as the fallback.
        return new PlaySettingFactory(context).getInt("bitrate", 2);
    }

    /**
     * Keys inside the "p2p" object of globalConfig.txt; NETMODE and THREEG_NETMODE are separate
     * entries in that section and are read by different getters.
     */
    private static final String P2P = "p2p";
    private static final String NETMODE = "netmode";
    private static final String THREEG_NETMODE = "3gnetmode";
    private static final String P2P_DURATION = "Duration";

    // p2p宽带下网络模式
    public static int getP2pNetMode(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has p2p
                if (sJsonObject.has(P2P))
                {
                    JSONObject object = sJsonObject.getJSONObject(P2P);
                    if (object.has(NETMODE))
                    {
                        return object.getInt(NETMODE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        // 0 is returned for a missing file, section or key and for an unreadable value, so callers
        // cannot tell these from a stored 0; getTVP2pNetMode reports the missing-file case
        // separately.
        return 0;
    }

    public static int getTVP2pNetMode(Context context)
    {
        try
        {
            // Unlike its siblings, this keeps the load result, so a missing or unparsable file is
            // reported as GLOBALCONFIG_FILE_ERROR (-1) instead of 0.
            int ret = getGlobalConfig(context);
            // globalConfig.txt could not be read
            if (GLOBALCONFIG_FILE_ERROR == ret)
            {
                return GLOBALCONFIG_FILE_ERROR;
            }
            // has p2p
            if (sJsonObject != null)
            {
                if (sJsonObject.has(P2P))
                {
                    JSONObject object = sJsonObject.getJSONObject(P2P);
                    if (object.has(NETMODE))
                    {
                        return object.getInt(NETMODE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        // 0 here means the file loaded but p2p.netmode was absent or unreadable; for example
        // {"p2p":{}} gives 0 while no file gives -1.
        return 0;
    }

    // p2p非wifi下的网络模式
    public static int get3GP2pNetMode(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has p2p
                if (sJsonObject.has(P2P))
                {
                    JSONObject object = sJsonObject.getJSONObject(P2P);
                    if (object.has(THREEG_NETMODE))
                    {
                        // Same section as getP2pNetMode but a separate key, so the two modes can
                        // differ; a missing key gives 0.
                        return object.getInt(THREEG_NETMODE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return 0;
    }

    public static int getDuration(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has p2p
                if (sJsonObject.has(P2P))
                {
                    JSONObject object = sJsonObject.getJSONObject(P2P);
                    if (object.has(P2P_DURATION))
                    {
                        // Example: {"p2p":{"Duration":120}} returns 120; otherwise 300. The key is
                        // case-sensitive, so a lowercase "duration" is not found.
                        return object.getInt(P2P_DURATION);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return 300;
    }

    private static final String MOBILE_PHONE = "mobile_phone";
    private static final String DEFAULT_MOBILE_PHONE = "106900000000";

    public static String getMobliePhone(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has mobile_phone
                if (sJsonObject.has(MOBILE_PHONE))
                {
                    // getString returns any value as text; an absent key or any failure gives
                    // DEFAULT_MOBILE_PHONE.
                    return sJsonObject.getString(MOBILE_PHONE);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return DEFAULT_MOBILE_PHONE;
    }

    private static final String MOBILE_SMS = "mobile_sms";
    private static final String DEFAULT_MOBILE_SMS = "pptvbd";

    public static String getMoblieSms(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has mobile_sms
                if (sJsonObject.has(MOBILE_SMS))
                {
                    // Same lookup as getMobliePhone; an absent key or any failure gives
                    // DEFAULT_MOBILE_SMS.
                    return sJsonObject.getString(MOBILE_SMS);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return DEFAULT_MOBILE_SMS;
    }

    private static final String EXPASSPORT = "expassport";

    public static void setExpassport(Context context, int flag)
    {
        try
        {
            SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // Stored as an int; isExpassport reads only 1 as true.
            edit.putInt(EXPASSPORT, flag);
            edit.apply();
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, EXPASSPORT);
        }
    }

    public static boolean isExpassport(Context context)
    {
        try
        {
            SharedPreferences preferences =
                    context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // The default 1 makes this true until setExpassport stores another value; storing 0 or
            // 2 both give false.
            return preferences.getInt(EXPASSPORT, 1) == 1;
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
            remove(context, EXPASSPORT);
        }
        return true;
    }

    private static final String UMENG = "umeng";

    public static boolean isUmengOpen(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has umeng
                if (sJsonObject.has(UMENG))
                {
                    // getInt throws on a boolean value such as true, sending control to the catch
                    // and the default true; only a numeric 1, or the string "1", yields true,
                    // while 0 or 2 yields false.
                    return sJsonObject.getInt(UMENG) == 1;
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return true;
    }

    private static final String HTTP_TIMEOUT_DURATION = "http_timeout";
    private static final int DEFAUlT_HTTP_TIMEOUT_DURATION = 5;

    /**
     * http超时
     */
    public static int getHttpTimeout(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has http_timeout
                if (sJsonObject.has(HTTP_TIMEOUT_DURATION))
                {
                    // No range check; DEFAUlT_HTTP_TIMEOUT_DURATION (5) only when the key is
                    // absent or not numeric.
                    return sJsonObject.getInt(HTTP_TIMEOUT_DURATION);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return DEFAUlT_HTTP_TIMEOUT_DURATION;
    }

    private static final String APP_RECOMMEND_ENABLED = "app_recommend_enabled";

    /**
     * 应用推荐是否开启
     */
    public static boolean isAppRencommendEnabled(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has app_recommend_enabled
                if (sJsonObject.has(APP_RECOMMEND_ENABLED))
                {
                    // Same int-to-boolean rule as isUmengOpen: 1 is true, any other number false,
                    // and anything missing or unreadable true.
                    return sJsonObject.getInt(APP_RECOMMEND_ENABLED) == 1;
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return true;
    }

    /**
     * @param context
     * @param id
     * @return url of the recommended app with the given id, or null
     */
    public static String getAppRecommendUrl(Context context, int id)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has app_recommend
                if (sJsonObject.has("app_recommend"))
                {
                    // getJSONArray throws when "app_recommend" is not an array; the catch then
                    // returns null.
                    JSONArray jsonArray = sJsonObject.getJSONArray("app_recommend");
                    final int length = jsonArray.length();
                    // Linear scan that stops at the first entry whose "id" matches, so with
                    // duplicate ids the earlier entry wins. Example:
                    // [{"id":3,"url":"a"},{"id":5,"url":"b"}] with id 5 returns "b".
                    for (int i = 0; i < length; i++)
                    {
                        // A non-object element throws and ends the whole search with null.
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Entries without "id" are skipped rather than treated as errors.
                        if (object.has("id"))
                        {
                            if (id == object.getInt("id"))
                            {
                                // A matching entry without "url" makes getString throw, so the
                                // method returns null even if a later entry with the same id has a
                                // url.
                                return object.getString("url");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return null;
    }

    /**
     * Ignores both the context and globalConfig.txt and returns true on every call.
     */
    public static boolean isNewPlayKey(Context context)
    {
        return true;
    }

    private static final String EXIT_TYPE = "close_Feature";
    public static final int EXIT_DIRECTLY = 0;
    public static final int EXIT_CHECK_UPDATE = 1;
    public static final int EXIT_AD_UPDATE = 2;

    // 退出类型
    public static int getExitType(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has close_Feature
                if (sJsonObject.has(EXIT_TYPE))
                {
                    // Returned unchecked, so values other than the three EXIT_* constants pass
                    // through; absence gives EXIT_DIRECTLY.
                    return sJsonObject.getInt(EXIT_TYPE);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return EXIT_DIRECTLY;
    }

    public static String[] getAvailableSiteId(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // optJSONObject returns null when "virtual_Channel" is absent or not an object;
                // the chained call then throws NullPointerException, which the catch turns into a
                // null result. Example: {"virtual_Channel":{"sites":"1,2,7"}} yields
                // {"1","2","7"}, and split keeps any spaces around the commas.
                return sJsonObject.optJSONObject("virtual_Channel").optString("sites").split(",");
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return null;
    }

    public static String getVirtualADUrl(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // Same chain as getAvailableSiteId: a missing section gives null through the
                // catch, while a section without "loadingbackgroud" gives the empty string from
                // optString.
                return sJsonObject.optJSONObject("virtual_Channel").optString("loadingbackgroud");
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return null;
    }

    private static final String UPDATE_91 = "update_91";

    /**
     * 是否从91获取更新
     */
    public static boolean isUpdate91Open(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has update_91
                if (sJsonObject.has(UPDATE_91))
                {
                    // getBoolean accepts a boolean or a "true"/"false" string; any other value
                    // throws and the result is false.
                    return sJsonObject.getBoolean(UPDATE_91);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return false;
    }

    private static final String VAS_ABTEST = "vas_abtest";
    public static final String VAS_ABTEST_A = "a";
    public static final String VAS_ABTEST_B = "b";
    public static final String VAS_ABTEST_C = "c";

    public static String getVasABTest(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has vas_abtest
                if (sJsonObject.has(VAS_ABTEST))
                {
                    // Any string is returned, not only VAS_ABTEST_A, B or C, and a number comes
                    // back as its text; absence gives VAS_ABTEST_A.
                    return sJsonObject.getString(VAS_ABTEST);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return VAS_ABTEST_A;
    }

    private static final String CONTROL_MODE = "controlMode";
    public static final int CATEGORY_DIMENSION_CMS = 0;
    public static final int CATEGORY_DIMENSION_LOCAL = 1;

    /**
     * @param context
     * @return 0 cms维度 1 本地维度
     */
    public static int getTVControlMode(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has controlMode
                if (sJsonObject.has(CONTROL_MODE))
                {
                    // optInt never throws: a value that cannot be read as a number gives 0, which
                    // equals CATEGORY_DIMENSION_CMS, the same as the default.
                    return sJsonObject.optInt(CONTROL_MODE);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return CATEGORY_DIMENSION_CMS;
    }

    private static final String CLOUD_CONTROL = "CloudControl";
    /**
     * Hex 10, 11 and 12; getCloudControl returns the stored "way" without checking it against
     * these three.
     */
    public static final int CLOUD_CONTROL_NORMAL = 0xa;
    public static final int CLOUD_CONTROL_REAL = 0xb;
    public static final int CLOUD_CONTROL_IGNORE = 0xc;

    public static int getCloudControl(Context context)
    {
        try
        {
            getGlobalConfig(context);
            // if globalConfig.txt is exist
            if (sJsonObject != null)
            {
                // has CloudControl
                if (sJsonObject.has(CLOUD_CONTROL))
                {
                    // "CloudControl" must be an object with an int "way"; if "way" is missing,
                    // getInt throws and the result is CLOUD_CONTROL_IGNORE, as when the section is
                    // absent. Example: {"CloudControl":{"way":11}} returns 11, CLOUD_CONTROL_REAL.
                    JSONObject object = sJsonObject.getJSONObject(CLOUD_CONTROL);
                    return object.getInt("way");
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.e("ConfigUtil", e.toString());
        }
        return CLOUD_CONTROL_IGNORE;
    }
}
