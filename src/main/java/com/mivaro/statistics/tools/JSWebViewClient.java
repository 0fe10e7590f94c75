package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.beans.WebViewErrorData;

/**
 * WebViewClient of a collected WebView (see SNInstrumentation.setWebViewListener): it adds the
 * js bridge, injects the collection script when a page has finished loading and records load
 * errors.
 */
public class JSWebViewClient extends WebViewClient {

    /** 采集脚本（assets） */
    static final String JS_NAME = "cloudytrace_webview.js";
    /** js中调用的桥对象名 */
    static final String BRIDGE_NAME = "SNJavaScriptBridge";

    private String pageId = "";
    private SNJavaScriptBridge bridge;
    private volatile boolean jsReady;

    /**
     * Binds the client to its WebView: the page id names the WebView in the records.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public final void bind(WebView webView, String pageId) {
        this.pageId = pageId;
        if (bridge == null) {
            bridge = new SNJavaScriptBridge(StatisticsService.getInstance().appKey);
        }
        if (StatisticsUtils.needCollectWebView()) {
            try {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(bridge, BRIDGE_NAME);
            } catch (Exception e) {
                StatisticsLog.errorLog("bind webview failure, " + e.getMessage());
            }
        }
    }

    /**
     * The js bridge the page reports to.
     */
    public final SNJavaScriptBridge getWebViewInfo() {
        return bridge;
    }

    /**
     * true once the collection script was injected into the current page.
     */
    public final boolean isJsReady() {
        return jsReady;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        jsReady = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (StatisticsUtils.needCollectWebView()) {
            view.loadUrl(StatisticsUtils.getJsCode(view.getContext(), JS_NAME));
            jsReady = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (!StatisticsUtils.needCollectWebView()) {
            return;
        }
        WebViewErrorData errorData = new WebViewErrorData();
        errorData.setCreateTime(StatisticsUtils.formatCurrentTime());
        errorData.setWebViewId(pageId);
        errorData.setWebViewKey(StatisticsUtils.getDeviceSignature());
        errorData.setPageUrl(failingUrl);
        errorData.setResourceUrl(failingUrl);
        errorData.setErrorCode(String.valueOf(StatisticsUtils.toExceptionCode(errorCode)));
        errorData.setErrorDetail(description);
        errorData.setErrorType("main_frame");
        SNInstrumentation.SyncWebViewErrorList(errorData);
    }
}
