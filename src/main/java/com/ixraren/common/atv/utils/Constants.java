/*
 * Collects shared constant values: Intent extra keys passed between list, detail, login, pay and
 * player screens, integer type codes for content, search and login results, cache limits, and
 * fixed ids for home page item views. Several integer codes reuse the same value across groups, so
 * a code only has meaning inside its own group. String keys must match exactly on both the sending
 * and the reading side of an Intent.
 */
package com.ixraren.common.atv.utils;

/**
 * 常量类
 */
public final class Constants {

    public final static String UI_FACTORY = "CIBN_ATV";
    public final static String PREVIEW_UI_FACTORY = "PREVIEW_ATV";
    /**
     * 共享配置文件名
     */
    public static final String SHARED_PREFERNCE = "atv_config";

    /**
     * 详情页全屏界面的模式
     */
    public static final String MODE_DETAIL_FULL_SCREEN = "fullScreenMode";

    /**
     * 详情页非全屏界面的模式
     */
    public static final String MODE_DETAIL_NOT_FULL_SCREEN = "notFullScreenMode";

    /**
     * LoginBaseActivity跳转到LoginAuthActivity所携带的是否全屏播放的参数
     */
    public static final String FLAG_NEED_FULL_SCREEN_MODE = "flag_need_full_screen_mode";

    /**
     * LoginBaseActivity跳转到LoginAuthActivity所携带的登录方式参数
     */
    public static final String FLAG_LOGIN_PURPOSE = "flag_login_purpose";

    /**
     * LoginAuthActivity跳转到PayActivity中标记是否是从详情页跳转过去的
     */
    public static final String FLAG_IS_FROM_DETAIL_PAGE = "flag_is_from_detail_page";

    /**
     * LoginAuthActivity跳转到PayActivity中标记是否是从付费页跳转过去的
     */
    public static final String FLAG_IS_FROM_PAY_PAGE = "flag_is_from_pay_page";

    /********************** Constants ****************************/

    public static final int HOMEVIDEO = 1;

    /**
     * Shares the value 2 with TVS below, so the two cannot be told apart by value.
     */
    public static final int SPCIAL = 2;

    public static final int TVS = 2;

    public static final int LOCAL = 4;

    /**
     * 电影筛选类型
     */
    public static final int MOVIES = 1;

    /**
     * CATEGORY and SHOWS are both 3, and MOVIES (1) and CARTOON (4) reuse the values of HOMEVIDEO
     * and LOCAL.
     */
    public static final int CATEGORY = 3;

    public static final int SHOWS = 3;

    /**
     * 动漫筛选类型
     */
    public static final int CARTOON = 4;

    /**
     * 搜索界面返回类型
     */
    public static final int SEARCH_HOME = 1;
    /**
     * Search return types run from SEARCH_HOME 1 to SEARCH_UNKNOW 9, with no gaps or repeats
     * inside this group.
     */
    public static final int SEARCH_LIST_MOVIE = 2;
    public static final int SEARCH_LIST_TV = 3;
    public static final int SEARCH_LIST_SHOW = 4;
    public static final int SEARCH_LIST_CARTOON = 5;
    public static final int SEARCH_LIST_SPORT = 6;
    public static final int SEARCH_LIST_SPECIAL = 7;
    public static final int SEARCH_LIST_VIP = 8;
    public static final int SEARCH_UNKNOW = 9;

    /**
     * VIP and PLAYER are both 5. UNKNOW is 8, the same value as SEARCH_LIST_VIP in the search
     * group.
     */
    public static final int VIP = 5;
    public static final int UNKNOW = 8;
    public static final int PLAYER = 5;

    /**
     * 反馈
     */
    public static final int FEEDBACK = 6;

    /**
     * 整周
     */
    public static final int WEEKDAYS = 7;

    /**
     * 世界杯
     */
    public static final int FIFA2014 = 7;


    /**
     * OTHERS shares 6 with FEEDBACK, and WEEKDAYS shares 7 with FIFA2014.
     */
    public final static int OTHERS = 6;

    /**
     * fragment的方向，横向和纵向
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    /**
     * 直播中心:视频即将开始时间
     */
    public static final long cLiveCenterSoonBeginDuration = 30 * 60 * 1000; // 单位：ms

    /**
     * 请求list数据时显示请求数目
     */
    public static final int cRequestNumber = 30;

