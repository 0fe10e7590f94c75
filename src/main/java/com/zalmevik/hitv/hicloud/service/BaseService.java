package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the cloud services: the call parameters they were made with (refresh replaces them)
 * and the query string of a request url.
 */
abstract class BaseService {

    private HiSDKInfo hiSDKInfo;

    protected BaseService(HiSDKInfo params) {
        this.hiSDKInfo = params;
    }

    public HiSDKInfo getHiSDKInfo() {
        return hiSDKInfo;
    }

    public void setHiSDKInfo(HiSDKInfo hiSDKInfo) {
        this.hiSDKInfo = hiSDKInfo;
    }

    public void refresh(HiSDKInfo params) {
        this.hiSDKInfo = params;
    }

    /** Appends the query, sorted by name, to buffer (which ends in "?"). */
    protected String getSignUrl(Map<String, String> query, StringBuilder buffer) {
        if (query != null) {
            boolean first = true;
            for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
                if (!first) {
                    buffer.append('&');
                }
                first = false;
                buffer.append(entry.getKey()).append('=');
                if (entry.getValue() != null) {
                    try {
                        buffer.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        buffer.append(entry.getValue());
                    }
                }
            }
        }
        return buffer.toString();
    }
}
