/*
 * Translates an HttpRequest2 into an OkHttp Request: the URL and method are copied as given, and
 * for POST the params become a URL-encoded form body, which is empty when there are none.
 */
package com.selterel.msg.okhttp;

import com.selterel.chat.net.http.HttpRequest2;
import com.selterel.chat.net.http.QueryParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {

    public RequestBuilder() {

    }

    // Only POST requests with non-empty params get a form body
    private RequestBody buildBody(HttpRequest2 request) {
        // The match is exact and case-sensitive; for any other method the params are not sent at
        // all, neither as a body nor added to the URL.
        if (!"POST".equals(request.getMethod()))
            return null;
        QueryParams params = request.getParams();
        if (params == null)
            return null;
        Map<String, String> paramsMap = params.toMap();
        // An empty map is treated like a missing one, so buildRequest falls back to an empty form.
        if (paramsMap == null || paramsMap.size() <= 0)
            return null;
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : paramsMap.keySet()) {
            // Each key/value pair becomes one form field in the map's iteration order; for
            // example, a single entry {id=7} gives the body id=7.
            formBuilder.add(key, paramsMap.get(key));
        }
        return formBuilder.build();
    }

    public Request buildRequest(HttpRequest2 request) {
        RequestBody requestBody = buildBody(request);
        // OkHttp throws for a POST without a body, so when buildBody returned null for a POST an
        // empty form body is used instead.
        if (requestBody == null && "POST".equals(request.getMethod()))
            requestBody = new FormBody.Builder().build();
        // Non-POST methods reach here with a null body, which is what OkHttp requires for GET and
        // HEAD.
        return new Request.Builder().url(request.getUrl()).method(request.getMethod(), requestBody).build();
    }
}
