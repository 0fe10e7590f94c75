/*
 * Immutable request value made only through its builder. The builder defaults to GET, and getUrl
 * merges the parameters for GET.
 */
package com.selterel.chat.net.http;

/**
 * A chat HTTP request: method, url and parameters. For GET the parameters go into the url's
 * query; for POST they form the body.
 */
public class HttpRequest2 {
    private final String url;
    private final String method;
    private final QueryParams params;

    private HttpRequest2(String url, String method, QueryParams params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public QueryParams getParams() {
        return params;
    }

    public String getUrl() {
        // The method is compared exactly and is case-sensitive, so "get" keeps the bare url. Null
        // or empty parameters also keep it.
        if (!"GET".equals(method) || params == null || params.toMap().isEmpty()) {
            return url;
        }
        // For example, "/p?a=1" with b=2 becomes "/p?a=1&b=2", and "/p" with b=2 becomes "/p?b=2".
        return url + (url.contains("?") ? "&" : "?") + params.toQueryString();
    }

    public static class HttpRequestBuilder {
        private final String url;
        private String method = "GET";
        private QueryParams queryParams;

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public QueryParams getQueryParams() {
            return queryParams;
        }

        public void setQueryParams(QueryParams queryParams) {
            this.queryParams = queryParams;
        }

        public HttpRequest2 build() {
            // The builder's QueryParams object is passed on as is, so later puts on it show in the
            // built request.
            return new HttpRequest2(url, method, queryParams);
        }
    }
}
