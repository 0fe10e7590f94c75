package com.mivaro.statistics.tools;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient of a collected WebView; it holds the same js bridge as the WebViewClient, so
 * both report the same page.
 */
public class JSWebChromeClient extends WebChromeClient {

    private SNJavaScriptBridge bridge;

    public final void setWebViewInfo(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
