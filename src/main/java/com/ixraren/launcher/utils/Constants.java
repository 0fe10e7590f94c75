/*
 * Holds the launcher's shared constants: component class and package names, content provider URIs,
 * broadcast action strings, home screen view IDs, preference file names, extra keys, durations and
 * a few device-derived values. Most fields are literals and are inlined where they are used.
 * APPVER, CHANNEL, DEVICETYPE, UID, SEARCH_IMAGE_URL_FRONT, FLAG_SUB_STATUSBAR_SHOW and is40 are
 * instead computed once, when Constants is first initialized, from other classes or system
 * properties, so they keep whatever those sources held at that moment. The two interval fields
 * near the end are not final and can be reassigned at run time.
 */
package com.ixraren.launcher.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.url.UrlValue;

/**
 * 常量定义
 */
public final class Constants {


    public static final String FLAG_NEED_FULL_SCREEN_MODE = "flag_need_full_screen_mode";

    /**
     * Settings screen class names; some strings are repeated under other names further down, such
     * as the wifi and ethernet classes under NETWORK_*, so changing one copy does not change the
     * other.
     */
    public static final String SETTING_CLASS_USERCENTER = "com.ixraren.launcher.AccountSettingActivity";
    public static final String SETTING_CLASS_DISPLAYAREA = "com.ixraren.setting.DisplayAreaSetting";
    public static final String SETTING_CLASS_RESOLUTION = "com.ixraren.setting.DisplaySetting";
    public static final String SETTING_CLASS_BOOTMODE = "com.ixraren.setting.BootModeSetting";
    public static final String SETTING_CLASS_BLUETOOTH = "com.ixraren.setting.bluetooth.BluetoothSettingActivity";
    public static final String SETTING_CLASS_SYSTEMINFO = "com.ixraren.setting.SystemInfoSetting";
    public static final String SETTING_CLASS_SYSTEMUPGRADE = "com.ixraren.setting.upgrade.SystemUpgradeSetting";
    public static final String SETTING_CLASS_COMMON = "com.ixraren.setting.CommonSetting";
    /**
     * Unlike the other SETTING_CLASS entries, this class lives in the SETTING_PACKAGE_MYDEVICE
     * package, not in SETTING_PACKAGE.
     */
    public static final String SETTING_CLASS_MYDEVICE = "com.zalnera.tvplayer.browser.MainActivity";
    public static final String SETTING_CLASS_TOOLBOX = "com.ixraren.setting.ToolBoxSetting";
    public static final String SETTING_CLASS_CONTACTUS = "com.ixraren.setting.ContactUsSetting";
    public static final String SETTING_CLASS_NETWORK = "com.ixraren.setting.network.NetworkActivity";
    public static final String SETTING_CLASS_ETHERNET = "com.ixraren.setting.NetWork";
    public static final String SETTING_CLASS_WIFI = "com.ixraren.setting.WifiWork";

    /**
     * Same string as NETWORK_PACKAGE_NAME.
     */
    public static final String SETTING_PACKAGE="com.ixraren.setting";
    public static final String SETTING_PACKAGE_MYDEVICE = "com.zalnera.tvplayer";

    /**
     * Column or key names used with the system update and boot mode content URIs below; they are
     * plain strings, so a mismatch with the provider side fails only at run time.
     */
    public static final String SYSTEM_NEWVERSION = "newversion";
    public static final String SYSTEM_MUSTUPGRADE = "mustupgrade";
    public static final String SYSTEM_BOOTMODE = "bootmode";
    public static final String SYSTEM_SYSTEMVERSION="systemversion";
    public static final String SYSTEM_SERVICE_PPOSVERSION="service_pposversion";
    public static final String SYSTEM_UPGRADEMODE="upgrademode";
    public static final String SYSTEM_MUSTUPGRADE_INTRO = "mustupgrade_intro";
    public static final String SYSTEM_MUSTUPGRADE_VERSION = "mustupgrade_version";
    public static final String SYSTEM_UPGRADE_PROGRESS = "upgradeprogress";


