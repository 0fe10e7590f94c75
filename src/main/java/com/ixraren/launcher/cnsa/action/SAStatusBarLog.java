/*
 * Reports status-bar analytics for three items: avatar, messages and search. Each item has a
 * selection event carrying pitch_time and a click event. Each event is built in a fresh map,
 * wrapped in a new SAStatusBarLog and sent with the page and an event constant through
 * sendEventAction. Parameter order varies: onPitchAvatar and onClickNotice take the count before
 * page, so callers must match each signature exactly.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:顶部状态栏
 */
public class SAStatusBarLog extends BaseActionLog {

    //头像选中时触发
    private static final String PITCH_STATUS_AVATAR = "pitch_status_avatar";
    //头像点击时触发
    private static final String CLICK_STATUS_AVATAR = "click_status_avatar";
    //信息选中时触发
    private static final String PITCH_STATUS_NOTICE = "pitch_status_notice";
    //信息点击时触发
    private static final String CLICK_STATUS_NOTICE = "click_status_notice";
    //搜索选中时触发
    private static final String PITCH_STATUS_SEARCH = "pitch_status_search";
    //搜索点击时触发
    private static final String CLICK_STATUS_SEARCH = "click_status_search";

    /**
     * Private, so only the static helpers create events.
     */
    private SAStatusBarLog(Map<String, String> map) {
        super(map);
    }

    /**
     * 头像选中时触发
     */
    public static void onPitchAvatar(Context context, int pitch_time, String page) {
        Map<String, String> eventMap = new HashMap<>();
        // The avatar selection reports only the count.
        eventMap.put("pitch_time", String.valueOf(pitch_time));
        new SAStatusBarLog(eventMap).sendEventAction(context, page, PITCH_STATUS_AVATAR);
    }

    /**
     * 头像点击时触发
     */
    public static void onClickAvatar(Context context, String page) {
        Map<String, String> eventMap = new HashMap<>();
        // Empty map; the avatar click carries no properties of its own.
        new SAStatusBarLog(eventMap).sendEventAction(context, page, CLICK_STATUS_AVATAR);
    }

    /**
     * 信息选中时触发
     */
    public static void onPitchNotice(Context context, String page, String msgId, String msgTitle, int used, int pitchTime) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("message_id", msgId);
        eventMap.put("message_title", msgTitle);
        // used is an int reported as is_used through String.valueOf, so 0 and 1 become "0" and
        // "1"; no range check is made.
        eventMap.put("is_used", String.valueOf(used));
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SAStatusBarLog(eventMap).sendEventAction(context, page, PITCH_STATUS_NOTICE);
    }

    /**
     * 信息点击时触发，pitch_time 不上报
     */
    public static void onClickNotice(Context context, int pitch_time, String page, String msgId, String msgTitle, int used) {
        // message_id, message_title and is_used match onPitchNotice, so a message's selection and
        // click carry the same identifiers.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("message_id", msgId);
        eventMap.put("message_title", msgTitle);
        eventMap.put("is_used", String.valueOf(used));
        new SAStatusBarLog(eventMap).sendEventAction(context, page, CLICK_STATUS_NOTICE);
    }

    /**
     * 搜索选中时触发
     */
    public static void onPitchSearch(Context context, String page, int pitchTime) {
        Map<String, String> eventMap = new HashMap<>();
        // Search selection reports only the count, like the avatar.
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SAStatusBarLog(eventMap).sendEventAction(context, page, PITCH_STATUS_SEARCH);
    }

    /**
     * 搜索点击时触发
     */
    public static void onClickSearch(Context context, String page) {
        // Empty map; the search click carries no properties.
        Map<String, String> eventMap = new HashMap<>();
        new SAStatusBarLog(eventMap).sendEventAction(context, page, CLICK_STATUS_SEARCH);
    }

}
