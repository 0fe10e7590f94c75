/*
 * Shows a payment QR code and polls the payment status until it succeeds. Each load* method builds
 * a pay URL and passes it to startQrLoad, which stamps timeFlag and asks for a QR code number.
 * loadQrImage then builds an image URL that embeds the pay URL and the user's credentials, and
 * loads it into qrCodeView. Once the image is shown, it reports an exposure and starts
 * pollQrStatus, which re-queues itself through QrCodeHandler every 5 seconds. Polling ends on
 * success, is paused by pausePolling, and is cancelled on detach or reload. The timeFlag and
 * qrCodeNo checks drop replies from superseded loads, so listeners should be set before any load
 * call.
 */
package com.zalnera.atv.sports.goods.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.feedback.NetworkErrorHandler;
import com.zalnera.atv.sports.model.QrIdPayObj;
import com.zalnera.atv.sports.model.QrStatusPayObj;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.mivaro.ottstatistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

/**
 * 使用二维码购买的布局
 * 组件使用方法：
 * 1. setQrStatusResultListener
 * 2. setLoadingListener
 * 3. 调用 load* 方法，加载数据
 */
public class QrPayLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Called when a status reply has code "0" and result status "2"; no further query is scheduled
     * after that, so polling ends.
     */
    public interface QrStatusResultListener {
        void onPaySuccess();
    }

    /**
     * Receives true after the QR image has been set and false after the failure image has been
     * shown, so the flag means "loaded" rather than "in progress".
     */
    public interface LoadingStateListener {
        void onLoadingChanged(boolean loading);
    }

    private static final String TAG = "QrPayLayout";

    /**
     * The test hosts are used whenever SportsApplication.checkInternal() returns true; the
     * single-page URLs are used only by loadSingleSection.
     */
    private static final String URL_BASE = "https://isports.vendor.example/vipnew/#/openDetail?";
    private static final String TEST_URL_BASE = "http://sacssit.vendor-test.example/vipnew/#/openDetail?";
    private static final String URL_SINGLE = "https://isports.vendor.example/vipp/single.html?";
    private static final String TEST_URL_SINGLE = "http://sacssit.vendor-test.example/vipp/single.html?";

    /**
     * PARAM_PACK, PARAM_PACKAGE, SECTION and CHANNEL start the query right after '?', so they have
     * no '&'; PARAM_ITEM and PARAM_PACK_RELATED always follow another parameter and carry it.
     */
    private static final String PARAM_PACK = "packid=";
    private static final String PARAM_PACKAGE = "packageId=";
    private static final String PARAM_ITEM = "&goodsNo=";
    private static final String PARAM_PACK_RELATED = "&related=";
    private static final String SECTION = "sectionid=";
    private static final String CHANNEL = "channelid=";

    private static final int QRCODE_USER_TYPE = 0;
    private static final String QRCODE_SOURCE = "ddpos";
    private static final int QRCODE_TYPE_QR = 1;
    private static final int QRCODE_SIZE = 400;

    /**
     * Reply codes that make pollQrStatus request a fresh QR number through reloadQrCode instead of
     * scheduling another status query.
     */
    private static final String PAY_QR_ID_INVALID_CODE = "010201";
    private static final String PAY_QR_ID_INVALID_CODE2 = "010202";
    /**
     * Payment counts as complete only when the reply code equals the first value and the result
     * status equals the second.
     */
    private static final String PAY_STATUS_SUCCESS_CODE = "0";
    private static final String PAY_STATUS_SUCCESS = "2";

    /**
     * Every status query after the first waits this delay of 5000 ms.
     */
    private static final int MSG_POLL_STATUS = 1;
    private static final long POLL_STATUS_DELAY = 5000L;

    /**
     * Pending poll messages are cleared in pausePolling, in onDetachedFromWindow and before each
     * reschedule, so replies do not stack up several queued queries.
     */
    private QrCodeHandler handler = new QrCodeHandler(this);
    /**
     * Millisecond stamp of the latest startQrLoad; callbacks carrying an older stamp are dropped.
     * For example, after loads at t=1000 and t=1500, a QR reply stamped 1000 is ignored.
     */
    private long timeFlag;
    /**
     * Set by pausePolling and cleared by startQrLoad and resumePolling; status replies that arrive
     * while it is set are dropped without rescheduling.
     */
    private boolean stopped;    //是否已停止轮询

    private RoundedAsyncImageView qrCodeView;

    /**
     * Read once at construction; refreshUserInfo must be called after the login changes, or both
     * the QR-number request and the image URL keep using the old credentials.
     */
    private UserInfoBean userInfo = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
    /**
     * The last URL given to startQrLoad, reused by onClick and reloadQrCode; it stays null until a
     * load* method runs.
     */
    private String payUrl;
    private LoadingStateListener loadingListener;
    private String packId;
    /**
     * Used only for statistics: packId goes to the exposure report, and activityId is appended to
     * the order parameters as "aid".
     */
    private String activityId;

    /**
     * Set after a successful QR-number reply; poll replies for any other number are ignored.
     */
    private String qrCodeNo;
    private QrStatusResultListener statusResultListener;

    /**
     * Set while the view is off the window; showQrFailed and onResourceReady do nothing while it
     * is true.
     */
    private boolean detached;
    /**
     * Type passed to the exposure report; when it is null or empty, "recommend_goods" is reported
     * instead.
     */
    private String idType;

    public void setIdType(String idType){
        this.idType=idType;
    }
    //对外接口
    public void setLoadingListener(LoadingStateListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setStatsParams(String packId, String activityId) {
        this.packId = packId;
        this.activityId = activityId;
    }

    public void setQrStatusResultListener(QrStatusResultListener resultListener){
        this.statusResultListener=resultListener;
    }

    public QrPayLayout(Context context) {
        this(context, null);
    }

    public QrPayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view itself. A click on the whole layout or on the QR image
     * both go to onClick.
     */
    public QrPayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.view_qr_pay_layout, this, true);

        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // Removes any queued status query so that no polling runs for a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The only place qrCodeView is assigned; every image method uses it.
        qrCodeView = findViewById(ViewIdConstants.qrcode_login_qrcode);
        qrCodeView.setOnClickListener(this);
        showLoadingImage();
    }

    @Override
    public void onClick(View v) {
        // Any click restarts the load with the last pay URL, which gives a new timeFlag and a new
        // QR number.
        startQrLoad(payUrl);
    }

    /**
     * 加载系列包数据
     */
    public void loadPackDetail(String packId) {
        // For example, packId "12" in production gives URL_BASE followed by "packid=12".
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_BASE : URL_BASE) + PARAM_PACK + packId;
        startQrLoad(payUrl);
    }


    /**
     * 加载系列包相关包数据
     */
    public void loadPackRelated(String packId) {
        // Same URL as loadPackDetail plus "&related=1".
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_BASE : URL_BASE) + PARAM_PACK + packId
                + PARAM_PACK_RELATED + 1;
        startQrLoad(payUrl);
    }

    /**
     * 加载单品数据
     */
    public void loadGoodsDetail(String packId, String goodsCode) {
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_BASE : URL_BASE) + PARAM_PACK + packId
                + PARAM_ITEM + goodsCode;
        startQrLoad(payUrl);
    }

    /**
     * 加载套餐包数据
     */
    public void loadPackageGoods(String packageCode, String goodsCode) {
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_BASE : URL_BASE) + PARAM_PACKAGE + packageCode
                + PARAM_ITEM + goodsCode;
        startQrLoad(payUrl);
    }

    /**
     * 加载直播数据
     */
    public void loadSingleSection(boolean isSection, String playId) {
        // Uses the lowercase sectionid/channelid keys on the single page, unlike the camel-case
        // keys loadSectionDetail puts on the base page.
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_SINGLE : URL_SINGLE) +
                (isSection ? SECTION : CHANNEL) + playId;
        startQrLoad(payUrl);
    }

    /**
     * 加载直播数据
     */
    public void loadSectionDetail(boolean isSection, String playId, String packId) {
        String payUrl = (SportsApplication.checkInternal() ? TEST_URL_BASE : URL_BASE) +
                (isSection ? "sectionId=" : "channelId=") + playId + "&" + PARAM_PACK + packId;
        startQrLoad(payUrl);
    }

    public boolean hasQrCode() {
        // True once a QR number has arrived, even if loading its image failed afterward.
        return !TextUtils.isEmpty(qrCodeNo);
    }

    public void reloadQrCode() {
        startQrLoad(payUrl);
    }

    public void pausePolling() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void resumePolling() {
        // With no QR number there is nothing to poll. The first query then waits the full 5 s
        // delay instead of running at once.
        if (TextUtils.isEmpty(qrCodeNo)) return;
        scheduleStatusQuery(qrCodeNo);
        stopped = false;
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Re-reads the user from the user-center service so that later loads use the current
        // credentials.
        userInfo = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
    }

    /**
     * 开始加载二维码和轮询支付状态
     */
    private void startQrLoad(String payUrl) {
        // The placeholder is shown first, and the new timeFlag makes callbacks from earlier loads
        // in flight ignore their replies.
        showLoadingImage();
        this.payUrl = payUrl;
        this.stopped = false;
        timeFlag = System.currentTimeMillis();
        LogUtils2.logDebugTagged("QrPayLayout", "mTimeFlag is " + timeFlag);
        requestQrId(timeFlag);
    }

    /**
     * 获取二维码编码
     */
    private void requestQrId(final long timeStamp) {
        Map systemInfoMap = StatisticsTools.getSystemData();
        String vId = null;
        // If the statistics map is null, vId stays null. If the map lacks "vid", String.valueOf
        // turns the missing value into the text "null".
        if (systemInfoMap != null) vId = String.valueOf(systemInfoMap.get("vid"));
        SenderProvider.getSender().sendGetPayQrid(userInfo.username, userInfo.token,
                userInfo.userid, userInfo.snid, BaseApplication.sVersionName, BaseApplication.sChannel,
                vId, BaseApplication.sChannel, new DefaultCallback<QrIdPayObj>() {
                    @Override
                    public void onSuccess(QrIdPayObj bean) {

                        Log.d(TAG, "体育会员请求支付二维码结果：" + new Gson().toJson(bean));
                        // A reply that arrives after the hosting activity has finished is dropped
                        // without touching the view.
                        if (SportsUtils.isActivityFinished(getContext())) {
                            return;
                        }
                        if (null!=bean&&bean.code==0) {
                            // The reply of an older load is ignored.
                            if (timeStamp != QrPayLayout.this.timeFlag) return;
                            // The image is loaded with its own number and stamp; polling starts
                            // only after the image is shown, in onResourceReady.
                            loadQrImage(bean.data, timeStamp);
                            qrCodeNo = bean.data;
                        } else {
                            // 二维码获取失败应该报错
                            showQrFailed();
                        }
                    }

                    @Override
                    public void onFail(ErrorResponseModel errorResponseModel) {
                        // 二维码获取失败应该报错
                        Log.d(TAG, "体育会员请求支付二维码编号失败：" + errorResponseModel.getMessage());
                        // Failure shows the error image whether or not this request is still the
                        // latest one.
                        showQrFailed();
                    }
                });
    }

    /**
     * 加载二维码图片并展示
     */
    private void loadQrImage(final String qrCodeNo, final long timeStamp) {
        // Three channel values map to channel code "150119"; every other channel keeps the default
        // code.
        String channelCode = "example.atv.live";
        switch (BaseApplication.sChannel) {
            case "150119":
            case "150146":
            case "150103":
                channelCode = "150119";
                break;
            default:
                break;
        }
        // The order parameters are the pay URL plus user, QR and app fields, so they hold the
        // login token.
        String orderParams = payUrl + "&userName=" + userInfo.username
                + "&token=" + userInfo.token
                + "&userType=" + QRCODE_USER_TYPE
                + "&userId=" + userInfo.ppid
                + "&snId=" + userInfo.snid
                + "&nickname=" + URLEncoder.encode(userInfo.nickname)
                + "&avatar=" + URLEncoder.encode(userInfo.nickname)
                + "&qrCodeNo=" + qrCodeNo
                + "&qrCodeSource=" + QRCODE_SOURCE
                + "&marketingChannel=" + BaseApplication.sChannel
                + "&app=JJC"
                + "&canal=" + BaseApplication.sChannel
                + "&appplt=atv"
                + "&aid=" + activityId
                + "&appid=example.atv.live"
                + "&channelCode=" + channelCode
                + "&appver=" + BaseApplication.sVersionName;
        try {
            // The whole parameter string is percent-encoded so it fits as the single baseUrl
            // value; if encoding throws, the raw string is used.
            orderParams = URLEncoder.encode(orderParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The host depends on checkInternal; the server renders the QR image at 400×400 for the
        // given QR number.
        final String imageUrl = (SportsApplication.checkInternal() ? "http://porderxgpre.vendor-test.example" : "https://porder.vendor.example")
                + "/ddpos-web/qrcode/img.htm?"
                + "userName=" + userInfo.username
                + "&userType=" + QRCODE_USER_TYPE
                + "&token=" + userInfo.token
                + "&qrCodeNo=" + qrCodeNo
                + "&infoType=" + QRCODE_TYPE_QR
                + "&height=" + QRCODE_SIZE
                + "&width=" + QRCODE_SIZE
                + "&baseUrl=" + orderParams;

        // 只记录地址部分，查询参数里含有登录凭证
        Log.d(TAG, "体育会员获取二维码图片链接：" + imageUrl.substring(0, imageUrl.indexOf('?')));

        // Decoded as ARGB_8888 and center-cropped into qrCodeView through a custom target, so the
        // callbacks below decide whether the image is applied.
        ImageLoader.loadWithOptions(imageUrl, new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888),
                new CustomViewTarget<View, Drawable>(qrCodeView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Log.d(TAG, "体育会员获取二维码图片失败");
                        // Reports the failed GET to the network error handler with status 0 before
                        // showing the failure image.
                        NetworkErrorHandler.handleNetworkError(imageUrl, "GET", 0, "", null);
                        showQrFailed();
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Log.d(TAG, "体育会员获取二维码图片成功");
                        // detached is set in onDetachedFromWindow, so an image that arrives
                        // after detaching is discarded here.
                        if (detached) return;
                        LogUtils2.logDebugTagged("QrPayLayout", "mTimeFlag is " + QrPayLayout.this.timeFlag
                                + "and timeFlag is " + timeStamp);
                        // An image from a superseded load is discarded, so only the latest QR code
                        // is displayed and polled.
                        if (timeStamp != QrPayLayout.this.timeFlag) return;
                        qrCodeView.setImageDrawable(resource);
                        notifyLoaded();
                        // One exposure is reported each time a QR image is shown, with "3" as its
                        // last argument.
                        StatisticsReporter.reportMemberPurchaseExposure(getContext(), packId, TextUtils.isEmpty(idType)?"recommend_goods":idType, "3");
                        // The first status query runs right away; later ones are delayed through
                        // scheduleStatusQuery.
                        pollQrStatus(qrCodeNo);
                    }
                });
    }

    private void notifyLoaded() {
        // Signals that the QR image is now visible.
        if (loadingListener != null) loadingListener.onLoadingChanged(true);
    }

    public void showLoadingImage() {
        // Replaces the current image with the loading drawable; it is called before every load and
        // once after inflation.
        qrCodeView.setImageResource(SportsDrawables.common_qr_code_loading);
    }

    public void showQrFailed() {
        // While detached, the image and the listener are left unchanged.
        if (detached) return;
        qrCodeView.setImageResource(SportsDrawables.common_qr_code_failed);
        if (loadingListener != null) loadingListener.onLoadingChanged(false);
    }

    /**
     * 轮询获取支付状态，并处理支付成功的结果
     */
    private void pollQrStatus(final String qrNumber) {
        Log.d(TAG, "体育会员开始轮询二维码支付状态");
        SenderProvider.getSender().sendQueryPayQRstatus(userInfo.username, qrNumber, new DefaultCallback<QrStatusPayObj>() {

            @Override
            public void onSuccess(QrStatusPayObj bean, Date serverTime, Object[] args) {
                Log.d(TAG, "体育会员轮询二维码支付结果：" + (bean != null ? bean.toString() : "null"));
                args[0] = bean;
                // Replies that arrive while paused, or for a QR number that has since been
                // replaced, are dropped without rescheduling.
                if (stopped || !TextUtils.equals(qrNumber, qrCodeNo)) return;
                // Clears any queued query before possibly scheduling a new one.
                handler.removeCallbacksAndMessages(null);
                if (bean == null) {
                    // A null reply is treated as "not paid yet" and retried after the delay.
                    scheduleStatusQuery(qrNumber);
                    return;
                }
                String code = bean.getCode();
                if (PAY_QR_ID_INVALID_CODE.equals(code) || PAY_QR_ID_INVALID_CODE2.equals(code)) {
                    // These codes trigger a full reload, which fetches a new QR number and image;
                    // polling resumes only once the new image is ready.
                    reloadQrCode();
                    return;
                }
                QrStatusPayObj.ResultBean result = bean.getResult();
                if (PAY_STATUS_SUCCESS_CODE.equals(code) && result != null) {
                    // Any status other than "2" means the payment is still pending, so another
                    // query is scheduled.
                    if (result.getStatus().equals(PAY_STATUS_SUCCESS)) {
                        if (statusResultListener != null) statusResultListener.onPaySuccess();
                    } else {
                        scheduleStatusQuery(qrNumber);
                    }
                } else {
                    // A reply with a nonzero code or no result is retried the same way.
                    scheduleStatusQuery(qrNumber);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                Log.d(TAG, "体育会员轮询二维码支付结果失败:" + error.toString());
                if (stopped || !TextUtils.equals(qrNumber, qrCodeNo)) return;
                handler.removeCallbacksAndMessages(null);
                // Network failures are retried after the same delay until a pause, reload or
                // detach stops them.
                scheduleStatusQuery(qrNumber);
            }

        });
    }

    /**
     * The QR number rides in the message Bundle, so the handler polls that exact number; if
     * qrCodeNo changed in between, the reply is dropped by the check in pollQrStatus.
     */
    private void scheduleStatusQuery(String qrNumber) {
        Bundle extra = new Bundle();
        extra.putString("qrCodeNo", qrNumber);
        Message message = new Message();
        message.what = MSG_POLL_STATUS;
        message.setData(extra);
        handler.sendMessageDelayed(message, POLL_STATUS_DELAY);
    }

    /**
     * A static handler with a WeakReference, so queued poll messages do not keep the layout
     * strongly reachable.
     */
    private static class QrCodeHandler extends Handler {

        private WeakReference<QrPayLayout> layoutRef;

        QrCodeHandler(QrPayLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_POLL_STATUS) return;
            QrPayLayout layout = layoutRef.get();
            // If the layout has been garbage-collected, the message is dropped and polling ends.
            if (layout == null) return;
            String qrNumber = msg.getData().getString("qrCodeNo");
            layout.pollQrStatus(qrNumber);
        }

    }
}
