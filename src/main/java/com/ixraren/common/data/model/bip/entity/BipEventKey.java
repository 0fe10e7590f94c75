/*
 * Names every tracked user-interface event and pairs it with the lowercase string that is actually
 * recorded. BipNode stores that string under its event_key field, either when a node is built or
 * when pushEventKey replaces it. The constant name is only a handle in Java code, while getValue
 * supplies the recorded data. Constants are grouped by screen, and their values mostly start with
 * enter_, pitch_, click_, get_ or popup_.
 */
package com.ixraren.common.data.model.bip.entity;

public enum  BipEventKey {

    /**
     * Each value here is the constant name in lower case. Renaming a constant leaves recorded data
     * unchanged, but editing the string changes it, so old and new records would stop matching.
     */
    ENTER_HOME("enter_home"),//进首页
    PITCH_STATUS_AVATAR("pitch_status_avatar"),//状态栏聚焦头像
    CLICK_STATUS_AVATAR("click_status_avatar"),//点击状态栏头像(进入账号页)
    PITCH_STATUS_NOTICE("pitch_status_notice"),//状态栏聚焦公告
    CLICK_STATUS_NOTICE("click_status_notice"),//点击状态栏公告
    PITCH_HOME_TAB("pitch_home_tab"),//聚焦首页TAB
    PITCH_HOME_POSITION("pitch_home_position"),//聚焦首页片源
    CLICK_HOME_POSITION("click_home_position"),//点击首页片源
    CLICK_HOME_POSITION_BACK("click_home_position_back"),//点击首页返回
    PITCH_HOME_BAR("pitch_home_bar"),//聚焦首页菜单
    CLICK_HOME_BAR_BACK("click_home_bar_back"),//首页菜单返回
    ENTER_SIGNAL("enter_signal"),//进入榜单页
    PITCH_SIGNAL_POSITION("pitch_signal_position"),//榜单页聚焦片源
    CLICK_SIGNAL_POSITION("click_signal_position"),//榜单页点击片源
    CLICK_SIGNAL_BACK("click_signal_back"),//榜单页点返回
    GET_SIGNAL_ONLINE("get_signal_online"),//加载榜单
    ENTER_ALL_RANK("enter_all_rank"),//进入全类型榜页
    PITCH_ALL_RANK_POSITION("pitch_all_rank_position"),//聚焦全类型榜页片源
    CLICK_ALL_RANK_POSITION("click_all_rank_position"),//点击全类型榜页片源
    CLICK_ALL_RANK_BACK("click_all_rank_back"),//全类型榜页点击返回
    ENTER_RANK("enter_rank"),//进入分类榜
    PITCH_RANK_POSITION("pitch_rank_position"),//进入分类榜聚焦片源
    CLICK_RANK_POSITION("click_rank_position"),//进入分类榜点击片源
    CLICK_RANK_BACK("click_rank_back"),//进入分类榜点击返回
    ENTER_FORESPEAK("enter_forespeak"),//进入发声页
    PITCH_FORESPEAK_POSITION("pitch_forespeak_position"),//发声页聚焦项目
    CLICK_FORESPEAK_POSITION("click_forespeak_position"),//发声页点击项目
    POPUP_FORESPEAK_PREPARE("popup_forespeak_prepare"),//弹出准备连麦弹窗
    CLICK_FORESPEAK_MEAN("click_forespeak_mean"),//点击确定准备连麦
    CLICK_FORESPEAK_DELETE("click_forespeak_delete"),//点击删除说话人员
    CLICK_FD_BUTTON("click_fd_button"),//发声页点返回
    ENTER_USERS("enter_users"),//进入关注/粉丝页
    CLICK_USERS_BUTTON("click_users_button"),//关注/粉丝页点返回
    ENTER_LOGIN("enter_login"),//进入登录页
    GET_LOGIN_QR_SUCCESS("get_login_qr_success"),
    GET_LOGIN_QR_FAILED("get_login_qr_failed"),
    CLICK_LOGIN_BUTTON("click_login_button"),
    GET_LOGIN_AUTH("get_login_auth"),
    GET_LOGIN_SUCCESS("get_login_success"),
    ENTER_USER_DETAIL("enter_user_detail"),
    CLICK_USER_DETAIL_BUTTON("click_user_detail_button"),
    PITCH_USER_DETAIL_POSITION("pitch_user_detail_position"),
    CLICK_USER_DETAIL_POSITION("click_user_detail_position"),
    GET_NOTICE("get_notice"),//进入公告页
    POPUP_NOTICE("popup_notice"),//弹跳公告弹窗
    PITCH_NOTICE("pitch_notice"),//聚焦公告
    /**
     * This constant is referenced in code by its lowercase name click_notice, unlike its
     * neighbours, yet its recorded value follows the same pattern as the rest.
     */
    click_notice("click_notice"),//点击公告弹窗
    CLICK_NOTICE_BACK("click_notice_back"),//点击公告返回
    POPUP_VOX("popup_vox"),//弹出召集声弹窗
    GET_VOX_ORDER("get_vox_order"),//点击确定召集声
    GET_VOX_FEEDBACK("get_vox_feedback"),//召集声反馈结果
    ENTER_INDENT("enter_indent"),//进入我的订单页
    PITCH_INDENT_BAR("pitch_indent_bar"),//我的订单页聚焦菜单
    ENTER_SHELF("enter_shelf"),//进入货架页
    PITCH_SHELF_BAR("pitch_shelf_bar"),//货架页聚焦菜单
    PITCH_SHELF_POSITION("pitch_shelf_position"),//货架页聚焦片源
    CLICK_SHELF_POSITION("click_shelf_position"),//货架页点击片源
    ENTER_GOODS_DETAIL("enter_goods_detail"),//进入商品详情页
    CLICK_GD_FULL("click_gd_full"),//商品详情页全屏
    CLICK_GD_POSITION("click_gd_position"),//商品详情页点击片源
    CLICK_GD_SWITCH("click_gd_switch"),//商品详情页切换
    ENTER_GOODS_SUBJECT("enter_goods_subject"),//进入商品主题详细页
    CLICK_GS_POSITION("click_gs_position"),//商品主题详细页点击商品
    ENTER_SHUTDOWN("enter_shutdown"),//进入关机页
    CLICK_SHUTDOWN_BUTTON("click_shutdown_button"),//关机点击
    GET_STANDBY("get_standby"),//进入待机计时
    ENTER_DETAIL("enter_detail"),//进入详情页
    CLICK_DETAIL_SOMEBODY("click_detail_somebody"),//详情页点击找人来
    CLICK_DETAIL_BUTTON("click_detail_button"),//详情页菜单
    CLICK_DETAIL_POSITION("click_detail_position"),//猜你喜欢区点击片源
    CLICK_DETAIL_SIZER_POSITION("click_detail_sizer_position"),//详情页点击分集
    CLICK_LIST_POSITION("click_list_position"),//进入二级页面
    CLICK_SEARCH_POSITION("click_search_position"),//搜索页点击关键字
    CLICK_SUBJECT_POSITION("click_subject_position"),//进入专题页
    ENTER_WEB("enter_web"),//进入外联页
    /**
     * As the last constant it has no trailing comma, and the semicolon below ends the list, so a
     * new constant added after it needs a comma first.
     */
    CLICK_WEB_SHUT("click_web_shut")//点击退出外联页
    ;



    /**
     * Set once by the constructor and never changed; holds the recorded string.
     */
    private String value;

    /**
     * Enum constructors are implicitly private, so values come only from the constant list above.
     */
    BipEventKey(String value) {
        this.value = value;
    }

    /**
     * Read by BipNode.pushEventKey to obtain the string stored under event_key.
     */
    public String getValue() {
        return value;
    }
}
