/*
 * Shows a login QR code and polls the server until it is scanned, then completes the login and
 * reports the outcome to a LoginResultListener. requestQrId fetches a new id and loads its image
 * into qrCodeView. Once the image arrives, queryLoginStatus runs, and each unfinished reply
 * schedules another query five seconds later through RefreshHandler. Status 2 hands the token to
 * loginViaQr, which retries a limited number of times before starting over with a new code. The
 * qrId field marks the current code, so replies for older ids end their own polling chains, and
 * the show* methods switch the overlay between its loading, expired and failed states.
 */
package com.zalnera.atv.sports.view.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.StyleableRes;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.bip.BipUtils;
import com.zalnera.atv.sports.cloudytrace.CustomCloudytraceLogUtils;
import com.zalnera.atv.sports.common.CommonConfigManager;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.feedback.NetworkErrorHandler;
import com.zalnera.atv.sports.model.LoginAccountObj;
import com.zalnera.atv.sports.model.QrIdLoginObj;
import com.ixraren.common.data.passport.QrStatusLoginObj;
import com.zalnera.atv.sports.navigation.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.atv.common.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QrLayout extends FrameLayout implements View.OnClickListener {
    private ImageView loadingImage;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private View dialogLayout;
    /**
     * Set by a user click and read when the next image arrives, so the refresh toast appears only
     * for a click-triggered reload; it is cleared by showLoadFailed and by any image arrival after
     * the first.
     */
    private boolean refreshing;
    private RoundedAsyncImageView qrCodeView;

    /**
     * Carries every pending status poll, so removeCallbacksAndMessages(null) on it cancels all
     * queued polls at once.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Id of the code currently shown; status replies carrying any other id are ignored and do not
     * reschedule.
     */
    private String qrId;
    /**
     * While true, status replies neither act on the status nor schedule another poll.
     */
    private boolean stopQuery;
    /**
     * Set between onDetachedFromWindow and the next attach; showLoadFailed does nothing while it
     * is true.
     */
    private boolean detached;
    /**
     * The first image arrival returns before the refresh toast, so that toast can appear only from
     * the second image onward.
     */
    private boolean firstLoad = true;
    private LoginResultListener loginResultListener;
    private String from;
    private String idType;
    /**
     * Counts login retries for the current token; it is reset to 0 on status 2 and when the cap of
     * 3 is reached.
     */
    private int retryCount;

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that built the
     * layout. It holds the layout weakly so that a queued poll does not keep a discarded view
     * alive.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<QrLayout> layoutRef;
        public RefreshHandler(QrLayout layout){
            layoutRef = new WeakReference<>(layout);
        }
        @Override
        public void handleMessage(Message msg) {
            QrLayout qrLayout = layoutRef.get();
            // If the layout has been collected, the message is dropped and that polling chain
            // ends; what == 1 and the "qrid" key match what scheduleQueryStatus posts.
            if (qrLayout != null && msg.what == 1) {
                qrLayout.queryLoginStatus(msg.getData().getString("qrid"));
            }
        }
    }

    /**
     * Click target on the platform path chosen in the constructor.
     */
    private final View qrCodeContainer;
    private RotateAnimation rotateAnimation;
    /**
     * Comes from the is_in_usercenter attribute and defaults to true. It decides whether the
     * constructor fetches a code at once and whether clicks send purchase statistics.
     */
    private boolean isInUsercenter = true;

    public QrLayout(Context context) {
        this(context, null);
    }

    public QrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attribute is read before anything else because the end of the constructor depends on
        // it.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.QrLayoutView);
        isInUsercenter = typedArray.getBoolean(StyleableRes.QrLayoutView_is_in_usercenter, true);
        // A TypedArray must be recycled once read.
        typedArray.recycle();
        LogUtils2.logDebug("QrLayoutmIsInUsercenter is" + isInUsercenter);


        ViewGroup container = new FrameLayout(context);
        // With attachToRoot true, inflate returns container itself, so the added child is the
        // extra FrameLayout wrapping the inflated layout.
        final View inflated = LayoutInflater.from(context).inflate(LayoutRes2.view_qr_layout,
                container, true);
        addView(inflated);
        setFocusable(true);
        setClickable(true);

        qrCodeContainer = inflated.findViewById(ViewIdConstants.qr_code_container);
        // When this platform check is true, only the QR container reacts to clicks; otherwise the
        // whole layout does.
        if (SportIds.isPlatform157()) {
            qrCodeContainer.setOnClickListener(this);
        } else {
            setOnClickListener(this);
        }

        //如果是个人中心登陆页面，直接去请求二维码，并显示二维码，否则需要在外部调用二维码请求
        if (isInUsercenter)
            requestQrId();
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        qrCodeView = (RoundedAsyncImageView) findViewById(ViewIdConstants.qrcode_login_qrcode);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // Cancels queued polls so that none fires for a detached view; a request already in flight
        // can still reply.
        refreshHandler.removeCallbacksAndMessages(null);
        // Nulling this lets the image callback drop images that arrive after detach, before
        // polling starts.
        qrCodeView = null;
        super.onDetachedFromWindow();
    }

    /**
     * This is the only place the loading, text and dialog views are bound, so the show* methods
     * work only after it has run, which happens when the layout is inflated from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        qrCodeView = (RoundedAsyncImageView) findViewById(ViewIdConstants.qrcode_login_qrcode);
        qrCodeView.setOnClickListener(this);

        loadingImage = (ImageView) findViewById(ViewIdConstants.loading_iv);
        loadingProgress = (ProgressBar) findViewById(ViewIdConstants.loading_iv_new);
        loadingText = (TextView) findViewById(ViewIdConstants.data_loading_textview);
        findViewById(ViewIdConstants.bg_qr_text);
        dialogLayout = findViewById(ViewIdConstants.lay_dialog);
        LogUtils2.logDebug("QrLayoutonFinishInflate" + isInUsercenter);
        // The overlay starts in the loading state until the first image or failure replaces it.
        showLoading();
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setLoginResultListener(LoginResultListener l) {
        loginResultListener = l;
    }

    /**
     * Every click fetches a fresh code and shows loading. Outside the user center it first reports
     * a status derived from the overlay: "1" when the overlay is hidden (code visible), "3" for
     * showQrExpired's text, "2" for showLoadFailed's text, and "-1" for anything else, such as the
     * loading text.
     */
    @Override
    public void onClick(View v) {
        if (!isInUsercenter) {
            //购买会员的点击事件打点
            String purchaseStatus;
            if (dialogLayout.getVisibility() != VISIBLE) {
                purchaseStatus = "1";
            } else if (TextUtils.equals(loadingText.getText(), "二维码已过期")) {
                purchaseStatus = "3";
            } else if (TextUtils.equals(loadingText.getText(), "")) {
                purchaseStatus = "2";
            } else {
                purchaseStatus = "-1";
            }
            Map<String, String> params = new HashMap<>();
            params.put("status", purchaseStatus);
            params.put("type", "1");
            // A single-goods id type or an h5 origin selects the activity-page prefix instead of
            // the list-page prefix.
            boolean isCornerPage = "one_goods".equalsIgnoreCase(idType)
                    || "from_h5".equalsIgnoreCase(from);//是否是直接购买单个goodId的页面
            ClickStatReporter.sendPageClickEvent(getContext(),
                    (isCornerPage ? "会员购买活动页-" : "会员购买列表页-") + ClickStatReporter.mapPackageType(idType),
                    "", isCornerPage ? "" : "", params);
        }
        // Older polling chains are not cancelled here; they stop at their next reply once qrId
        // changes on success.
        requestQrId();
        // Set after the request is sent; the reply arrives asynchronously and is read in
        // onResourceReady.
        refreshing = true;
        showLoading();
    }

    public void requestQrId() {
        SenderProvider.getSender().sendGetQrid(new DefaultCallback<QrIdLoginObj>() {
            @Override
            public void onSuccess(QrIdLoginObj qrIdLoginObj) {
                // If the hosting activity is finished, the reply is ignored and no view is
                // touched.
                if (SportsUtils.isActivityFinished(getContext())) {
                    return;
                }
                // A null object or a non-zero errorCode shows the failed overlay, and no polling
                // starts.
                if (qrIdLoginObj != null && qrIdLoginObj.errorCode == 0) {
                    loadQrImage(qrIdLoginObj.result);
                    // Replacing qrId here makes any chain still polling the previous id stop at
                    // its next reply.
                    qrId = qrIdLoginObj.result;
                    LogUtils2.logDebugTagged("QrLayout", "quaryQRLoginStatus getqrid  " + qrIdLoginObj.result);
                    LogUtils2.logDebugTagged("QrLayout", "getqrid success");
                } else {
                    showLoadFailed();
                    LogUtils2.logDebugTagged("QrLayout", "getqrid success but params error");
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                showLoadFailed();
                LogUtils2.logDebugTagged("QrLayout", "getqrid onFail " + errorResponseModel.getMessage());
            }

            private void loadQrImage(final String id) {
                SportsApplication.clearImageCache();
                // The id and a size of 360 are placed in the query string.
                final String url = "https://passport.api.example" + String.format("/getQrcode.do?qrid=%1$s&size=%2$s", id, 360);
                LogUtils2.logDebugTagged("QrLayout", "" + url);
                ImageLoader.loadIntoTarget(url, 0, new CustomViewTarget<View, Drawable>(qrCodeView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource == null) {
                            showLoadFailed();
                            NetworkErrorHandler.handleBusinessException2("bitmap == null", url, "GET", null);
                            return;
                        }

                        // After detach the image is discarded and, because queryLoginStatus comes
                        // later, polling is never started for this id.
                        if (qrCodeView == null) {
                            return;
                        }
                        hideDialog();
                        qrCodeView.setImageDrawable(resource);

                        if (!TextUtils.isEmpty(idType)) {//会员购买入口打点
                            StatisticsReporter.reportMemberPurchaseExposure(getContext(), from, idType, "1");
                        }
                        // Polling begins only once the code is visible, using the id this image
                        // was built for.
                        queryLoginStatus(id);
                        // On the first image the method returns before refreshing is reset, so a
                        // first load started by a click leaves it true until the next image.
                        if (firstLoad) {
                            firstLoad = false;
                            return;
                        }
                        if (refreshing) {
                            SportsUtils.showToastCompat(getContext(), getContext().getString(TextResourceIds.account_qrcode_has_refresh), 1000);
                        }
                        refreshing = false;
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtils2.logDebug("exception=");
                        NetworkErrorHandler.handleNetworkError(url, "GET", 0, "", null);
                        showLoadFailed();
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }, AppKeys.platform, DeviceUtils.MacAddress().toUpperCase(), AppKeys.channelId, AppKeys.platform, "", AppKeys.appId, "json", CommonConfigManager.packageName);
    }

    /**
     * Sends one status request for qrId. Depending on the reply, it starts login, stops polling,
     * or schedules the next request.
     */
    private void queryLoginStatus(final String qrId) {
        SenderProvider.getSender().sendQueryQRstatus(new DefaultCallback<String>() {
            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                // Network failure retries after five seconds, but only for the current id and
                // while polling is allowed.
                if (!stopQuery && TextUtils.equals(qrId, QrLayout.this.qrId)) {
                    scheduleQueryStatus(qrId);
                }
                LogUtils2.logDebugTagged("QrLayout", "quaryQRLoginStatus onFail " + errorResponseModel.getMessage());
            }

            @Override
            public void onSuccess(String result, Date sentTime, Object[] optionalData) {
                LogUtils2.logErrorTagged("QrLayout", "isStopQueryQrid is" + stopQuery);
                // A reply for a QR id that is no longer current is dropped.
                if (!TextUtils.equals(qrId, QrLayout.this.qrId)) {
                    return;
                }
                try {
                    // The reply is decoded with LoginDes3Util before JSON parsing; any exception
                    // from decoding, parsing or a null result object lands in the catch and
                    // reschedules.
                    final String decodedResult = LoginDes3Util.decode(result);
                    final QrStatusLoginObj qrStatusLoginObj = new Gson().fromJson(decodedResult, QrStatusLoginObj.class);
                    // Slots 0 and 1 of the sender's array receive the parsed object and any caught
                    // exception.
                    optionalData[0] = qrStatusLoginObj;
                    if (qrStatusLoginObj != null && !stopQuery) {
                        // errorCode 0 with status 2 starts login; 0 with any other status polls
                        // again; 3 or 15 show the expired overlay and stop; any other code polls
                        // again.
                        switch (qrStatusLoginObj.getErrorCode()) {
                            case 0:
                                if (2 == qrStatusLoginObj.getResult().getStatus()) {
                                    retryCount = 0;
                                    loginViaQr(qrStatusLoginObj.getResult().getToken(), qrStatusLoginObj.getResult().getUsername(), qrId);
                                    // Clears queued polls after login is started, so that no
                                    // further status query runs for this code.
                                    refreshHandler.removeCallbacksAndMessages(null);
                                    LogUtils2.logErrorTagged("QrLayout", "");
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("Tag", "QrLayout quaryQRLoginStatus onSuccess");
                                    params.put("errorCode", qrStatusLoginObj.getErrorCode());
                                    CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, params);
                                } else {
                                    QrLayout.this.qrId = qrId;
                                    LogUtils2.logDebug("QrLayoutremove msg:");
                                    // Clearing before scheduling keeps at most one poll queued for
                                    // the current id.
                                    refreshHandler.removeCallbacksAndMessages(null);
                                    scheduleQueryStatus(qrId);
                                }
                                break;
                            case 3:
                            case 15:
                                showQrExpired();
                                // No poll is scheduled, so the expired code stays until a click
                                // requests a new one.
                                refreshHandler.removeCallbacksAndMessages(null);
                                break;
                            default:
                                scheduleQueryStatus(qrId);
                                break;
                        }
                    } else if (!stopQuery) {
                        scheduleQueryStatus(qrId);
                    }
                    LogUtils2.logErrorTagged("QrLayout", "quaryQRLoginStatus errorCode " + (qrStatusLoginObj != null ? qrStatusLoginObj.getErrorCode() : null));
                } catch (final Exception localException) {
                    if (!stopQuery) {
                        scheduleQueryStatus(qrId);
                    }
                    optionalData[1] = localException;
                    localException.printStackTrace();
                }
            }
        }, AppKeys.platform, qrId, AppKeys.platform, AppKeys.appId, "", AppKeys.channelId, "json", CommonConfigManager.packageName);
    }

    /**
     * Switches the overlay to its loading state; qrCodeView is null-checked because it is cleared
     * while detached.
     */
    public void showLoading() {
        loadingImage.clearAnimation();
        dialogLayout.setVisibility(VISIBLE);
        if (qrCodeView != null)
            qrCodeView.setImageResource(SportsDrawables.qr_code_bg);
        loadingImage.setVisibility(INVISIBLE);
        loadingProgress.setVisibility(VISIBLE);
        loadingText.setText("二维码加载中...");
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        final LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(600);
    }

    /**
     * onClick recognises this state by comparing loadingText with the text set here.
     */
    public void showQrExpired() {
        loadingImage.clearAnimation();
        dialogLayout.setVisibility(VISIBLE);
        qrCodeView.setImageResource(SportsDrawables.qr_code_bg);
        loadingImage.setImageResource(SportsDrawables.i_out_data);
        loadingImage.setVisibility(VISIBLE);
        loadingProgress.setVisibility(INVISIBLE);
        loadingText.setText("二维码已过期");
    }

    public void showLoadFailed() {
        // qrCodeView is null while detached, so returning here keeps the calls below from failing
        // on it.
        if (detached) {
            return;
        }
        loadingImage.clearAnimation();
        dialogLayout.setVisibility(VISIBLE);
        qrCodeView.setImageResource(SportsDrawables.qr_code_bg);
        loadingImage.setImageResource(SportsDrawables.i_load_failed2);
        loadingImage.setVisibility(VISIBLE);
        loadingProgress.setVisibility(INVISIBLE);
        loadingText.setText("");
        // Clearing refreshing means a later reload that was not started by a click does not toast.
        refreshing = false;
    }

    /**
     * Hiding the overlay reveals the loaded code underneath.
     */
    public void hideDialog() {
        loadingImage.clearAnimation();
        dialogLayout.setVisibility(INVISIBLE);
    }

    /**
     * Exchanges the scanned token and username for an account. Every failed attempt calls
     * onLoginFailed before retrying, so one scan can produce several failure callbacks.
     */
    private void loginViaQr(final String token, final String username, final String qrId) {
        SenderProvider.getSender().sendGetLoginQr(new DefaultCallback<String>() {
            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                if (loginResultListener != null) {
                    loginResultListener.onLoginFailed(errorResponseModel.getMessage(), errorResponseModel.getCode() + "");
                }
                retryLoginViaQr(token, username, qrId);
                LogUtils2.logDebugTagged("QrLayout", "quaryQRLoginStatus loginViaQR onFail " + errorResponseModel.getMessage());
            }

            @Override
            public void onSuccess(String result, Date sentTime, Object[] optionalData) {
                LogUtils2.logErrorTagged("QrLayout", "quaryQRLoginStatus loginViaQR onSuccess");
                try {
                    final String decodedResult = LoginDes3Util.decode(result);
                    final LoginAccountObj loginAccountObj = new Gson().fromJson(decodedResult, LoginAccountObj.class);
                    optionalData[0] = loginAccountObj;
                    // errorCode 0 is the only success path and is the only one that does not
                    // retry.
                    if (loginAccountObj != null && loginAccountObj.getErrorCode() == 0) {
                        if (loginResultListener != null) {
                            loginResultListener.onLoginSuccess(loginAccountObj);
                        }
                    } else {
                        if (loginAccountObj != null) {
                            if (loginResultListener != null) {
                                loginResultListener.onLoginFailed(loginAccountObj.getMessage(), loginAccountObj.getErrorCode() + "");
                            }
                            retryLoginViaQr(token, username, qrId);
                            LogUtils2.logDebugTagged("QrLayout", "quaryQRLoginStatus loginViaQR message=" + loginAccountObj.getMessage());
                        } else if (loginResultListener != null) {
                            loginResultListener.onLoginFailed(result, "0101");
                        }
                    }
                    LogUtils2.logErrorTagged("QrLayout", "quaryQRLoginStatus loginViaQR errorCode " + (loginAccountObj != null ? loginAccountObj.getErrorCode() : null));
                    // A trace entry is sent for every parsed reply, successful or not.
                    final HashMap<String, Object> params = new HashMap<>();
                    params.put("Tag", "QrLayout loginViaQR onSuccess");
                    params.put("errorCode", loginAccountObj != null ? loginAccountObj.getErrorCode() : null);
                    CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, params);
                } catch (final Exception localException) {
                    optionalData[1] = localException;
                    localException.printStackTrace();
                    retryLoginViaQr(token, username, qrId);
                    final HashMap<String, Object> params2 = new HashMap<>();
                    params2.put("Tag", "QrLayout loginViaQR onSuccess Exception");
                    params2.put("message", localException.getMessage());
                    CustomCloudytraceLogUtils.sendCustomLog(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, params2);
                }
            }
        }, AppKeys.platform, qrId, username, token.replaceAll("", ""), AppKeys.platform, AppKeys.appId,
                "", BipUtils.getBuildId(), AppKeys.channelId,
                DeviceUtils.MacAddress().toUpperCase(), "json", CommonConfigManager.packageName);
    }

    /**
     * Worked trace starting from retryCount 0: failures 1, 2 and 3 raise the count to 1, 2 and 3
     * and retry, and failure 4 finds 3. That gives four attempts in all, after which the count
     * resets, a failure toast shows, and a new code is requested.
     */
    private void retryLoginViaQr(String token, String username, String qrId) {
        if (retryCount < 3) {
            retryCount++;
            loginViaQr(token, username, qrId);
        } else {
            retryCount = 0;
            SportsUtils.showToastCompat(getContext(), getContext().getString(TextResourceIds.account_qrcode_login_fail), 1000);
            // Queued polls are cleared before a new id is requested and the loading overlay is
            // shown.
            refreshHandler.removeCallbacksAndMessages(null);
            requestQrId();
            showLoading();
        }
    }

    /**
     * Posts a message with what 1 and the id under "qrid", delivered after 5000 ms to
     * RefreshHandler. It does not remove earlier messages, so callers that want a single queued
     * poll clear the handler first.
     */
    private void scheduleQueryStatus(String qrId) {
        final Bundle bundle = new Bundle();
        bundle.putString("qrid", qrId);
        final Message msg = new Message();
        msg.what = 1;
        msg.setData(bundle);
        refreshHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * Receives the final login outcome; onLoginFailed can fire once per failed attempt before
     * onLoginSuccess or the retry cap.
     */
    public interface LoginResultListener {
        void onLoginSuccess(LoginAccountObj info);

        void onLoginFailed(String errorMsg, String errorCode);
    }
}
