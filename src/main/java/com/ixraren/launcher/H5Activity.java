/*
 * Hosts a web page inside a Cordova activity, taking its address either from the launching URI's
 * h5_url query parameter (URL-decoded) or from intent extras. onCreate loads the URL and then
 * configures the engine's WebView: a wide viewport, a transparent background, a JavaScript bridge
 * named AndroidWebView, and a client that shows a full-screen loading view on each page start and
 * reacts on finish or error. Pages whose type extra matches the time-machine string get a
 * countdown that closes the activity. Other pages hide the loading view after one second and
 * enable the double-press back exit. The stop and restart callbacks call page JavaScript
 * functions, and onDestroy tears the WebView down.
 */
package com.ixraren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.bip.utils.LogConfig;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.home.volley.HJumpParams;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

@Route(path = "/h5/h5_activity")
public class H5Activity extends CordovaActivity {
    private String url;
    private String name;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * Set only when a page that is not a time-machine page finishes loading; until then the back
     * key is swallowed without effect.
     */
    private boolean isInWeb = false;
    private boolean exit;
    private BaseErrorView mBV;
    private View mLoadingView;
    private static final String TAG = "H5Activity";

    /**
     * Static, so the index the page reports through setCurrentIndex is shared by every instance of
     * this activity.
     */
    private static String webIndex = "0";
    private static final long TIME = 2 * 1000;

    /**
     * Defaults to 30 s; only the extras path can override it, through h5_time in milliseconds.
     */
    private int mcountDownTime = 30 * 1000;
    private TimeoutTimer mTimeoutTimer;
    private SystemWebView mWebView;
    private long firstTime;

    /**
     * Message 0 hides the loading view; hideLoadingSlowly sends it with a one-second delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mLoadingView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        // Without an intent nothing is loaded, the WebView is not configured and the error view
        // stays null.
        if(getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        // The URI path needs a non-empty h5_url; a URI without it falls through to the extras. The
        // URI path never sets name, so time-machine mode and a custom countdown apply only to
        // extras.
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("h5_url"))) {
            url = uri.getQueryParameter("h5_url");
            try {
                // If decoding fails, the raw parameter value is kept.
                url = URLDecoder.decode(url, "utf-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            String fromInternal = uri.getQueryParameter("from_self");
            // Any from_self other than "1" (case-insensitive), including a missing one, counts as
            // a third-party start.
            if (fromInternal == null || !fromInternal.equalsIgnoreCase("1")) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
        } else {
            url = getIntent().getStringExtra("h5_url");
            name = getIntent().getStringExtra("h5_type");

            String countTime = getIntent().getStringExtra("h5_time");
            if (!TextUtils.isEmpty(countTime)) {
                // The h5_time extra must be a decimal integer of milliseconds, because parseInt is
                // not guarded here.
                mcountDownTime = Integer.parseInt(countTime);
            }

            String from_internal = getIntent().getStringExtra("from_self");
            // Unlike the URI path, this comparison is exact, and a null extra counts as a
            // third-party start.
            if (!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
            }
        }

        // initWebView runs after loadUrl because it reads appView's engine, which CordovaActivity
        // creates when loading.
        loadUrl(url);
        initWebView();
        // WebView callbacks arrive later on the main thread, so the error view exists before
        // onReceivedError can use it.
        if (mBV == null) {
            mBV = new BaseErrorView(this);
        }
    }

    @Override
    public void onDestroy() {
        // The error dialog is cancelled before teardown so it is not left attached to a finishing
        // window.
        if (mBV != null) {
            mBV.cancelDialog();
            mBV = null;
        }

        // Cancelling the countdown stops its onFinish from calling finish on an activity that is
        // already being destroyed.
        endCountdownTimer();

        if (mWebView != null) {
            // The WebView is detached from its parent before it is destroyed.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            // Replaces the page with a blank document so scripts and media stop before the cache
            // and history are cleared.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearCache(true);
            // pauseTimers affects every WebView in the process, not only this one.
            mWebView.pauseTimers();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        // The superclass runs last so Cordova's own cleanup comes after this manual teardown.
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Because onStop runs on the main thread, runOnUiThread executes this at once.
                    // The surrounding catch therefore also covers a null mWebView when the engine
                    // was not a SystemWebView. The page must define notifyingExitPage.
                    mWebView.loadUrl("javascript:notifyingExitPage()");
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            H5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same pattern as onStop: tells the page through notifyingEnterPage that it is
                    // visible again.
                    mWebView.loadUrl("javascript:notifyingEnterPage()");
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Ticks are ignored; reaching the end closes the activity, which is how time-machine pages end
     * without user input.
     */
    private class TimeoutTimer extends CountDownTimer {

