/*
 * Defines the string keys under which playback statistics are written into reports, and its header
 * note says these values must not be changed. It has only constants and no behavior; most keys are
 * short letter codes, while a few such as "pause_times", "mac" and "rdchname" are readable words.
 */
package com.ixraren.ottplayer.statistic.bip.parameters;

/**
 *
 * 和播放器上报相关的Key, 不可修改
 */

public class PlayerStatisticsKeys {
    // API，固定为P2P-VOD API的版本
    public static final String API_VERSION_STR = "B";
    // 操作时间
    public final static String WATCHTIME_DOU = "I";
    // channel catalog id, 目前只有一级内容库，为0
    public final static String CHANNEL_CATAID_INT = "CI";
    // channel catalog name, 目前只有一级内容库，为空字符串
    public final static String CHANNEL_CATANAME_STR = "H";
    //video_id	显示视频列表时，API直接返回
    public final static String CID_INT = "G";
    // 播放log的recordId
    public final static String LOG_RSN_STR = "VVID";
    /**
     * 拖动缓冲时长
     */
    public final static String DRAG_BUFFERING_TIME = "P";
    /**
     * Key for the pause count; it uses a readable name rather than a letter code.
     */
    public final static String PAUSE_TIMES = "pause_times";
    /**
     * 卡顿次数
     */
    public final static String BUFFERING_COUNTS_INT = "N";
    /**
     * 卡顿时长
     */
    public final static String BUFFERING_TIMES_INT = "M";
    //进入缓冲区
    public final static String REAL_BUFFER_COUNTS = "Q";
    /**
     * 拖动次数
     */
    public final static String SEEK_COUNTS_INT = "O";
    /**
     * 推流分类
     */
    public final static String USERTYPE_INT = "ut";
    /**
     * PT and UA use their own constant name as the literal value.
     */
    public final static String PT = "PT";
    public final static String UA = "UA";
    public final static String Y5_STR = "Y5";
    /**
     * The literal is mixed case "Action"; keys are plain case-sensitive strings, so it is not the
     * same key as "action".
     */
    public final static String ACTION_STR = "Action";
    public final static String OS_VERSIONNAME_STR = "Y3";
    public final static String PPOS_VERSION_STR = "ppos";
    /**
     * The literal begins with an underscore, "_X".
     */
    public final static String PLAYTYPE_INT = "_X";
    public final static String SN_STR = "C3";
    /**
     * Maps to "L"; PLAY_SUCCESS below maps to "L1", which is a separate key.
     */
    public static final String STARTUP_TIME_INT = "L";
    public static final String FT = "FT";
    /**
     * The bitrate value is sent under the literal "FN", not under the constant's own name.
     */
    public static final String BITRATE = "FN";
    public static final String BWTYPE = "PW";
    public static final String FM = "FM";
    public static final String CDN_IP = "PH";
    public static final String P2P_SDK_VERSION = "PD";
    //start time
    public static final String SDK_START = "PK";
    /**
     * playerVersion
     */
    public static final String PLAYERVERSION_STR = "PV";
    /**
     * The four MAC keys "Btmac", "D", "mac" and "WiFimac" are distinct, so a value written under
     * one is not seen under another.
     */
    public static final String MAC_BLUETOOTH_STR = "Btmac";
    /**
     * 终端mac
     */
    public static final String MAC_D_STR = "D";
    /**
     * mac地址
     */
    public static final String MAC_STR = "mac";
    public static final String MAC_WIFI_STR = "WiFimac";
    /**
     * 和后台约定的错误码
     */
    public static final String ERROR_CODE = "W2";
    /**
     * Key "L1" is distinct from the startup-time key "L".
     */
    public static final String PLAY_SUCCESS = "L1";
    // 卡顿下码率切换耗时
    public static final String FT_CHANGE_BUFF_TIME = "BBT";
    //ROOM版本号
    public static final String ROOM_VERSION_STR = "Y7";
    //轮播频道轮播后的播放频道
    public final static String ROUND_CHANNEL = "rdch";
    public final static String RDCH_NAME = "rdchname";
    /**
     * The section keys differ in casing: "sectionid" is all lowercase while "sectionTitle" is
     * camel case.
     */
    public final static String SECTION_ID = "sectionid";
    public final static String SECTION_TITLE = "sectionTitle";
}
