package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface UcsApi {
    HttpUrl cdnUrl = HttpUrl.parse("http://ucs.api.tvcdn.example/");
    HttpUrl testUrl = HttpUrl.parse("http://test.ucs.qa.example/");

}
