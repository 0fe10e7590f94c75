/*
 * Static factory for Apache DefaultHttpClient instances with fixed connect and read timeouts and
 * browser-compatible cookie handling. Each method hands context, url and httpget to
 * CookieUtils.getCookie before returning; the caller still executes httpget with the returned
 * client.
 */
package com.zalnera.android.ad;

import android.content.Context;

import com.zalnera.android.network.CookieUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequestUtil {
    /**
     * Private constructor keeps the class static-only.
     */
    private HttpRequestUtil(){

    }
    public static DefaultHttpClient getHttpClient(Context context,String url,HttpGet httpget){
        HttpParams httpParameters = new BasicHttpParams();
        // Both timeouts are 30000 ms, so a stalled connect or read fails after 30 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
        CookieUtils.getCookie(context, url, httpget);
        return client;
    }
    public static DefaultHttpClient getHttpClient(Context context,String url,HttpGet httpget,int time){
        HttpParams httpParameters = new BasicHttpParams();
        // time is in seconds: 15 becomes 15000 ms for both timeouts; it must stay at or below
        // 2147483 to fit in an int.
        HttpConnectionParams.setConnectionTimeout(httpParameters, time*1000);
        HttpConnectionParams.setSoTimeout(httpParameters, time*1000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
        CookieUtils.getCookie(context, url, httpget);
        return client;
    }
}
