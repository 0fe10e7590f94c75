// Stand-in for the HiSense cloud SDK's HTTP client com.zalmevik.hitv.hicloud.http.HttpClient2,
// through which the cloud account and base services (sign-on, customer info, domains, ad
// picture) are reached. Those vendor services are not here: every request is refused (null).
package com.zalmevik.hitv.hicloud.http;

public class HttpClient2 {

    public static String request(String url, String charset) {
        return null;
    }

    public static String request(String url, String charset, boolean retry, int times) {
        return null;
    }
}
