/*
 * Defines numeric error codes grouped by screen, each range sharing a hundreds prefix, and pairs
 * each code with a Chinese description in a static SparseArray. log formats a code and an optional
 * detail into a message. It then posts that message to an IMessageView on the main thread,
 * together with the code's description and a show type, so callers may log from any thread.
 * checkPositiveInt validates ids given as strings or ints, and treats anything that cannot be
 * parsed as invalid.
 */
package com.ixraren.tvsports.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixraren.tvsports.view.IMessageView;

import java.util.Locale;

public class ErrorCodeLogUtil {

    /**
     * 首页小窗数据请求失败
     */
    public static final int HOME_INFO_ERROR = 20200;

    /**
     * 首页小窗直播id错误
     */
    public static final int HOME_LIVE_ID_ERROR = 20201;

    /**
     * 首页小窗视频回放id错误
     */
    public static final int HOME_VOD_ID_ERROR = 20202;

    /**
     * 首页小窗轮播id错误
     */
    public static final int HOME_LOOP_ID_ERROR = 20203;


    /**
     * 详情页时用于请求比赛信息的sectionId错误
     */
    public static final int DETAIL_SECTION_ID_ERROR = 40300;

    /**
     * 详情页数据请求失败
     */
    public static final int DETAIL_INFO_ERROR = 40301;

    /**
     * 详情页直播id错误
     */
    public static final int DETAIL_LIVE_ID_ERROR = 40302;

    /**
     * 详情页点播id错误
     */
    public static final int DETAIL_VOD_ID_ERROR = 40303;


    /**
     * 专题页special_id错误
     */
    public static final int TOPIC_SPECIAL_ID_ERROR = 20700;

    /**
     * 专题页数据请求失败
     */
    public static final int TOPIC_INFO_ERROR = 20701;

    /**
     * 专题页用于视频播放的epg_id错误
     */
    public static final int TOPIC_VOD_ID_ERROR = 20702;


    /**
     * 全屏播放页直播id错误
     */
    public static final int PLAYER_LIVE_ID_ERROR = 40401;

    /**
     * 全屏播放页点播id错误
     */
    public static final int PLAYER_VOD_ID_ERROR = 40402;

    /**
     * 全屏播放页轮播id错误
     */
    public static final int PLAYER_LOOP_ID_ERROR = 40403;


    /**
     * 赛事id错误
     */
    public static final int COMPETITION_DETAIL_ID_ERROR = 40501;

    /**
     * 赛事页数据请求失败
     */
    public static final int COMPETITION_DETAIL_INFO_ERROR = 40500;

    /**
     * 赛事页直播id错误
     */
    public static final int COMPETITION_DETAIL_LIVE_ID_ERROR = 40502;

    /**
     * 赛事点播id错误
     */
    public static final int COMPETITION_DETAIL_VOD_ID_ERROR = 40503;

    /**
     * 赛事轮播id错误
     */
    public static final int COMPETITION_DETAIL_LOOP_ID_ERROR = 40504;


    /**
     * 轮播id错误
     */
    public static final int CAROUSEL_ID_ERROR = 40600;

    /**
     * 轮播页数据请求失败
     */
    public static final int CAROUSEL_INFO_ERROR = 40601;


    /**
     * 轮播页id错误
     */
    public static final int CAROUSEL_SINGLE_ID_ERROR = 40700;


    /**
     * 球队/球员页视频id错误
     */
    public static final int TEAM_VOD_ID_ERROR = 40800;

    /**
     * 球队/球员页数据请求失败
     */
    public static final int TEAM_INFO_ERROR = 40801;


    /**
     * Filled once in the static initializer and only read afterwards. get returns null for a code
     * without an entry, and that null is passed on to setErrorMsg as the description.
     */
    private static final SparseArray<String> sDescriptions;