    /**
     * 详情页到播放器的Intent
     */
    public static final String cPlayerIdExtra = "PLAYER_ID_EXTRA";

    /**
     * 详情页到其他的Intent
     */
    public static final String cDetailIdExtra = "DETAIL_ID_EXTRA";

    /**
     * 影片列表页到详情页的Intent
     */
    public static final String cListIdExtra = "LIST_ID_EXTRA";
    /**
     * Second key name for a list id, separate from LIST_ID_EXTRA, so sender and reader must agree
     * on which key is used.
     */
    public static final String cListIdExtra2 = "catalog_id";

    public static final String cListNameExtra = "LIST_NAME_EXTRA";

    public static final String cListCatalogParamExtra = "LIST_CATALOG_PARAM_EXTRA";

    public static final String cSpecialDetailExtra = "SPECIAL_ID_EXTRA";
    /**
     * Same string as ENTER_ID, so both constants address the same Intent extra.
     */
    public static final String cSpecialDetailExtra2 = "content_id";
    public static final int cSpecialCategoryNumber = 6;

    public static final String cIsFromOtherApp = "IS_FROM_OTHER_APP";

    // 图片缓存 of Memory
    public static final int cImageMemoryCacheMaxSize = 20 * 1024 * 1024;
    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes, and the memory limit above is 20 * 1024 * 1024 =
     * 20,971,520; both fit well inside an int.
     */
    public static final int cImageCacheMaxSize = 50 * 1024 * 1024;

    // reflection color
    public static final int cReflectionColor = 0x30ffffff;

    /** 搜索 s **/
    public static final String cActivityName = "activity_name";
    /**
     * Values that pair with the cActivityName key.
     */
    public static final String cListActivity = "list_activity";
    public static final String cDetailActivity = "detail_activity";

    public static final String cHomeActivity = "HomeActivity";

    public static final String cVipLoginSuccess = "VIP_LOGIN_SUCCESS";

    public static final String cVipGoToLogin = "VIP_GO_TO_LOGIN";

    // 预约提醒是否支持开关
    public static final boolean APPOINTMENT_SUPPORT = false;

    // PPI消息类型
    public static final int PPI_SUCCESS = 1; // 收到一条PPI消息
    public static final int PPI_FAIL = 2; // 收到一条失败消息

    /**
     * Login state codes 1 to 3 reuse 1 and 2 from the PPI codes, so each must be read in its own
     * context.
     */
    public static final int UER_LOGIN_SUCCESS = 1;
    public static final int UER_LOGIN_OUT = 2;
    public static final int UER_LOGIN_OUT_NORMAL = 3; // 正常退出

    /**
     * Like APPOINTMENT_SUPPORT, this static final boolean is inlined into callers at compile time,
     * so changing it requires recompiling them.
     */
    public static final boolean DISABLE_HOME_METRO_REFLECTION = true;

    /**
     * 影片的id
     */
    public static final String ENTER_ID = "content_id";
    /**
     * 进入的入口类型
     */
    public static final String ENTER_TPYE = "enter_tpye";
    /**
     * 付费分类。
     */
    public static final String ENTER_PAY = "pay";

    /**
     * Plain integer literals used as ids for home item views, each value distinct within this
     * class.
     */
    public static final int HOME_BASE_ITEM_VIEW_LT_MOST_ID = 1991;

    public static final int HOME_BASE_ITEM_VIEW_LB_MOST_ID = 1992;

    public static final int HOME_BASE_ITEM_VIEW_RT_MOST_ID = 1993;

    public static final int HOME_BASE_ITEM_VIEW_RB_MOST_ID = 1994;

    public static final int HOME_BASE_ITEM_VIEW_CT_MOST_ID = 1996;

    /**
     * 201 to 203 and 2001 to 2002 sit in separate ranges from the 1991 to 1996 block above.
     */
    public static final int HOME_VIDEO_VIEW_ID = 201;

    public static final int HOME_NAVI_ITEM_VIEW_LT_ID = 2001;

    public static final int HOME_NAVI_ITEM_VIEW_RT_ID = 2002;

    public static final int HOME_RECENTLY_WATCHED = 202;

    public static final int HOME_EVERYONE_WATCHED = 203;

    public static final int HOME_USERCENTER_LIKE = 4003;


}
