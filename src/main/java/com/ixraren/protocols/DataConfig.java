package com.ixraren.protocols;

/**
 * Switches of the player protocols' data services, the older face of the player core's
 * com.ixraren.ottplayer.app.DataConfig: its settings (defaultFt, cibn_api, ...) are inherited, so
 * both names set the same value. Added here: the SIT epg host override and the ip strategy for
 * third-party hosts, and the older hosts' settings (detail and carousel api choice, default
 * engine, scale and detail version, statistics switch), which the present core does not read.
 */
public class DataConfig extends com.ixraren.ottplayer.app.DataConfig {

    /**
     * How third-party service hosts are reached.
     */
    public enum IpStrategy {
        NORMAL,
        IP_DIRECT
    }

    public static String sit_epg_ip;
    public static IpStrategy thirdIpStrategy = IpStrategy.NORMAL;
    /** The detail page data comes from the OTT epg api (true) or the cms (false). */
    public static boolean detail_api_epg;
    /** The carousel data comes from the OTT epg api. */
    public static boolean epg_carousel_api;
    /** Sends the play statistics. */
    public static boolean suNStatistics;
    public static int playerType;
    /** The engine first selected in the engine panel. */
    public static int defaultEngIndex;
    /** The picture scale first selected in the scale panel. */
    public static int defaultScale;
    /** The detail page version the host supports. */
    public static String ottepg_detail_version;
    public static boolean logOn;
    /** The carousel data comes from the carousel api of the sn hosts. */
    public static boolean sn_carousel_api;
    /** A programme's definitions are switched by switching streams. */
    public static boolean switchStreamConfig;
}
