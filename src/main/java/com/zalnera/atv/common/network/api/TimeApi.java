/*
 * Holds only the time host's base URL; no requests are declared here.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface TimeApi {
    HttpUrl cdnUrl = HttpUrl.parse("https://time.tvcdn.example/");
}
