/*
 * Shows a user agreement page in a WebView with agree and decline buttons. `launch` carries the
 * screen to open next inside the intent, and `onClick` reads it back. Agreeing stores the choice
 * through ExemptSPFactory, sets up channels, opens the next screen and closes this one. Declining
 * closes this screen and the rest of the app.
 */
package com.ixraren.tvsports.sony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.activity.StartActivity;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.sony.channel.ChannelHelper;
import com.ixraren.tvsports.view.FocusAnimButton;

public class ExemptActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The caller's intent travels under the "nextIntent" extra; onClick reads that key back, so
     * both places must use the same key.
     */
    public static void launch(Context context, Intent next){
        Intent intent = new Intent(context, ExemptActivity.class);
        intent.putExtra("nextIntent", next);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exempt);
        ViewGroup contentView = (ViewGroup) findViewById(R.id.exempt_content);
        FocusAnimButton sureBtn =  findViewById(R.id.tv_dialog_sure);
        FocusAnimButton cancelBtn =  findViewById(R.id.tv_dialog_cancel);
        // The page is a bundled asset, so the cache and file-access settings below affect only
        // that local file and anything it references.
        WebView webView = findViewById(R.id.user_agreement_text);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);// 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true); // 支持缩放
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0); // 设置背景色
        // A zero colour plus zero alpha on the background lets the layout behind show through the
        // page.
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        webView.loadUrl("file:///android_asset/agreement/user_agreement.html");
        // Focus changes run the page's lightText() or darkText() script through javascript: URLs;
        // this only has an effect once the page has loaded and defines those functions.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("ExemptActivity", "onFocusChange-=" + hasFocus);
                if(hasFocus){
                    webView.loadUrl("javascript:lightText()");
                }
                else {
                    webView.loadUrl("javascript:darkText()");
                }
            }
        });
        // Both buttons share one border effect, so the focus frame moves between them instead of
        // each button drawing its own.
        ViewBorderEffect borderEffect = new ViewBorderEffect(contentView, sureBtn);
        sureBtn.setViewBorderEffect(borderEffect, contentView.findViewById(R.id.tv_dialog_sure_focus_border));
        cancelBtn.setViewBorderEffect(borderEffect, contentView.findViewById(R.id.tv_dialog_cancel_focus_border));
        sureBtn.setText("同意");
        cancelBtn.setText("不同意");
        // The agreement text gets initial focus, so the focus listener runs lightText() before
        // either button is reachable.
        webView.requestFocus();

        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.tv_dialog_sure){
            // Storing false makes ExemptSPFactory.isShowExempt return false from then on, because
            // its default is true only while nothing is stored.
            ExemptSPFactory spFactory = new ExemptSPFactory(this);
            spFactory.setShowExempt(false);

            ChannelHelper.initChannels(getApplicationContext());

            // With no "nextIntent" extra, for example when the screen was started without
            // launch(), the app falls back to StartActivity.
            Intent intent = getIntent().getParcelableExtra("nextIntent");
            if(intent != null){
                startActivity(intent);
            }else {
                Intent startIntent = new Intent(this, StartActivity.class);
                startActivity(startIntent);
            }
            // The screen finishes after the next one starts, so pressing back does not return to
            // the agreement.
            finish();
        }
        else if(viewId == R.id.tv_dialog_cancel){
            // Declining closes this screen and exits the whole app through
            // ActivityManager.clearAllActivity().
            finish();
            ActivityManager.clearAllActivity();
        }
    }
}
