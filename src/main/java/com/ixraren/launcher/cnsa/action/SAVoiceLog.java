/*
 * Reports voice-input analytics: launch, result and result feedback. Each helper builds a new map
 * with at most two title fields, wraps it in an SAVoiceLog and passes page and an event constant
 * to sendEventAction.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:语音
 */
public class SAVoiceLog extends BaseActionLog {
    //启动语音时触发
    private static final String POPUP_VOX = "popup_vox";
    //语音结果产生时触发
    private static final String GET_VOX_ORDER = "get_vox_order";
    //语音结果反馈时触发
    private static final String GET_VOX_FEEDBACK = "get_vox_feedback";

    private SAVoiceLog(Map<String, String> map) {
        super(map);
    }


    /**
     * 启动语音时触发
     */
    public static void onPopVoice(Context context, String page) {
        // Launching voice input sends no properties of its own.
        Map<String, String> eventMap = new HashMap<>();
        new SAVoiceLog(eventMap).sendEventAction(context, page, POPUP_VOX);
    }

    /**
     * 语音结果产生时触发
     */
    public static void onVoiceOrder(Context context, String page, String title_name) {
        Map<String, String> eventMap = new HashMap<>();
        // Only the resulting title_name is recorded.
        eventMap.put("title_name", title_name);
        new SAVoiceLog(eventMap).sendEventAction(context, page, GET_VOX_ORDER);
    }

    /**
     * 语音结果反馈时触发
     *
     * @param title_name 语音搜索键入的关键字
     */
    public static void onVoiceFeedBack(Context context, String page, String title_type, String title_name) {
        Map<String, String> eventMap = new HashMap<>();
        // Feedback adds title_type to the title_name used by onVoiceOrder.
        eventMap.put("title_type", title_type);
        eventMap.put("title_name", title_name);
        new SAVoiceLog(eventMap).sendEventAction(context, page, GET_VOX_FEEDBACK);
    }

}