    /**
     * URIs are parsed once at class initialization; the first two and the upgrade progress URI
     * share the com.ixraren.setting authority.
     */
    public static final Uri CONTENT_URI_BOOTMODE = Uri.parse("content://com.ixraren.setting/bootmode");
    public static final Uri CONTENT_URI_SYSTEM_UPDATE=Uri.parse("content://com.ixraren.setting/systemupdate");
    /**
     * Despite its name, this addresses the channel_history path under a HISTORY provider
     * authority, not the setting provider.
     */
    public static final Uri CONTENT_URI_SAVE_UPDATE=Uri.parse("content://com.zalnera.androidtv.provider.HISTORY/channel_history");
    public static final Uri CONTENT_URI_LOCAL_APP=Uri.parse("content://com.ixraren.launcher.provider.LOCALAPP/localapp_info");
    public static final Uri CONTENT_URI_SYSTEM_UPGRADE_PROGRESS=Uri.parse("content://com.ixraren.setting/upgradeprogress");
    public static final String NETWORK_PACKAGE_NAME = "com.ixraren.setting";
    /**
     * NETWORK_START_CLASSNAME and NETWORK_WIFI_SET_CLASSNAME hold the same class as
     * SETTING_CLASS_WIFI, so starting the network entry opens the wifi screen.
     */
    public static final String NETWORK_START_CLASSNAME = "com.ixraren.setting.WifiWork";
    public static final String NETWORK_WIFI_SET_CLASSNAME = "com.ixraren.setting.WifiWork";
    /**
     * Same class as SETTING_CLASS_ETHERNET.
     */
    public static final String NETWORK_ETHERNET_SET_CLASSNAME = "com.ixraren.setting.NetWork";
    
    /**
     * Same package string as SETTING_PACKAGE_MYDEVICE; the two USB classes below belong to it.
     */
    public static final String USB_PACKAGE_NAME = "com.zalnera.tvplayer";
    public static final String USB_START_CLASSNAME = "com.zalnera.tvplayer.browser.FileListActivity";
    public static final String USB_BROWSER_MAIN_CLASSNAME = "com.zalnera.tvplayer.browser.MainActivityNew";

    public static final String SHUT_DOWN_PACKAGE_NAME = "com.ixraren.tv";
    public static final String SHUT_DOWN_START_CLASSNAME = "com.ixraren.tv.CommonSettingsActivity";

    //other app
    public static final String PACKAGE_NAME_TOPIC = "com.ixraren.launcher.TopicActivity";
    /**
     * Holds the same class name string as PACKAGE_NAME_TOPIC just above, so either can be passed
     * where this class name is needed.
     */
    public static final String TOPIC_CLASS = "com.ixraren.launcher.TopicActivity";
    public static final String PACKAGE_NAME_TVMARKET="com.zalnera.tvmarket";
    public static final String CLASS_NAME_TVMARKET_APP_DETAIL="com.zalnera.tvmarket.activity.AppDetailActivity";
    public static final String CLASS_NAME_TVMARKET_CATEGORY = "com.zalnera.tvmarket.CategoryActivity";
    public static final String CLASS_NAME_TVMARKET_APP_CATA="com.zalnera.tvmarket.activity.MoreAppListActivity";

    public static final String CLASS_NAME_LIVE_HALL="com.ixraren.launcher.LiveHallActivity";


    public static final String CLASS_NAME_LAUNCHER_MAIN="com.ixraren.launcher.Launcher";

    public static final String PACKAGE_NAME_SUNING="com.mivaro.tv.ebuy";

    public static final String CLASS_NAME_SUNING_PROXY="com.mivaro.tv.ebuy.ui.proxy.ProxyActivity";

