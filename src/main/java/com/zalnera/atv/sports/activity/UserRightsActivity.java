/*
 * Shows three help pages in one WebView (member rights, user agreement and auto-renewal
 * agreement), each picked by moving remote focus onto one of three tab TextViews. onCreate binds
 * the views, sizes the tabs from the tab background's padding, installs the tab focus listeners
 * and then sets up the WebView with the rights page. The tab listeners share pageTitle and the
 * tabs' focusable flags. Moving between tabs loads a page and sends start and end statistics,
 * while moving into the WebView locks the other tabs so that focus can only return to the tab it
 * left, without a reload. The WebView's own focus listener and client switch the page's text
 * colour through page script.
 */
package com.zalnera.atv.sports.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员权益、用户协议、自动续费协议
 */

public class UserRightsActivity extends CommonBaseActivity {

    @BindView(ViewIdConstants.user_rights_tab)
    TextView mUserRights;
    @BindView(ViewIdConstants.bg_gray1)
    View mGrayBg1;
    @BindView(ViewIdConstants.user_agreement_tab)
    TextView mUserAgreement;
    @BindView(ViewIdConstants.bg_gray2)
    View mGrayBg2;
    @BindView(ViewIdConstants.renewal_agreement_tab)
    TextView mUserRenewal;
    @BindView(ViewIdConstants.bg_gray3)
    View mGrayBg3;
    @BindView(ViewIdConstants.user_rights_title)
    TextView mUserTitle;
    @BindView(ViewIdConstants.layout_webview)
    WebView mWebViewContent;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; after unbind all bound
     * view fields are null.
     */
    private Unbinder unbinder;

    // 用户协议内测地址
    private String agreementInternalUrl = "http://sit-gateway.example/m/static/ottweb/help.3.6.1.html";
    // 会员权益内测地址
    private String rightsInternalUrl = "http://sit-gateway.example/m/static/ottweb/help.3.6.html";
    // 续费协议内测地址
    private String renewalInternalUrl = "https://gateway.example/mpage/static/ottweb/help.3.7.html?ssgw-channel=M";

    // 用户协议正式地址
    private String agreementUrl = "https://gateway.example/mpage/static/ottweb/help.3.6.1.html?ssgw-channel=M";
    // 会员权益正式地址
    private String rightsUrl = "https://gateway.example/mpage/static/ottweb/help.3.6.html?ssgw-channel=M";
    // 续费协议正式地址
    private String renewalUrl = "https://gateway.example/mpage/static/ottweb/help.3.7.html?ssgw-channel=M";


    /**
     * Padding of the tab background drawable, filled in onCreate with top and bottom reduced by
     * 10; adjustTabWidths turns it into negative margins and extra width.
     */
    Rect paddingRect = new Rect();
    /**
     * Title of the page last loaded by a tab; trackPageState appends it to the reported page name,
     * so it has to be set before a start report is sent.
     */
    private String pageTitle = "";

    /**
     * Fixed extra parameter map sent with every page report; a new map is built on each call.
     */
    private Map<String, String> statisticParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sdknm", "tvsports");

