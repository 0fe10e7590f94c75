package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Response entity of a collected HttpClient request: the wrapped entity as it is, its length
 * noted in the record when the response had no Content-Length header.
 */
public final class SNHttpEntity extends HttpEntityWrapper {

    private final HttpInformationEntry entry;

    public SNHttpEntity(HttpEntity wrapped, HttpInformationEntry entry) {
        super(wrapped);
        this.entry = entry;
        if (entry != null && TextUtils.isEmpty(entry.getResponseLength()) && wrapped.getContentLength() >= 0) {
            entry.setResponseLength(String.valueOf(wrapped.getContentLength()));
        }
    }
}
