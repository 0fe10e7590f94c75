/*
 * Reports home-screen analytics events: entering home, tab, slot and toolbar selection, slot
 * clicks and back keys. Unlike the detail logger, the page given to sendEventAction is the
 * separate page argument, while pn is always stored in the map under key pn. Int counters are
 * converted with String.valueOf, so a pitch_time of 3 is reported as "3". Every helper builds a
 * new map and a new SAHomeLog, so nothing is shared between calls.
 */
package com.ixraren.launcher.cnsa.action;

import android.content.Context;

import com.ixraren.launcher.cnsa.base.BaseActionLog;

import java.util.HashMap;
import java.util.Map;

public class SAHomeLog extends BaseActionLog {

    //进入首页
    private static final String ENTER_HOME = "enter_home";
    //各TAB选中时
    private static final String PITCH_HOME_TAB = "pitch_home_tab";
    //推荐位选中时
    private static final String PITCH_HOME_POSITION = "pitch_home_position";
    //推荐位点击时
    private static final String CLICK_HOME_POSITION = "click_home_position";
    //推荐位列表页返回键
    private static final String CLICK_HOME_POSITION_BACK = "click_home_position_back";
    //顶部工具条选中时
    private static final String PITCH_HOME_BAR = "pitch_home_bar";
    //顶部工具条返回键
    private static final String CLICK_HOME_BAR_BACK = "click_home_bar_back";

    /**
     * Private, so only the static helpers create events; the map goes straight to BaseActionLog.
     */
    private SAHomeLog(Map<String, String> eventMap) {
        super(eventMap);
    }

    /**
     * 进入首页
     */
    public static void onEnterHome(Context context, String page, String pn) {
        // Entering home records only pn in the map.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        new SAHomeLog(homeMap).sendEventAction(context, page, ENTER_HOME);
    }

    /**
     * 各TAB选中时
     */
    public static void onPitchTab(Context context, String page, String pn, int pitch_time) {
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        // pitch_time is the caller's count and is not range-checked; zero or negative values are
        // reported as written, e.g. -1 becomes "-1".
        homeMap.put("pitch_time", String.valueOf(pitch_time));
        new SAHomeLog(homeMap).sendEventAction(context, page, PITCH_HOME_TAB);
    }

    /**
     * 推荐位选中时
     *
     * @param loc        推荐位置
     * @param pitch_time 选中次数
     */
    public static void onPitchPosition(Context context, String page, String pn, String cn, String loc, String title_name, String title_id, String title_type, int pitch_time) {
        // Seven properties: pn, cn, loc, the three title keys and pitch_time.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        homeMap.put("cn", cn);
        homeMap.put("loc", loc);
        homeMap.put("title_name", title_name);
        homeMap.put("title_id", title_id);
        homeMap.put("title_type", title_type);
        homeMap.put("pitch_time", String.valueOf(pitch_time));
        new SAHomeLog(homeMap).sendEventAction(context, page, PITCH_HOME_POSITION);
    }

    /**
     * 推荐位点击时
     *
     * @param loc        推荐位置
     * @param title_name 标题名称
     * @param title_id   标题ID
     * @param from       具体入口
     */
    public static void onClickPosition(Context context, String page, String pn, String cn, String loc, String title_name, String title_id, String title_type, String from) {
        // Same keys as onPitchPosition except that from replaces pitch_time, so a click records
        // its entry point instead of a count.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        homeMap.put("cn", cn);
        homeMap.put("loc", loc);
        homeMap.put("title_name", title_name);
        homeMap.put("title_id", title_id);
        homeMap.put("title_type", title_type);
        homeMap.put("from", from);
        new SAHomeLog(homeMap).sendEventAction(context, page, CLICK_HOME_POSITION);
    }

    /**
     * 推荐位列表页返回键
     */
    public static void onClickPositionBack(Context context, String page, String pn, String cn) {
        // The back key on the slot list page sends only pn and cn.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        homeMap.put("cn", cn);
        new SAHomeLog(homeMap).sendEventAction(context, page, CLICK_HOME_POSITION_BACK);
    }

    /**
     * 顶部工具条选中时
     */
    public static void onPitchBar(Context context, String page, String pn, String cn, int pitch_time) {
        // Toolbar selection records pn, cn and the count.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        homeMap.put("cn", cn);
        homeMap.put("pitch_time", String.valueOf(pitch_time));
        new SAHomeLog(homeMap).sendEventAction(context, page, PITCH_HOME_BAR);
    }

    /**
     * 顶部工具条返回键
     */
    public static void onClickBarBack(Context context, String page, String pn, String cn) {
        // Same map as onClickPositionBack; only the event name click_home_bar_back tells the two
        // apart.
        Map<String, String> homeMap = new HashMap<>();
        homeMap.put("pn", pn);
        homeMap.put("cn", cn);
        new SAHomeLog(homeMap).sendEventAction(context, page, CLICK_HOME_BAR_BACK);
    }
}
