/*
 * Holds string constants for statistics reports: readable Chinese page descriptions and short page
 * identifiers used as report page values. The two groups don't map one to one, and some pages
 * appear in only one group.
 */
package com.zalnera.atv.common.cnsa.base;

/**
 * Plain constant holder with no methods or state.
 */
public class SAConstant {
    /**
     * DES_ values are human-readable Chinese page names, kept apart from the short PAGE_
     * identifiers below.
     */
    public static final String DES_USER_CENTER = "用户中心页";
    public static final String DES_MEDIA_CENTER = "媒资中心";
    public static final String DES_LIVECENTER = "直播中心";
    public static final String DES_SETTING = "设置页";
    public static final String DES_CAROUSEL = "轮播页";
    public static final String DES_WATCH_HISTORY = "观影历史";
    public static final String DES_SEARCH = "搜索页面";
    public static final String DES_CHARACTER_DETAIL = "人物详情页";
    public static final String DES_ATV_DETAIL = "影视详情页";
    public static final String DES_ATV_SPECIAL = "专题页";
    public static final String DES_LOGIN = "登录页面";
    public static final String DES_FULL_SCREEN = "全屏播放页";
    public static final String DES_STORE= "用户收藏";
    public static final String DES_ORDER_HISTORY = "订单历史";
    public static final String DES_TICKET_RIGHT = "观影券特权影片";
    public static final String DES_HTML5 = "HTML5页面";
    public static final String DES_SVIP_BUY = "SVIP购买页";
    public static final String DES_SVIP_RIGHT = "SVIP影片特权页";
    public static final String DES_SPORTS = "体育";

    /**
     * PAGE_ values are short lowercase identifiers passed as curl or pageurl, as
     * SAUserCenterAction does with PAGE_USER_CENTER; SABaseAction replaces an empty one with -1.
     */
    public static final String PAGE_HOME = "home";
    public static final String PAGE_MEDIA_CENTER = "mediacenter";
    public static final String PAGE_LIVE_CENTER = "livecenter";
    public static final String PAGE_USER_CENTER = "usercenter";
    public static final String PAGE_CAROUSEL = "carousel";
    public static final String PAGE_HISTORY = "history";
    public static final String PAGE_SEARCH = "search";
    public static final String PAGE_CHARACTER = "character";
    public static final String PAGE_ATV_DETAIL = "atv_detail";
    public static final String PAGE_ATV_SPECIAL_DETAIL = "atv_special_detail";
    public static final String PAGE_LOGIN = "login";
    public static final String PAGE_FULL_SCREEN = "full_screen";
    public static final String PAGE_STORE = "store";
    public static final String PAGE_VOUCHER = "voucher";
    public static final String PAGE_H5 = "h5";
    public static final String PAGE_BUY_SVIP = "buysvip";
    public static final String PAGE_SVIPFILM = "svipfilm";
    /**
     * buy4K is the one identifier with an uppercase letter, so string comparisons against it must
     * match that case.
     */
    public static final String PAGE_BUY_4K = "buy4K";
    public static final String PAGE_APPOINTMENT = "appointment";
    public static final String PAGE_BUYSPORT_SVIP = "buysport_svip";
    public static final String PAGE_PERSON = "person";
    /**
     * From PAGE_4K down, the values share a page_ prefix, unlike the identifiers above.
     */
    public static final String PAGE_4K = "page_4k";
    public static final String PAGE_CHILD = "page_child";
    public static final String PAGE_DRAMA = "page_drama";
    public static final String PAGE_COMIC = "page_comic";
    public static final String PAGE_FILM = "page_film";
    public static final String PAGE_VARIETY = "page_variety";
    public static final String PAGE_VIP = "page_vip";
    public static final String PAGE_SPORT = "page_sport";
    public static final String PAGE_RANJUCHANG = "page_ranjuchang";

}
