/*
 * A WebView subclass that applies the same settings from every constructor and swallows Enter key
 * presses before the input method sees them.
 */
package com.selnolix.tvpay.pay;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PayStage extends WebView {
    public PayStage(Context context) {
        super(context);
        initSettings();

    }

    public PayStage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();

    }

    public PayStage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();

    }


    private void initSettings() {
        int sdk = Build.VERSION.SDK_INT;
        // JavaScript is enabled only from API 17 on; on 16 and below it stays at the WebView
        // default, which is off.
        if (sdk > 16) {
            getSettings().setJavaScriptEnabled(true);
        }
        getSettings().setSupportZoom(true);
        //缩放操作

        getSettings().setUseWideViewPort(true);
        //将图片调整到适合webview的大小

        getSettings().setLoadWithOverviewMode(true);
        //适应屏幕

        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With no cache, every page load goes to the network.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }



    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Consuming the ACTION_DOWN of Enter keeps it from the input method and the page, while
        // the matching ACTION_UP still goes through super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);

    }


}
