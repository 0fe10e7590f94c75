/*
 * Holds SIT base URLs; both fields parse the same address.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

public interface SitApiUrls{
    /**
     * SIT环境测试用
     */
    HttpUrl sitOttUrl = HttpUrl.parse("http://sit.ottapi.example/");
    HttpUrl sitOttBackupUrl = HttpUrl.parse("http://sit.ottapi.example/");
}