        public TimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            finish();
        }
    }


    /**
     * Every back-key down event is consumed, repeats included, while back-key up events and all
     * other keys go to the superclass. Once isInWeb is set, a press at t=0 shows the hint and
     * records the time, and a press at t=1500 finishes. A press at t=2500 would instead show the
     * hint again, since more than 2000 ms have passed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getRepeatCount() == 0) {
                        if (isInWeb) {
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                TvUtils.showToastNoRepeat(this, getString(R.string.one_more_exit));
                                exitTime = System.currentTimeMillis();
                            } else {
                                finish();
                            }

                        }
                    }
                    isConsume = true;
                }
                break;
        }
        if (!isConsume) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Its annotated methods are callable from page JavaScript as AndroidWebView. The WebView
     * invokes them on a background thread, not the main thread.
     */
    public class JsInterface {
        private Activity mActivity;

        public JsInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public String getDeviceId() {
            return LogConfig.getDeviceid(AtvUtils.sContext);

        }

        @JavascriptInterface
        public String getRomChannel() {
            return LogConfig.getRomChannel();

        }

        @JavascriptInterface
        public String getSerial() {
            return LogConfig.getSerial();

        }

        @JavascriptInterface
        public void setCurrentIndex(String index) {
            webIndex = index;
        }

        /**
         * The argument is ignored; both close overloads just finish the host activity.
         */
        @JavascriptInterface
        public void close(String jason) {
            mActivity.finish();
        }

        @JavascriptInterface
        public void close() {
            mActivity.finish();
        }

        @JavascriptInterface
        public String getMacAdress() {
            return NetWorkUtil.getMacAddress(AtvUtils.sContext);
        }

        @JavascriptInterface
        public void showToast(String content) {
            TvUtils.showToastNoRepeat(mActivity, content);

        }

        /**
         * Expects JSON that maps to HJumpParams. A position that is not an integer string only
         * skips the click report inside the catch, and the jump still happens.
         */
        @JavascriptInterface
        public void showInfoFromJs(String params) {
            LogUtils.i(TAG, "showInfoFromJs content-->" + params);
            HJumpParams jump_params = new Gson().fromJson(params, HJumpParams.class);
            String position = jump_params.getPosition();
            JumpPramsOttEpg jumpPrams = jump_params.getJumpPrams();
            try {
                // The click is reported with this activity's loaded URL as the page.
                BipManager.getInstance().onCommonEvent(null, url, null, null, BipManager.EventType.mv.name(), "clk", null, LauncherNew.HOME_SAVE_HOR_TITLE, LauncherNew.HOME_SAVE_VER_TITLE, null, null, "H5_detail", null, Integer.parseInt(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.startActivityWithJumpPrams(jumpPrams);
        }


    }

    // Replaces WebViewFactory's provider instance via reflection (API 21-23 only).
    public static void hookWebView() {
        // API 23 looks up the provider class through getProviderClass, while 22 and 21 use
        // getFactoryClass. APIs 22 and 23 pass a new WebViewDelegate to the constructor, and 21
        // calls the no-argument constructor.
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Object sProviderInstance = null;
            if (sdkInt == 23) {
                Method getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else if (sdkInt == 22) {
                Method getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
                    delegateConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else if (sdkInt == 21) {
                Method getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
                sProviderInstance = factoryProviderClass.newInstance();
            }
            // On any other SDK the instance stays null, so the factory field is left unchanged.
            if (sProviderInstance != null) {
                LogUtils.i("cym", sProviderInstance.toString());
                Field sProviderInstanceField = factoryClass.getDeclaredField("sProviderInstance");
                sProviderInstanceField.setAccessible(true);
                sProviderInstanceField.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {
            // Any reflection failure is only logged, leaving WebView creation as it was.
            e.printStackTrace();
        }
    }

    private void initWebView() {
        // Configuration happens only when Cordova uses its system engine backed by a
        // SystemWebView; otherwise mWebView stays null.
        if (appView.getEngine() instanceof SystemWebViewEngine) {
            SystemWebViewEngine systemWebViewEngine = (SystemWebViewEngine) appView.getEngine();
            if (systemWebViewEngine.getView() instanceof SystemWebView) {
                mWebView = (SystemWebView) systemWebViewEngine.getView();

                WebSettings webSettings = mWebView.getSettings();
                webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

                mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));

                JsInterface jsInterface = new JsInterface(this);
                mWebView.addJavascriptInterface(jsInterface, "AndroidWebView");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets a secure page load some insecure subresources
                    // instead of blocking them all.
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                mWebView.setWebViewClient(new SystemWebViewClient(systemWebViewEngine) {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Runs on every page start, including in-page navigations, so the loading
                        // overlay reappears each time.
                        initLoadingView();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // A finished page starts either the countdown or the delayed hide, unless
                        // the activity is already finishing.
                        if (!isFinishing() && !H5Activity.this.exit) {
                            showWebChoose();
                        }
                        if (H5Activity.this.exit) {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);

                        // Clicking the error view hides the loading overlay and closes the
                        // activity.
                        View.OnClickListener mOnClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideLoading();
                                finish();
                            }
                        };

                        // The first argument tells the error view whether the network is
                        // connected; cancelling the resulting dialog also closes the activity.
                        if (NetWorkUtil.isConnected()) {
                            mBV.showError(true, false, null, mOnClickListener)
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });

                        } else {
                            mBV.showError(false, false, null, mOnClickListener)
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error aborts the load instead of proceeding.
                        handler.cancel();
                    }
                });


            }
        }
    }


    /**
     * The overlay is built once; later page starts only make it visible again.
     */
    private void initLoadingView() {
        if (mLoadingView != null) {
            showLoading();
            return;
        }
        // Passing a new LinearLayout as root attaches the inflated layout to it, so mLoadingView
        // is that wrapper and findViewById searches inside it.
        mLoadingView = View.inflate(this, R.layout.progressbar_common, new LinearLayout(this));
        // Only time-machine pages get the styled HTML loading text.
        if (this.getString(R.string.ppos_time_machine).equals(name)) {
            TextViewDip mTextViewDip = (TextViewDip) mLoadingView.findViewById(R.id.progressbar_text);
            String str = this.getString(R.string.ppos_loading);
            Spanned timeLoadingText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                timeLoadingText = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
            } else {
                timeLoadingText = Html.fromHtml(str);
            }
            mTextViewDip.setText(timeLoadingText);
            mTextViewDip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mTextViewDip.setTextColor(0x66f2f2f2);
            mTextViewDip.setDesignTextSize(30);
            mTextViewDip.setLineSpacing(10f, 1.2f);
        }
        mLoadingView.setBackgroundResource(R.drawable.bg_home_main);
        // Added as a second content view that fills the window, so it covers the web page until
        // hidden.
        getWindow().addContentView(mLoadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showLoading();
    }


    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The one-second delay keeps the overlay briefly after the page finishes, with the handler
     * doing the hide.
     */
    private void hideLoadingSlowly() {
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void showWebChoose() {

        if (this.getString(R.string.ppos_time_machine).equals(name)) {
            startCountdownTimer();
        } else {
            // Marking the activity as in-web arms the double-press back exit for non-countdown
            // pages.
            isInWeb = true;
            hideLoadingSlowly();
        }
    }

    /**
     * The timer is created once with mcountDownTime, and cancel then start restarts it from the
     * full duration. With the default 30000 ms, a page that finishes again at 10 s closes the
     * activity 30 s after that second finish.
     */
    private void startCountdownTimer() {
        if (mTimeoutTimer == null) {
            mTimeoutTimer = new H5Activity.TimeoutTimer(mcountDownTime, 1000);
        }
        mTimeoutTimer.cancel();
        mTimeoutTimer.start();
    }

    /**
     * Safe to call when no countdown was ever created, as onDestroy does for ordinary pages.
     */
    private void endCountdownTimer() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
        }
    }
}
