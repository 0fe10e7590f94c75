/*
 * Names each statistics log kind with the base URL and key string it uses, both fixed when the
 * enum is first loaded.
 */
package com.ixraren.common.data.model.logclient;

import com.ixraren.common.data.url.UrlHost;

/**
 * The statistics (BIP/DAC) log endpoints: base URL and signing key of each log kind.
 */
public enum DataLogSource {
    /**
     * Hosts come from UrlHost; PlainLog, Box and BoxCount share one host, as do RecommendAction
     * and SearchAction.
     */
    UserAction(UrlHost.getBIPUserActionHost(), "YOUR_USER_ACTION_KEY"),
    OttMarket(UrlHost.getBIPMarketHost(), "YOUR_MARKET_KEY"),
    PlainLog(UrlHost.getBIPIosHost(), "YOUR_PLAIN_LOG_KEY"),
    Box(UrlHost.getBIPIosHost(), "YOUR_BOX_KEY"),
    BoxCount(UrlHost.getBIPIosHost(), "YOUR_BOX_COUNT_KEY"),
    RecommendAction(UrlHost.getBIPSimilarClickHost(), "YOUR_RECOMMEND_KEY"),
    SearchAction(UrlHost.getBIPSimilarClickHost(), "YOUR_SEARCH_KEY");

    private final String mBaseUrl;
    private final String mKey;

    DataLogSource(String baseUrl, String key) {
        mBaseUrl = baseUrl;
        mKey = key;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getKey() {
        return mKey;
    }
}