    public static final String CLASS_NAME_IMAGE_SHARED="com.ixraren.launcher.PhotoPushActivity";
    public static final String PACKAGE_NAME_WALLPAPER_PLAYER="com.ixraren.wallpaperplayer";

    public static final String NOTI_MAIN_CLASSNAME="com.ixraren.launcher.view.notificationcenter.NotificationCenterActivity";

    /**
     * Notification type tags; callers compare them as exact strings.
     */
    public  static final String NOTI_TYPE_USB="noti_usb";
    public static final String NOTI_TYPE_SHUT_DOWN="noti_shutdown";
    public static final String NOTI_TYPE_NETWORK="noti_network";

    /**
     * The first five actions share the com.ixraren.notificationcenter prefix; a receiver must
     * register the exact same string to get the broadcast.
     */
    public static final String ACTION_NOTI_VIEW_SHOW_OR_HIDE ="com.ixraren.notificationcenter.NOTI_SHOW_OR_HIDE";
    public static final String ACTION_NOTI_DELETE ="com.ixraren.notificationcenter.NOTI_DELETE";
    public static final String ACTION_NOTI_COUNT_CHANGE = "com.ixraren.notificationcenter.NOTI_COUNT_CHANGE";
    public static final String ACTION_SHUT_DOWN_TV = "com.ixraren.notificationcenter.SHUT_DOWN_TV";
    public static final String ACTION_AUTO_SHUT_DOWN = "com.ixraren.notificationcenter.AUTO_SHUT_DOWN";
    public static final String ACTION_SEARCH = "pptv.action.search";
    public static final String ACTION_JUMP_TV = "pptv.intent.action.VIEW_TV";
    public static final String ACTION_ETHERNET_STATE_CHANGED = "android.net.ethernet.ETHERNET_STATE_CHANGED";
    public static final String ACTION_CROSS_SUB_TITLE_DATA_CHANGE = "com.ixraren.cross.subtitle.DATA_CHANAGE";
    /**
     * Launcher-specific actions; each value is the full action string, not a suffix.
     */
    public static final String SHOW_REGULAR_APP_ACTION = "com.ixraren.launcher.CURRENT_APP";
    public static final String LOGIN_OUT_ACTION = "com.ixraren.launcher.USER_LOGOUT";
    public static final String USER_INFO_UPDATE_ACTION = "com.ixraren.launcher.USER_INFO_UPDATE";
    public static final String INTENT_ACTION_SEND_UPDATE_SUCCESS = "com.ixraren.launcher.ACTION_LAUNCHER_UPGRADE_SEFL_COMPLETE";
    public static final String PPTV_INPUT_SOURCE_LIST = "pptv_input_source_list";

    public static final String KEY_TV_MUTE = "tv_mute";
    public static final String KEY_WEB_URL = "web_url";


    //大图推荐
    public static final int HOME_BASE_ITEM_VIEW_LT_MOST_ID=1991;
    /**
     * IDs 1991 to 1994 mark the four corner items of the large recommendation area, and 1995 and
     * 1996 the outermost tabs; none of them overlap the 19xx quick switch IDs below.
     */
    public static final int HOME_BASE_ITEM_VIEW_LB_MOST_ID=1992;
    public static final int HOME_BASE_ITEM_VIEW_RT_MOST_ID=1993;
    public static final int HOME_BASE_ITEM_VIEW_RB_MOST_ID=1994;
    //tabID范围
    public static final int HOME_TAB_VIEW_LEFT_MOST_ID=1995;
    public static final int HOME_TAB_VIEW_RIGHT_MOST_ID=1996;

    //小图拉取
    public static final int HOME_EVERYONE_WATCHED=203;
    /**
     * Small-item view IDs in the 20x range, kept apart from the 40x app IDs and the 50x settings
     * IDs.
     */
    public static final int HOME_RECENTLY_WATCHED=202;
    public static final int HOME_VIDEO_VIEW_ID=201;


