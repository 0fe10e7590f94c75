/*
 * Holds two feedback hosts whose URLs pass through CdnUrlUtils.replaceCdnHosts before parsing, so
 * their final hosts depend on that call.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.utils.CdnUrlUtils;

import okhttp3.HttpUrl;

/**
 * 意见反馈接口
 */
public interface FeedbackApi {

    HttpUrl portalUrl = HttpUrl.parse(CdnUrlUtils.replaceCdnHosts("http://feedback.client.videoportal.example/"));
    HttpUrl cdnUrl = HttpUrl.parse(CdnUrlUtils.replaceCdnHosts("http://feedback.client.tvcdn.example/"));
}
