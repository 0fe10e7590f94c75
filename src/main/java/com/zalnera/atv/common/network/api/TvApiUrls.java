/*
 * Holds two parsed base URLs, each built once at initialization.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface TvApiUrls {
    HttpUrl tvApiUrl = HttpUrl.parse("http://tvapi.example/");
    HttpUrl cmsUrl = HttpUrl.parse("http://cms.example/");
}