    //热门应用区
    public static final int HOME_LOCAL_APP_TVMARKET_ID = 401;
    /**
     * Hot app area IDs run from 401 to 409 in one sequence; a new entry needs a value that is not
     * yet used here.
     */
    public static final int HOME_LOCAL_APP_WEATHER_ID =402;
    public static final int HOME_LOCAL_APP_SUNING_ID =403;
    public static final int HOME_LOCAL_APP_ERGE_ID =404;
    public static final int HOME_LOCAL_APP_CONTROLLER_ID =405;
    public static final int HOME_LOCAL_APP_GAMECENTER_ID =406;
    public static final int HOME_LOCAL_APP_MYVST_ID =407;
    public static final int HOME_LOCAL_APP_TVSPORTS_ID =408;
    public static final int HOME_LOCAL_APP_IMAGESHARED_ID =409;

    //用户中心区
    public static final int HOME_USER_LOGIN = 4001;
    /**
     * User center IDs use the 400x range, which stays distinct from the three-digit 40x app IDs.
     */
    public static final int HOME_USERCENTER_HISTORY = 4002;
    public static final int HOME_USERCENTER_LIKE = 4003;

    //设置区
    public static final int HOME_SETTINGS_NETWORK_ID =501;
    /**
     * Settings area IDs run from 501 to 510, one per SETTING_CLASS screen listed above.
     */
    public static final int HOME_SETTINGS_BOOTMODE_ID =502;
    public static final int HOME_SETTINGS_BLUETOOTH_ID =503;
    public static final int HOME_SETTINGS_SYSTEMINFO_ID =504;
    public static final int HOME_SETTINGS_COMMON_ID =505;
    public static final int HOME_SETTINGS_SYSTEMUPGRADE_ID =506;
    public static final int HOME_SETTINGS_CONTACTUS_ID =507;
    public static final int HOME_SETTINGS_TOOLBOX_ID =508;
    public static final int HOME_SETTINGS_USERCENTER_ID = 509;
    public static final int HOME_SETTINGS_MYDEVICE_ID = 510;

    /**
     * Seven quick switch IDs, 1901 to 1907; the array is mutable, so writing into an element
     * changes it for every reader.
     */
    public static final int[] HOME_BASE_QUICK_SWITCH_ITEM_IDS = {1901, 1902, 1903, 1904, 1905, 1906, 1907};

    //SP中的字段
    public static final String LAUNCHER_SHARED_PREFERENCE="pptv_atv_shared";
    /**
     * Names of SharedPreferences files; renaming one makes previously stored values unreachable
     * under the new name.
     */
    public static final String LAUNCHER_SHARED_SUPERLIVE_PREFERENCE="launcher_superlive_shared";
    public static final String SHARED_PREFERNCE = "pptv_atv_config";

    //电影、电视剧分类二级目录显示宫格个数
    public static final int cGridRequestNumber = 4*5*9;

    //电影电视剧列表个数
    public static final int cRequestNumber = 16;

    //专题列表个数
    public static final int cTopicNumber = 6;

    //电影热点ID
    public static final String cListIdExtra = "LIST_ID_EXTRA";
    /**
     * A second key for the same list ID, so a reader may need to check both LIST_ID_EXTRA and
     * catalog_id.
     */
    public static final String cListIdExtra2 = "catalog_id";

    public static final String cListNameExtra = "LIST_NAME_EXTRA";

    public static final String cDetailIdExtra = "DETAIL_ID_EXTRA";
    /**
     * The third-party detail ID travels under its own key next to DETAIL_ID_EXTRA.
     */
    public static final String cDetailThirdIdExtra = "DETAIL_THIRD_ID_EXTRA";

    public static final String cSpecialDetailExtra = "topicid";

    /**
     * Alternative key to topicid for the same special detail ID.
     */
    public static final String cSpecialDetailExtra2 = "content_id";

    public static final String cVipLoginSuccess = "VIP_LOGIN_SUCCESS";
    public static final String cVipGoToLogin = "VIP_GO_TO_LOGIN";

