/*
 * Builds HTTP calls for the chat backend through an HttpExecutor. Every request goes through
 * prepareRequest, which adds device and version query parameters when they are non-empty.
 * fetchMessages forms the polling URL and returns the HttpCall from newCall; MessagePoller runs it
 * itself.
 */
package com.selterel.chat;

import android.text.TextUtils;

import com.selterel.chat.net.http.HttpCall;
import com.selterel.chat.net.http.HttpExecutor;
import com.selterel.chat.net.http.HttpRequest2;
import com.selterel.chat.net.http.HttpRequest2.HttpRequestBuilder;
import com.selterel.chat.net.http.QueryParams;

public class RequestFactory {

    private HttpExecutor httpExecutor;
    private String version;
    private String device;

    public RequestFactory(HttpExecutor httpExecutor, String device, String version) {
        this.httpExecutor = httpExecutor;
        this.device = device;
        this.version = version;
    }

    private HttpCall execute(HttpRequestBuilder requestBuilder) {
        HttpRequest2 request = prepareRequest(requestBuilder);
        return httpExecutor.newCall(request);
    }

    /**
     * Room id, last message id and interval become path segments. For example, room abc with
     * lastId 120 and interval 5 gives a path ending in /abc/120/5.
     */
    public HttpCall fetchMessages(String roomId, long lastId, long interval){
        String url = String.format("http://chat.example/chatroom/msgsv2/%s/%s/%s",
                roomId, lastId + "", interval + "");
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(url);
        requestBuilder.setMethod("GET");
        return execute(requestBuilder);
    }


    private HttpRequest2 prepareRequest(HttpRequestBuilder requestBuilder) {
        QueryParams queryParams = requestBuilder.getQueryParams();
        // Any params the builder already holds are kept and extended; a builder without params
        // gets a fresh QueryParams.
        if (queryParams == null) {
            queryParams = new QueryParams();
        }
        if (!TextUtils.isEmpty(device)) {
            queryParams.put("device", device);
        }
        if (!TextUtils.isEmpty(version)) {
            queryParams.put("version", version);
        }
        requestBuilder.setQueryParams(queryParams);
        return requestBuilder.build();
    }
}
