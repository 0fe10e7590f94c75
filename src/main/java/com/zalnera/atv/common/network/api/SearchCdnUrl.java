/*
 * Holds one parsed base URL for search CDN requests.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface SearchCdnUrl {
    HttpUrl searchCdnUrl = HttpUrl.parse("http://searchcdn.example/");
}
