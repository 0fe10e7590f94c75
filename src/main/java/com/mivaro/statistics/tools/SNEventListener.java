/*
 * Records timing and details of each OkHttp call into the HttpInformationEntry of the current
 * HttpRecorder: DNS, connect, TLS, request send, first response byte and body end, plus host URL,
 * server IP, headers, status code and response length. callStart clears the current recorder and
 * then writes the URL, and later callbacks fetch the entry through getEntry each time.
 * trySyncHttpData finishes and flushes the record at callEnd, at callFailed, on a zero-length
 * response body, or on a status of 400 or above, so one call can pass through it more than once.
 * Only callEnd, callFailed and responseBodyEnd check hasNoCurrent first.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.http.HttpRecorder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class SNEventListener extends EventListener {

    /**
     * Fills in the host URL from the request only when the entry has none yet, logs the entry,
     * then finishes and flushes the current recorder in that order.
     */
    private void trySyncHttpData(Call call) {
        HttpInformationEntry entry = getEntry();
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            getEntry().setRequestHostUrl(call.request().url().toString());
        }
        StatisticsLog.debugLog("HttpInfo: " + entry.toString());
        HttpRecorder.getCurrent().finish();
        HttpRecorder.getCurrent().flush();
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // With no current recorder there is nothing to finish, so the call end is ignored.
        if (HttpRecorder.hasNoCurrent()) {
            return;
        }
        trySyncHttpData(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (HttpRecorder.hasNoCurrent()) {
            return;
        }
        // Exception details are copied into the entry before it is synced, so they are part of the
        // flushed record.
        StatisticsUtils.fillExceptionInfo(getEntry(), ioe);
        trySyncHttpData(call);
    }

    @Override
    public void callStart(Call call) {
        try {
            // Drops the recorder the previous call left current before writing this call's URL
            // through getEntry. Any exception is swallowed so that super.callStart still runs.
            HttpRecorder.removeCurrent();
            getEntry().setRequestHostUrl(call.request().url().toString());
        } catch (Exception ignore) {
        }
        super.callStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        getEntry().connectEnd = System.currentTimeMillis();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        getEntry().connectStart = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        getEntry().dnsEnd = System.currentTimeMillis();
        // The server IP is picked from the resolved address list by StatisticsUtils.
        StatisticsUtils.setServerIpFromList(inetAddressList, getEntry());
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        getEntry().dnsStart = System.currentTimeMillis();
    }

    /**
     * Looks up the current recorder on every call rather than caching it, so each callback writes
     * to whichever recorder is current at that moment.
     */
    public HttpInformationEntry getEntry() {
        return HttpRecorder.getCurrent().getEntry();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        getEntry().sendEnd = System.currentTimeMillis();
        // These overwrite the values requestHeadersEnd set, so for requests with a body both times
        // mark the end of the body instead of the end of the headers.
        getEntry().firstPkgStart = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        try {
            HttpInformationEntry entry = getEntry();
            // If the request carries the header named by getSN_page_source, its value becomes the
            // page URL and the header is stripped from the stored copy. Otherwise the entry fills
            // in page info itself.
            String sn_page_source = request.header(entry.getSN_page_source());
            if (TextUtils.isEmpty(sn_page_source)) {
                entry.setPageInfo();
            } else {
                entry.setPageUrl(sn_page_source);
                request = request.newBuilder().removeHeader(entry.getSN_page_source()).build();
            }
            // Request is immutable and its headers are already written when this fires, so the
            // trace headers only reach the stored request head and the request passed to super.
            request = request.newBuilder()
                    .addHeader(getEntry().getHiro_trace_id_key(), getEntry().getHiro_trace_id())
                    .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                    .build();
            // Wrapping the headers in a singleton list makes toString produce the bracketed header
            // text that is stored.
            entry.setRequestHead(Collections.singletonList(request.headers()).toString());
            entry.sendEnd = System.currentTimeMillis();
            entry.firstPkgStart = System.currentTimeMillis();
        } catch (Exception e) {
        }
        // Any failure above is swallowed, so super always receives the request, rebuilt or
        // original.
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        getEntry().sendStart = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (HttpRecorder.hasNoCurrent()) {
            return;
        }
        getEntry().remainingPkgEnd = System.currentTimeMillis();
        getEntry().setResponseLength(String.valueOf(byteCount));
        // A zero-byte body ends the record here. Longer bodies only get their length and end time,
        // and are synced at callEnd.
        if (byteCount == 0) {
            trySyncHttpData(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        try {
            getEntry().setStatusCode(String.valueOf(response.code()));
            // Each '|' becomes a space and each newline a ';', which keeps the stored header text
            // on one line.
            getEntry().setResponseHead(Collections.singletonList(response.headers()).toString().replace("|", " ").replace("\n", ";"));
            // Error statuses are synced as soon as the headers arrive, before any body is read.
            // callEnd can sync the same record again later.
            if (response.code() >= 400) {
                trySyncHttpData(call);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // The first response byte closes the first-package window and opens the remaining-package
        // window, which responseBodyEnd closes.
        getEntry().setFirstPkgEnd(System.currentTimeMillis());
        getEntry().remainingPkgStart = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        getEntry().secureConnEnd = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        getEntry().secureConnStart = System.currentTimeMillis();
    }

}
