/*
 * Central table of ARouter route paths for activities and services across modules; callers pass
 * these strings to ARouter to open a screen or obtain a service. Each path has two levels,
 * /group/name, and ARouter by default uses the first segment as the route group.
 */
package com.zalnera.atv.common.arouter;

/**
 * Fields of an interface are implicitly public static final. The start screen and its agreement
 * page share the /sn group, while the Sony agreement page and service share /sony.
 */
public interface ARouterPath {

    /**
     * 开机页面
     */
    String START_ACTIVITY = "/sn/startactivity";

    /**
     * 协议页
     */
    String SONY_AGREEMENTACTIVITY = "/sony/agreementactivity";

    /**
     * 同意/免费页面
     */
    String START_AGREEMENT_ACTIVITY = "/sn/agreement_activity";

    /**
     * 首页
     */
    String HOME_ACTIVITY = "/main/home_activity";

    /**
     * 搜索
     */
    String SEARCH_ACTIVITY = "/search/search_activity";

    /**
     * 媒体库
     */
    String MEDIA_CENTER_ACTIVITY = "/search/media_center_activity";

    /**
     * 详情页面
     */
    String DETAIL_ACTIVITY = "/detail/detail_activity";

    /**
     * 详情页(新)
     */
    String DETAIL_TEST_ACTIVITY = "/detail/detail_test_activity";

    /**
     * 播放器
     */
    String VIDEO_PLAY_ACTIVITY = "/player/video_play_activity";

    /**
     * 播放器(测试)
     */
    String VIDEO_PLAY_TEST_ACTIVITY = "/player/video_play_test_activity";

    /**
     * 轮播图播放器
     */
    String CAROUSEL_ACTIVITY = "/player/carousel_activity";

    /**
     * 人物
     */
    String CHARTACTER_ACTIVITY = "/detail/character";

    /**
     * 登录
     */
    String USER_CENTER_LOGIN_ACTIVITY = "/usercenter/login_activity";

    /**
     * 观看记录
     */
    String USER_CENTER_HISTORY = "/usercenter/history_activity";

    /**
     * 我的消费记录
     */
    String EXPEND_MANAGER_ACTIVITY = "/order/expend";

    /**
     * 兑换券
     */
    String USER_CENTER_TICKET = "/usercenter/ticket_activity";

    /**
     * 会员
     */
    String USER_CENTER_BUY_SVIP = "/usercenter/svip_activity";

    /**
     * 单片
     */
    String USER_CENTER_BUY_SINGLE = "/usercenter/single_buy_activity";

    /**
     * 用户中心 - 主界面
     */
    String USER_CENTER_ACTIVITY = "/usercenter/main_activity";

    /**
     * web页面
     */
    String H5_ACTIVITY = "/h5/h5_activity";

    /**
     * 兑换中心
     */
    String USER_CENTER_CARD_EXCHANGE = "/usercenter/card_exchange_activity";
    /**
     * 专题页
     */
    String TOPIC_ACTIVITY = "/topic/topic_activity";
    /**
     * 设置页
     */
    String USER_CENTER_SETTING_ACTIVITY = "/usercenter/setting_activity";

    /**
     * 首页服务
     */
    String HOME_SERVICE = "/main/service";


    /**
     * 更新服务
     */
    String UPDATE_SERVICE = "/update/service";

    /**
     * 索尼定制服务
     */
    String SONY_SERVICE= "/sony/service";

    /**
     * 用户中心服务
     */
    String USER_CENTER_SERVICE = "/usercenter/service";

}
