/*
 * Shows a QR code for paying for one program or package, then polls the payment state until the
 * purchase completes. onCreate sets up the views, loads a background image and gets the product,
 * either from an intent parcel or from a price lookup keyed by live section, content or package
 * id. Once the product is known, showProductInfo fills the texts and requestQrCode asks the server
 * for a QR id, loads its image with Glide and starts pollQrCodeState. QrCodeHandler drives polling
 * with messages re-sent every 5 seconds; onStop sets stopped and clears the queue, and onStart
 * resumes from currentQrCodeId. Scan status 4 shows the success layout, refreshes the VIP state
 * and closes the activity after 2 seconds.
 */
package com.zalnera.atv.sports.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.pay.BaseProgramPayActivity;
import com.zalnera.atv.sports.activity.pay.SelectPackageActivity;
import com.zalnera.atv.sports.bip.BipAdPrefs;
import com.zalnera.atv.sports.bip.BipPayKeyLog;
import com.zalnera.atv.sports.common.ActivityStack;
import com.zalnera.atv.sports.common.DebugFlags;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.TextSizeColorSpan;
import com.zalnera.atv.sports.common.UserInfoManager;
import com.zalnera.atv.sports.common.pay.PriceFetcher;
import com.zalnera.atv.sports.common.pay.PriceInfo;
import com.zalnera.atv.sports.common.pay.Product;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.VodLiveQRIdBean;
import com.zalnera.atv.sports.model.VodLiveQRIdStateBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.sender.TvSportsSender;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.ButtonUC2;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ProgramQRcodeBuyActiviy extends BaseProgramPayActivity {

    /**
     * Handler message codes: the polling message carries the QR id in msg.obj and triggers one
     * state query, while the refresh message asks the server for a new QR id.
     */
    private static final int MSG_POLLING_QR_CODE_STATE = 1;
    private static final int MSG_REFRESH_QR_CODE = 2;

    /**
     * Set from the intent parcel or from the price callback; showProductInfo,
     * requestQrCodeByPackage and handleBuySuccess dereference it, so they run only after it is
     * non-null.
     */
    private Product product;

    /**
     * Chooses what the success layout shows: a plain text when true, or the focusable confirm
     * button when false.
     */
    private boolean fromBuyVideo = false;

    // 是否是订阅购买
    private boolean buySubscribe = false;

    /**
     * When true, its pay tip replaces the one chosen for VOD content in showProductInfo.
     */
    private boolean buySingle = false;

    /**
     * True between onStop and the next onStart; the handler and the poll success callback drop
     * their work while it is set.
     */
    private boolean stopped = false;
    /**
     * Set to true by the handler on every delivered message and only read by the onStart log.
     */
    private boolean polling = false;
    /**
     * The QR id last passed to pollQrCodeState; onStart uses it to restart polling after a stop.
     */
    private String currentQrCodeId;
    private String liveSectionId;
    private String contentId;


    private View dataLoadingLayout;
    private View contentLayout, loadingLayout, qrCodeLayout;
    private ImageView qrCodeImage;
    private TextView pageTitle, payTip, contentTitle, priceTip, validityTip, payToolTip, refreshTip;
    private Button buyPackageButton;
    private TextView buyContentTitle, validTimeText, buySureText, errorMessageText;
    private ButtonUC2 buySureButton;
    private View loadingView, loadErrorLayout, buyLayout, buySucLayout, payBgView;
    private final String logTag = ProgramQRcodeBuyActiviy.class.getSimpleName();

    /**
     * With no product parcel and no live section id, 0 selects a VOD price lookup by content id
     * and 1 selects a package lookup by package id.
     */
    private int contentType = 0;
    private Handler handler = new QrCodeHandler(this);

    /**
     * Static and holding only a weak reference, so delayed poll messages still in the queue do not
     * keep a finished activity alive.
     */
    private static class QrCodeHandler extends Handler {
        private final WeakReference<ProgramQRcodeBuyActiviy> activityRef;

        QrCodeHandler(ProgramQRcodeBuyActiviy activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns early once the activity has been collected, so no poll or refresh runs
            // against a dead screen.
            final ProgramQRcodeBuyActiviy activity = activityRef.get();
            if (activityRef.get() == null) {
                return;
            }
            activity.polling = true;
            // Messages delivered after onStop are ignored; onStop also removes the queued ones,
            // and onStart posts a fresh poll.
            if (activity.stopped) {
                return;
            }

            switch (msg.what) {
                case MSG_POLLING_QR_CODE_STATE:
                    // The id travels with the message, so each poll in the 5-second chain queries
                    // the same QR code that started it.
                    String qrCodeId = (String) msg.obj;
                    activity.pollQrCodeState(qrCodeId);
                    break;

                case MSG_REFRESH_QR_CODE:
                    activity.requestQrCode();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, LayoutRes2.activity_qrcodebuy, null));

        // initViews must come first because loadProductFromIntent, through setupBuyButtons and
        // showProductInfo, writes into the views it looks up.
        initViews();
        loadPayBackground();
        loadProductFromIntent();

        // The counter is only incremented when isFreeAd() is true, but the QR source is marked on
        // every create.
        if (BipAdPrefs.getInstance(this).isFreeAd()) {
            BipAdPrefs.getInstance(this).incrementQrFrom();
        }
        BipAdPrefs.getInstance(this).markQrSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also drops the delayed close runnable posted after a successful payment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.logWarn("onStart: stoped: " + stopped + ", isPolling: " + polling + ", mCurrentMsgQRcodeId: " + currentQrCodeId);

        // Polling restarts only on a return from a stop with a known id; the first onStart after
        // onCreate finds stopped false and posts nothing. Removing pending poll messages first
        // keeps a second 5-second chain from running alongside the first.
        boolean wasStopped = stopped;
        stopped = false;
        if (wasStopped && currentQrCodeId != null) {
            handler.removeMessages(MSG_POLLING_QR_CODE_STATE);
            Message msg = Message.obtain();
            msg.what = MSG_POLLING_QR_CODE_STATE;
            msg.obj = currentQrCodeId;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onStop() {
        // Set before the queue is cleared so a poll response still in flight sees stopped in
        // onSuccess and does not queue another message.
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Also called when the QR area is clicked, so each call re-reads the intent and ends in a new
     * QR id request. A parcel product is used directly; otherwise the ids decide the lookup, and
     * with no usable id error 0600 is shown.
     */
    private void loadProductFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            product = intent.getParcelableExtra("product_info");
            buySubscribe = intent.getBooleanExtra("buy_subscribe", false);
            buySingle = intent.getBooleanExtra("buy_single", false);
            fromBuyVideo = intent.getBooleanExtra("from_buy_video", false);

            // 套餐购买按钮
            setupBuyButtons();

            // The parcel path sends no page statistics here; only the fetched path below calls
            // sendPageAction.
            if (product != null) {
                LogUtils2.logInfoTagged("", "getProductInfoAndQrCode: product from parcel: " + product);
                showProductInfo();
                requestQrCode();

            } else {
                contentId = intent.getStringExtra("content_id");
                liveSectionId = intent.getStringExtra("live_section_id");
                contentType = intent.getIntExtra("content_type", 0);
                final String liveStartTime = intent.getStringExtra("live_start_time");
                String packageId = intent.getStringExtra("package_id");
                String priceId = intent.getStringExtra("price_id");
                final String priceDetailId = intent.getStringExtra("price_detail_id");

                LogUtils2.logInfoTagged("", "getProductInfoAndQrCode: priceId" + priceId);
                PriceFetcher.PriceCallback callback = new PriceFetcher.PriceCallback() {
                    @Override
                    public void onResult(Product result, String errMsg) {
                        LogUtils2.logInfoTagged("", "ProgramQRCdoe Buy onSuccess: " + result);

                        // A null result means the lookup failed, and errMsg is shown in the error
                        // layout.
                        product = result;
                        if (product == null) {
                            showLoadError(errMsg);
                            return;
                        }

                        sendPageAction(true);

                        // Attaching the start time from the intent makes showProductInfo prefer it
                        // over endTime or the duration for the validity text.
                        product.liveStartTime = liveStartTime;

                        if (product.getVodPriceInfo() != null) {
                            LogUtils2.logInfoTagged("", "ProgramQRCdoe Buy onSuccess---priceId: " + product.getVodPriceInfo().priceId + ", " + product.getVodPriceInfo().priceDetailId);
                        }
                        showProductInfo();
                        requestQrCode();
                    }

                };
                // A live section id takes precedence over contentType, so a live lookup is made
                // even when a content or package id is also present.
                if (liveSectionId != null) {
                    PriceFetcher.fetchLivePrice(liveSectionId, callback);

                } else if ((contentType == 0) && (contentId != null)) {
                    PriceFetcher.fetchVodPrice(contentId, callback);

                } else if ((contentType == 1) && (packageId != null)) {
                    PriceFetcher.fetchPackageInfo(packageId, priceId, priceDetailId, callback);

                } else {
                    showLoadError(SportsUtils.formatParamError("0600"));
                }
            }
        }
    }


    /**
     * Extra map passed beside the page parameters in sendPageAction.
     */
    private Map<String, String> buildStatExtras() {
        Map<String, String> extras = new HashMap<>();
        extras.put("", "tvsports");
        return extras;
    }


    /**
     * The text holds three %p markers and three drawables are passed in the same order as those
     * markers, along with the arguments 29 and 29.
     */
    private Spannable buildPayHint() {
        String text = "请通过 %p 苏宁金融APP、%p 微信、%p 支付宝等方式进行扫码支付";
        return SportsUtils.buildImageSpannable(this, text, 29, 29, SportsDrawables.i_suning,
                SportsDrawables.i_scanmode_wechat, SportsDrawables.i_scanmode_alipay);
    }


    /**
     * For subscription purchases the package button is shown and focused, and a hint tells the
     * user to select the QR area to refresh it. Otherwise the hint is cleared and the QR area's
     * focus listener removed. The platform check clears the hint in both cases.
     */
    private void setupBuyButtons() {
        Spannable payToolContent = buildPayHint();
        payToolTip.setText(payToolContent);
        if (buySubscribe) {
            buyPackageButton.setVisibility(View.VISIBLE);
            buyPackageButton.requestFocus();
            refreshTip.setText("(如支付失败，请选中并刷新二维码)");

        } else {
            refreshTip.setText("");
            qrCodeLayout.setOnFocusChangeListener(null);
        }
        if (SportIds.isPlatform157()) {
            refreshTip.setText("");
        }
    }

    /**
     * 初始化控件及点击事件
     */
    private void initViews() {
        payBgView = findViewById(ViewIdConstants.pay_bg);
        qrCodeImage = (ImageView) findViewById(ViewIdConstants.qr_code_imageview);
        pageTitle = (TextView) findViewById(ViewIdConstants.page_title_view);
        payTip = (TextView) findViewById(ViewIdConstants.pay_tip_view);
        contentTitle = (TextView) findViewById(ViewIdConstants.content_title_view);
        priceTip = (TextView) findViewById(ViewIdConstants.price_tip_view);
        validityTip = (TextView) findViewById(ViewIdConstants.validity_tip_view);
        payToolTip = (TextView) findViewById(ViewIdConstants.pay_tool_tip_view);
        refreshTip = (TextView) findViewById(ViewIdConstants.refresh_tip_view);

        buyPackageButton = (Button) findViewById(ViewIdConstants.buy_package_button);
        // Opens package selection; its result comes back through onActivityResult.
        buyPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageSelection();
            }
        });

        qrCodeLayout = findViewById(ViewIdConstants.qr_code_layout);
        qrCodeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all handler messages first stops the running poll chain, so the old QR
                // id is no longer queried once the reload requests a new one.
                handler.removeCallbacksAndMessages(null);
                loadProductFromIntent();
                /**
                 * 统计点击事件：二维码按钮
                 */
                Map<String, String> params = new HashMap<>();
                params.put("pgtitle", "会员购买-支付页");
                String ctag = ClickStatReporter.joinParams(params);
                ClickStatReporter.sendClickEvent(getActivityContext(), ctag, "", "", "");
            }
        });

        dataLoadingLayout = findViewById(ViewIdConstants.lay_data_loading);
        contentLayout = findViewById(ViewIdConstants.qrcodebuy_content);
        loadingView = findViewById(ViewIdConstants.loading_view);
        loadingLayout = findViewById(ViewIdConstants.loading_layout);
        loadErrorLayout = findViewById(ViewIdConstants.load_error_layout);
        errorMessageText = (TextView) findViewById(ViewIdConstants.error_message_view);
        buyLayout = findViewById(ViewIdConstants.buy_layout);
        buySucLayout = findViewById(ViewIdConstants.buy_suc_layout);
        buyContentTitle = (TextView) findViewById(ViewIdConstants.buy_content_title_tv);
        validTimeText = (TextView) findViewById(ViewIdConstants.buyed_valid_time_tv);
        buySureButton = (ButtonUC2) findViewById(ViewIdConstants.buy_suc_sure_button);
        // Enables key handling on all four flags of this custom button.
        buySureButton.setKeyEnabled(true, true, true, true);
        buySureButton.setText("");
        buySureButton.setTextSize(30);
        buySureText = (TextView) findViewById(ViewIdConstants.buy_suc_sure_text);
        buySureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the caller and removes this activity through ActivityStack.
                setResult(RESULT_OK);

                ActivityStack.remove(ProgramQRcodeBuyActiviy.this);
            }
        });
        buySureButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // The spinner stays up until the QR image is shown or an error replaces it.
        setLoading(true);
    }

    /**
     * Retry count 0 allows one more QR id request if the image fails to load.
     */
    private void requestQrCode() {
        requestQrCodeByPackage(0);
    }

    /**
     * Returns silently while the product is still unknown, for example when the button is clicked
     * before the price lookup returns.
     */
    private void openPackageSelection() {
        Product selection = product;
        if (selection == null) {
            return;
        }
        SelectPackageActivity.startPackageSelectForVideo(this, selection.contentId,
                selection.liveSectionId, 1, 1);
    }

    /**
     * 显示购买成功页面
     */
    private void showBuySuccessLayout() {
        // Swaps the purchase layout for the success layout; onBackPressed checks this visibility
        // to return RESULT_OK.
        buyLayout.setVisibility(View.GONE);
        buySucLayout.setVisibility(View.VISIBLE);

        if (fromBuyVideo) {
            buySureText.setVisibility(View.VISIBLE);
            buySureButton.setVisibility(View.GONE);
        } else {
            buySureText.setVisibility(View.GONE);
            buySureButton.setVisibility(View.VISIBLE);
            buySureButton.requestFocus();
        }
    }

    /**
     * 购买成功后的处理
     */
    private void handleBuySuccess() {
        // Only live products turn on auto login in the user center service found through ARouter;
        // VIP state is rechecked for every product.
        if (product.isLive()) {
            LogUtils2.logWarn("buy package success, save vip info");
            ARouter.getInstance()
                    .navigation(IUserCenterService.class)
                    .setAutoLogin(true);
        }
        UserInfoManager.getInstance().checkVip(this);
        BipAdPrefs.getInstance(this).markPaySource();
    }

    private void showContentLayout() {
        if (dataLoadingLayout != null) {
            dataLoadingLayout.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires product to be non-null; both callers set it first.
     */
    private void showProductInfo() {
        LogUtils2.logInfoTagged("", "showProductInfo: " + product);
        showContentLayout();
        boolean isVod = product.isVod();
        PriceInfo priceInfo = product.getVodPriceInfo();

        pageTitle.setText("");

        String validTime = "", payTip;
        payTip = "";
        // Checked in this order so that buySingle wins when both apply.
        if (isVod) {
            payTip = "本场比赛为付费内容，请购买或开通会员后观看";
        }
        if (buySingle) {
            payTip = "本场比赛为付费内容，请购买后观看";
        }
        this.payTip.setText(payTip);

        String contentTitle = String.format("", product.title);
        this.contentTitle.setText(contentTitle);

        Spannable priceSpannable = buildPriceSpan(priceInfo);
        priceTip.setText(priceSpannable);
        // Validity text precedence: a live start time is reformatted; otherwise, for products
        // without a live section, endTime is used when non-zero, else validateDuration is turned
        // into whole days. For example, 2592000 seconds gives 2592000 / 86400 = 30, with any
        // partial day dropped. A live product with no start time gets no validity text.
        if (!TextUtils.isEmpty(product.liveStartTime)) {
            validTime += formatValidTime(product.liveStartTime);
        } else if (!product.hasLiveSection()) {
            if (product.endTime != 0) {
                LogUtils2.logInfoTagged("", "showProductInfo: endTime " + product.endTime);
                validTime += formatEndTime(product.endTime);
            } else {
                validTime = String.format("", product.validateDuration / (24 * 60 * 60));
            }
        }
        validityTip.setText("购买成功后立即生效" + (validTime.isEmpty() ? validTime : "" + validTime));

        // The success layout reuses the same title and validity text.
        buyContentTitle.setText(contentTitle);
        validTimeText.setText(validTime);
    }

    /**
     * Builds the price line from five spans in order: label, text1, price, text3 and original
     * price. Label and price are bold in the highlight color at sizes 24 and 60; the original
     * price is size 24 in the 60 percent white. A null priceInfo gives an empty line.
     */
    private Spannable buildPriceSpan(PriceInfo priceInfo) {
        if (priceInfo == null) {
            return new SpannableString("");
        }
        int priceColor = ContextCompat.getColor(this, ColorRes.highlight_color);
        int cTransparent60 = ContextCompat.getColor(this, ColorRes.white_f2f2f2_60);
        ContextCompat.getColor(this, ColorRes.highlight_color_40_transparent);

        // Two spaces separate a non-null label from the price that follows.
        CharSequence text0 = priceInfo.label == null ? "" : (priceInfo.label + "  ");
        SpannableString span0 = new SpannableString(text0);
        span0.setSpan(new TextSizeColorSpan(24, priceColor, -1, Typeface.BOLD), 0, span0.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence text1 = "";
        SpannableString span1 = new SpannableString(text1);
        span1.setSpan(new TextSizeColorSpan(30, priceColor, -1, Typeface.BOLD), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence text2 = "" + priceInfo.price;
        SpannableString span2 = new SpannableString(text2);
        span2.setSpan(new TextSizeColorSpan(60, priceColor, -1, Typeface.BOLD), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence text3 = "";
        SpannableString span3 = new SpannableString(text3);
        span3.setSpan(new TextSizeColorSpan(30, priceColor, -1, Typeface.BOLD), 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String text4 = "";
        // The original price is only added when present, so its span may be zero-length.
        if (priceInfo.originPrice != null) {
            text4 = "" + priceInfo.originPrice + "";
        }
        SpannableString span4 = new SpannableString(text4);
        span4.setSpan(new TextSizeColorSpan(24, cTransparent60, 16), 0, span4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(span0).append(span1).append(span2).append(span3).append(span4);
        return builder;
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" value into the year, month and day pattern used for
     * display.
     */
    private String formatValidTime(String validTime) {
        return DateUtils2.convertDateFormat(validTime, "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm:ss");
    }

    /**
     * 轮询二维码状态
     *
     * @param qrCodeId 二维码id
     */
    private void pollQrCodeState(final String qrCodeId) {
        LogUtils2.logDebug("getQRIdState() qrcodeid = " + qrCodeId);
        // Stored so that onStart can restart polling for this id after the activity was stopped.
        currentQrCodeId = qrCodeId;

        SenderProvider.getSender().sendGetQRIdState(new DefaultCallback<VodLiveQRIdStateBean>() {
            @Override
            public void onSuccess(VodLiveQRIdStateBean result) {
                LogUtils2.logDebug("");
                // Responses arriving after destroy or stop are dropped without re-posting; onStart
                // starts a new poll chain.
                if (isDestroyed || stopped || result == null) {
                    return;
                }

                // Error code 0 means the query worked and scanStatus holds the payment state. Code
                // 13 requests a fresh QR id. Code 1 and any other code end polling, since nothing
                // is re-posted.
                int errorCode = result.getErrorcode();
                LogUtils2.logDebug("errorCode = " + errorCode);
                switch (errorCode) {
                    case 0:
                        int scanStatus = result.getScanStatus();
                        LogUtils2.logDebug("scanStatus = " + scanStatus);
                        // Status 4 is treated as paid; any other status polls again in 5 seconds,
                        // and status 1 also logs a scanning event.
                        if (scanStatus == 4) {

                            showBuySuccessLayout();
                            handleBuySuccess();

                            setResult(RESULT_OK);
                            // Closes the screen 2000 ms after success so the success layout stays
                            // visible; onStop and onDestroy cancel this if they come first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityStack.remove(ProgramQRcodeBuyActiviy.this);
                                }
                            }, 2 * 1000);
                            BipPayKeyLog.logProductPay(product, BipPayKeyLog.PAY_ACTION.PAY_SUCCESS);
                        } else {
                            // 未完成订购，继续轮询
                            Message msg = Message.obtain();
                            msg.what = MSG_POLLING_QR_CODE_STATE;
                            msg.obj = qrCodeId;
                            handler.sendMessageDelayed(msg, 5 * 1000);

                            if (scanStatus == 1) {
                                BipPayKeyLog.logProductPay(product, BipPayKeyLog.PAY_ACTION.QR_CODE_SCANNING);
                            }
                        }
                        break;
                    case 1:
                        break;
                    case 13:
                        handler.sendEmptyMessage(MSG_REFRESH_QR_CODE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(ErrorResponseModel e) {
                // Network failures keep polling every 5 seconds; unlike onSuccess, this path
                // checks only isDestroyed.
                if (isDestroyed) {
                    return;
                }

                Message msg = Message.obtain();
                msg.what = MSG_POLLING_QR_CODE_STATE;
                msg.obj = qrCodeId;
                handler.sendMessageDelayed(msg, 5 * 1000);
            }

        }, qrCodeId);
    }

    /**
     * Sends the QR id request for the current product. retry is 0 on the first attempt and 1 on
     * the single retry made after an image load failure.
     */
    private void requestQrCodeByPackage(final int retry) {
        String priceId = "";
        String priceDetailId = "";
        if (product.getVodPriceInfo() != null) {
            priceId = product.getVodPriceInfo().priceId;
            priceDetailId = product.getVodPriceInfo().priceDetailId;
        }
        // Null ids become empty strings before URLEncoder.encode, which would throw on null.
        priceId = priceId == null ? "" : priceId;
        priceDetailId = priceDetailId == null ? "" : priceDetailId;
        LogUtils2.logDebug("sendGetQRIdByPackage() priceId: " + priceId + ", priceDetailId: " + priceDetailId);

        // The spinner is shown before the user check so that the error that follows replaces it.
        setLoading(true);

        // When AtvUtils.isVipUser() is false, no request is made and only the error layout is
        // shown.
        if (!AtvUtils.isVipUser()) {
            LogUtils2.logDebug("no user info, do nothing__");
            showLoadError(SportsUtils.formatMessage("", "用户信息为空"));
            return;
        }

        // Each empty application value falls back to an AppKeys constant.
        String pageVvid = TextUtils.isEmpty(SportsApplication.deviceId) ? "" : SportsApplication.deviceId;
        String appVer = TextUtils.isEmpty(SportsApplication.appKey) ? AppKeys.appId : SportsApplication.appKey;
        String appChannel = TextUtils.isEmpty(SportsApplication.isEpgInternalEnabled)
                ? AppKeys.channelId : SportsApplication.isEpgInternalEnabled;

        // Builds a query-style string of appid, appplt, appver and channel, plus the schedule date
        // and sectionId when cached. It is URL-encoded below and sent as a single parameter.
        StringBuilder extraBuilder = new StringBuilder();
        extraBuilder.append("appid=").append(pageVvid);
        extraBuilder.append("&appplt=").append("");
        extraBuilder.append("&appver=").append(appVer);
        extraBuilder.append("&channel=").append(appChannel);

        if (!TextUtils.isEmpty(CacheUtil.getScheduleDate())) {
            extraBuilder.append("").append(CacheUtil.getScheduleDate());
        }

        if (!TextUtils.isEmpty(CacheUtil.getSportId())) {
            extraBuilder.append("&sectionId=").append(CacheUtil.getSportId());
        }

        String extra = extraBuilder.toString();

        TvSportsSender sender = SenderProvider.getSender();

        DefaultCallback<VodLiveQRIdBean> callback = new DefaultCallback<VodLiveQRIdBean>() {
            @Override
            public void onSuccess(final VodLiveQRIdBean resultCode) {
                if (resultCode == null) {
                    showLoadError(SportsUtils.formatResultError("0108", SportsUtils.getParseErrorMessage()));
                    return;
                }

                LogUtils2.logDebug("sendGetQRIdByPackage() onSuccess result.getErrorcode() = " + resultCode.getErrorcode());

                String errorcode = resultCode.getErrorcode();
                LogUtils2.logDebug("sendGetQRIdByPackage() onSuccess resultCode.getErrorcode() = " + errorcode);
                // Only error code "0" counts as success; any other code shows error 0108 with the
                // message mapped from that code.
                if (isDestroyed || !"0".equals(errorcode)) {
                    if (isDestroyed) {
                        return;
                    }
                    showLoadError(SportsUtils.formatCodedError("0108", resultCode.getErrorcode(), VodLiveQRIdBean.getErrorMsgOfErrorCode(resultCode.getErrorcode())));
                    return;
                }

                LogUtils2.logDebug("sendGetQRIdByPackage() onSuccess resultCode.getQrcodeid() = " + resultCode.getQrcode());
                // 获取用户账号的二维码信息ID成功，展示并查询状态
                String qrCodeId = resultCode.getQrcode();
                // retry is passed on so that the image callback knows whether a re-request was
                // already made.
                showQrImage(qrCodeId, retry);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logDebug("sendGetQRIdByPackage() onFail");
                if (!isDestroyed) {
                    showLoadError(SportsUtils.formatDataRequestError("0108"));
                }
            }
        };


        // The price ids and the extra string are URL-encoded because they are sent as request
        // parameters.
        sender.sendGetProgramQRId(callback, "ottqrcode", "" + product.contentType, product.contentId,
                product.liveSectionId, URLEncoder.encode(priceId), URLEncoder.encode(priceDetailId),
                URLEncoder.encode(extra), AtvUtils.getUserName(), AppKeys.channelId, AppKeys.deviceId, AtvUtils.getUserToken());
    }

    /**
     * 显示二维码
     *
     * @param qrCodeId 二维码id
     * @param retry    为0时加载失败会重新获取一次二维码
     */
    private void showQrImage(final String qrCodeId, final int retry) {
        LogUtils2.logDebug("showQRImage() qrcodeid = " + qrCodeId);

        final String imagePath = (SportsApplication.checkInternal() && DebugFlags.isHttpsDisabled() ? "".replace("https", "http") : "")
                + "/qrcodepay/getimage";
        // The image URL carries the username and token as query parameters, so the log line below
        // writes only the path and QR id.
        final String imageUrl = imagePath + "?username=" + AtvUtils.getUserName() + "&token=" + AtvUtils.getUserToken() + "&qrcode=" + qrCodeId;

        // 日志中不输出用户token
        LogUtils2.logWarn("showQRImage, imageUrl: " + imagePath + "?qrcode=" + qrCodeId);
        ImageLoader.loadWithCallback(imageUrl, 0,
                new CustomViewTarget<View, Drawable>(qrCodeImage) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtils2.logDebug("get qrcode bitmap onLoadFailed---e=");
                        if (!isDestroyed) {
                            // The first image failure requests a new QR id with retry 1, and a
                            // second failure shows error 0111, so one load makes at most two QR id
                            // requests.
                            if (retry == 0) {
                                requestQrCodeByPackage(1);
                            } else {
                                showLoadError(SportsUtils.formatResultError("0111", ""));
                            }
                        }
                    }


                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        LogUtils2.logDebug("get qrcode bitmap suc____");
                        if (isDestroyed) {
                            return;
                        }
                        // Polling starts only after the image is on screen, so the state is never
                        // queried for a code the user cannot see.
                        if (resource != null) {
                            hideLoadError();
                            qrCodeImage.setImageDrawable(resource);
                            setLoading(false);
                            pollQrCodeState(qrCodeId);
                            BipPayKeyLog.logProductPay(product, BipPayKeyLog.PAY_ACTION.QR_CODE_GENERATION);
                        }
                    }
                }
        );
    }

    /**
     * Stops the spinner and clears the QR image so that a stale code cannot be scanned while the
     * error is shown.
     */
    private void showLoadError(String message) {
        LogUtils2.logInfoTagged("", "showLoadError: " + message);
        setLoading(false);
        qrCodeImage.setImageBitmap(null);
        loadErrorLayout.setVisibility(View.VISIBLE);
        errorMessageText.setText(message);
    }

    private void hideLoadError() {
        loadErrorLayout.setVisibility(View.GONE);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            // One full turn around the view's center per second, repeated without end until
            // setLoading(false) removes the animation.
            RotateAnimation loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setDuration(1 * 1000);
            loadingView.setAnimation(loadingAnimation);
            qrCodeImage.setImageBitmap(null);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setAnimation(null);
        }
    }

    /**
     * 加载支付背景
     */
    public void loadPayBackground() {
        // Fetches the pay background URL. The drawable cached under the same key is used as the
        // placeholder, and the new URL is then saved under that key for later visits.
        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(final CommonImageResultBean result) {
                if (isDestroyed) {
                    return;
                }
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.url)) {
                    String url = result.data.url;
                    setBackground(url, ImageDiskCache.getInstance().getDrawable2("SportsVip_Background"));
                    ImageDiskCache.getInstance().saveImage("SportsVip_Background", url);
                } else {
                    LogUtils2.logErrorTagged(logTag, "" + (result != null ? result.toString() : null));
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                // error.message is read without a null check on error.
                LogUtils2.logErrorTagged(logTag, error.message);
            }
        }, "3", "4",
                "SportsVip_Background");
    }

    /**
     * 设置背景图
     *
     * @param imagePath 图片地址
     * @param holders   占位图
     */
    private void setBackground(String imagePath, Drawable holders) {
        ImageLoader.loadBackground(payBgView, imagePath, holders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful package selection also completes this purchase, so RESULT_OK is passed up
        // and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityStack.remove(ProgramQRcodeBuyActiviy.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the success layout reports RESULT_OK instead of a cancelled result.
        if (buySucLayout.getVisibility() == View.VISIBLE) {
            setResult(RESULT_OK);
            ActivityStack.remove(ProgramQRcodeBuyActiviy.this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scales a timestamp up to 13 digits so that Date gets milliseconds. For example, 1234567890
     * has 10 digits, diff is 3 and it becomes 1234567890000. Values of 13 or more digits are not
     * changed.
     */
    private String formatEndTime(long endTime) {
        String endtimeStr = String.valueOf(endTime);
        int length = endtimeStr.length();//确保时间戳为毫秒精度
        double diff = 13 - length;
        if (diff > 0) {
            endTime *= (long) Math.pow(10, diff);
        }

        String validTime = DateUtils2.format2(new Date(endTime), "");
        return validTime;
    }

    @Override
    protected void sendPageAction(boolean onResume) {
        // Does nothing until the product is known; the curl value joins the page title, cataId and
        // contentId with dashes and uses -1 for a missing id.
        if (product == null) {
            return;
        }
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle").append("=").append("会员购买-支付页").append("-")
                .append((product != null && !TextUtils.isEmpty(product.cataId)) ?
                        product.cataId : "-1").append("-")
                .append((product != null && !TextUtils.isEmpty(product.contentId)) ?
                        product.contentId : "-1");
        params.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                params, buildStatExtras());

    }

}