    //热门应用活电台ID
    public static final String COMMON_HOST = "com.zalnera.androidtv";
    public static final String ATV_HOST = "com.zalnera.atv";

    //图片剪裁全局统一使用sp180剪裁
    public static final String SEARCH_IMAGE_URL_FRONT = UriUtils.Img24Url +"sp180/";

    //热门应用区包名
    public static final String COMMON_PACKAGE_NAME = "com.zalnera.androidxl";

    // Image Cache
    public static final int cImageCacheMaxSize = 100 * 1024 * 1024;

    // Relfelection
    public static final int cReflectionColor = 0x30FFFFFF;

    public static final String ROM_SAVE_FILENAME="update.zip";

    //详情页全屏模式
    public static final String MODE_DETAIL_FULL_SCREEN = "fullScreenMode";
    public static final String DETAIL_IS_OLD_ID_EXTRA = "is_old_epgid";
    public static final String cDetailPlayFromPage = "frompage";
    public static final String cDetailPlayFromTag = "fromtag";
    public static final String FROM_SELF = "from_self";

    /**
     * 120 * 1000 = 120,000 ms, that is two minutes; int arithmetic widened to long.
     */
    public static final long DURATION_HOME_KEY_SLEEP = 120 * 1000;

    //直播预约倒计时时间 毫秒
    public static final long cLiveCenterSoonBeginDuration = 30 * 60 * 1000;

    public static final String FROM = "atv";
    public static final String APPID =  "PPTVATVSafe";
    /**
     * 60 * 60 * 1000L = 3,600,000 ms, one hour.
     */
    public static final long CHANNEL_AND_NAG_TIME = 60 * 60 * 1000L;
    public static final String FULL_SCREEN_PLAY = "full_screen_play";

    public static final String APPPLT = "atv";
    /**
     * Copied from TvApplication.sVersionName when Constants is first initialized; if that field is
     * set later, APPVER keeps the earlier value, and the same holds for CHANNEL on the next line.
     */
    public static final String APPVER = TvApplication.sVersionName;
    public static final String CHANNEL = UrlValue.sChannel;
    public static final String AN_ACCOUNT_CHANNEL = "208000402000";
    /**
     * Reads persist.sys.ModelID and uses it when it is non-empty; TextUtils.isEmpty treats both
     * null and "" as empty, and in that case ro.build.id is used instead. The property is read up
     * to three times, once for the check and once more for the chosen branch.
     */
    public static final String DEVICETYPE = TextUtils.isEmpty(com.ixraren.common.data.utils.CommonUtils.getSystemPropty("persist.sys.ModelID")) ? com.ixraren.common.data.utils.CommonUtils.getSystemPropty("ro.build.id") : com.ixraren.common.data.utils.CommonUtils.getSystemPropty("persist.sys.ModelID");


    /**
     * Computed once at class initialization, so a MAC that becomes available later is not picked
     * up.
     */
    public static final String UID = InfoUtils.MacAddress();

    public static final String CONTENT_DISPLAYAREA = "displayarea";
    public static final String CONTENT_RESOLUTION = "resolution";
    /**
     * Displayarea and resolution URIs share the setting authority with the boot mode URI and pair
     * with the CONTENT_* names just above.
     */
    public static final Uri CONTENT_URI_DISPLAYAREA = Uri.parse("content://com.ixraren.setting/displayarea");
    public static final Uri CONTENT_URI_RESOLUTION = Uri.parse("content://com.ixraren.setting/resolution");

    /**
     * The two defined boot mode values; any other value matches neither.
     */
    public static final int BOOTMODE_DESKTOPMODE = 0;
    public static final int BOOTMODE_PLAYERMODE = 1;


    public static final String SYSTEM_SETTING_CLASSNAME = "com.ixraren.setting.root.SettingsActivity";

