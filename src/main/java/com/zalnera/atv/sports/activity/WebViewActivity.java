/*
 * Hosts a web page in a BaseWebView. start puts the URL in an intent extra, and onCreate reads it,
 * links the loading view as the progress indicator, allows mixed content on Lollipop and later,
 * and loads the page. onDestroy blanks, detaches and destroys the WebView, and pause and resume
 * call the H5 tracking hooks.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.analytics.action.SAH5Action;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.view.BaseWebView;

public class WebViewActivity extends BaseActivity {
    
    private BaseWebView webView;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_webview);
        
        View v_progress = findViewById(ViewIdConstants.lay_data_loading);
        webView = (BaseWebView) findViewById(ViewIdConstants.webview);
        // Color 0 is fully transparent, so the window behind shows through until the page draws.
        webView.setBackgroundColor(0);
        webView.setProgressBar(v_progress);

        String url = getIntent().getStringExtra("");

        AdLogger.logError("" + url);
        LogUtils2.logDebugTagged("BaseActivity", "" + url);
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
    }

    public static void start(Context context, String url) {
        // Started with startActivity, not for a result, so the caller gets nothing back.
        Intent webview = new Intent(context, WebViewActivity.class);
        webview.putExtra("", url);
        context.startActivity(webview);
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Loading a blank page, clearing history and removing the view from its parent before
            // destroy() lets the WebView release its content before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field means a second pass through onDestroy skips the teardown.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        SAH5Action.trackShow(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAH5Action.trackHide(this);

    }
}
