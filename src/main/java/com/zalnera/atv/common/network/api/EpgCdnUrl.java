/*
 * Holds one parsed base URL, built once when the interface is first initialized.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface EpgCdnUrl {
    HttpUrl epgCdnUrl = HttpUrl.parse("http://epgcdn.example/");
}
