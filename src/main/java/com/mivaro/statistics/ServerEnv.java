package com.mivaro.statistics;

/**
 * Report environments; the SDK keeps the ordinal (1 production, 2 pre-release, as the app's
 * setUrlsitOrprd passes them) and sends to the environment's server.
 */
public enum ServerEnv {
    SIT("https://apm-sit.cloudytrace.example"),
    PRD("https://apm.cloudytrace.example"),
    PRE("https://apm-pre.cloudytrace.example");

    private final String url;

    ServerEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
