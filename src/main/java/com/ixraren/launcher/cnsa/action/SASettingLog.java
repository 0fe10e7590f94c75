/*
 * Reports settings-screen analytics: entering the screen, and for each of three items (upgrade,
 * log upload, about) a pair of events. The selection event carries a pitch_time count, and the
 * launch event carries no properties of its own. Each helper builds a new map, wraps it in an
 * SASettingLog and passes page and an event constant to sendEventAction. Nothing is stored between
 * calls.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Introduce:顶部设置
 */
public class SASettingLog extends BaseActionLog {

    //进入设置界面时触发
    private static final String ENTER_SETTINGS = "enter_settings";
    //设置选中“点击升级”时触发
    private static final String PITCH_SETTINGS_UPGRADE = "pitch_settings_upgrade";
    //启动“点击升级”按钮时触发
    private static final String CLICK_SETTINGS_UPGRADE = "click_settings_upgrade";
    //设置选中“日志上传”时触发
    private static final String PITCH_SETTINGS_LOG = "pitch_settings_log";
    //启动“日志上传”时触发
    private static final String CLICK_SETTINGS_LOG = "click_settings_log";
    //设置选中“关于我们”时触发
    private static final String PITCH_SETTINGS_CONTACT = "pitch_settings_contact";
    //启动“关于我们”时触发
    private static final String CLICK_SETTINGS_CONTACT = "click_settings_contact";

    /**
     * Private, so events are created only through the static helpers.
     */
    private SASettingLog(Map<String, String> eventMap) {
        super(eventMap);
    }

    /**
     * 进入设置界面时触发
     */
    public static void onEnterSetting(Context context, String page) {
        // An empty map is still passed, so this event carries no properties of its own.
        Map<String, String> eventMap = new HashMap<>();
        new SASettingLog(eventMap).sendEventAction(context, page, ENTER_SETTINGS);
    }

    /**
     * 设置选中“点击升级”时触发
     */
    public static void onPitchUpdate(Context context, String page, int pitchTime) {
        Map<String, String> eventMap = new HashMap<>();
        // pitchTime is reported as a decimal string, e.g. 2 becomes "2".
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SASettingLog(eventMap).sendEventAction(context, page, PITCH_SETTINGS_UPGRADE);
    }

    /**
     * 启动“点击升级”按钮时触发
     */
    public static void onClickUpdate(Context context, String page) {
        // Empty map, like onEnterSetting.
        Map<String, String> eventMap = new HashMap<>();
        new SASettingLog(eventMap).sendEventAction(context, page, CLICK_SETTINGS_UPGRADE);
    }

    /**
     * 设置选中“日志上传”时触发
     */
    public static void onPitchUploadLog(Context context, String page, int pitchTime) {
        // Same shape as onPitchUpdate; only the event constant differs.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SASettingLog(eventMap).sendEventAction(context, page, PITCH_SETTINGS_LOG);
    }

    /**
     * 启动“日志上传”时触发
     */
    public static void onClickUploadLog(Context context, String page) {
        // Empty map; launching log upload carries no properties.
        Map<String, String> eventMap = new HashMap<>();
        new SASettingLog(eventMap).sendEventAction(context, page, CLICK_SETTINGS_LOG);
    }

    /**
     * 设置选中“关于我们”时触发
     */
    public static void onPitchAbout(Context context, String page, int pitchTime) {
        // The about item reports under the settings_contact event names.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("pitch_time", String.valueOf(pitchTime));
        new SASettingLog(eventMap).sendEventAction(context, page, PITCH_SETTINGS_CONTACT);
    }

    /**
     * 启动“关于我们”时触发
     */
    public static void onClickAbout(Context context, String page) {
        // Empty map, matching the other launch events.
        Map<String, String> eventMap = new HashMap<>();
        new SASettingLog(eventMap).sendEventAction(context, page, CLICK_SETTINGS_CONTACT);
    }
}
