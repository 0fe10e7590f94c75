package com.mivaro.maa.utils;

import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.MaaLogger;

/**
 * Puts a WebView's requests through the acceleration proxy. There is a proxy only while the
 * acceleration is open (see MAAGlobal); without one the WebView loads directly.
 */
public final class ProxySettings {

    private ProxySettings() {
    }

    /**
     * true when a proxy was set for the WebView.
     */
    public static boolean setProxy(WebView webView, String url) {
        String host = MAAGlobal.getProxy();
        if (webView == null || TextUtils.isEmpty(host)) {
            return false;
        }
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(MAAGlobal.PROXY_PORT));
        MaaLogger.i("MAA", "webview proxy " + host + " for " + url);
        return true;
    }
}
