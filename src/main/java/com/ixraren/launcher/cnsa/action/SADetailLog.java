/*
 * Reports detail-page analytics events. Each static helper packs its string arguments into a fresh
 * HashMap under fixed keys, wraps it in a new SADetailLog and passes the context, the page name pn
 * and one of the event-name constants to the inherited sendEventAction. No state is kept between
 * calls, so the helpers may be called in any order. Values pass through unchecked, so a null
 * argument is stored as a null map value, which HashMap accepts.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

public class SADetailLog extends BaseActionLog {

    //进入详情页
    private static final String ENTER_DETAIL = "enter_detail";
    //点击高亮按钮
    private static final String CLICK_DETAIL_BUTTON = "click_detail_button";
    //点击导演、演员等触发事件
    private static final String CLICK_DETAIL_SOMEBODY = "click_detail_somebody";
    //点击推荐列表
    private static final String CLICK_DETAIL_POSITION = "click_detail_position";
    // 点击片尾推荐
    private static final String CLICK_DETAIL_SIZER_POSITION = "click_detail_sizer_position";

    /**
     * Private, so instances come only from the static helpers below; the map goes unchanged to the
     * BaseActionLog constructor.
     */
    private SADetailLog(Map<String, String> eventMap) {
        super(eventMap);
    }

    /**
     * 进入详情页
     *
     * @param video_type 视频类型
     */
    public static void onEnterDetail(Context context, String pn, String title_id, String title_name, String title_type, String video_type) {
        // title_id, title_name and title_type are put by all five detail helpers in this class, so
        // every detail event carries the same three title keys.
        Map<String, String> enterFeedbackMap = new HashMap<>();
        enterFeedbackMap.put("title_id", title_id);
        enterFeedbackMap.put("title_name", title_name);
        enterFeedbackMap.put("title_type", title_type);
        enterFeedbackMap.put("video_type", video_type);
        new SADetailLog(enterFeedbackMap).sendEventAction(context, pn, ENTER_DETAIL);
    }

    /**
     * 点击导演、演员等触发事件
     */
    public static void onClickSomeBody(Context context, String pn, String title_id, String title_name, String title_type, String button, String aim_id, String aim_name) {
        // Six properties: the three title keys plus button, aim_id and aim_name, all taken as
        // given from the caller.
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("title_id", title_id);
        detailMap.put("title_name", title_name);
        detailMap.put("title_type", title_type);
        detailMap.put("button", button);
        detailMap.put("aim_id", aim_id);
        detailMap.put("aim_name", aim_name);
        new SADetailLog(detailMap).sendEventAction(context, pn, CLICK_DETAIL_SOMEBODY);
    }

    /**
     * 点击高亮按钮（收藏 播放 缓存 取消等）
     */
    public static void onClickButton(Context context, String pn, String title_id, String title_name, String title_type, String button) {
        // Four properties; button is a caller-supplied string naming the action and is not
        // validated here.
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("title_id", title_id);
        detailMap.put("title_name", title_name);
        detailMap.put("title_type", title_type);
        detailMap.put("button", button);
        new SADetailLog(detailMap).sendEventAction(context, pn, CLICK_DETAIL_BUTTON);
    }

    /**
     * 点击推荐列表
     *
     * @param pn 页面名称，同时作为 page_name 上报
     */
    public static void onClickPosition(Context context, String pn, String title_id, String title_name, String title_type, String aim_id, String aim_name, String from) {
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("title_id", title_id);
        detailMap.put("title_name", title_name);
        detailMap.put("title_type", title_type);
        // This is the only detail helper whose map carries page_name, so pn travels both inside
        // the map and as the page argument.
        detailMap.put("page_name", pn);
        detailMap.put("aim_id", aim_id);
        detailMap.put("aim_name", aim_name);
        detailMap.put("from", from);
        new SADetailLog(detailMap).sendEventAction(context, pn, CLICK_DETAIL_POSITION);
    }

    /**
     * 点击片尾推荐
     */
    public static void onCLickSizerPosition(Context context, String pn, String title_id, String title_name, String title_type, String aim_id, String aim_name) {
        // Same keys as onClickSomeBody minus button, sent under click_detail_sizer_position so the
        // two clicks stay distinct.
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("title_id", title_id);
        detailMap.put("title_name", title_name);
        detailMap.put("title_type", title_type);
        detailMap.put("aim_id", aim_id);
        detailMap.put("aim_name", aim_name);
        new SADetailLog(detailMap).sendEventAction(context, pn, CLICK_DETAIL_SIZER_POSITION);
    }
}
