/*
 * Shows the user agreement, loaded from a bundled HTML asset into a WebView, with agree and
 * disagree buttons for a TV remote. launch stores the screen to open after acceptance as an extra.
 * Agreeing records acceptance in ExemptSPFactory, starts the recommendation refresh, opens the
 * stored intent or StartActivity and closes this screen. Disagreeing closes this screen and then
 * calls ActivityStack.finishAll().
 */
package com.zalnera.atv.sports.sony;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.StartActivity;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.sony.recommend.RecommendChannels;
import com.zalnera.atv.sports.view.FocusAnimButton;

public class ExemptActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The caller's intent travels as a Parcelable extra and is opened by onClick after acceptance;
     * if it is null, StartActivity is opened instead.
     */
    public static void launch(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, ExemptActivity.class);
        intent.putExtra("nextIntent", nextIntent);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == ViewIdConstants.tv_dialog_sure) {
            ExemptSPFactory exemptSPFactory = new ExemptSPFactory(this);
            // This must come before subscribeRecommended, because the recommendation gate reads
            // this flag and refuses to run while it is still true; apply updates the in-memory
            // value at once, so the gate sees the change.
            exemptSPFactory.setShowExempt(false);
            RecommendChannels.subscribeRecommended(this.getApplicationContext());

            // Null when the activity was started without the extra that launch adds.
            Intent nextIntent = getIntent().getParcelableExtra("nextIntent");
            if (nextIntent != null) {
                startActivity(nextIntent);
            } else {
                startActivity(new Intent(this, StartActivity.class));
            }
            finish();
        } else if (clickId == ViewIdConstants.tv_dialog_cancel) {
            finish();
            ActivityStack.finishAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_exempt);

        ViewGroup contentView = findViewById(ViewIdConstants.exempt_content);
        FocusAnimButton btnSure = findViewById(ViewIdConstants.tv_dialog_sure);
        FocusAnimButton btnCancel = findViewById(ViewIdConstants.tv_dialog_cancel);
        WebView webView = findViewById(ViewIdConstants.user_agreement_text);
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // Color.alpha(0) evaluates to 0, which as a color is fully transparent, so whatever is
        // behind the WebView shows through the page.
        webView.setBackgroundColor(Color.alpha(0)); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度， 0-255

        // The agreement text comes from the app's assets rather than the network; JavaScript is
        // enabled above so that the focus listener can call functions in this page.
        webView.loadUrl("file:///android_asset/agreement/user_agreement.html");
        // Calls lightText() in the loaded page when the WebView gains focus and darkText() when it
        // loses it.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.d("ExemptActivity" , "onFocusChange-=" +b);
                if(b) {
                    webView.loadUrl("javascript:lightText()");
                }else {
                    webView.loadUrl("javascript:darkText()");
                }
            }
        });

        // One navigator, created with the agree button, is shared by the focus borders of both
        // buttons.
        FocusNavigator focusNavigator = new FocusNavigator(contentView, btnSure);
        btnSure.bindBorder(focusNavigator, contentView.findViewById(ViewIdConstants.tv_dialog_sure_focus_border));
        btnCancel.bindBorder(focusNavigator, contentView.findViewById(ViewIdConstants.tv_dialog_cancel_focus_border));

        ((FocusAnimButton) findViewById(ViewIdConstants.tv_dialog_sure)).setText("同意");
        ((FocusAnimButton) findViewById(ViewIdConstants.tv_dialog_cancel)).setText("不同意");

        // The WebView starts out focused, which fires the listener above with true.
        webView.requestFocus();

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

}
