/*
 * Wraps setup and loading of UC WebViews. setWebViewListener installs the instrumenting clients,
 * hands the web client's bridge to the chrome client and keeps the client in a weak map keyed by
 * view. Both loadUrl overloads apply the proxy before loading. quitWebView runs the page's
 * quitWebView script when collection applies and the page has finished loading, then stops
 * tracking the view.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.utils.ProxyUcSettings;
import com.uc.webview.export.WebView;

import java.util.Map;
import java.util.WeakHashMap;

public class SNUcInstrument {

    /**
     * Weak keys let a WebView be garbage collected even if quitWebView is never called. Puts and
     * removes lock on the map itself.
     */
    public static WeakHashMap<WebView, JSUCWebViewClient> mWebViewClientList = new WeakHashMap<>();

    private static void applyProxy(WebView webView, String url) {
        // The proxy is set only when both isWebViewFaster and isMAA_START_PROXY are true.
        // Otherwise the URL loads with no proxy change.
        if (!MAAGlobal.isWebViewFaster) {
            return;
        }
        if (!MAAGlobal.isMAA_START_PROXY) {
            return;
        }
        ProxyUcSettings.setProxy(webView, url);
    }

    public static void loadUrl(WebView webView, String url) {
        applyProxy(webView, url);
        webView.loadUrl(url);
    }

    public static void quitWebView(WebView webView) {
        JSUCWebViewClient client = mWebViewClientList.get(webView);
        // Views never passed to setWebViewListener are left alone.
        if (client == null) {
            return;
        }
        if (StatisticsUtils.needCollectWebView() && client.isPageLoadFinished()) {
            // The script checks that quitWebView is a function before calling it, so pages that
            // don't define it are unaffected.
            webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
        }
        synchronized (mWebViewClientList) {
            mWebViewClientList.remove(webView);
        }
    }

    public static WebView setWebViewListener(WebView webView, String pageId, JSUCWebViewClient webViewClient, JSUCWebChromeClient webChromeClient) {
        if (webView == null) {
            // A null view is returned as is, so callers can use the result without a separate
            // check.
            return webView;
        }
        if (TextUtils.isEmpty(pageId)) {
            // A missing page id falls back to one derived from the view by StatisticsUtils.
            pageId = StatisticsUtils.getWebViewId(webView);
        }
        if (webViewClient == null) {
            webViewClient = new JSUCWebViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new JSUCWebChromeClient();
        }
        // Clients passed in by the caller are reused, so init binds them to this view and page id
        // before they are installed. Their bridge is then shared with the chrome client.
        webViewClient.init(webView, pageId);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webChromeClient.setBridge(webViewClient.getBridge());
        synchronized (mWebViewClientList) {
            mWebViewClientList.put(webView, webViewClient);
        }
        return webView;
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        applyProxy(webView, url);
        webView.loadUrl(url, headers);
    }
}
