/*
 * Relative request paths kept as string constants and grouped by service. All but one end in '?',
 * so appending one to a base URL leaves it ready for query parameters. Nothing here joins a path
 * to a host, and the same string can appear under two names.
 */
package com.ixraren.launcher.url;

public class UrlInterface {

    /****************************************** launcher接口 ************************************************/

    // UPDATE
    public static final String URL_UPDATE = "update?";

    // About
    public static final String URL_ABOUT = "atvcibn4/contact?";

    // Category
    public static final String URL_CATEGORY = "atvcibn/category?";

    // Recommend
    public static final String URL_RECOMMEND = "recommend?";

    // Special
    public static final String URL_SPECIAL = "atvcibn/specials?";
    /**
     * The one path that ends in '/' instead of '?', so whatever is appended continues the path
     * rather than starting a query.
     */
    public static final String URL_SPECIAL_ID = "atvcibn/specials/";

    // Application
    public static final String URL_APPLICATION = "atvcibn4/application?";

    // HOME
    public static final String URL_HOME = "atvcibn/home?";

    // Rec APP
    public static final String URL_REC_APP = "recapp?";

    // Search
    public static final String URL_SEARCH = "atvcibn4/search?";

    // Sposts category
    public static final String URL_SPORTS_CATEGORY = "sport?";

    /****************************************** Tvsports接口 ************************************************/

    // 点播
    public static final String URL_LIVE_RECOMMENDLIST = "launcher/liveRecommendList?";//首页推荐
    public static final String URL_LIVE_WHITELIST = "launcher/liveWhiteList?";//默认菜单配置
    public static final String URL_LIVE_CHANNEL_FILTER = "launcher/liveChannelFilter?";//频道筛选规则信息接口

    /**
     * Plain names with no directory prefix, unlike the launcher/ paths just above.
     */
    public static final String URL_VIDEO_INFO = "getchannelinfo?";
    public static final String URL_TEAM_ICON = "api/icon_info?";

    //直播
    public static final String URL_LIVE_CENTER = "collection?";
    public static final String URL_LIVE_MUSICLIVE = "musiclive/api?";


    //支付二维码
    public static final String URL_QRCODE_PAY_CREATE = "qrcodepay/create?";
    /**
     * The first three QR-payment paths share the qrcodepay/ prefix, while the detail path sits
     * under channel/.
     */
    public static final String URL_QRCODE_PAY_GET_IAMGE = "qrcodepay/getimage?";
    public static final String URL_QRCODE_PAY_SCAN_STATUS = "qrcodepay/scanstatus?";
    public static final String URL_QRCODE_PAY_DETAIL = "channel/detail?";

    // 新版支付接口(SVIP)
    public static final String URL_PRICE_LIST = "price/list?";
    /**
     * Ends in '/?', so the path segment closes with a slash before the query begins.
     */
    public static final String URL_VIP_PAY_INFO = "getvipinfor/?";


    /************************************* ProtoCal ***********************************************/
    public static final String URL_BOX_SDK_PLAY = "boxplay.api?";
    /**
     * These five end in .api?, while the QR entries that follow are single words.
     */
    public static final String URL_DETAIL_EPG = "detail.api?";
    public static final String URL_LIST_EPG = "newList.api?";
    public static final String URL_FILTER_TAG = "tags-ex.api?";
    public static final String URL_NEW_FILTER_TAG = "catalog.api?";
    public static final String URL_LIST_SEARCHER = "uniSearch.api?";
    /**
     * Same string as URL_LOGIN_URL_FOR_QUERY, so the two constants hold identical values.
     */
    public static final String URL_QR_QUERY = "query?";
    public static final String URL_QR_GET_QR_ID = "getqrcodeid?";
    public static final String URL_QR_CREATE = "create?";
    public static final String URL_QR_GET_QR = "getqrcode?";


    /*********************************************  下载上报接口  ***********************************************/
    public static final String URL_DOWNLOAD_REPORT = "downreport?";
    //二维码登录接口
    public static final String URL_LOGIN_QR_GET_CODE = "getQrcode.do?";                  //1、根据参数获取二维码图片
    public static final String URL_LOGIN_QR_GET_ID = "getQrid.do?";                  //2、根据获取二维码图片的id
    public static final String URL_LOGIN_QR_LOGIN = "qrcode.do?";                    //3、根据二维码图片的id，轮询查询登录结果

    ///////////////////////////////////////////// 用户中心  /////////////////////////////////////////////
    public static final String URL_LOGIN_URL_FOR_QUERY = "query?";                  // 获取token的接口

    public static final String URL_LOGIN_URL_FOR_REFRESH = "refresh?";                 // 刷新token

    public static final String URL_LOGIN_URL_FOR_LOGOUT = "logout?";                 // 登出

    /**
     * Like the QR login paths, these two end in .do? rather than a bare name.
     */
    public static final String URL_LOGIN_URL_FOR_PASSWORD = "ex_login.do?";            // 获取密码登录

    public static final String URL_LOGIN_TOKEN = "ex_token_login.do?";            // 使用 token 登录

    ///////////////////////////////////////////// 直播  /////////////////////////////////////////////
    //频道筛选规则信息接口
    public static final String URL_CHANNEL_CONFIG = "channelconfig?";

}
