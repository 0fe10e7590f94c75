/*
 * Holds relative request paths that are joined to the base addresses from UrlHost. A trailing
 * question mark marks a path ready for query parameters, and a trailing slash means another
 * segment, such as an id, follows. The few paths with neither are complete endpoints. These are
 * compile-time constants, so the classes that use them inline the text and must be recompiled
 * after a change.
 */
package com.ixraren.common.atv.url;

public class UrlInterface {

    /**
     * 应用软件商业首页、页面
     */
    public static final String URL_HOME = "atvcibn/home?";

    /**
     * 会员、支付接口
     */
		public static final String URL_VIP_INFO = "getvipinfor/";
    /**
     * Same path as URL_VIP_INFO plus a question mark, for requests that carry parameters.
     */
    public static final String URL_VIP_PAY_INFO = "getvipinfor/?";

    /**
     * 推荐
     */
    public static final String URL_RECOMMEND = "recommend?";

	public final static String URL_QRCODE = "qrcode?";

    /**
     * 搜索
     */
    public static final String URL_SEARCH = "atvcibn4/search?";

    public static final String URL_LIST_EPG = "newList.api?";

    /**
     * Shares its value with URL_BAIKE_SEARCH, but the two are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String URL_LIST_SEARCHER = "uniSearch.api?";
    /**
     * 联系方式
     */
    public static final String URL_ABOUT = "atvcibn4/contact?";


	public static final String URL_BAIKE_SEARCH = "uniSearch.api?";
    public static final String URL_DETAIL_EPG = "detail.api?";

    /**
     * 专题
     */
    public static final String URL_SPECIAL = "atvcibn/specials?";
    /**
     * Ends with a slash so that a special's id can be appended as the next segment.
     */
    public static final String URL_SPECIAL_ID = "atvcibn/specials/";

    /**
     * 分类标签
     */
    public static final String URL_CATEGORY = "atvcibn/category?";

    public static final String URL_FILTER_TAG = "tags-ex.api?";
    public static final String URL_NEW_FILTER_TAG = "catalog.api?";
    
    public static final String URL_WAY_PPI = "public/ppi?";

    public static final String URL_LIVE_CHANNEL_FILTER = "launcher/liveChannelFilter?";

    public static final String URL_LIVE_WHITELIST = "launcher/liveWhiteList?";

    public static final String URL_LIVE_RECOMMENDLIST = "launcher/liveRecommendList?";

    public static final String URL_LOGIN_URL_FOR_REFRESH = "refresh?";

    public static final String URL_LOGIN_URL_FOR_LOGOUT = "logout?";

    /**
     * Same text as URL_QR_QUERY, so only the host it is joined to tells the two requests apart.
     */
    public static final String URL_LOGIN_URL_FOR_QUERY = "query?";

    public static final String URL_LOGIN_URL_FOR_PASSWORD = "ex_login.do?";

    public static final String URL_LOGIN_QR_GET_CODE = "getQrcode.do?";

    public static final String URL_LOGIN_QR_LOGIN = "qrcode.do?";

    public static final String URL_QR_GET_QR = "getqrcode?";

    public static final String URL_QR_GET_QR_ID = "getqrcodeid?";

    public static final String URL_QR_QUERY = "query?";

    public static final String URL_QR_CREATE = "create?";

    /**
     * Has no trailing question mark, so any parameters need their own separator.
     */
    public static final String URL_GET_UUID = "hems-api/virtual/init";

    public static final String URL_LOGIN_QR_GET_ID = "getQrid.do?";

    public static final String URL_TEAM_ICON = "api/icon_info?";

    public static final String URL_REC_APP = "recapp?";

    /**
     * Differs from URL_CHECK_UPDATE, which adds an api/v1/ prefix. UpgradeConstants builds its own
     * update query from a format string.
     */
    public static final String URL_UPDATE = "update?";

    public static final String URL_DOWNLOAD_REPORT = "downreport?";

    public static final String URL_CHANNEL_CONFIG = "channelconfig?";

    public static final String URL_BUY_ISVALID = "buyed/isvalid?";

    public static final String URL_LOGIN_TOKEN = "ex_token_login.do?";

    public static final String URL_APPLICATION = "atvcibn4/application?";

    public static final String URL_PRICE_LIST = "price/list?";

	public static final String URL_BOX_SDK_PLAY = "boxplay.api?";

	/**
	 * Joined to UrlHost.getExitAppAdsHost2(), this gives getExitAppAdsHost() without the final
	 * question mark.
	 */
	public static final String URL_EXIT_ADS = "ikandelivery/ipadad";

    public static final String URL_VIDEO_INFO = "getchannelinfo?";

	public static final String URL_LIVE_CENTER = "collection?";

	public static final String URL_CHECK_UPDATE = "api/v1/update?";

	public static final String URL_SPORTS_CATEGORY = "sport?";


	/**
     * 付费项目
     */

	public static final String URL_USER_BILLING = "getUserBilling?";

	/**
     * VIP兑换接口
     */
	public static final String URL_VIP_API = "ppcard/exchange";

	/**
     * 音乐直播
     */
    public static final String URL_LIVE_MUSICLIVE = "musiclive/api?";

	public static final String URL_QRCODE_PAY_CREATE = "qrcodepay/create?";
	public static final String URL_QRCODE_PAY_DETAIL = "channel/detail?";
	public static final String URL_QRCODE_PAY_SCAN_STATUS = "qrcodepay/scanstatus?";
	public static final String URL_QRCODE_PAY_GET_IAMGE = "qrcodepay/getimage?";
}
