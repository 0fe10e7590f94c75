/*
 * Holds the fixed string keys used as parameter names in BIP statistics reports, so every reporter
 * refers to the same literal; the class has only public static final String constants and no
 * behavior.
 */
package com.ixraren.ottplayer.statistic.bip.parameters;

/**
 *
 * 用于bip上报的Key, 同一参数
 */

public class FixedParameterKeys {
    //渠道号
    public final static String CHANNEL_STR = "Y1";
    // 跳转应用的标识
    public final static String FROM_STR = "K";
    //当前用户id
    public final static String LOGIN_USER_ID = "passportid";
    //用户自定义的渠道zt
    public final static String ZT = "ZT";
    /**
     * E 终端应用的版本号
     */
    public final static String APP_VERSION_STR = "E";
    /**
     * S1 服务器信息
     */
    public final static String S1 = "S1";
    /**
     * C1 功能表
     */
    public final static String CLIENT_SAFETYPE_INT = "C1";
    /**
     * C终端大类
     */
    public final static String TERMINAL_CATAGROTY = "C";
    /**
     * 终端设备类型 机顶盒,
     */
    public final static String DEVICE_TYPE_INT = "D6";
    /**
     * 控制型号
     */
    public final static String CONTROLL_TYPE_INT = "C2";
    /**
     * appName在商务平台的编号
     */
    public final static String APPNAME_INT = "D7";
    /**
     * Key for the room id; its literal is the lowercase word "roomid", unlike the short letter
     * codes above it.
     */
    public final static String ROOMID = "roomid";
    /**
     * 集团用户是否要计费
     */
    public final static String PAY_ABLE = "payable";
}
