/*
 * Shows two focusable tabs, member rights and user agreement, above a WebView that loads the
 * matching help page. The URL set is picked by CommonApplication.isInternal(). onCreate sizes the
 * tabs from the padding of the selected-tab background, wires the focus listeners and loads the
 * rights page. The two tab listeners share state through each other's focusability and through
 * currentTitle, which setSaPageAction puts into the statistics event sent when a tab is entered or
 * left.
 */
package com.ixraren.tvsports.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class UserRightsActivity extends BaseActivity {

    /**
     * 会员权益
     */
    @BindView(R.id.user_rights_tab)
    TextView mUserRights;
    /**
     * 灰色背景左
     */
    @BindView(R.id.bg_gray1)
    View mGrayBg1;
    /**
     * 用户协议
     */
    @BindView(R.id.user_agreement_tab)
    TextView mUserAgreement;
    /**
     * 灰色背景右
     */
    @BindView(R.id.bg_gray2)
    View mGrayBg2;
    /**
     * 用户协议与帮助
     */
    @BindView(R.id.user_rights_title)
    TextView mUserTitle;
    /**
     * html加载界面
     */
    @BindView(R.id.user_rights_text)
    WebView mWebViewContent;

    // 内网协议为准的地址
    private String internalAgreementUrl = "http://test-gateway.example/m/static/ottweb/help.3.6.1.html";
    private String internalRightsUrl = "http://test-gateway.example/m/static/ottweb/help.3.6.html";
    // 外网协议为准的地址
    private String externalAgreementUrl = "http://gateway.example/mpage/static/ottweb/help.3.6.1.html?ssgw-channel=M";
    private String externalRightsUrl = "http://gateway.example/mpage/static/ottweb/help.3.6.html?ssgw-channel=M";

    /**
     * Padding of tag_time_bg, minus 10 at top and bottom; the tabs take it as negative margins and
     * extra width.
     */
    Rect padding = new Rect();
    /**
     * Empty until a tab first loads a page, and changed only when a tab gains focus while the
     * other tab is focusable.
     */
    private String currentTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rights);

        getResources().getDrawable(R.drawable.tag_time_bg).getPadding(padding);
        padding.top = padding.top - 10;
        padding.bottom = padding.bottom - 10;
        TLog.d("left=" + padding.left + " top=" + padding.top + " right=" + padding.right + " bottom=" + padding.bottom);
        adjustTabLayout();
        setupTabFocusListeners();
        setupWebView();
    }

    private void adjustTabLayout() {
        // Example: left and right padding of 20 give dividerW 40, so each tab is scale(384)+40
        // wide. A top padding of 10 becomes a -10 top margin that cancels it in layout.
        int dividerW = padding.left + padding.right;
        int itemW = SizeUtil.getInstance(this).scale(384) + dividerW;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mUserRights.getLayoutParams();
        params.setMargins(0, -padding.top, 0, -padding.bottom);
        params.width = itemW;
        mUserRights.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) mUserAgreement.getLayoutParams();
        params.setMargins(0, -padding.top, 0, -padding.bottom);
        params.width = itemW;
        mUserAgreement.setLayoutParams(params);
    }

    /**
     * Empty, so this hook sends no page event; events come from setSaPageAction in the tab focus
     * handlers.
     */
    @Override
    protected void sendSaOnResume() {
    }

    @Override
    protected void onDestroy() {
        mWebViewContent.destroy();
        super.onDestroy();
    }

    private void setupWebView() {

        WebSettings settings = mWebViewContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Each tab switch fetches its page again instead of using the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        //让页面支持透明
        mWebViewContent.setBackgroundColor(0);

        //进来时加载权益协议
        mWebViewContent.loadUrl(CommonApplication.isInternal() ? internalRightsUrl : externalRightsUrl);
        //页面获得焦点时文字变亮，失去焦点时文字变暗
        mWebViewContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mWebViewContent.loadUrl("javascript:lightText()");
                else
                    mWebViewContent.loadUrl("javascript:darkText()");
            }
        });
        //页面开始加载和加载完成时文字变暗
        mWebViewContent.setWebViewClient(new WebViewClient() {

            // Pages load when a tab gains focus, so the WebView is unfocused and the text starts
            // dark.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                mWebViewContent.loadUrl("javascript:darkText()");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebViewContent.loadUrl("javascript:darkText()");
            }
        });
    }


    /**
     * The other tab's focusability works as a flag. It turns false only when a tab hands focus to
     * the WebView, so a tab getting focus back from the web content skips the reload and the page
     * event.
     */
    private void setupTabFocusListeners() {

        mUserRights.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @SuppressWarnings({"deprecation"})
            public void onFocusChange(View v, boolean hasFocus) {
                //请求焦点
                if (hasFocus) {
                    // Example: coming from the agreement tab finds it focusable, so the rights
                    // page loads and a resume event is sent. Coming back from the WebView finds it
                    // unfocusable, and the current page stays.
                    if (mUserAgreement.isFocusable()) {
                        currentTitle = "会员权益帮助说明";
                        //加载会员权益
                        mWebViewContent.loadUrl(CommonApplication.isInternal() ? internalRightsUrl : externalRightsUrl);
                        setSaPageAction(true);
                    }
                    // Makes the other tab reachable again once this tab holds focus.
                    mUserAgreement.setFocusable(true);
                    mUserTitle.setText(getResources().getString(R.string.user_rights_help_title));//title为会员权益帮助
                    mUserRights.setBackgroundResource(R.drawable.tag_time_bg);//用户权益tab选中效果
                    mUserRights.setTextColor(getResources().getColor(R.color.white));
                    mGrayBg1.setVisibility(View.INVISIBLE);//隐藏左边灰色背景
                } else {
                    //失去焦点
                    if (!mWebViewContent.isFocused()) {
                        mUserRights.setBackgroundDrawable(null);
                        mUserRights.setTextColor(getResources().getColor(R.color.white_40transparent));
                        mGrayBg1.setVisibility(View.INVISIBLE);//隐藏左边灰色背景
                        setSaPageAction(false);
                    } else {
                        // Focus went into the web content: the tab stays lit over the gray
                        // background, and the agreement tab turns unfocusable so focus leaving the
                        // WebView cannot land on it.
                        mUserAgreement.setFocusable(false);
                        mUserRights.setBackgroundDrawable(null);
                        mUserRights.setTextColor(getResources().getColor(R.color.white));
                        mGrayBg1.setVisibility(View.VISIBLE);//显示左边灰色背景
                    }
                }

            }
        });

        // Mirrors the rights tab listener with the two tabs swapped.
        mUserAgreement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mUserRights.isFocusable()) {
                        currentTitle = "用户协议";
                        //加载用户协议
                        mWebViewContent.loadUrl(CommonApplication.isInternal() ? internalAgreementUrl : externalAgreementUrl);
                        setSaPageAction(true);
                    }
                    mUserRights.setFocusable(true);
                    mUserTitle.setText(getResources().getString(R.string.user_agreement_titles));//title为用户协议
                    mUserAgreement.setBackgroundResource(R.drawable.tag_time_bg);//用户协议tab选中效果
                    mUserAgreement.setTextColor(getResources().getColor(R.color.white));//设置用户协议tab文字颜色为白色
                    mGrayBg2.setVisibility(View.INVISIBLE);//隐藏右边灰色背景
                } else {
                    //失去焦点
                    if (!mWebViewContent.isFocused()) {
                        mUserAgreement.setBackgroundDrawable(null);
                        mUserAgreement.setTextColor(getResources().getColor(R.color.white_40transparent));
                        mGrayBg2.setVisibility(View.INVISIBLE);//隐藏右边灰色背景
                        setSaPageAction(false);
                    } else {
                        mUserRights.setFocusable(false);
                        mUserAgreement.setBackgroundDrawable(null);
                        mUserAgreement.setTextColor(getResources().getColor(R.color.white));
                        mGrayBg2.setVisibility(View.VISIBLE);//显示右边灰色背景
                    }

                }
            }
        });
    }

    /**
     * Reports a curl value of a fixed page prefix plus currentTitle as an on-resume or on-pause
     * page event, together with getSaMap.
     */
    @Override
    public void setSaPageAction(boolean isOnResume) {
        Map<String, String> pageMap = new HashMap<String, String>();

        StringBuilder sb = new StringBuilder();
        sb.append("pgtitle=用户协议与帮助页-").append(currentTitle);
        pageMap.put("curl", sb.toString());

        TLog.w("ott_statistics setSaPageAction", "BaseActivity onResume: " + isOnResume);
        TLog.w("ott_statistics setSaPageAction", "BaseActivity stringBuilder: " + sb.toString());
        StatisticsAgent.onPageEvent(this, isOnResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, pageMap, getSaMap());
    }

}
