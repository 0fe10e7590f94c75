/*
 * Keeps app settings in two places and serves them through static getters and setters. Small user
 * and playback values live in Android SharedPreferences. A JSON document sent by a server is saved
 * to a private file and cached in one static JSONObject. downloadConfig fetches that JSON with
 * device and app parameters, normalizes its vas_abtest group, rewrites the file and replaces the
 * cache. Each JSON getter first calls getGlobalConfig, which loads the file into the cache only
 * while the cache is null, and reset clears the cache so the next JSON read reloads from the file.
 * A second preference store, obtained from PreferencesUtils, holds cloud-control and UI switches.
 */
package com.zalnera.android.util;

import com.ixraren.ottplayer.protocols.utils.PreferencesUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigUtil {
	/**
	 * Keys from here through SETTINGS_DLNA_LOG name preference entries rather than fields of the
	 * downloaded JSON; SETTINGS_DLNA_LOG lives in the PreferencesUtils store, the others in
	 * ottadconfig.
	 */
	private static final String EXIT_DOWNLOAD = "exit_download";
	private static final String PP_PLAYER = "player";
	private static final String PLAY_FIRST = "play_first";
	private static final String EPG_FIRST = "epg_first";
	private static final String START_TIME = "start_time";
	private static final String LAST_SELECTED_DOWNLOAD_TAB = "last_selected_download_tab";
	private static final String PLAY_TIME = "play_time";
	private static final String PLAYER_SOFTWARE_DECODE = "player_software_decode";
	private static final String GEOID = "geoid";
	private static final String SETTINGS_DLNA_LOG = "settings_dlna_log";

	private static final String SETTINGS_3G_NO_IMAGE = "SETTINGS_3G_NO_IMAGE";
	/**
	 * NETMODE, THREEG_NETMODE and TO_MP4 are read from the nested p2p object of the global config,
	 * while DOWNLOAD_P2P and LIVE_RECOMMEND_INTERFACE are top-level fields.
	 */
	private static final String NETMODE = "netmode";
	private static final String THREEG_NETMODE = "3gnetmode";
	private static final String TO_MP4 = "Tomp4";
	private static final String DOWNLOAD_P2P = "download_p2p";
	private static final String LIVE_RECOMMEND_INTERFACE = "live_recommend_interface";

	private static final String MOBILE_PHONE = "mobile_phone";
	private static final String MOBILE_SMS = "mobile_sms";
	private static final String NETWORK = "network";
	private static final String UMENG = "umeng";

	private static final String ONLINE_DELAY_SECONDS = "online_delay_seconds";
	private static final String ONLINE_PERIOD = "online_period";
	/**
	 * ONLINE_PERIOD_MINUTES has the same text as ONLINE_PERIOD, so both constants name one JSON
	 * field, "online_period".
	 */
	private static final String ONLINE_PERIOD_MINUTES = "online_period";

	/**
	 * Returned by getHttpTimeout when the config lacks the http_timeout field; the value is passed
	 * on as is, with no unit conversion in this class.
	 */
	private static final int DEFAUlT_HTTP_TIMEOUT_DURATION = 15;
	private static final String HTTP_TIMEOUT_DURATION = "http_timeout";

	/**
	 * downloadConfig only ever stores group a or b under this key; c and unknown values are
	 * rewritten to a before the file is saved.
	 */
	private static final String VAS_ABTEST = "vas_abtest";
	public static final String VAS_ABTEST_A = "a";
	public static final String VAS_ABTEST_B = "b";
	public static final String VAS_ABTEST_C = "c";

	/**
	 * getDMCStatus returns the raw int from the config and falls back to 1, which equals
	 * DMC_STATUS_ENABLE.
	 */
	private static final String DMC_STATUS = "dmc_status";
	public static final int DMC_STATUS_DISABLE = 0;
	public static final int DMC_STATUS_ENABLE = 1;
	public static final int DMC_STATUS_LOGIN = 2;
	public static final int DMC_STATUS_VIP = 3;

	public static final String DLNA_OPERATE_NUM = "dlna_operate_num";

	public static final String SD_MOBILE_SHOW = "sdmobile_show";

	public static final String ALLOW_3G_DOWNLOAD = "allow_3g_download";

	public static final String ALLOW_WIFI_AUTO_PLAY = "allow_wifi_auto_play";

	public static final String ALLOW_MOBILE_AUTO_PLAY = "allow_mobile_auto_play";

	public static final String TRIBLE_GUARDE = "show_trible_guarde";

	public static final String TRIBLE_GUIDE = "show_trible_guide";

	// 用于记录暂停广告上次播放时间
	public static final String PAUSE_LAST_AD_WATCHTIME = "PAUSE_LAST_AD_WATCHTIME";

	// 用于记录片源通知广告上次播放时间
	public static final String PLAYER_LAST_AD_WATCHTIME = "PLAYER_LAST_AD_WATCHTIME";

	/**
	 * The CLDCTRL_* keys below are read from the PreferencesUtils store, never from the downloaded
	 * JSON.
	 */
	private static final String CLOUD_CONTROL = "CloudControl";

	public static final String CLDCTRL_WAY = "cldctrl_way";

	public static final String CLDCTRL_PUSH_GETUI = "cldctrl_push_getui";

	public static final String CLDCTRL_PUSH_DEFAULT = "cldctrl_push_default";

	public static final String CLDCTRL_UPDATE_360 = "cldctrl_update_360";

	public static final String CLDCTRL_SOFTSHOW = "cldctrl_softShow";

	/**
	 * getCloudControl returns the int stored under CLDCTRL_WAY and falls back to
	 * CLOUD_CONTROL_IGNORE (12) when the key is unset.
	 */
	public static final int CLOUD_CONTROL_NORMAL = 10;
	public static final int CLOUD_CONTROL_REAL = 11;
	public static final int CLOUD_CONTROL_IGNORE = 12;

	// 获取wifimanager enable
	private static final String WIFI_MANAGER = "wifi_manager";
	/**
	 * Both "enable" and the interval field are nested inside the wifi_manager object of the global
	 * config, not at its top level.
	 */
	private static final String WIFI_MANAGER_ENABLED = "enable";
	private static final String UPDATE_91 = "update_91";
	private static final String SAMSUNG_S6 = "samsung_s6";
	private static final String GEXIN_PUSH_ENABLE = "push_getui";
	private static final String APP_RECOMMEND_ENABLED = "app_recommend_enabled";
	
	private static final String IRESEARCH = "iresearch";

	// 获取wifimanager interval
	private static final String WIFI_MANAGER_INTERVAL = "interval";

	/**
	 * Top-level int of the global config read by getTVControlMode, which returns 0 when it is
	 * absent.
	 */
	private static final String CONTROL_MODE = "controlMode";
	
	public static final String CLD_MODE = "cld_mode";

	/**
	 * isLiveSeekbackEnable reads the boolean live.backEnable from these two keys.
	 */
	private static final String LIVE_CFG = "live";
	private static final String LIVE_SEEKBACK = "backEnable";

	private static final String PUSH_PERIOD = "push_period";
	private static final String LOCALFULLPLAYER = "localFullPlayer";
	/**
	 * DISCOVER_ACT and DISCOVER_MUSIC do two jobs: they name children of the discover_reddot
	 * object (each with isShow and time), and they are keys in the PreferencesUtils store where
	 * the matching time is copied.
	 */
	public static final String DISCOVER_ACT = "huodong";
	public static final String DISCOVER_MUSIC = "music";
	private static final String WEBP = "webp";

	//探索界面红点配置
	private static final String REDDOT = "discover_reddot";
	/**
	 * BLACK_CHANNELS is read from the PreferencesUtils store, while SEARCH_GAME_POSITION is a
	 * top-level field of the global config.
	 */
	public static final String BLACK_CHANNELS = "black_channels";
	public static final String SEARCH_GAME_POSITION = "search_game_position";
	private static final String EXIT_TYPE = "close_Feature";
	/**
	 * Values expected under close_Feature; getExitType falls back to EXIT_DIRECTLY (0) but does
	 * not check that a configured value is one of these three.
	 */
	public static final int EXIT_DIRECTLY = 0;
	public static final int EXIT_CHECK_UPDATE = 1;
	public static final int EXIT_AD_UPDATE = 2;
	public final static int CATEGORY_DIMENSION_CMS = 0;
	public final static int CATEGORY_DIMENSION_LOCAL = 1;
	public static final int SEARCH_GAME_DEFAULT = 0;
	public static final int SEARCH_GAME_TOP = 1;
	public static final int LOCALFULLPLAYER_FALSE = 0;
	public static final int LOCALFULLPLAYER_TRUE = 1;
	/**
	 * Returned by getGlobalConfig when the config file cannot be opened, read or parsed;
	 * getTVP2pNetMode is the only getter that passes it on.
	 */
	public static final int GLOBALCONFIG_FILE_ERROR = -1;

	private static final String ALLOW_CHINAUNICOM_3G = "allow_chinaunicom_3g";

	/**
	 * Fallbacks used by getMobliePhone, getMoblieSms, getOnlinePeriodMinutes and
	 * getOnlineDelaySeconds when the config lacks the matching field.
	 */
	private static final String DEFAULT_MOBILE_PHONE = "106900001234";
	private static final String DEFAULT_MOBILE_SMS = "pptvbd";
	private static final int DEFAULT_ONLINE_PERIOD_MINUTES = 5;
	private static final int DEFAULT_ONLINE_DELAY_SECONDS = 0;

	public static final int SDK_MODE_CLOSE = 0;
	public static final int SDK_MODE_OPEN = 1;

	/**
	 * Values stored under P2P_LEVEL; getP2PLevel falls back to LEVEL_HIGHPROFILE.
	 */
	public static final String LEVEL_HIGHPROFILE = "2";
	public static final String LEVEL_BASELINE = "1";


	/**
	 * Play modes are kept as strings under P2P_PLAYMODE, and the one-argument getP2PPlaymode falls
	 * back to PLAYMODE_CDN.
	 */
	public static final String PLAYMODE_CDN = "0";
	public static final String PLAYMODE_OUR = "1";
	public static final String PLAYMODE_RTSP_ES = "2";
	public static final String PLAYMODE_HTTP_M3U8 = "3";
	public static final String PLAYMODE_HTTP_MP4 = "4";
	/**
	 * 进入播放器使用软解
	 */
	public static final String PLAYMODE_SOFTDECODE_M3U8 = "5";
	/**
	 * P2P and P2P_DURATION are JSON keys (p2p.Duration), while P2P_LEVEL and P2P_PLAYMODE are keys
	 * in the ottadconfig store.
	 */
	private static final String P2P = "p2p";
	private static final String P2P_DURATION = "Duration";
	private static final String P2P_LEVEL = "p2p_level";
	private static final String P2P_PLAYMODE = "p2p_playmode";

	/*** sharedPreference file name ** */
	private static final String SHARED_PREFERENCE_NAME = "ottadconfig";

	/**
	 * Name of the app-private file that downloadConfig writes and that getGlobalConfig and
	 * getLocalGlobalConfig read.
	 */
	private static final String GLOBAL_CONFIG_FILENAME = "globalConfig.txt";
	/**
	 * 是否为新的体系pp账号
	 */
	private static final String EXPASSPORT = "expassport";

	/**
	 * 赚取金毛贝的入口地址
	 */
	private static final String REWARD_SHARE = "reward_share_url";
	private static final String START_MANUAL = "start_manual_h5";
	private static final String VIP_BUY_PAY_WAY = "vip_buy_pay_way";
	private static final String FAILOVER = "failover";
	public static SharedPreferences.Editor getEditor(Context context) {
		// Returns null for a null context; both callers, remove and putLastAdWatchTime, use the
		// editor inside a try, so the following call throws and is caught.
		return context == null ? null : getPreferences(context).edit();
	}

	/**
	 * 移除配置信息
	 * 
	 * @param context
	 * @param name
	 */
	private static void remove(Context context, String name) {
		// The try also covers a null context: getEditor returns null, editor.remove throws, and
		// the exception is only logged. This matters because remove is called from catch blocks
		// and must not throw back out of them.
		try {
			SharedPreferences.Editor editor = getEditor(context);
			editor.remove(name);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	
	public static void reset(Context context) {
		// elapsedRealtime counts milliseconds since boot, so this start time can only be compared
		// with other elapsedRealtime values from the same boot.
		setStartTime(context, SystemClock.elapsedRealtime());
		setPlayTime(context, 0);
		// Passing null goes to putString, and SharedPreferences treats a null string as removing
		// the key, so getPlayFirst and getEPGFirst return null afterwards.
		setPlayFirst(context, null);
		setEPGFirst(context, null);
		// Dropping the cached JSON makes the next config getter reload globalConfig.txt through
		// getGlobalConfig.
		jsonObject = null;
	}

	/**
	 * 退出时是否下载
	 * 
	 * @param context
	 * @param download
	 */
	public static void setExitDownload(Context context, boolean download) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putBoolean(EXIT_DOWNLOAD, download);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// Removing the key after a failure drops a value stored under another type, which
			// would make the typed getter throw ClassCastException on every later read; the next
			// read then gets the default.
			remove(context, EXIT_DOWNLOAD);
		}
	}

	public static boolean isExitDownload(Context context) {
		boolean result = false;
		try {
			// An unset key reads as true even though result starts as false; false comes back only
			// for a stored false or a read that throws.
			result = getPreferences(context).getBoolean(EXIT_DOWNLOAD, true);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXIT_DOWNLOAD);
		}
		return result;
	}

	/**
	 * 3g网络没图模式
	 * @param context
	 * @param flag
	 */
	public static void set3GNoImage(Context context, boolean flag) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putBoolean(SETTINGS_3G_NO_IMAGE, flag);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}
	}

	public static boolean is3GNoImage(Context context) {
		boolean flag = false;
		try {
			flag = getPreferences(context).getBoolean(SETTINGS_3G_NO_IMAGE, false);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, SETTINGS_3G_NO_IMAGE);
		}
		return flag;
	}

	/**
	 * dlna播放的时候是否打印log
	 * @param context
	 * @return
     */
	public static boolean dlnaLogEnable(Context context) {
		// Reads the PreferencesUtils store rather than ottadconfig and has no try, so any
		// exception from that store reaches the caller.
		return PreferencesUtils.getPreferences(context).getBoolean(SETTINGS_DLNA_LOG, false);
	}

	public static void setDlnaLog(Context context, boolean open) {
		try {
			// Unlike the ottadconfig setters, a failure here is only logged and the key is kept.
			SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
			editor.putBoolean(SETTINGS_DLNA_LOG, open);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 使用PP播放器
	 * 
	 * @param flag
	 */
	public static void setPPPlayer(Context context, int flag) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			// Any int is stored, but getPPPlayer treats only 1 as on.
			editor.putInt(PP_PLAYER, flag);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
		}
	}

	public static boolean getPPPlayer(Context context) {
		boolean flag = false;
		try {
			// Example: a stored 1 gives true, a stored 0 or 2 gives false, and an unset key reads
			// 0 and gives false.
			flag = getPreferences(context).getInt(PP_PLAYER, 0) == 1;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PP_PLAYER);
		}

		return flag;
	}

	/**
	 * 返回播放请求是否首次
	 * 
	 * @param context
	 * @return
	 */
	public static String getPlayFirst(Context context) {
		String result = null;
		try {
			// Returns null both when the key was never written and after reset, whose null write
			// removes the key.
			result = getPreferences(context).getString(PLAY_FIRST, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_FIRST);
		}
		return result;
	}

	/**
	 * 设置播放请求是否首次
	 * 
	 * @param context
	 * @param playFirst
	 */
	public static void setPlayFirst(Context context, String playFirst) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(PLAY_FIRST, playFirst);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_FIRST);
		}
	}

	/**
	 * 返回EPG请求是否首次
	 * 
	 * @param context
	 * @return
	 */
	public static String getEPGFirst(Context context) {
		String result = null;
		try {
			// Like getPlayFirst, returns null when unset or after reset.
			result = getPreferences(context).getString(EPG_FIRST, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EPG_FIRST);
		}
		return result;
	}

	/**
	 * 设置EPG请求是否首次
	 * 
	 * @param context
	 * @param playFirst
	 */
	public static void setEPGFirst(Context context, String playFirst) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(EPG_FIRST, playFirst);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EPG_FIRST);
		}
	}

	/**
	 * 设置geoid
	 * 
	 * @param geoid
	 */
	public static void setGeoid(Context context, String geoid) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			// putString with a null geoid removes the key, so getGeoid then returns null.
			editor.putString(GEOID, geoid);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}
	}

	/**
	 * 获得geoid
	 * 
	 * @param context
	 * @return
	 */
	public static String getGeoid(Context context) {
		String result = null;
		try {
			result = getPreferences(context).getString(GEOID, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, GEOID);
		}

		return result;
	}

	/**
	 * 获得P2P配置
	 * 
	 * @param context
	 * @return
	 */
	public static String getP2PLevel(Context context) {
		// Stays LEVEL_HIGHPROFILE ("2") when the key is unset and also when the read throws,
		// because the catch path keeps the initial value.
		String result = LEVEL_HIGHPROFILE;
		try {
			result = getPreferences(context).getString(P2P_LEVEL, LEVEL_HIGHPROFILE);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}

		return result;
	}

	/**
	 * 设置P2P配置
	 * 
	 * @param context
	 */
	public static void setP2PLevel(Context context, String level) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(P2P_LEVEL, level);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_LEVEL);
		}
	}

	/**
	 * 播放模式
	 * 
	 * 否默认0 CDN，1自己的服务器配置，2取自己服务器的配置
	 * 
	 * @param context
	 * @return
	 */
	public static String getP2PPlaymode(Context context, String def) {
		// The caller's def is returned both for an unset key and for a failed read; on failure the
		// key is also removed.
		String result = def;
		try {
			result = getPreferences(context).getString(P2P_PLAYMODE, result);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
		return result;
	}

	/**
	 * 播放模式
	 * 
	 * 否默认0 CDN，1自己的服务器配置，2取自己服务器的配置
	 * 
	 * @param context
	 * @return
	 */
	public static String getP2PPlaymode(Context context) {
		// Same path as the overload above, with PLAYMODE_CDN ("0") as the fallback.
		String result = PLAYMODE_CDN;
		try {
			result = getPreferences(context).getString(P2P_PLAYMODE, result);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
		return result;
	}

	/**
	 * 设置播放模式
	 * 
	 * @param context
	 * @param playmode
	 */
	public static void setP2PPlaymode(Context context, String playmode) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(P2P_PLAYMODE, playmode);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, P2P_PLAYMODE);
		}
	}

	/**
	 * 获得开始时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getStartTime(Context context) {
		long result = -1;
		try {
			// -1 marks both an unset key and a failed read; reset stores the current
			// elapsedRealtime here.
			result = getPreferences(context).getLong(START_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, START_TIME);
		}
		return result;
	}

	/**
	 * 设置开始时间
	 * 
	 * @param context
	 * @param startTime
	 */
	public static void setStartTime(Context context, long startTime) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putLong(START_TIME, startTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, START_TIME);
		}
	}

	public static int getLastSelectedDownloadTab(Context context) {
		int result = -1;
		try {
			// -1 means no tab was saved, so callers must handle it before using the result as an
			// index.
			result = getPreferences(context).getInt(LAST_SELECTED_DOWNLOAD_TAB, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, LAST_SELECTED_DOWNLOAD_TAB);
		}
		return result;
	}

	/**
	 * last_selected_download_tab
	 * 
	 * @param context
	 * @param tabIndex
	 */
	public static void setLastSelectedDownloadTab(Context context, int tabIndex) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putInt(LAST_SELECTED_DOWNLOAD_TAB, tabIndex);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, LAST_SELECTED_DOWNLOAD_TAB);
		}
	}

	/**
	 * 获得开始播放时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getPlayTime(Context context) {
		long result = -1;
		try {
			// Reads -1 before any write; reset writes 0, so after a reset this returns 0 rather
			// than -1.
			result = getPreferences(context).getLong(PLAY_TIME, -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_TIME);
		}
		return result;
	}

	/**
	 * 设置开始播放时间
	 * 
	 * @param context
	 * @param playTime
	 */
	public static void setPlayTime(Context context, long playTime) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putLong(PLAY_TIME, playTime);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAY_TIME);
		}
	}

	/**
	 * 是否使用软解
	 * 
	 * @param context
	 * @return
	 */
	public static String getPlayerSoftwareDecode(Context context, String def) {
		String result = def;
		try {
			// The stored value is a free-form string, and def comes back when it is unset or
			// unreadable.
			result = getPreferences(context).getString(PLAYER_SOFTWARE_DECODE, result);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}
		return result;
	}

	/**
	 * 设置是否使用软解
	 * 
	 * @param context
	 * @param value
	 */
	public static void setPlayerSoftwareDecode(Context context, String value) {
		try {
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(PLAYER_SOFTWARE_DECODE, value);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, PLAYER_SOFTWARE_DECODE);
		}
	}

	/**
	 * 读取云控模式
	 * 
	 * @param context
	 * @return
	 */
	public static String getCldMode(Context context,String defvalue){
		String result = defvalue;

		//从云控配置文件读取
		try{
			// Reads the PreferencesUtils store; any exception yields defvalue without logging and
			// without removing the key.
			result = PreferencesUtils.getPreferences(context).getString(CLD_MODE,defvalue);
		}catch(Exception e){
			result = defvalue;
		}

		return result;
	}

	/**
	 * 云控增加黑名单功能
	 * @param context
     * @return
     */
	public static String getBlackChannels(Context context,String defvalue){
		String result = defvalue;
		try{
			// Same fallback rule as getCldMode: defvalue for an unset key or for any exception.
			result = PreferencesUtils.getPreferences(context).getString(BLACK_CHANNELS,defvalue);
		}catch(Exception e){
			result = defvalue;
		}
		return result;
	}

	/**
	 * Parsed global config shared by every JSON getter. It is null at start, after reset and after
	 * a failed load; getGlobalConfig fills it from the file and downloadConfig replaces it after a
	 * successful download.
	 */
	private static JSONObject jsonObject;

	public static void downloadConfig(Context context, String url, String platform, String appChannel) {
		try {
			Bundle data = new Bundle();
			// Query parameters: make, model and device name joined by "|", OS release, platform, a
			// fixed appplt value, versionName, package name and channel.
			data.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
			data.putString("osv", Build.VERSION.RELEASE);
			data.putString("platform", platform);
			data.putString("appplt", "aph");
			data.putString("appver", getVersion(context));
			data.putString("appid", context.getPackageName());
			data.putString("channel", appChannel);
			// 10000 and false go straight to HttpUtils.httpGet. TextUtils.isEmpty is true for null
			// as well as "", so an empty or null body leaves both the file and the cache
			// unchanged.
			String result2 = HttpUtils.httpGet(url, HttpUtils.generateQuery(data), 10000, false).getData();
			if (!TextUtils.isEmpty(result2)) {
				// form is read before the cache is replaced, so it holds the group of the previous
				// config, or VAS_ABTEST_A when no config can be loaded.
				String form = getVasABTest(context);
				JSONObject tempObject = new JSONObject(result2);
				// to stays group a when the server omits vas_abtest.
				String to = VAS_ABTEST_A;
				if (tempObject.has(VAS_ABTEST)) {
					to = tempObject.getString(VAS_ABTEST);
				}
				// Any value other than a, b or c is stored as a. to itself keeps the bad value, so
				// neither check below matches it. Example: previous b with server "x" gives a.
				if (!VAS_ABTEST_A.equals(to) && !VAS_ABTEST_B.equals(to) && !VAS_ABTEST_C.equals(to)) {
					// to配错了，把它置成默认
					tempObject.put(VAS_ABTEST, VAS_ABTEST_A);
				}

				// A device already in group b stays in b when the server says a. Example: previous
				// b with server a, or with no vas_abtest key, gives b; previous a with server a
				// gives a.
				if (VAS_ABTEST_B.equals(form) && VAS_ABTEST_A.equals(to)) {
					// case 转A组
					tempObject.put(VAS_ABTEST, VAS_ABTEST_B);
				}

				// Group c is never stored: a server c becomes a whatever the previous group was.
				// Example: previous b with server c gives a.
				if (VAS_ABTEST_C.equals(to)) {
					// case 转A组
					tempObject.put(VAS_ABTEST, VAS_ABTEST_A);
				}
				// The normalized JSON, not the raw body, is written and cached. A body that is not
				// a JSON object already threw at the constructor above, before the file was
				// opened, so the old config stays in effect.
				result2 = tempObject.toString();
				// MODE_PRIVATE, so the file is replaced, not appended to.
				FileOutputStream fos = context.openFileOutput(GLOBAL_CONFIG_FILENAME, Context.MODE_PRIVATE);
				// getBytes uses the platform default charset, the same one
				// ByteArrayOutputStream.toString uses when the file is read back.
				fos.write(result2.getBytes());
				fos.close();
				// The cache is replaced only after the write and close succeed; if writing throws,
				// the previous cache is kept.
				jsonObject = new JSONObject(result2);

			}
		} catch (Exception e) {
			// Network, parse and file failures are all only logged; the method returns normally,
			// and callers cannot tell whether the config changed.
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	private static int getGlobalConfig(Context context) {
		// Returns 0 when the cache was already set or was loaded now, and GLOBALCONFIG_FILE_ERROR
		// (-1) when the file is missing, unreadable or not a JSON object. Since a set cache
		// short-circuits to 0, -1 appears only on calls that actually tried to load.
		int flag = 0;
		if (jsonObject == null) {
			FileInputStream fis;
			try {
				fis = context.openFileInput(GLOBAL_CONFIG_FILENAME);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				while (true) {
					// Reads one byte per call until read returns -1 at end of file.
					int r = fis.read();
					if (r == -1) {
						break;
					}
					byteArrayOutputStream.write(r);
				}
				String re = byteArrayOutputStream.toString();
				fis.close();
				byteArrayOutputStream.close();
				// The cache is assigned last, so a parse failure leaves it null rather than partly
				// set, and the next getter retries the file.
				jsonObject = new JSONObject(re);
			} catch (Exception e) {
				LogUtils.error(e.toString());
				flag = GLOBALCONFIG_FILE_ERROR;
			}
		}
		return flag;
	}

	public static boolean isAllowMobileNetwork(Context context) {
		// Starts true and becomes false only when the network object exists and its nested flag
		// reads false. A flag that cannot be read as a boolean throws, is logged, and leaves true.
		boolean enable = true;
		try {
			int result = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(NETWORK)) {
				JSONObject json = jsonObject.getJSONObject(NETWORK);
				if (json.has(ALLOW_CHINAUNICOM_3G)) {
					enable = json.getBoolean(ALLOW_CHINAUNICOM_3G);
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return enable;
	}

	public static boolean isPushOpen(Context context) {
		// Defaults to true; reads the PreferencesUtils store without a try.
		return PreferencesUtils.getPreferences(context).getBoolean(CLDCTRL_PUSH_GETUI, true);
	}

	public static int getPushPeriod(Context context) {
		// 60 is returned when push_period is absent, when no config can be loaded, or when the
		// value cannot be read as an int.
		int period = 60;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(PUSH_PERIOD)) {
				period = jsonObject.getInt(PUSH_PERIOD);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return period;
	}

	public static int getLocalFullPlayer(Context context) {
		// The fallback 1 equals LOCALFULLPLAYER_TRUE, and any configured int is returned
		// unchecked.
		int isSwitch = 1;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LOCALFULLPLAYER)) {
				isSwitch = jsonObject.getInt(LOCALFULLPLAYER);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return isSwitch;
	}

	public static int getDMCStatus(Context context) {
		int status = 1;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DMC_STATUS)) {
				status = jsonObject.getInt(DMC_STATUS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return status;
	}

	public static int getP2pNetMode(Context context) {
		// Reads p2p.netmode and returns 0 when p2p or netmode is missing or the config cannot be
		// loaded.
		int result = 0;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject object = jsonObject.getJSONObject(P2P);
				if (object.has(NETMODE)) {
					result = object.getInt(NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getTVP2pNetMode(Context context) {
		// Unlike getP2pNetMode, a failed load (-1) is kept apart from a missing key (0). Example:
		// no file and an empty cache give -1; a loaded config without p2p gives 0; p2p.netmode 2
		// gives 2.
		int result = -1;
		try {
			int flag = getGlobalConfig(context);
			if (GLOBALCONFIG_FILE_ERROR == flag) {
				return result;
			}
			// 配置文件可读时默认返回0
			result = 0;
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject object = jsonObject.getJSONObject(P2P);
				if (object.has(NETMODE)) {
					result = object.getInt(NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int get3GP2pNetMode(Context context) {
		// Same path as getP2pNetMode, but reads the 3gnetmode field under p2p.
		int result = 0;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject object = jsonObject.getJSONObject(P2P);
				if (object.has(THREEG_NETMODE)) {
					result = object.getInt(THREEG_NETMODE);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getDuration(Context context) {
		// 5 * 60 evaluates to 300, which is returned when p2p.Duration is absent or unreadable.
		int result = 5 * 60;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject object = jsonObject.getJSONObject(P2P);
				if (object.has(P2P_DURATION)) {
					result = object.getInt(P2P_DURATION);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static String getTomp4(Context context) {
		// Returns "" rather than null when p2p.Tomp4 is absent.
		String result = "";
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(P2P)) {
				JSONObject object = jsonObject.getJSONObject(P2P);
				if (object.has(TO_MP4)) {
					result = object.getString(TO_MP4);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getLiveRecommendInterface(Context context) {
		// Falls back to 1 when the top-level field is absent or unreadable.
		int result = 1;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LIVE_RECOMMEND_INTERFACE)) {
				result = jsonObject.getInt(LIVE_RECOMMEND_INTERFACE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getP2PDownload(Context context) {
		int result = 0;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(DOWNLOAD_P2P)) {
				result = jsonObject.getInt(DOWNLOAD_P2P);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}
	/**
	 * 获取播放failover配置
	 * @param context
	 * @return
     */
	public static String getPlayFailover(Context context) {
		// Returns failover.play as a string, or null when failover or play is absent or the config
		// cannot be loaded.
		String result = null;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(FAILOVER)) {
				JSONObject json = jsonObject.getJSONObject(FAILOVER);
				if (json.has("play")) {
					result = json.getString("play");
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return result;
	}
	/**
	 * 获取EPG配置
	 * @param context
	 * @return
     */
	public static String getEPGFailover(Context context) {
		// Same path as getPlayFailover, reading failover.epg.
		String result = null;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(FAILOVER)) {
				JSONObject json = jsonObject.getJSONObject(FAILOVER);
				if (json.has("epg")) {
					result = json.getString("epg");
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return result;
	}
	public static String getMobliePhone(Context context) {
		// Starts from DEFAULT_MOBILE_PHONE and replaces it only when mobile_phone is present and
		// readable.
		String result = DEFAULT_MOBILE_PHONE;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_PHONE)) {
				result = jsonObject.getString(MOBILE_PHONE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return result;
	}

	public static String getMoblieSms(Context context) {
		// Same path as getMobliePhone, using DEFAULT_MOBILE_SMS.
		String result = DEFAULT_MOBILE_SMS;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(MOBILE_SMS)) {
				result = jsonObject.getString(MOBILE_SMS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return result;
	}

	public static void setExpassport(Context context, int expassport) {
		try {
			// Any int is stored, but isExpassport treats only 1 as true.
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putInt(EXPASSPORT, expassport);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}
	}

	public static boolean isExpassport(Context context) {
		boolean result = true;
		try {
			// An unset key reads as 1, so true is the default; only a stored value other than 1
			// gives false.
			int expassport = getPreferences(context).getInt(EXPASSPORT, 1);
			result = expassport == 1;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			remove(context, EXPASSPORT);
		}
		return result;
	}

	public static boolean isUmengOpen(Context context) {
		// True when the key is absent. When it is present, only 1 gives true, so 0 or 2 give
		// false; an unreadable value throws and keeps true.
		boolean result = true;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(UMENG)) {
				int flag1 = jsonObject.getInt(UMENG);
				result = flag1 == 1;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getOnlineDelaySeconds(Context context) {
		// Falls back to DEFAULT_ONLINE_DELAY_SECONDS (0).
		int result = DEFAULT_ONLINE_DELAY_SECONDS;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_DELAY_SECONDS)) {
				result = jsonObject.getInt(ONLINE_DELAY_SECONDS);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}
		return result;
	}

	public static int getOnlinePeriodMinutes(Context context) {
		// Falls back to DEFAULT_ONLINE_PERIOD_MINUTES (5) when "online_period" is absent.
		int result = DEFAULT_ONLINE_PERIOD_MINUTES;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(ONLINE_PERIOD_MINUTES)) {
				result = jsonObject.getInt(ONLINE_PERIOD_MINUTES);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static int getHttpTimeout(Context context) {
		// Falls back to 15 when http_timeout is absent or unreadable.
		int result = DEFAUlT_HTTP_TIMEOUT_DURATION;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(HTTP_TIMEOUT_DURATION)) {
				result = jsonObject.getInt(HTTP_TIMEOUT_DURATION);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	public static boolean isAppRencommendEnabled(Context context) {
		boolean enable = false;
		// Reads CLDCTRL_SOFTSHOW from the PreferencesUtils store; the downloaded JSON is not
		// consulted.
		enable = PreferencesUtils.getPreferences(context).getBoolean(CLDCTRL_SOFTSHOW, false);
		return enable;
	}

	public static boolean isWifiManagerEnabled(Context context) {

		boolean enable = false;
		try {
			int flag = getGlobalConfig(context);

			// Only wifi_manager.enable equal to 1 gives true. When wifi_manager exists but enable
			// is missing, getInt in the log call throws first and false is returned.
			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject jObject = jsonObject.getJSONObject(WIFI_MANAGER);
				LogUtils.info("chenxiaoyu WIFI_MANAGER_ENABLED " + jObject.getInt(WIFI_MANAGER_ENABLED));
				int flag1 = jObject.getInt(WIFI_MANAGER_ENABLED);
				if (flag1 == 1) {
					enable = true;

				} else {
					enable = false;
				}
				return enable;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return enable;
	}

	public static boolean isLiveSeekbackEnable(Context context) {

		// True when the live object is absent. When it is present, live.backEnable is returned; if
		// backEnable is missing, getBoolean throws and the method returns true.
		boolean enable = true;
		try {
			int flag = getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(LIVE_CFG)) {
				JSONObject jObject = jsonObject.getJSONObject(LIVE_CFG);
				return jObject.getBoolean(LIVE_SEEKBACK);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return enable;
	}

	public static double getWifiManagerInterval(Context context) {

		// Returns 0 when wifi_manager or its interval is absent. The cast needs the JSON number to
		// parse as a Double: 1.5 returns 1.5, while 30 parses as an Integer, the cast throws
		// ClassCastException, and 0 is returned.
		try {
			int flag = getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(WIFI_MANAGER)) {
				JSONObject jObject = jsonObject.getJSONObject(WIFI_MANAGER);
				LogUtils.info("chenxiaoyu WIFI_MANAGER_INTERVAL " + (Double) jObject.get(WIFI_MANAGER_INTERVAL));
				return (Double) jObject.get(WIFI_MANAGER_INTERVAL);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);

		}

		return 0;
	}

	private static final String LOGO = "startlogo";

	public static String getAppStartLogo(Context context) {
		// Returns "" when startlogo is absent or no config can be loaded.
		String path = "";

		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(LOGO)) {
				path = jsonObject.getString(LOGO);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return path;
	}

	private static final String APP_RECOMMEND = "app_recommend";

	public static String getAppRecommendUrl(Context context, int id) {

		// Scans app_recommend in array order and returns the url of the first entry whose id
		// matches; entries without id are skipped and no match gives null. A matching entry
		// without url throws inside the loop, so the result is null even if a later entry has the
		// same id.
		String url = null;

		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(APP_RECOMMEND)) {
				JSONArray jsonArray = jsonObject.getJSONArray(APP_RECOMMEND);
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					if (object.has("id")) {
						if (id == object.getInt("id")) {
							return object.getString("url");
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return url;
	}

	public static boolean isNewPlayKey(Context context) {
		// Ignores context and stored settings and always returns true.
		return true;
	}
	
	public static int getExitType(Context context){
		// Falls back to 0 (EXIT_DIRECTLY) when close_Feature is absent.
		int result = 0;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(EXIT_TYPE)) {
				result = jsonObject.getInt(EXIT_TYPE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	private static final String V_CHANNEL = "virtual_Channel";
	private static final String V_SITES = "sites";
	private static final String VIRTUAL_AD_URL = "loadingbackgroud";
	public static String[] getAvailableSiteId(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// optString returns "" for a missing sites field, and "".split(",") gives one empty
			// element rather than an empty array. A missing virtual_Channel makes optJSONObject
			// return null, the call throws, and null is returned. Example: "1,2,3" gives
			// {"1","2","3"}.
			if (jsonObject != null) {
				return jsonObject.optJSONObject(V_CHANNEL).optString(V_SITES).split(",");
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public static String getVirtualADUrl(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns "" when loadingbackgroud is missing, and null when virtual_Channel is
			// missing or no config can be loaded.
			if (jsonObject != null) {
				return jsonObject.optJSONObject(V_CHANNEL).optString(VIRTUAL_AD_URL);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}
	public static boolean isUpdate91Open(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// False unless the field is present and reads as true.
			if (jsonObject != null && jsonObject.has(UPDATE_91)) {
				return jsonObject.getBoolean(UPDATE_91);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	public static boolean isShowSamsungS6(Context context) {
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(SAMSUNG_S6)) {
				return jsonObject.getBoolean(SAMSUNG_S6);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	public static String getVasABTest(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns whatever group string is cached. Configs written by downloadConfig hold only
			// a or b, and VAS_ABTEST_A comes back when the key or the config is missing.
			if (jsonObject != null && jsonObject.has(VAS_ABTEST)) {
				return jsonObject.getString(VAS_ABTEST);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// 默认a组
		return VAS_ABTEST_A;
	}

	public static boolean isIResearchOpen(Context context) {

		try {
			int flag = getGlobalConfig(context);

			if (jsonObject != null && jsonObject.has(IRESEARCH)) {

				// optBoolean yields false for a value that is neither a boolean nor a boolean-like
				// string, so this never throws for a bad type.
				return jsonObject.optBoolean(IRESEARCH);

			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}

	public static int getTVControlMode(Context context) {
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(CONTROL_MODE)) {
				// optInt yields 0 for a value that cannot be read as a number.
				return jsonObject.optInt(CONTROL_MODE);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	public static int getCloudControl(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(CLDCTRL_WAY, CLOUD_CONTROL_IGNORE);
	}

	public static boolean getPushDefault(Context context) {
		// An unset key reads as 1, so the default is true; any other stored int gives false.
		return PreferencesUtils.getPreferences(context).getInt(CLDCTRL_PUSH_DEFAULT, 1) == 1;
	}

	public static boolean isUpdate360Open(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(CLDCTRL_UPDATE_360, false);
	}

	public static boolean isShowMobile(Context context) {
		// Only a stored 1 gives true; an unset key reads 0.
		return PreferencesUtils.getPreferences(context).getInt(SD_MOBILE_SHOW, 0) == 1;
	}

	public static JSONObject getLocalGlobalConfig(Context context) {
		// Parses globalConfig.txt on every call without reading or setting jsonObject, so the
		// returned object is separate from the cache used by the other getters. Returns null when
		// the file is missing or not a JSON object.
		JSONObject json = null;
		FileInputStream fis;
		try {
			fis = context.openFileInput(GLOBAL_CONFIG_FILENAME);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while (true) {

				int r = fis.read();
				if (r == -1) {
					break;
				}
				byteArrayOutputStream.write(r);

			}
			String re = byteArrayOutputStream.toString();
			fis.close();
			byteArrayOutputStream.close();
			json = new JSONObject(re);

		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return json;
	}

	public static boolean showWorldCup(Context context) {
		try{
			int flag = getGlobalConfig(context);
			// True when the configured version string contains the current versionName as a
			// substring. Example: "5.1.0,5.2.0" with current "5.2.0" gives true, and current "5.1"
			// also matches. An empty versionName always gives false.
			if (jsonObject != null && jsonObject.has("version")) {
				String version = jsonObject.optString("version");
				String current = getVersion(context);
				if (version != null && !"".equals(current) && version.contains(current)) {
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}
	public static String getVersion(Context context) {
		// Returns "" when the package lookup throws.
		String version = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static boolean isShowLaunchGame(Context context) {
		// Ignores context and always returns false.
		return false;
	}
	public static String getDiscoverActTime(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns discover_reddot.huodong.time only when that entry's isShow is true, and null
			// otherwise; optString gives "" when time is absent.
			if (jsonObject != null && jsonObject.has(REDDOT)) {
				JSONObject discoverObj = jsonObject.optJSONObject(REDDOT);
				if(discoverObj != null){
					JSONObject actObj = discoverObj.optJSONObject(DISCOVER_ACT);
					if(actObj != null && actObj.optBoolean("isShow")){
						return actObj.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}

	public static String get818ActTime(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Same path as getDiscoverActTime, reading the sn818 entry of discover_reddot.
			if (jsonObject != null && jsonObject.has(REDDOT)) {
				JSONObject discoverObj = jsonObject.optJSONObject(REDDOT);
				if(discoverObj != null){
					JSONObject actObj = discoverObj.optJSONObject("sn818");
					if(actObj != null && actObj.optBoolean("isShow")){
						return actObj.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}

	public static String get818ActTimeLocal(Context context) {
		// Returns "" when no time was saved, or when the last save stored null.
		return PreferencesUtils.getPreferences(context).getString("sn818", "");
	}

	public static void set818ActTimeLocal(Context context) {
		// Copies the current config time into the PreferencesUtils store. When the entry is hidden
		// or missing, time is null; putString with null removes the key, so get818ActTimeLocal
		// returns "" afterwards.
		String time = get818ActTime(context);
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString("sn818", time);
		editor.commit();
	}

	public static String getDiscoverActTimeLocal(Context context) {
		return PreferencesUtils.getPreferences(context).getString(DISCOVER_ACT, "");
	}

	public static void setDiscoverActTimeLocal(Context context) {
		// Same copy as set818ActTimeLocal for the DISCOVER_ACT entry; a null time removes the key.
		String time = getDiscoverActTime(context);
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString(DISCOVER_ACT, time);
		editor.commit();
	}
	public static String getDiscoverMusicTime(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Same path as getDiscoverActTime, reading the DISCOVER_MUSIC entry.
			if (jsonObject != null && jsonObject.has(REDDOT)) {
				JSONObject discoverObj = jsonObject.optJSONObject(REDDOT);
				if(discoverObj != null){
					JSONObject musicObj = discoverObj.optJSONObject(DISCOVER_MUSIC);
					if(musicObj != null && musicObj.optBoolean("isShow")){
						return musicObj.optString("time");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}

	public static String getDiscoverMusicTimeLocal(Context context) {
		return PreferencesUtils.getPreferences(context).getString(DISCOVER_MUSIC, "");
	}

	public static void setDiscoverMusicTimeLocal(Context context) {
		// Copies getDiscoverMusicTime into the store; a null time removes the key, so
		// getDiscoverMusicTimeLocal then returns "".
		String time = getDiscoverMusicTime(context);
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putString(DISCOVER_MUSIC, time);
		editor.commit();
	}
	public static boolean isWebpOpen(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// False when webp is absent; optBoolean gives false for a non-boolean value.
			if (jsonObject != null && jsonObject.has(WEBP)) {
				return jsonObject.optBoolean(WEBP);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return false;
	}

	public static void increaseDlnaOprate(Context context, int num) {
		try {
			// Stores num as the new count rather than adding it, so callers pass the already
			// increased value; getDlnaOperate reads 0 until the first write.
			SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
			editor.putInt(DLNA_OPERATE_NUM, num);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	public static int getDlnaOperate(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(DLNA_OPERATE_NUM, 0);
	}
	/**
	 * 3G网络下载开关
	 * @param context
	 * @return
     */
	public static boolean isMobileDownloadEnabled(Context context) {
		// Defaults to false; this reader and the setter below use the PreferencesUtils store with
		// no try.
		return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_3G_DOWNLOAD, false);
	}

	public static void setMobileDownloadEnabled(Context context, boolean isOn) {
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_3G_DOWNLOAD, isOn);
		editor.commit();
	}

	/**
	 * wifi环境下自动播开关
	 * @param context
	 * @return
     */
	public static boolean isWifiAutoplayEnabled(Context context) {
		// Defaults to true, so autoplay on Wi-Fi is on until it is switched off.
		return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_WIFI_AUTO_PLAY, true);
	}

	public static void setWifiAutoplayEnabled(Context context, boolean set) {
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_WIFI_AUTO_PLAY, set);
		editor.commit();
	}

	/**
	 * 3g网路自动播放开关
	 * @param context
	 * @return
     */
	public static boolean isMobileAutoplayEnabled(Context context) {
		// Defaults to false, unlike the Wi-Fi switch above.
		return PreferencesUtils.getPreferences(context).getBoolean(ALLOW_MOBILE_AUTO_PLAY, false);
	}

	public static void setMobileAutoplayEnabled(Context context, boolean set) {
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(ALLOW_MOBILE_AUTO_PLAY, set);
		editor.commit();
	}

	public static boolean showTribleGuarde(Context context) {
		// Defaults to true. closeTribleGuarde is the only writer in this class and only writes
		// false, so once closed it stays closed.
		return PreferencesUtils.getPreferences(context).getBoolean(TRIBLE_GUARDE, true);
	}

	public static void closeTribleGuarde(Context context) {
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(TRIBLE_GUARDE, false);
		editor.commit();
	}

	public static boolean showTribleGuide(Context context) {
		// Defaults to true; only closeTribleGuide writes this key, and it writes false.
		return PreferencesUtils.getPreferences(context).getBoolean(TRIBLE_GUIDE, true);
	}
	private static final String PLAY_SERVERS = "playservers";
	private static final String EPG_SERVICES = "epgservices";
	public static void closeTribleGuide(Context context) {
		SharedPreferences.Editor editor = PreferencesUtils.getPreferences(context).edit();
		editor.putBoolean(TRIBLE_GUIDE, false);
		editor.commit();
	}
	public static String[] getPlayUrls(Context context) {
		try {
			int flag = getGlobalConfig(context);

			// Returns null, not an empty array, when playservers is absent, empty or unreadable;
			// otherwise the entries come back in array order.
			if (jsonObject != null && jsonObject.has(PLAY_SERVERS)) {
				JSONArray jsonArray = jsonObject.getJSONArray(PLAY_SERVERS);
				if (jsonArray.length() > 0) {
					String[] urls = new String[jsonArray.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = jsonArray.getString(i);
					}
					return urls;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public static String[] getEpgUrls(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Same path as getPlayUrls, reading epgservices.
			if (jsonObject != null && jsonObject.has(EPG_SERVICES)) {
				JSONArray jsonArray = jsonObject.getJSONArray(EPG_SERVICES);
				if (jsonArray.length() > 0) {
					String[] urls = new String[jsonArray.length()];
					for (int i = 0; i < urls.length; i++) {
						urls[i] = jsonArray.getString(i);
					}
					return urls;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	public static String getAppStartManualUrl(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns "" when start_manual_h5 is absent or the config cannot be loaded.
			if(jsonObject != null && jsonObject.has(START_MANUAL)){
				return jsonObject.optString(START_MANUAL);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return "";
	}

	public static String getVipBuyPayWay(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns null when vip_buy_pay_way is absent, so callers must tell that apart from a
			// present value.
			if(jsonObject != null && jsonObject.has(VIP_BUY_PAY_WAY)){
				return jsonObject.optString(VIP_BUY_PAY_WAY, "");
			}
		} catch (Exception e) {
			LogUtils.error(e+"", e);
		}
		return null;
	}

	public static String getRewardShareUrl(Context context) {
		try {
			int flag = getGlobalConfig(context);
			// Returns "" when reward_share_url is absent or unreadable.
			if(jsonObject != null && jsonObject.has(REWARD_SHARE)){
				return jsonObject.getString(REWARD_SHARE);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return "";
	}

	public static int getSearchGamePosition(Context context) {
		// Falls back to SEARCH_GAME_DEFAULT (0); a configured int is returned unchecked.
		int result = SEARCH_GAME_DEFAULT;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(SEARCH_GAME_POSITION)) {
				result = jsonObject.getInt(SEARCH_GAME_POSITION);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return result;
	}

	private static final String BLOCK_TIP = "block_tip";
	public static boolean isBlockTipEnable(Context context) {
		boolean result = false;
		try {
			int flag = getGlobalConfig(context);
			if (jsonObject != null && jsonObject.has(BLOCK_TIP)) {
				// Any nonzero int gives true, so 2 counts as on; an absent field gives false.
				result = (jsonObject.getInt(BLOCK_TIP) != 0);
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return result;
	}

    public static void putLastAdWatchTime(Context context, String adPrefName, long second){
        try {
            SharedPreferences.Editor editor = getEditor(context);
            // adPrefName is used unchanged as the key. getLastAdWatchTime falls back to seconds
            // since the epoch, so values stored here should use the same unit for comparisons to
            // line up.
            editor.putLong(adPrefName, second);
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            remove(context, adPrefName);
        }
    }

    public static Long getLastAdWatchTime(Context context, String adPrefName){
        Long lastTime = 0L;
        try {
            SharedPreferences prefs = getPreferences(context);
            // An unset key returns the current time in seconds, so the time since the last watch
            // reads as 0 until the first write. 0L comes back only when the read throws.
            lastTime = prefs.getLong(adPrefName, System.currentTimeMillis()/1000);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            remove(context, adPrefName);
        }
        return lastTime;
    }

	public static SharedPreferences getPreferences(Context context) {
		// Returns null for a null context; callers inside a try then throw NullPointerException on
		// edit or on a getter, and the catch handles it.
		return context == null ? null : context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
