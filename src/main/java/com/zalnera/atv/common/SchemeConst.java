/*
 * String constants for the app's deep-link handling. PATH_ values name the target screen as a URI
 * path segment, and QUERY_ values name URI query keys. The remaining values are accepted parameter
 * values such as data sources and ad jump types.
 */
package com.zalnera.atv.common;

public class SchemeConst
{
    /**
     * Screen path segments; each is a single lowercase word matched against the URI path.
     */
    public static final String PATH_HOME = "home";
    public static final String PATH_HISTORY = "history";
    public static final String PATH_SEARCH = "search";
    public static final String PATH_MEDIACENTER = "mediacenter";
    public static final String PATH_USERCENTER = "usercenter";
    public static final String PATH_SETTING = "setting";
    public static final String PATH_BUYSVIP = "buysvip";
    public static final String PATH_STORE = "store";
    public static final String PATH_CHARACTER = "character";
    public static final String PATH_CAROUSEL = "carousel"; // 轮播
    public static final String PATH_H5 = "h5"; //h5
    public static final String PATH_START = "start"; // 启动页
    public static final String PATH_BUY_SPORT = "atv_sports";    // 购买单片跳转到体育会员活动页

    /**
     * Detail-page path segments, kept apart from the general screen paths above.
     */
    public static final String PATH_ATV_DETAIL = "atv_detail";
    public static final String PATH_ATV_SPECIAL_DETAIL = "atv_special_detail";


    /**
     * Query keys for content, video and actor identifiers.
     */
    public static final String QUERY_CID = "cid";
    public static final String QUERY_VID = "vid";
    public static final String QUERY_ACTOR_ID = "actor_id";
    /*播放源标识*/
    public static final String QUERY_PLAY_SOURCE = "source";
    public static final String QUERY_PLAY_TYPE = "type";
    public static final String QUERY_PLAYER_EPG_ID = "epgId";
    public static final String QUERY_PLAY_VIDEO_LIST = "list";
    public static final String QUERY_DATA_SOURCE = "data_source";
    public static final String QUERY_FROM_INTERNAL = "from_self";

    /**
     * Keys are case sensitive, so categoryID and channelID must be written with exactly this
     * casing.
     */
    public static final String QUERY_CATEGORY_ID = "categoryID";
    public static final String FROMOTHER = "fromOther";
    public static final String QUERY_CHANNEL_ID = "channelID";

    /**
     * Topic and SVIP type keys.
     */
    public static final String QUERY_TOPIC_TYPE = "topic_type";
    public static final String SVIP_TYPE = "svip_type";

    public static final String QUERY_TOPIC_ID = "topic_id";
    public static final String QUERY_FIRST_CATEGORY_ID = "first_category_id";
    public static final String QUERY_SECOND_CATEGORY_ID = "second_category_id";

    /**
     * Sort-order query key.
     */
    public static final String QUERY_SORT = "sort";

    public static final String QUERY_H5_URL = "h5_url"; // pptv://com.zalnera.androidxl/h5?h5_url=
    /**
     * Flag key for whether content is paid.
     */
    public static final String QUERY_ISPAY = "isPay";
    /**
     * Accepted values for the data_source key.
     */
    public static final String KEY_DATA_SOURCE_4K_GARDEN = "4k";
    public static final String KEY_DATA_SOURCE_DEFAULT = "tvbox"; // data_source default - tvbox


    //广告跳转区分
    public static final String TYPE_4K = "type_4k";
    public static final String TYPE_JJC = "type_jjc";

    /**
     * These lack modifiers, so inside a class they are package-private instance fields reached
     * only through a SchemeConst instance.
     */
    String WHERE_FROM="where_from";
    String WHERE_FROM_SELF="where_from_self";
    String WHERE_FROM_QUICK_SHOW_APP="where_from_quick_show_app";
    String WHERE_FROM_OUTER="where_from_outer";
}
