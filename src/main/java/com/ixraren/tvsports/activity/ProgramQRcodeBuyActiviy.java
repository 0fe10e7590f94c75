/*
 * Shows a QR code for buying one product, polls the server until that code is paid, and then
 * switches to a success view and closes. onCreate builds the views with the spinner showing, then
 * loadProductInfo takes the product from the intent or fetches it. After that, showProductInfo
 * fills the texts and loadQrCode starts the chain sendGetQrIdByPackage → showQrImage →
 * pollQrIdState. QrHandler re-runs pollQrIdState every 5 seconds until the scan status reports
 * payment, or reloads the code when the server returns error 13. The fields productInfo, stopped
 * and currentMsgQrcodeId are shared across this chain: onStop drops every queued message and
 * onStart resumes polling with the last QR id. The background image is fetched on its own and does
 * not depend on the payment flow.
 */
package com.ixraren.tvsports.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.pay.BaseProgramPayActivity;
import com.ixraren.tvsports.activity.pay.SelectPackageActivity;
import com.ixraren.tvsports.bip.BipPayKeyLog;
import com.ixraren.tvsports.bip.BipSharePreferencesUtils;
import com.ixraren.tvsports.common.ActivityManager;
import com.zalnera.atv.sports.common.TextSizeColorSpan;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.Environment;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.GetProductInfoUtils;
import com.ixraren.tvsports.common.pay.PriceInfo;
import com.ixraren.tvsports.common.pay.Product;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.VodLiveQRIdBean;
import com.ixraren.tvsports.model.VodLiveQRIdStateBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.ButtonUC2;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProgramQRcodeBuyActiviy extends BaseProgramPayActivity {
    /**
     * Used as the log tag for the background-image errors and the statistics logs.
     */
    private final String tag = getClass().getSimpleName();
    
    /**
     * UI element
     */
    private View payBgView;
    private ImageView qrCodeImageView;
    private TextView pageTitleView;
    private TextView payTipView;
    private TextView contentTitleView;
    private TextView priceTipView;
    private TextView validityTipView;
    private TextView payToolTipView;
    private TextView refreshTipView;
    private Button buyPackageButton;
    
    /**
     * 二维码支付视图
     */
    private View qrCodeLayout;
    
    /**
     * 二维码 加载中视图
     */
    private View loadingLayout;
    private View loadingView;
    
    /**
     * 二维码 加载错误视图
     */
    private View loadErrorLayout;
    private TextView errorMessageView;
    
    /**
     * 支付成功视图
     */
    private View buyLayout;
    private View buySucLayout;
    private TextView buyedValidTimeView;
    private TextView buyContentTitleView;
    private ButtonUC2 buySucSureButton;
    private TextView buySucSureText;
    
    /**
     * 数据加载显示
     */
    private View layDataLoading;
    private View qrcodeBuyContent;
    
    /**
     * data
     */
    private Product productInfo;
    /**
     * Set in onStop and cleared in onStart; while it is true, QrHandler drops its messages and
     * poll results are ignored without scheduling another poll.
     */
    private boolean stopped = false;
    /**
     * Set to true by every handler message and only read for the onStart log line.
     */
    private boolean polling = false;
    private boolean fromBuyVideo;
    private boolean buySubscribe;
    private boolean buySingle;  // 单场支付
    private String liveSectionId;
    private String contentId;
    private int contentType;
    /**
     * The QR id last passed to pollQrIdState, kept so that onStart can restart polling for the
     * same code after the activity was stopped.
     */
    private String currentMsgQrcodeId;
    /**
     * Every poll, reload and the delayed close after payment go through this one handler, so
     * removeCallbacksAndMessages(null) cancels all of them together.
     */
    private Handler handler = new QrHandler(this);

    /**
     * Message 1 polls the payment state of the QR id held in obj, and message 2 requests a new QR
     * code. The class is static and holds only a weak reference, so delayed messages still in the
     * queue do not keep a finished activity alive.
     */
    private static class QrHandler extends Handler {
        private final WeakReference<ProgramQRcodeBuyActiviy> activityRef;

        QrHandler(ProgramQRcodeBuyActiviy activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ProgramQRcodeBuyActiviy activity = activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activityRef.get() == null) {
                return;
            }
            activity.polling = true;
            // The polling flag is set before this check, so it turns true even for messages that
            // are dropped while stopped.
            if (activity.stopped) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.pollQrIdState((String) msg.obj);
                    break;
                case 2:
                    activity.loadQrCode();
                    break;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first, because initViews, loadProductInfo and showPayTips all
        // read views from it.
        setContentView(View.inflate(this, R.layout.activity_qrcodebuy, null));

        // initViews must run before loadProductInfo, because showPayTips and showProductInfo write
        // straight into the views it looks up.
        initViews();

        // 填充背景图
        loadBackgroundImage();

        loadProductInfo();

        // After a free-ad click this QR page is counted in qrFrom; the QR source is marked either way.
        if (BipSharePreferencesUtils.getInstance(this).getClickFreeAD()) {
            BipSharePreferencesUtils.getInstance(this).saveQRFrom();
        }
        BipSharePreferencesUtils.getInstance(this).saveQRSource();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLog.i("onStart: stoped: " + stopped + ", isPolling: " + polling + ", mCurrentMsgQRcodeId: " + currentMsgQrcodeId);
        // Polling resumes only after a real stop, not on the first start, and only if a QR code
        // has already been polled. For example, if the activity stops 3 s into the 5 s wait,
        // onStop removes the pending poll, and onStart then sends an immediate poll for the same
        // id. removeMessages(1) keeps a second poll chain from running alongside the first.
        boolean wasStopped = stopped;
        stopped = false;
        if (wasStopped && currentMsgQrcodeId != null) {
            handler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = currentMsgQrcodeId;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onStop() {
        stopped = true;
        // Clears pending polls, reloads and any posted runnable, so no status request is started
        // while the page is not visible.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared again in case messages were queued by callbacks that arrived after onStop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Once payment has succeeded, Back reports RESULT_OK the same way the confirm button does.
        // Otherwise the normal Back closes the page without setting a result.
        if (buySucLayout.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
            ActivityManager.removeActivity(this);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        payBgView = findViewById(R.id.pay_bg);
        qrCodeImageView = (ImageView) findViewById(R.id.qr_code_imageview);
        pageTitleView = (TextView) findViewById(R.id.page_title_view);
        payTipView = (TextView) findViewById(R.id.pay_tip_view);
        contentTitleView = (TextView) findViewById(R.id.content_title_view);
        priceTipView = (TextView) findViewById(R.id.price_tip_view);
        validityTipView = (TextView) findViewById(R.id.validity_tip_view);
        payToolTipView = (TextView) findViewById(R.id.pay_tool_tip_view);
        refreshTipView = (TextView) findViewById(R.id.refresh_tip_view);

        buyPackageButton = (Button) findViewById(R.id.buy_package_button);
        buyPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageSelection();
            }
        });

        qrCodeLayout = findViewById(R.id.qr_code_layout);
        // showPayTips removes this listener again when buy_subscribe is false.
        qrCodeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the QR area refreshes the page. It cancels the pending poll and reruns
                // loadProductInfo, which reads the intent again; for a product that was not passed
                // in, it also fetches the product info again before asking for a new QR code.
                handler.removeCallbacksAndMessages(null);
                loadProductInfo();
                // 二维码 点击事件收集
                Map<String,String> saMap = new HashMap<>();
                saMap.put("pgtitle", "会员购买-支付页");
                String element_content = ClickSA.getPageId(saMap);
                // Sends the QR-click statistics event with the page id built from the page title
                // map.
                ClickSA.sendClickEvent(getActivityContext(), element_content, "", "90000084", "");
            }
        });

        layDataLoading = findViewById(R.id.lay_data_loading);
        qrcodeBuyContent = findViewById(R.id.qrcodebuy_content);

        loadingView = findViewById(R.id.loading_view);
        loadingLayout = findViewById(R.id.loading_layout);
        loadErrorLayout = findViewById(R.id.load_error_layout);
        errorMessageView = (TextView) findViewById(R.id.error_message_view);

        buyLayout = findViewById(R.id.buy_layout);
        buySucLayout = findViewById(R.id.buy_suc_layout);
        buyContentTitleView = (TextView) findViewById(R.id.buy_content_title_tv);
        buyedValidTimeView = (TextView) findViewById(R.id.buyed_valid_time_tv);
        buySucSureButton = (ButtonUC2) findViewById(R.id.buy_suc_sure_button);
        // The success button is set up in code with borders on all four sides, the text "确认" and
        // size 30.
        buySucSureButton.setBorderEffect(true, true, true, true);
        buySucSureButton.setText("确认");
        buySucSureButton.setTextSize(30);
        buySucSureText = (TextView) findViewById(R.id.buy_suc_sure_text);
        buySucSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                ActivityManager.removeActivity(ProgramQRcodeBuyActiviy.this);
            }
        });
        buySucSureButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // The spinner stays visible from the start until a QR image arrives or an error is shown.
        showLoading(true);
    }

    private void openPackageSelection() {
        // Before a product is known the button does nothing; the page that opens reports back
        // through onActivityResult.
        if (productInfo == null) {
            return;
        }
        SelectPackageActivity.startForVod(this, productInfo.contentId, productInfo.liveSectionId, 2, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from an activity started here, such as package selection, passes the OK on
        // to this page's caller and closes this page.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityManager.removeActivity(this);
        }
    }

    /**
     * Reads the purchase flags and the product from the intent every time it runs, so a QR click
     * repeats the whole lookup rather than reusing the earlier result.
     */
    private void loadProductInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            productInfo = intent.getParcelableExtra("product_info");
            buySubscribe = intent.getBooleanExtra("buy_subscribe", false);
            buySingle = intent.getBooleanExtra("buy_single", false);
            fromBuyVideo = intent.getBooleanExtra("from_buy_video", false);

            // The pay tips depend only on the intent flags, so they are shown before any product
            // is known.
            showPayTips();

            // A product passed in the intent skips the network lookup and the page-load statistic,
            // and goes straight to the QR request.
            if (productInfo != null) {
                TLog.i("QrBuy", "getProductInfoAndQrCode: product from parcel: " + productInfo);
                showProductInfo();
                loadQrCode();
            } else {
                contentId = intent.getStringExtra("content_id");
                liveSectionId = intent.getStringExtra("live_section_id");
                contentType = intent.getIntExtra("content_type", 0);
                final String liveStartTime = intent.getStringExtra("live_start_time");
                final String packageId = intent.getStringExtra("package_id");  // 包ID(packageId)
                final String priceId = intent.getStringExtra("price_id");
                final String priceDetailId = intent.getStringExtra("price_detail_id");

                // A null product from the lookup shows its error message and no QR request is
                // made; otherwise the page statistic is reported before the product is displayed.
                GetProductInfoUtils.GetProductInfoCallBack callback = new GetProductInfoUtils.GetProductInfoCallBack() {
                    @Override
                    public void onSuccess(Product product, String errorMsg) {
                        TLog.i("QrBuy", "ProgramQRCdoe Buy onSuccess: " + product);
                        productInfo = product;
                        if (productInfo == null) {
                            showLoadError(errorMsg);
                        } else {
                            setSaPageAction(true);
                            // The start time from the intent replaces whatever the lookup
                            // returned, and showProductInfo gives it first priority for the
                            // validity line.
                            productInfo.liveStartTime = liveStartTime;
                            if (product.getVodPriceInfo() != null) {
                                TLog.i("QrBuy", "ProgramQRCdoe Buy onSuccess---priceId: " + product.getVodPriceInfo().priceId + ", " + product.getVodPriceInfo().priceDetailId);
                            }
                            showProductInfo();
                            loadQrCode();
                        }
                    }
                };

                TLog.i("QrBuy", "getProductInfoAndQrCode: priceId" + priceId);

                // The lookup is chosen in this order: a live section id first, then content_type 0
                // with a content id (VOD), then content_type 1 with a package id. If none of these
                // match, error "0600" is shown. For example, an intent with both live_section_id
                // and content_id uses the live lookup.
                if (liveSectionId != null) {
                    GetProductInfoUtils.getLiveProductInfo(liveSectionId, callback);
                } else if (contentType == 0 && contentId != null) {
                    GetProductInfoUtils.getVodProductInfo(contentId, callback);
                } else if (contentType == 1 && packageId != null) {
                    GetProductInfoUtils.getPackageProductInfo(packageId, priceId, priceDetailId, callback);
                } else {
                    showLoadError(TVSportsUtils.getParamErrorString("0600"));
                }
            }
        }
    }

    /**
     * 隐藏加载动画，并显示内容
     */
    private void showContent(){
        // Both checks allow a layout without these containers; showProductInfo calls this on every
        // refresh.
        if (layDataLoading != null) {
            layDataLoading.setVisibility(View.GONE);
        }
        if (qrcodeBuyContent != null) {
            qrcodeBuyContent.setVisibility(View.VISIBLE);
        }
    }

    private void showPayTips() {
        Spannable scanTipSpannable = buildScanTipSpannable();
        payToolTipView.setText(scanTipSpannable);
        // Only subscription purchases show the package button and give it focus, so the remote
        // starts on the button rather than on the QR area.
        if (buySubscribe) {
            buyPackageButton.setVisibility(View.VISIBLE);
            buyPackageButton.requestFocus();
            refreshTipView.setText("(如支付失败，请选中并刷新二维码)");
        } else {
            refreshTipView.setText("(如支付失败请按确定键刷新二维码)");
            qrCodeLayout.setOnFocusChangeListener(null);
        }
        // On touch devices the tap wording replaces both remote-key texts.
        if (DeviceUtil.isTouchDevice()) {
            refreshTipView.setText("(如支付失败，请点击刷新二维码)");
        }
    }

    /**
     * Requires productInfo to be non-null; both callers check this before calling.
     */
    private void showProductInfo() {
        TLog.i("QrBuy", "showProductInfo: " + productInfo);

        showContent();

        // The tip comes from isVod, and buySingle overrides it with the shorter text. When neither
        // applies, the tip is empty.
        boolean paidContent = productInfo.isVod();
        PriceInfo priceInfo = productInfo.getVodPriceInfo();

        pageTitleView.setText("购买支付");
        String payTip = "";
        if (paidContent) {
            payTip = "本场比赛为付费内容，请购买或开通会员后观看";
        }
        if (buySingle) {
            payTip = "本场比赛为付费内容，请购买后观看";
        }
        payTipView.setText(payTip);

        String contentTitle = String.format("《%s》", productInfo.title);
        contentTitleView.setText(contentTitle);

        Spannable priceSpannable = buildPriceSpannable(priceInfo);
        priceTipView.setText(priceSpannable);

        // The validity text is chosen in this order: a start time from the intent is shown
        // formatted; a live section without a start time shows nothing; a non-zero endTime shows a
        // date; otherwise validateDuration is treated as seconds and divided as whole days. For
        // example, 2592000 gives 30天 and 100000 gives 1天, because integer division drops the
        // remainder.
        String validityText = "";
        if (!TextUtils.isEmpty(productInfo.liveStartTime)) {
            validityText = "开播时间: " + " " + formatStartTime(productInfo.liveStartTime);
        } else if (productInfo.hasLiveSection()) {
            validityText = "";
        } else if (productInfo.endTime != 0) {
            TLog.i("QrBuy", "showProductInfo: endTime " + productInfo.endTime);

            validityText = "有效期至: " + " " + formatValidTime(productInfo.endTime);
        } else {
            validityText = String.format("有效期:  %s天", (productInfo.validateDuration / 86400));
        }

        // The comma is added only before a non-empty validity text, so a live section without a
        // start time shows just "购买成功后立即生效".
        validityTipView.setText("购买成功后立即生效" + ((validityText.isEmpty()) ? validityText : ("，" + validityText)));

        // The success view reuses the same title and validity text, without the "立即生效" prefix.
        buyContentTitleView.setText(contentTitle);
        buyedValidTimeView.setText(validityText);
    }

    /**
     * A null price gives an empty text. Otherwise the segments are joined as label, "特惠价: ", the
     * price, " 元  " and the struck-through original price, each with its own size and color. A
     * null label or original price becomes an empty segment. For example, originPrice "20" adds
     * "原价:  20元".
     */
    private Spannable buildPriceSpannable(PriceInfo priceInfo) {
        Spannable priceSpannable;
        if (priceInfo == null) {
            priceSpannable = new SpannableString("");
        } else {
            int highlightColor = ContextCompat.getColor(this, R.color.highlight_color);
            int textColor = ContextCompat.getColor(this, R.color.white_f2f2f2_60);
            int formerPriceColor = ContextCompat.getColor(this, R.color.highlight_color_40_transparent);

            String openMemLabel = priceInfo.label;
            if (openMemLabel == null) {
                openMemLabel = "";
            } else {
                // Two spaces separate a non-empty label from the price label that follows.
                openMemLabel += "  ";
            }
            SpannableString spOpenMem = new SpannableString(openMemLabel);
            spOpenMem.setSpan(new TextSizeColorSpan(24, highlightColor, -1, Typeface.BOLD), 0, spOpenMem.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // label
            SpannableString spPriceLabel = new SpannableString("特惠价: ");
            spPriceLabel.setSpan(new TextSizeColorSpan(30, highlightColor, -1, Typeface.BOLD), 0, spPriceLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // price
            SpannableString spNonSVIPPrice = new SpannableString("" + priceInfo.price);
            spNonSVIPPrice.setSpan(new TextSizeColorSpan(60, highlightColor, -1, Typeface.BOLD), 0, spNonSVIPPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // price unit
            SpannableString spPriceUnit = new SpannableString(" 元  ");
            spPriceUnit.setSpan(new TextSizeColorSpan(30, highlightColor, -1, Typeface.BOLD), 0, spPriceUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // original price, struck through
            String formerPriceStr = priceInfo.originPrice;
            if (formerPriceStr == null) {
                formerPriceStr = "";
            } else {
                formerPriceStr = "原价:  " + formerPriceStr + "元";
            }
            SpannableString spFormerPrice = new SpannableString(formerPriceStr);
            spFormerPrice.setSpan(new TextSizeColorSpan(24, textColor, Paint.STRIKE_THRU_TEXT_FLAG), 0, spFormerPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The append order sets the display order of the segments.
            priceSpannable = new SpannableStringBuilder();
            ((SpannableStringBuilder)priceSpannable).append(spOpenMem)
                    .append(spPriceLabel)
                    .append(spNonSVIPPrice)
                    .append(spPriceUnit)
                    .append(spFormerPrice);
        }
        return priceSpannable;
    }

    private Spannable buildScanTipSpannable() {
        // Three drawables are passed, matching the three %p marks in the text, at size 29 by 29.
        return TVSportsUtils.getImageSpannable(this, "请通过 %p 苏宁金融APP、%p 微信、%p 支付宝等方式进行扫码支付", 29, 29,
                R.drawable.i_suning, R.drawable.i_wechat, R.drawable.i_alipay);
    }

    /* --------------------------------------- 二维码相关 部分逻辑 [开始] ------------------------------------ */
    /**
     * 加载二维码
     */
    private void loadQrCode() {
        // Passing 0 allows exactly one retry with a fresh QR id if the first image fails to load.
        sendGetQrIdByPackage(0);
    }

    /**
     * 获取二维码ID
     * @param times 获取二维码失败重试使用的参数
     */
    private void sendGetQrIdByPackage(final int times) {
        String priceId = "";
        String priceDetailId = "";
        // Both ids fall back to an empty string when there is no price info or a field is null,
        // because URLEncoder.encode throws on null.
        if (productInfo.getVodPriceInfo() != null) {
            priceId = productInfo.getVodPriceInfo().priceId;
            priceDetailId = productInfo.getVodPriceInfo().priceDetailId;
        }
        if (priceId == null)    priceId = "";
        if (priceDetailId == null)  priceDetailId = "";
        TLog.d("sendGetQRIdByPackage() priceId: " + priceId
                + ", priceDetailId: " + priceDetailId);
        final String currentPriceId = priceId;
        final String currentPriceDetailId = priceDetailId;
        // Each attempt shows the spinner again, which also clears the QR image already on screen.
        showLoading(true);
        UserInfoManager userManager = UserInfoManager.getInstance();
        // Without a logged-in user no request is sent and error 010803 is shown.
        if (!userManager.isLogined()) {
            TLog.d("no user info, do nothing__");
            showLoadError(TVSportsUtils.getErrorString("010803", "用户信息为空"));
            return;
        }

        // The reserve info is built as one query string. cid and sectionId are added only when the
        // cache holds them, and the whole string is URL-encoded as a single parameter. For
        // example, with only a cached video id the result ends in "&channel=<channel>&cid=<id>".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("appid=").append("YOUR_APP_ID").append("&appplt=").append("atv")
                .append("&appver=").append(ApiConstants.appVersion).append("&channel=")
                .append(ApiConstants.channel);
        if (!TextUtils.isEmpty(CacheUtil.getCurrentBuyingVideoId())) {
            stringBuilder.append("&cid=").append(CacheUtil.getCurrentBuyingVideoId());
        }
        if (!TextUtils.isEmpty(CacheUtil.getCurrentBuyingSectionId())) {
            stringBuilder.append("&sectionId=").append(CacheUtil.getCurrentBuyingSectionId());
        }
        final String reserveInfoStr = stringBuilder.toString();

        RequestSender.getInstance().sendGetProgramQRId(new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                VodLiveQRIdBean resultCode = (VodLiveQRIdBean) result;
                if (resultCode == null) {
                    showLoadError(TVSportsUtils.getResultErrorString("0108",
                            TVSportsUtils.getResultEmptyString()));
                } else {
                    TLog.d("sendGetQRIdByPackage() onSuccess result.getErrorcode() = " + resultCode.getErrorcode());
                    TLog.d("sendGetQRIdByPackage() onSuccess resultCode.getErrorcode() = " + resultCode.getErrorcode());
                    // Only the string error code "0" counts as success. Any other code shows error
                    // 0108 with the message mapped from that code. Once the activity is destroyed,
                    // both branches do nothing.
                    if (!isDestroyed && "0".equals(resultCode.getErrorcode())) {
                        TLog.d("sendGetQRIdByPackage() onSuccess resultCode.getQrcodeid() = " + resultCode.getQrcode());
                        showQrImage(resultCode.getQrcode(), times);
                    } else if (!isDestroyed) {
                        showLoadError(TVSportsUtils.getResultErrorString("0108", resultCode.getErrorcode(),
                                VodLiveQRIdBean.getErrorMsgOfErrorCode(resultCode.getErrorcode())));
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                TLog.d("sendGetQRIdByPackage() onFail");
                if (!isDestroyed) {
                    // A network failure shows error 0108 and does not retry; the user can click
                    // the QR area to try again.
                    showLoadError(TVSportsUtils.getNetErrorString("0108"));
                }
            }
        }, "ottqrcode", productInfo.contentType + "",
                productInfo.contentId, productInfo.liveSectionId, URLEncoder.encode(currentPriceId),
                URLEncoder.encode(currentPriceDetailId), URLEncoder.encode(reserveInfoStr),
                userManager.getUserName(), ApiConstants.channel, ApiConstants.partnerId, userManager.getToken());
    }

    /**
     * 显示二维码图片
     * @param times 获取二维码失败重试使用的参数
     */
    private void showQrImage(final String qrcodeId, final int times) {
        TLog.d("showQRImage() qrcodeid = " + qrcodeId);
        final UserInfoManager userManager = UserInfoManager.getInstance();
        String qrcodeBaseUrl = "https://api.qrpay.example";
        // Only internal builds with https disabled switch the image URL to http.
        if (CommonApplication.isInternal() && Environment.isDisableHttps()) {
            qrcodeBaseUrl = "https://api.qrpay.example".replace("https", "http");
        }
        // The image is fetched with the user's name and token in the query, so this full URL is
        // built but never logged.
        final String Url = qrcodeBaseUrl + "/qrcodepay/getimage?" +
                "username=" + userManager.getUserName() + "&token=" +
                userManager.getToken() + "&qrcode=" + qrcodeId;
        // the image url carries the user token, so only the base url and qrcode are logged
        TLog.i("showQRImage, imageUrl: " + qrcodeBaseUrl + "/qrcodepay/getimage?qrcode=" + qrcodeId);
        Glide.with(this).load(Url)
                .into(new CustomViewTarget<ImageView, Drawable>(qrCodeImageView) {
                    @Override
                    protected void onResourceCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        TLog.d("get qrcode bitmap suc____");
                        // A result that arrives after destroy, or an empty resource, is dropped
                        // without starting a poll.
                        if (isDestroyed || resource == null) {
                            return;
                        }
                        hideLoadError();
                        qrCodeImageView.setImageDrawable(resource);
                        showLoading(false);
                        // The first status poll runs as soon as the code is visible; later polls
                        // come from the 5 s handler messages.
                        pollQrIdState(qrcodeId);
                        BipPayKeyLog.logProductPay(productInfo, BipPayKeyLog.PAY_ACTION.QR_CODE_GENERATION);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        TLog.d("get qrcode bitmap onLoadFailed");
                        if (!isDestroyed) {
                            // With times 0, the first image failure requests a brand-new QR id
                            // with times 1. A second failure shows error 0111. So one load makes
                            // at most two QR id requests.
                            if (times == 0) {
                                sendGetQrIdByPackage(1);
                            } else {
                                showLoadError(TVSportsUtils.getResultErrorString("0111", "图片加载失败"));
                            }
                        }
                    }
                });
    }

    /**
     * 获取二维码支付状态
     */
    private void pollQrIdState(final String qrcodeId) {
        TLog.d("getQRIdState() qrcodeid = " + qrcodeId);
        // Recorded before the request is sent, so onStart can resume polling this id even if the
        // response never arrives.
        currentMsgQrcodeId = qrcodeId;
        RequestSender.getInstance().sendGetQRIdState(new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                VodLiveQRIdStateBean resultCode = (VodLiveQRIdStateBean) result;
                TLog.d("getQRIdState() suc__");
                // A response that comes in while stopped or destroyed schedules nothing; the
                // onStart resend is what restarts polling after a stop.
                if (isDestroyed || stopped || result == null) {
                    return;
                }
                int errorCode = resultCode.getErrorcode();
                TLog.d("errorCode = " + errorCode);
                // Error 0 with a scan status other than 4 schedules the next poll in 5 s. Status 4
                // means paid. Error 13 asks for a new code through message 2. Any other error code
                // schedules nothing, so polling ends until the user refreshes.
                switch (errorCode) {
                    case 0:
                        TLog.d("scanStatus = " + resultCode.getScanStatus());
                        if (resultCode.getScanStatus() != 4) {// 4 表示已经支付
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = qrcodeId;
                            handler.sendMessageDelayed(msg, 5000L);
                            // Status 1 is logged as a scan on every poll that still reports 1, not
                            // only the first time.
                            if (resultCode.getScanStatus() == 1) {
                                // 二维码被扫描
                                BipPayKeyLog.logProductPay(productInfo, BipPayKeyLog.PAY_ACTION.QR_CODE_SCANNING);
                            }
                        } else {
                            // Payment steps run in this order: switch to the success view, update
                            // the VIP state, set the result, and close the page after 2 s. The
                            // close goes through the handler, so onStop within those 2 s cancels
                            // it.
                            showBuySuccess();
                            onPaySuccess();
                            setResult(RESULT_OK);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityManager.removeActivity(ProgramQRcodeBuyActiviy.this);
                                }
                            }, 2000);
                            BipPayKeyLog.logProductPay(productInfo, BipPayKeyLog.PAY_ACTION.PAY_SUCCESS);
                        }
                        break;

                    case 13:// 重新获取二维码
                        handler.sendEmptyMessage(2);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                // Network failures retry every 5 s for as long as the activity is not destroyed,
                // without any limit.
                if (!isDestroyed) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = qrcodeId;
                    handler.sendMessageDelayed(msg, 5000L);
                }
            }
        }, qrcodeId);
    }

    /**
     * 支付成功处理
     */
    private void onPaySuccess() {
        // Only live products also save the sport VIP flag; every purchase triggers the VIP check
        // and records the pay source.
        if (productInfo.isLive()) {
            TLog.i("buy package success, save vip info");
            new UserInfoFactory(this).saveSportVip(true);
        }
        UserInfoManager.getInstance().checkVip(this);
        BipSharePreferencesUtils.getInstance(this).savePaySource();
    }


    /**
     * Showing the spinner creates a new endless one-second rotation around the view's center and
     * clears the QR image, so an old code is never shown during a load. Hiding it only removes the
     * animation.
     */
    private void showLoading(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            RotateAnimation loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setRepeatCount(Animation.INFINITE);
            loadingAnim.setDuration(1000);
            loadingView.setAnimation(loadingAnim);
            qrCodeImageView.setImageBitmap(null);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setAnimation(null);
        }
    }

    /**
     * The error view stays up until hideLoadError runs, which happens only when a QR image loads
     * successfully.
     */
    private void showLoadError(String errorMessage) {
        TLog.i("QrBuy", "showLoadError: " + errorMessage);
        showLoading(false);
        qrCodeImageView.setImageBitmap(null);
        loadErrorLayout.setVisibility(View.VISIBLE);
        errorMessageView.setText(errorMessage);
    }

    private void hideLoadError() {
        loadErrorLayout.setVisibility(View.GONE);
    }

    /**
     * When the purchase came from buying a video, only the text is shown; otherwise the confirm
     * button is shown and takes focus, so the remote can press it at once.
     */
    private void showBuySuccess() {
        buyLayout.setVisibility(View.GONE);
        buySucLayout.setVisibility(View.VISIBLE);
        if (fromBuyVideo) {
            buySucSureText.setVisibility(View.VISIBLE);
            buySucSureButton.setVisibility(View.GONE);
        } else {
            buySucSureText.setVisibility(View.GONE);
            buySucSureButton.setVisibility(View.VISIBLE);
            buySucSureButton.requestFocus();
        }
    }


    private String formatValidTime(long endTime) {
        // 如果是10位时间戳，转成13位时间戳毫秒
        double length = 13 - String.valueOf(endTime).length();
        if (length > 0) {
            endTime = endTime * (long) Math.pow(10, length);
        }
        Date validTime = new Date(endTime);
        String str = DateUtils2.format2(validTime, "yyyy年M月d日");
        return str;
    }

    /**
     * Expects the start time as "yyyy-MM-dd HH:mm:ss" and gives back the same moment in Chinese
     * date wording.
     */
    private String formatStartTime(String beijingTime) {
        return DateUtils2.reformat(beijingTime, "yyyy-MM-dd HH:mm:ss",
            "yyyy年M月d日 HH:mm:ss");
    }

    /* ------------------------------------- 二维码相关 部分逻辑 [结束] ---------------------------------------- */


    /* --------------------------------------------- 背景相关 部分逻辑 [开始] ----------------------------------------- */

    /**
     * 拉取背景图
     */
    public void loadBackgroundImage() {
        // The background is fetched through the common image service under the key
        // SportsVip_Background. A successful reply loads its URL with the disk-cached image for
        // that key as the placeholder, and then caches the new URL under the same key. A missing
        // URL only logs an error.
        RequestSender.getInstance().getCommonImage(new ResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                handleCommonImageResult((CommonImageResultBean) o);
            }

            public void handleCommonImageResult(CommonImageResultBean resultBean) {
                if (!isDestroyed) {
                    if(resultBean != null && resultBean.data != null && !TextUtils.isEmpty(resultBean.data.url)) {
                        String url = resultBean.data.url;
                        // 在磁盘缓存取当前默认或备用的图片
                        Drawable placeholder = ImageDiskCache.getInstance().getCacheImage("SportsVip_Background");
                        loadBackground(url, placeholder);
                        // 缓存拉取到的URL
                        ImageDiskCache.getInstance().putCacheImage("SportsVip_Background", url);
                    } else {
                        TLog.e(tag, "图片接口返回参数缺失" + (resultBean != null ? resultBean.toString() : null));
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                // The base callback handles the failure first, then the message is logged; the
                // view keeps whatever background it already has.
                super.onFail(error);
                TLog.e(tag, error.message);
            }
        }, "3", "4", "SportsVip_Background");
    }

    /**
     * 加载背景图
     */
    private void loadBackground(String url, Drawable placeholder) {
        // A custom target is used because the image goes into the view's background, not into an
        // ImageView.
        CustomViewTarget<View, Drawable> target = new CustomViewTarget<View, Drawable>(payBgView) {
            @Override
            protected void onResourceCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                applyBackground(resource, transition);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // 加载失败不做处理，保留占位图
            }

            public void applyBackground(Drawable resource,
                                        Transition<? super Drawable> transition) {
                payBgView.setBackgroundDrawable(resource);
            }
        };

        // The cached image serves as both placeholder and error drawable, and dontAnimate swaps
        // the background without a fade.
        RequestOptions options = new RequestOptions().dontAnimate().placeholder(placeholder)
                .error(placeholder);
        Glide.with(this).load(ImageUrlUtil.buildUrl(url)).apply(options).into(target);
    }

    /**
     * 上报页面载入事件
     */
    @Override
    protected void setSaPageAction(boolean onResume) {
        // Reported only once a product is known. curl reads
        // "pgtitle=会员购买-支付页-<cataId>-<contentId>", with "-1" for an empty name or id.
        if (productInfo != null) {
            Map<String, String> saMap = getSaMap();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("pgtitle=会员购买-支付页-");
            stringBuilder.append((productInfo != null && !TextUtils.isEmpty(productInfo.cataId))
                    ? productInfo.cataId : "-1");
            stringBuilder.append("-");
            stringBuilder.append((productInfo != null && !TextUtils.isEmpty(productInfo.contentId))
                    ? productInfo.contentId : "-1");
            saMap.put("curl", stringBuilder.toString());
            TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + onResume);
            TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + stringBuilder.toString());
            // The flag picks the data type, ONRESUME or ONPAUSE; the map built here is sent
            // together with an empty second map.
            com.mivaro.ottstatistics.StatisticsTools.setTypeParams(this,
                    onResume ? StatisticConstant.DataType.ONRESUME: StatisticConstant.DataType.ONPAUSE,
                saMap, createEmptyStatMap());
        }
    }

    /**
     * Returns a new empty map on every call, so nothing is shared between reports.
     */
    private Map<String, String> createEmptyStatMap() {
        return new HashMap<>();
    }
    /* --------------------------------------------- 背景相关 部分逻辑 [结束] ----------------------------------------- */
}