    /**
     * Not final: 1000 * 60 * 5 = 300,000 ms (five minutes) and 1000 * 60 * 1 = 60,000 ms (one
     * minute), and any code may reassign them for all readers.
     */
    public static long cEveryOneInterval = 1000 * 60 * 5;
    public static long cHistoryInterval = 1000 * 60 * 1;

    /**
     * String keys grouped under Key; each pair of writer and reader must use the same constant for
     * a value to be found.
     */
    public static final class Key {
        public static final String H5_URL = "h5_url";
        public static final String H5_TPYE = "h5_type";
        public static final String H5_TIME = "h5_time";
        public static final String POSTER_ADDRESS = "address";
        public static final String PRICE_LIST = "price_list";
        public static final String PRICE_NO_VIP = "price_no_vip";
        public static final String PRICE_SVIP = "price_svip";
        public static final String TICKET_TOTAL = "ticket_total";
        public static final String SVIP_BACK_URL = "svip_back_url";
        public static final String VOD_PRICE_INFO = "vod_price_info";
        public static final String QR_ID = "qr_id";
        public static final String IS_BUY_SET_MEAL = "is_buy_set_meal";
        public static final String SET_MEAL_DETAIL = "set_meal_detail";
        public static final String SVIP_FREE = "svip_free";
        public static final String FROM_APP = "from_app";
        public static final String FROM_CHANNEL = "from_channel";
        public static final String LOGIN_ID = "login_id";
        public static final String USER_PASSWORD = "user_password";
        public static final String CHANNEL_ID = "channel_id";
        public static final String FRAGMENT_CLASS = "fragment_class";
        public static final String FRAGMENT_EXTRA = "fragment_extra";
    }

    /**
     * Login type codes are the strings "0", "1" and "2", so they must be compared with equals, not
     * as numbers.
     */
    public static final class LoginType {
        public static final String PWD = "0";
        public static final String AUTO = "1";
        public static final String QR = "2";
    }

    /**
     * Grade values are not contiguous: SVIP is 10, not 2, so they cannot serve as array indices or
     * ranks by step.
     */
    public static final class Grade {
        public static final int NO_VIP = 0;
        public static final int VIP = 1;
        public static final int SVIP = 10;
    }

    /**
     * Fail type codes 0 to 2, with 0 as the unknown case.
     */
    public static final int CIBN_FAIL_TYPE_UNKNOW = 0;
    public static final int CIBN_FAIL_TYPE_LIST = 1;
    public static final int CIBN_FAIL_TYPE_APP = 2;


    /**
     * ENABLE is 0 and UNABLE is 1, the reverse of a true-equals-one reading.
     */
    public static final class TicketStatus {
        public static final int ENABLE = 0;
        public static final int UNABLE = 1;
    }

    public static final class Model {
        public static final String M638 = "PPTV-40C2";
        public static final String M648 = "PPTV-N43F27";
        public static final String M938 = "PPTV-N55U07";
    }

    public static final int WEEKDAYS = 7;

    /**
     * Chosen once at class initialization: on API level 20 and above the value is 64, while on
     * level 19 or lower it is Integer.MIN_VALUE, an int with only the sign bit set.
     */
    public static final int FLAG_SUB_STATUSBAR_SHOW = Build.VERSION.SDK_INT > 19 ? 64 :
            Integer.MIN_VALUE;

    /**
     * 平台既不是648也不是938时为true
     */
    public static final boolean is40 = !UrlValue.isMSTARPlatform("648") && !UrlValue.isMSTARPlatform("938");

    public static final String OTT_EPG = "ott_epg";

    /**
     * Notification category strings; the values are matched exactly, spelling included.
     */
    public static final String TYPE_RECOMEND = "recomend_noti";
    public static final String TYPE_MINE = "nime_noti";
    public static final String TYPE_SYSTEM = "system_noti";
    public static final String TYPE_VEDIO = "vedio_noti";
    public static final String TYPE_EARLY = "early_noti";

}