        return params;
    }

    /**
     * Makes each tab as wide as the scaled 384 px content plus the background's left and right
     * padding, and pulls it out at top and bottom by the reduced padding so the background
     * overhangs the tab. Example: padding 20/30/20/30 becomes 20/20/20/20 after onCreate, so at
     * scale 1 each tab is 424 wide with top and bottom margins of -20. Relies on paddingRect being
     * filled first.
     */
    private void adjustTabWidths() {
        final int w = paddingRect.left + paddingRect.right
                + SizeUtil.getInstance(this).scaleWidthPx(384);
        FrameLayout.LayoutParams lp;
        lp = (FrameLayout.LayoutParams) mUserRights.getLayoutParams();
        lp.setMargins(0, -paddingRect.top, 0, -paddingRect.bottom);
        lp.width = w;
        mUserRights.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) mUserAgreement.getLayoutParams();
        lp.setMargins(0, -paddingRect.top, 0, -paddingRect.bottom);
        lp.width = w;
        mUserAgreement.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) mUserRenewal.getLayoutParams();
        lp.setMargins(0, -paddingRect.top, 0, -paddingRect.bottom);
        lp.width = w;
        mUserRenewal.setLayoutParams(lp);

    }

    /**
     * Configures the shared WebView and loads the rights page from the internal or the released
     * address, chosen by BaseApplication.isInternal, then ties the page's text colour to focus.
     */
    private void setupWebView() {
        WebSettings webSettings = mWebViewContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置WebView可触摸放大缩小
        webSettings.setSupportZoom(true);
        // 设置WebView显示放大缩小按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Caching is off, so each tab switch fetches its page from the network again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Transparent, so the activity background shows behind the page.
        mWebViewContent.setBackgroundColor(Color.TRANSPARENT);
        mWebViewContent.loadUrl(BaseApplication.isInternal ? rightsInternalUrl : rightsUrl);
        // While the WebView has focus the page is told to show light text, and dark text
        // otherwise; these calls need the loaded page to define lightText and darkText.
        mWebViewContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // 焦点变化时调用页面脚本切换字体颜色
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点设置颜色
                    mWebViewContent.loadUrl("javascript:lightText()");
                } else {
                    //失去焦点设置颜色
                    mWebViewContent.loadUrl("javascript:darkText()");
                }
            }
        });

        // Pages start and finish with dark text, because a load is started by a tab that holds
        // focus while the WebView does not.
        mWebViewContent.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(view != null)
                    view.loadUrl("javascript:darkText()");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                 if(view != null)
                     view.loadUrl("javascript:darkText()");
            }
        });
    }

    /**
     * The three listeners follow one scheme keyed on the other tabs' focusable flags. Gaining
     * focus while the other tabs are still focusable means the user came from another tab, so the
     * page is loaded and a start report is sent. Gaining focus while they are locked means the
     * user came back from the WebView, so nothing reloads. In both cases the other tabs are
     * unlocked and this tab is highlighted.
     */
    private void setupTabFocusListeners() {
        // mUserRights
        mUserRights.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // False only when this tab locked the others before focus went into the
                    // WebView, so the page shown is already this tab's.
                    if (mUserAgreement.isFocusable()) {
                        pageTitle = "会员权益帮助说明";
                        mWebViewContent.loadUrl(BaseApplication.isInternal ? rightsInternalUrl : rightsUrl);
                        //页面曝光统计
                        trackPageState(true);
                    }
                    mUserAgreement.setFocusable(true);
                    mUserRenewal.setFocusable(true);
                    mUserTitle.setText(getResources().getString(TextResourceIds.user_rights_help_title));
                    mUserRights.setBackgroundResource(SportsDrawables.tag_time_bg);
                    mUserRights.setTextColor(getResources().getColor(ColorRes.white));
                    mGrayBg1.setVisibility(View.INVISIBLE);
                } else {
                    // Focus moved somewhere other than the WebView: drop the highlight, dim the
                    // text and send the end report with the current pageTitle.
                    if (!mWebViewContent.isFocused()) {
                        mUserRights.setBackgroundDrawable(null);
                        mUserRights.setTextColor(getResources().getColor(ColorRes.white_40transparent));
                        mGrayBg1.setVisibility(View.INVISIBLE);
                        //页面结束统计
                        trackPageState(false);
                    } else {
                        // Focus went into the WebView: lock the other tabs so leaving the page can
                        // only land on this tab, and keep this tab white with its gray marker
                        // shown as the current page.
                        mUserAgreement.setFocusable(false);
                        mUserRenewal.setFocusable(false);

                        mUserRights.setBackgroundDrawable(null);
                        mUserRights.setTextColor(getResources().getColor(ColorRes.white));
                        mGrayBg1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // mUserAgreement

        mUserAgreement.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The rights tab is locked only while focus is in the WebView, so this test is
                    // false only on a return from the page to this tab.
                    if (mUserRights.isFocusable()) {
                        pageTitle = "用户协议";
                        mWebViewContent.loadUrl(BaseApplication.isInternal ? agreementInternalUrl : agreementUrl);
                        //页面曝光统计
                        trackPageState(true);
                    }
                    mUserRights.setFocusable(true);
                    mUserRenewal.setFocusable(true);
                    mUserTitle.setText(getResources().getString(TextResourceIds.user_agreement_titles));
                    mUserAgreement.setBackgroundResource(SportsDrawables.tag_time_bg);
                    mUserAgreement.setTextColor(getResources().getColor(ColorRes.white));
                    mGrayBg2.setVisibility(View.INVISIBLE);
                } else {
                    if (!mWebViewContent.isFocused()) {
                        mUserAgreement.setBackgroundDrawable(null);
                        mUserAgreement.setTextColor(getResources().getColor(ColorRes.white_40transparent));
                        mGrayBg2.setVisibility(View.INVISIBLE);
                        //页面结束统计
                        trackPageState(false);
                    } else {
                        mUserRights.setFocusable(false);
                        mUserRenewal.setFocusable(false);

                        mUserAgreement.setBackgroundDrawable(null);
                        mUserAgreement.setTextColor(getResources().getColor(ColorRes.white));
                        mGrayBg2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // mUserRenewal

        mUserRenewal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same test as in the agreement tab: false only when focus comes back from the
                    // WebView to this tab.
                    if (mUserRights.isFocusable()) {
                        pageTitle = "自动续费服务协议";
                        mWebViewContent.loadUrl(BaseApplication.isInternal ? renewalInternalUrl : renewalUrl);
                        //页面曝光统计
                        trackPageState(true);
                    }
                    mUserRights.setFocusable(true);
                    mUserAgreement.setFocusable(true);
                    mUserTitle.setText(getResources().getString(TextResourceIds.renewal_agreement_titles));
                    mUserRenewal.setBackgroundResource(SportsDrawables.tag_time_bg);
                    mUserRenewal.setTextColor(getResources().getColor(ColorRes.white));
                    mGrayBg3.setVisibility(View.INVISIBLE);
                } else {
                    if (!mWebViewContent.isFocused()) {
                        mUserRenewal.setBackgroundDrawable(null);
                        mUserRenewal.setTextColor(getResources().getColor(ColorRes.white_40transparent));
                        mGrayBg3.setVisibility(View.INVISIBLE);
                        //页面结束统计
                        trackPageState(false);
                    } else {
                        mUserRights.setFocusable(false);
                        mUserAgreement.setFocusable(false);

                        mUserRenewal.setBackgroundDrawable(null);
                        mUserRenewal.setTextColor(getResources().getColor(ColorRes.white));
                        mGrayBg3.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 页面统计
     * @param isResume
     */
    public void trackPageState(boolean isResume) {
        Map<String, String> params = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        // The page name is a fixed prefix plus pageTitle; for the user agreement tab, curl becomes
        // pgtitle=用户协议与帮助页-用户协议.
        stringBuilder.append("pgtitle=").append("用户协议与帮助页-")
                .append(pageTitle);
        params.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());
        // true is reported as ONRESUME and false as ONPAUSE, together with the sdknm map from
        // statisticParams.
        StatisticsTools.setTypeParams(this, isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                params, statisticParams());
    }

    /**
     * Automatic page statistics are off, because this activity reports one start and end per tab
     * instead. (CommonBaseActivity has no such hooks; these only state it.)
     */
    protected boolean isBasePageStatisticsEnabled() {
        return false;
    }

    protected boolean isBaseSaStatisticsEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_user_rights);
        unbinder = ButterKnife.bind(this);
        // 按背景图内边距调整标签的外边距和宽度
        getResources().getDrawable(SportsDrawables.tag_time_bg).getPadding(paddingRect);
        // Trims 10 px from top and bottom so the negative margins pull the tab out by less than
        // the full padding; a padding below 10 turns that margin positive.
        paddingRect.top -= 10;
        paddingRect.bottom -= 10;
        LogUtils2.logDebug("left=" + paddingRect.left + " top=" + paddingRect.top + " right=" + paddingRect.right + " bottom=" + paddingRect.bottom);

        adjustTabWidths();
        setupTabFocusListeners();
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down while its field is still set, because unbind nulls all bound
        // fields; super runs last.
        mWebViewContent.removeAllViews();
        mWebViewContent.destroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
