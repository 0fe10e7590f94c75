/*
 * Shows an agreement page bundled in the app assets inside a WebView, with accept and decline
 * buttons for remote-control use. Accepting records the first start through
 * SharedPreferencesHelper, opens StartActivity and finishes this screen. Declining calls the
 * BipManager and DacHelper exit hooks and pops every activity from ActivityStack. Left and right
 * D-pad presses inside the page are caught and send focus to the accept button, so the remote can
 * leave the WebView. The other lifecycle overrides only log.
 */
package com.ixraren.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixraren.common.data.base.mode.ActivityStack;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.launcher.androidtv.SharedPreferencesHelper;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.utils.DacHelper;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AgreementActivity";
    private WebView agreement_webview;

    private Button mOk;

    private Button mNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        // The views must be bound before initWebView and initListener run, because both read these
        // fields.
        agreement_webview = (WebView) findViewById(R.id.agreement_webview);

        mOk = (Button) findViewById(R.id.ok);
        mNo = (Button) findViewById(R.id.no);

        initWebView();
        initListener();
        Log.d(TAG, "onCreate");
    }

    private void initWebView() {
        WebSettings webSettings = agreement_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Serves a cached copy when one exists, even if stale, and goes to the network only when
        // it does not.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //set web charset
        webSettings.setDefaultTextEncodingName("utf-8");
        //set the backgroud color be transparent
        agreement_webview.setBackgroundColor(0);
        agreement_webview.getBackground().setAlpha(0);

        // The page is read from the APK's assets folder, so it shows without a network connection.
        agreement_webview.loadUrl("file:///android_asset/web/agreement.html");
        agreement_webview.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                Log.i("devlog------", keyEvent.getKeyCode() + "ggg");
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    mOk.requestFocus();
                    mOk.requestFocusFromTouch();
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    mOk.requestFocus();
                    mOk.requestFocusFromTouch();
                } else {
                    return false;
                }
                return true;
            }

        });
    }

    private void initListener() {
        // The accept button starts with focus, so a remote user's first confirm press accepts the
        // agreement.
        mOk.requestFocus();
        mOk.requestFocusFromTouch();

        mOk.setOnClickListener(this);
        mNo.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // The first start is saved before StartActivity opens; finish then removes this
                // screen from the back stack.
                SharedPreferencesHelper.saveFirstStart(this);
                Intent intent = new Intent(this, StartActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.no:
                // Declining calls the exit hooks first and then pops every activity on the stack
                // to close the app.
                BipManager.exit();
                DacHelper.appExit();
                ActivityStack.popAll();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

}
