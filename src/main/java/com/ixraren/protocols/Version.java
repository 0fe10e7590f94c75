package com.ixraren.protocols;

/**
 * These are compile-time constants, so classes that read them copy the values when built. After
 * changing one, rebuild every module that reads it.
 */
public class Version {

    /**
     * lib name
     */
    public static final String name = "ottplayerlib";//这里放repo中同名项目名称
    /**
     * lib code and name
     * xx.xx.xx.xx-rd-xx
     * xx.xx.xx.xx-release-xx
     * xx.xx.xx.xx-canary-xx
     * xx.xx.xx.xx-SNAPSHOT
     */
    public static final int versionCode = 50124;
    public static final String vername = "5.0.1.45-jjc--SNAPSHOT";
    /**
     * lib build type
     * rd
     * debug
     * release
     */
    public static final String buildType = "release";
    /**
     * isRelease变量为true时， FAKE变量无效
     * 假模式--非发布类型下，需要切换假模式是否开启
     */
    public static final boolean isRelease = true;
    public static final boolean FAKE = false;
    /**
     * 值为false时候，使用正式环境
     */
    public static final boolean API_ENV = true;

}
