/*
 * Provides a primary and a backup base URL for Launcher requests.
 */
package com.zalnera.atv.common.network.api;

import okhttp3.HttpUrl;

/**
 * Launcher 服务地址
 */
public interface LauncherApiUrls {

    HttpUrl cp61LauncherUrl = HttpUrl.parse("http://launcher.example/");
    HttpUrl backupLauncherUrl = HttpUrl.parse("http://launcher-backup.example/");
}