    static {
        sDescriptions = new SparseArray<>();

        // Each text repeats the doc comment of its constant; a code added above gets a description
        // only if a matching put is added here.
        sDescriptions.put(HOME_INFO_ERROR, "首页小窗数据请求失败");
        sDescriptions.put(HOME_LIVE_ID_ERROR, "首页小窗直播id错误");
        sDescriptions.put(HOME_VOD_ID_ERROR, "首页小窗视频回放id错误");
        sDescriptions.put(HOME_LOOP_ID_ERROR, "首页小窗轮播id错误");

        sDescriptions.put(DETAIL_SECTION_ID_ERROR, "详情页时用于请求比赛信息的sectionId错误");
        sDescriptions.put(DETAIL_INFO_ERROR, "详情页数据请求失败");
        sDescriptions.put(DETAIL_LIVE_ID_ERROR, "详情页直播id错误");
        sDescriptions.put(DETAIL_VOD_ID_ERROR, "详情页点播id错误");

        sDescriptions.put(TOPIC_SPECIAL_ID_ERROR, "专题页special_id错误");
        sDescriptions.put(TOPIC_INFO_ERROR, "专题页数据请求失败");
        sDescriptions.put(TOPIC_VOD_ID_ERROR, "专题页用于视频播放的epg_id错误");

        sDescriptions.put(PLAYER_LIVE_ID_ERROR, "全屏播放页直播id错误");
        sDescriptions.put(PLAYER_VOD_ID_ERROR, "全屏播放页点播id错误");
        sDescriptions.put(PLAYER_LOOP_ID_ERROR, "全屏播放页轮播id错误");

        sDescriptions.put(COMPETITION_DETAIL_ID_ERROR, "赛事id错误");
        sDescriptions.put(COMPETITION_DETAIL_INFO_ERROR, "赛事页数据请求失败");
        sDescriptions.put(COMPETITION_DETAIL_LIVE_ID_ERROR, "赛事页直播id错误");
        sDescriptions.put(COMPETITION_DETAIL_VOD_ID_ERROR, "赛事点播id错误");
        sDescriptions.put(COMPETITION_DETAIL_LOOP_ID_ERROR, "赛事轮播id错误");

        sDescriptions.put(CAROUSEL_ID_ERROR, "轮播id错误");
        sDescriptions.put(CAROUSEL_INFO_ERROR, "轮播页数据请求失败");

        sDescriptions.put(CAROUSEL_SINGLE_ID_ERROR, "轮播页id错误");

        sDescriptions.put(TEAM_VOD_ID_ERROR, "球队/球员页视频id错误");
        sDescriptions.put(TEAM_INFO_ERROR, "球队/球员页数据请求失败");
    }

    /**
     * Uses show type 1; what that value means is decided by the IMessageView implementation.
     */
    public static void log(IMessageView view, int errorCode, String detail) {
        log(view, 1, errorCode, detail);
    }

    /**
     * 显示日志
     */
    public static void log(IMessageView view, int showType, int errorCode, String detail) {
        String msg;
        if (!TextUtils.isEmpty(detail)) {
            // %06d zero-pads to six digits, so code 20200 prints as 020200; the detail line is
            // added only when detail is non-empty.
            msg = String.format(Locale.US, "错误码：%06d\n错误详情：%s", errorCode, detail);
        } else {
            msg = String.format(Locale.US, "错误码：%06d", errorCode);
        }
        // With a null view, the message is built and then discarded.
        if (view != null) {
            try {
                String s = msg;
                // A Handler on the main looper lets log be called from worker threads; setErrorMsg
                // runs later on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setErrorMsg(sDescriptions.get(errorCode), s, showType);
                    }
                });
            } catch (Exception e) {
                // Catches only failures while posting; an exception thrown inside run() surfaces
                // later on the main thread, not here.
                TLog.d(e.getMessage());
            }
        }

    }

    /**
     * 检查id是否为正整数
     */
    public static boolean checkPositiveInt(String playId) {
        // For example, "12" gives true, while "0", "-3", "abc", null and "3000000000", which is
        // beyond int range, all give false; the last three fail through the MIN_VALUE fallback.
        int id = parseInt(playId);
        return id > 0;
    }

    public static boolean checkPositiveInt(int playId) {
        return playId > 0;
    }

    private static int parseInt(String s) {
        // Integer.MIN_VALUE marks any parse failure, and because it is negative it can never pass
        // the > 0 check.
        int i = Integer.MIN_VALUE;
        try {
            i = Integer.parseInt(s);
        } catch (Exception ignored) {
        }
        return i;
    }
}
