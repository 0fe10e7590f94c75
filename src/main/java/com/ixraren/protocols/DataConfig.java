package com.ixraren.protocols;

/**
 * Switches of the player protocols' data services: CIBN api hosts, a SIT epg host override and
 * the ip strategy for third-party hosts.
 */
public class DataConfig {

    /**
     * How third-party service hosts are reached.
     */
    public enum IpStrategy {
        NORMAL,
        IP_DIRECT
    }

    public static boolean cibn_api = true;
    public static String sit_epg_ip;
    public static IpStrategy thirdIpStrategy = IpStrategy.NORMAL;
}
