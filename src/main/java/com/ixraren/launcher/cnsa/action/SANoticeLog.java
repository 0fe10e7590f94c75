/*
 * Reports notification analytics events: fetch, pop-up, button click, selection and back key. Each
 * helper fills a fresh map keyed by message_id and message_title, adding message_style or
 * pitch_time where relevant, and calls sendEventAction with the page and one of the event-name
 * constants. onPopNotice and onClickNotice construct a plain BaseActionLog instead of an
 * SANoticeLog; the event name still comes from this class's constants. No state is kept between
 * calls.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:消息通知
 */
public class SANoticeLog extends BaseActionLog {

    //获取通知时触发
    private static final String GET_NOTICE = "get_notice";
    //通知弹出时触发
    private static final String POPUP_NOTICE = "popup_notice";
    //点击通知按钮时触发
    private static final String CLICK_NOTICE = "click_notice";
    //选中通知消息时触发
    private static final String PITCH_NOTICE = "pitch_notice";
    //点击返回键时触发
    private static final String CLICK_NOTICE_BACK = "click_notice_back";


    /**
     * Private; the map is handed unchanged to BaseActionLog.
     */
    private SANoticeLog(Map<String, String> stringStringMap) {
        super(stringStringMap);
    }

    /**
     * 获取通知时触发
     *
     * @param message_id    消息ID
     * @param message_title 消息title
     */
    public static void onGetNotice(Context context, String pn, String message_id, String message_title) {
        // Two properties identify the notification that was fetched.
        Map<String, String> noticeMap = new HashMap<>();
        noticeMap.put("message_id", message_id);
        noticeMap.put("message_title", message_title);
        new SANoticeLog(noticeMap).sendEventAction(context, pn, GET_NOTICE);
    }

    /**
     * 通知弹出时触发
     *
     * @param message_style 消息style
     */
    public static void onPopNotice(Context context, String pn, String message_id, String message_title, String message_style) {
        Map<String, String> noticeMap = new HashMap<>();
        noticeMap.put("message_id", message_id);
        noticeMap.put("message_title", message_title);
        noticeMap.put("message_style", message_style);
        // Built as a BaseActionLog, not an SANoticeLog, through BaseActionLog's public
        // constructor; onClickNotice does the same.
        new BaseActionLog(noticeMap).sendEventAction(context, pn, POPUP_NOTICE);
    }

    /**
     * 点击通知按钮时触发
     */
    public static void onClickNotice(Context context, String pn, String message_id, String message_title) {
        // Same two keys as onGetNotice; only the event name click_notice differs.
        Map<String, String> noticeMap = new HashMap<>();
        noticeMap.put("message_id", message_id);
        noticeMap.put("message_title", message_title);
        new BaseActionLog(noticeMap).sendEventAction(context, pn, CLICK_NOTICE);
    }

    /**
     * 选中通知消息时触发
     */
    public static void onPitchNotice(Context context, String page, String messageId, String messageTitle, int pitchTime) {
        // pitchTime is the caller's selection count, reported as a decimal string.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("message_id", messageId);
        eventMap.put("message_title", messageTitle);
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SANoticeLog(eventMap).sendEventAction(context, page, PITCH_NOTICE);
    }

    /**
     * 点击返回键时触发
     */
    public static void onClickNoticeBack(Context context, String page, String messageId, String messageTitle) {
        // The back key sends the two message keys and no count.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("message_id", messageId);
        eventMap.put("message_title", messageTitle);
        new SANoticeLog(eventMap).sendEventAction(context, page, CLICK_NOTICE_BACK);
    }
}
