/*
 * Shows a login QR code and drives the scan-to-login flow behind it. A QR id is fetched first and
 * its image is loaded with Glide. Once the image is ready, the login status for that id is polled
 * every 5 seconds through a weak-reference Handler. When a reply has status 2, its token and
 * username are exchanged for an account, and the outcome goes to LoginResultListener. The qrId
 * field marks the current id, stopQuery and detached gate polling and some UI updates, and
 * retryCount bounds login retries before a fresh code is requested; an icon-and-text overlay
 * switches between loading, failed, expired and hidden, while inUsercenter selects between two
 * layouts and behaviors.
 */
package com.ixraren.tvsports.view.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixraren.ottplayer.util.InfoUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipHelper;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.AnimUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.feedback.NetworkErrorHandler;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.QrIdLoginObj;
import com.ixraren.common.data.passport.QrStatusLoginObj;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.RoundedAsyncImageView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A click fetches a new QR id and shows the loading overlay. On non-touch devices the whole view
 * takes the click, on touch devices the code container does, and the QR image takes it in both
 * cases.
 */
public class QrLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Created in the constructor on the constructing thread's looper. It carries the delayed
     * status polls, which are cleared on stop, detach, success, expiry and after the login retry
     * limit.
     */
    private QrHandler handler;
    private RelativeLayout qrcodeRoot;
    private TextView qrMsgText;
    private TextView qrMsg;
    private RoundedAsyncImageView qrCodeImage;
    private final View qrCodeContainer;
    private ImageView loadingIcon;
    private TextView loadingText;
    /**
     * Id of the QR code currently shown; status replies and transport failures for any other id
     * are ignored.
     */
    private String qrId;
    private RotateAnimation rotateAnimation;
    private ImageView focusBorder;
    private View qrTextBackground;
    /**
     * Login attempts retried so far for the current token; reset to 0 on a status-2 reply and
     * again once the retry limit is reached.
     */
    private int retryCount;
    /**
     * While true, a status reply neither acts on its result nor schedules another poll; set by
     * stopQuery() and cleared by refresh() and resumeQuery().
     */
    private boolean stopQuery;
    /**
     * True until the first bitmap arrives, so the refreshed toast is never shown for the initial
     * load.
     */
    private boolean firstLoad = true;
    /**
     * Set from onDetachedFromWindow until the next onAttachedToWindow; showLoadError does nothing
     * while it is set.
     */
    private boolean detached;
    private LoginResultListener loginResultListener;
    private String idType;
    private boolean inUsercenter = true;  // 扫码登录与个人中心相关，控制不同样式
    /**
     * Set by a click so that the next non-first bitmap shows the refreshed toast; cleared after
     * that load and by showLoadError.
     */
    private boolean refreshPending;

    public QrLayout(Context context) {
        this(context, null);
    }

    public QrLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads is_in_usercenter, defaulting to true, before inflating, because both the request below
     * and onFinishInflate branch on it.
     */
    public QrLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new QrHandler(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QrLayoutView);
        inUsercenter = typedArray.getBoolean(R.styleable.QrLayoutView_is_in_usercenter, true);
        typedArray.recycle();
        TLog.d("QrLayout" + "mIsInUsercenter is" + inUsercenter);
        // Inflating against a throwaway FrameLayout without attaching gives the root layout params
        // from the XML, and addView then attaches it to this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_qr_layout, new FrameLayout(context), false);
        addView(rootView);
        setFocusable(true);
        setClickable(true);
        qrCodeContainer = rootView.findViewById(R.id.qr_code_container);
        // Touch devices react to taps on the code container; other devices react to the confirm
        // key on this focusable view.
        if (DeviceUtil.isTouchDevice()) {
            qrCodeContainer.setOnClickListener(this);
        } else {
            setOnClickListener(this);
        }
        // In usercenter mode the id is fetched at once; otherwise nothing is fetched until
        // refresh(), requestQrId() or a click.
        if (inUsercenter) {
            requestQrId();
        }
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIsInUsercenter(boolean isInUsercenter) {
        this.inUsercenter = isInUsercenter;
    }

    /**
     * Clears stopQuery so polling for the new id can run, then fetches the id and shows the
     * spinner while it arrives.
     */
    public void refresh() {
        stopQuery = false;
        requestQrId();
        showLoading();
    }

    /**
     * Sends the app name and the uppercased MAC address. A good reply loads the image, and polling
     * starts only once the bitmap is ready; any failure shows the load-error overlay.
     */
    public void requestQrId() {
        RequestSender.getInstance().sendGetQrid(new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleQrId((QrIdLoginObj) object);
            }

            public void handleQrId(QrIdLoginObj object) {
                // Replies that arrive after the hosting context is destroyed are dropped.
                if (!TVSportsUtils.isDestroyed(getContext())) {
                    // A null object or any nonzero errorCode counts as a failure.
                    if (object == null || object.errorCode != 0) {
                        showLoadError();
                        TLog.d("QrLayout", "getqrid success but params error");
                    } else {
                        loadQrBitmap(object.result);
                        // Replacing qrId here makes a poll still in flight for the previous id be
                        // dropped by the id check in its reply.
                        qrId = object.result;
                        TLog.d("QrLayout", "quaryQRLoginStatus getqrid  " + object.result);
                        TLog.d("QrLayout", "getqrid success");
                    }
                }
            }

            private void loadQrBitmap(final String qrId) {
                // HTTPS is used unless the app is internal. The image is requested at size 360, so
                // qrid=abc gives /getQrcode.do?qrid=abc&size=360.
                String accountDomain = !CommonApplication.isInternal() ? "https://login-service.example" : "http://login-service.example";
                final String qrcodeUrl = accountDomain + String.format("/getQrcode.do?qrid=%1$s&size=%2$s", qrId, 360);
                TLog.d("QrLayout", "getqrcodeimg url   " + qrcodeUrl);
                // ARGB_8888 asks Glide to decode at full color precision.
                RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
                Glide.with(getContext()).asBitmap().load(qrcodeUrl).apply(options).into(new CustomViewTarget(qrCodeImage) {

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        TLog.d("onLoadFailed");
                        // Reported as a failed GET of the image URL before the error overlay is
                        // shown.
                        NetworkErrorHandler.handleNetworkError(qrcodeUrl, "GET", 0, "onLoadFailed", null);
                        showLoadError();
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object object, Transition glideAnimation) {
                        Bitmap resource = (Bitmap) object;
                        // A null bitmap is handled like a failed load.
                        if (resource == null) {
                            showLoadError();
                            NetworkErrorHandler.handleBusinessException2("bitmap == null", qrcodeUrl, "GET", null);
                        } else {
                            // qrCodeImage is null while detached; the bitmap is then discarded and
                            // no polling starts.
                            if (qrCodeImage != null) {
                                setDialogInvisiable();
                                qrCodeImage.setImageBitmap(resource);
                                if (!TextUtils.isEmpty(idType)) {
                                    // The exposure event is sent only when setIdType supplied a
                                    // non-empty type.
                                    SaUtils.sendGoodsPayQrCodeExposure(getContext(), idType, "1");
                                }
                                // Polling begins only after the code is visible, so no status is
                                // queried for a code the user cannot yet scan.
                                queryLoginStatus(qrId);
                                // Example: the first load clears firstLoad without a toast. A
                                // later click sets refreshPending, so the next ready bitmap shows
                                // the refreshed toast for 1000 ms and clears the flag.
                                if (firstLoad) {
                                    firstLoad = false;
                                } else {
                                    if (refreshPending) {
                                        TVSportsUtils.showIndToast(getContext(), getContext().getString(R.string.account_qrcode_has_refresh), 1000);
                                    }
                                    refreshPending = false;
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(ErrorResponseModel response) {
                showLoadError();
                TLog.d("QrLayout", "getqrid onFail " + response.getMessage());
            }
        }, ApiConstants.NAME, InfoUtils.MacAddress().toUpperCase(), "json");
    }

    /**
     * Queues a poll 5 seconds out for the current id, if one was ever received; with no id,
     * nothing changes and stopQuery stays as it was.
     */
    public void resumeQuery() {
        if (!TextUtils.isEmpty(qrId)) {
            scheduleStatusQuery(qrId);
            stopQuery = false;
        }
    }

    /**
     * The flag is set first so that a reply already in flight will not queue another poll; then
     * any pending poll is dropped.
     */
    public void stopQuery() {
        stopQuery = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Polls the login status of one QR id. The decrypted result leads to a login, another poll or
     * the expired state.
     */
    private void queryLoginStatus(final String qrId) {
        RequestSender.getInstance().sendQueryQRstatus(new ResponseCallback() {
            @Override
            public void onSuccess(Object object, Date time, Object[] exceptions) {
                handleStatusResponse((String) object, time, exceptions);
            }

            public void handleStatusResponse(String object, Date time, Object[] exceptions) {
                TLog.d("QrLayout", "quaryQRLoginStatus onSuccess isStopQueryQrid is" + stopQuery);
                // A reply for a QR id that is no longer current is dropped.
                if (!TextUtils.equals(qrId, QrLayout.this.qrId)) {
                    return;
                }
                try {
                    // The reply is decrypted with LoginDes3Util and parsed with Gson. An exception
                    // from either step lands in the catch, which polls again unless stopped.
                    String decodeResult = LoginDes3Util.decode(object);
                    QrStatusLoginObj obj = new Gson().fromJson(decodeResult, QrStatusLoginObj.class);
                    // The callback fills exceptions for the sender: slot 0 with the parsed object
                    // and slot 1 with any caught exception.
                    exceptions[0] = obj;
                    // A null parse result, or any reply while stopped, skips the switch; the null
                    // case polls again only when not stopped.
                    if (obj != null && !stopQuery) {
                        switch (obj.getErrorCode()) {
                            case 0:
                                // Status 2 carries a token and username for the account exchange.
                                // Retries are reset and pending polls cleared, so no further
                                // status query runs for this code.
                                if (2 == obj.getResult().getStatus()) {
                                    loginViaQr(obj.getResult().getToken(), obj.getResult().getUsername(), qrId);
                                    retryCount = 0;
                                    handler.removeCallbacksAndMessages(null);
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("Tag", "QrLayout quaryQRLoginStatus onSuccess");
                                    map.put("result", decodeResult);
                                    CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                                } else {
                                    QrLayout.this.qrId = qrId;
                                    TLog.d("QrLayout" + "remove msg:");
                                    // Clearing pending messages before scheduling keeps a single
                                    // poll queued even when replies overlap.
                                    handler.removeCallbacksAndMessages(null);
                                    scheduleStatusQuery(qrId);
                                }
                                break;
                            // Error codes 3 and 15 show the expired overlay and end polling; only
                            // a click, refresh() or requestQrId() brings a new code.
                            case 3:
                            case 15:
                                setDialogOutTime();
                                handler.removeCallbacksAndMessages(null);
                                break;
                            // Any other error code polls again after 5 seconds.
                            default:
                                scheduleStatusQuery(qrId);
                                break;
                        }
                    } else {
                        if (!stopQuery) {
                            scheduleStatusQuery(qrId);
                        }
                    }
                    TLog.d("QrLayout", "quaryQRLoginStatus onSuccess decode");
                } catch (Exception exception) {
                    if (!stopQuery) {
                        scheduleStatusQuery(qrId);
                    }
                    exceptions[1] = exception;
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFail(ErrorResponseModel response) {
                // A transport failure polls again only for the current id and only while not
                // stopped.
                if (!stopQuery && TextUtils.equals(qrId, QrLayout.this.qrId)) {
                    scheduleStatusQuery(qrId);
                }
                TLog.d("QrLayout", "quaryQRLoginStatus onFail " + response.getMessage());
            }
        }, ApiConstants.NAME, qrId, ApiConstants.NAME, ApiConstants.MSGTYPE, "APP_ID_PLACEHOLDER", ApiConstants.VERSION, "json");
    }

    /**
     * Queues message what=1, carrying the id under key qrid, for delivery in 5000 ms. QrHandler
     * then calls queryLoginStatus, so successive polls are at least 5 seconds apart.
     */
    private void scheduleStatusQuery(String qrId) {
        Bundle bundle = new Bundle();
        bundle.putString("qrid", qrId);
        Message msg = new Message();
        msg.what = 1;
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, 5000);
    }

    /**
     * Allows three retries after the first attempt. At retryCount 0, 1 and 2 the login is resent
     * and the count rises; at 3 the count resets, a failure toast shows, pending polls are dropped
     * and a new code is requested.
     */
    private void retryLogin(String code, String user, String qrId) {
        if (retryCount < 3) {
            loginViaQr(code, user, qrId);
            retryCount++;
        } else {
            retryCount = 0;
            TVSportsUtils.showIndToast(getContext(), getContext().getString(R.string.account_qrcode_login_fail), 1000);
            handler.removeCallbacksAndMessages(null);
            requestQrId();
            showLoading();
        }
    }

    /**
     * Exchanges the token, with all whitespace stripped, for an account. Success goes to
     * onLoginSuccess. An error reply or transport failure is reported to onLoginFailed and
     * retried; a decrypt or parse exception is only retried, and a null parse result is only
     * reported, with the raw reply and code 0101.
     */
    private void loginViaQr(final String code, final String user, final String qrId) {
        RequestSender.getInstance().sendGetLoginQr(new ResponseCallback() {
            @Override
            public void onSuccess(Object object, Date time, Object[] exceptions) {
                handleLoginResponse((String) object, time, exceptions);
            }

            public void handleLoginResponse(String object, Date time,
                                            Object[] exceptions) {
                TLog.d("QrLayout", "quaryQRLoginStatus loginViaQR onSuccess");
                try {
                    String decodeResult = LoginDes3Util.decode(object);
                    LoginAccountObj obj = new Gson().fromJson(decodeResult, LoginAccountObj.class);
                    exceptions[0] = obj;
                    if (obj != null && obj.getErrorCode() == 0) {
                        if (loginResultListener != null) {
                            loginResultListener.onLoginSuccess(obj);
                        }
                    } else {
                        if (obj != null) {
                            if (loginResultListener != null) {
                                loginResultListener.onLoginFailed(obj.getMessage(), obj.getErrorCode() + "");
                            }
                            retryLogin(code, user, qrId);
                            TLog.d("QrLayout", "quaryQRLoginStatus loginViaQR message=" + obj.getMessage());
                        } else {
                            if (loginResultListener != null) {
                                loginResultListener.onLoginFailed(object, "0101");
                            }
                        }
                    }
                    TLog.d("QrLayout", "quaryQRLoginStatus loginViaQR onSuccess decode");
                    // Every decoded reply, whether success or error, is traced with its decrypted
                    // text.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Tag", "QrLayout loginViaQR onSuccess");
                    map.put("result", decodeResult);
                    CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                } catch (Exception exception) {
                    exceptions[1] = exception;
                    exception.printStackTrace();
                    retryLogin(code, user, qrId);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Tag", "QrLayout loginViaQR onSuccess Exception");
                    map.put("message", exception.getMessage());
                    CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                }
            }

            @Override
            public void onFail(ErrorResponseModel response) {
                if (loginResultListener != null) {
                    loginResultListener.onLoginFailed(response.getMessage(), response.getCode() + "");
                }
                retryLogin(code, user, qrId);
                TLog.d("QrLayout", "quaryQRLoginStatus loginViaQR onFail " + response.getMessage());
            }
        }, ApiConstants.NAME, qrId, user, code.replaceAll("\\s", ""), ApiConstants.NAME, ApiConstants.MSGTYPE,
                "APP_ID_PLACEHOLDER", BipHelper.getChannelId(), ApiConstants.VERSION, InfoUtils.MacAddress().toUpperCase(), "json");
    }

    /**
     * Holds the layout only weakly so a queued poll does not keep a discarded view alive; a
     * message whose layout is gone is ignored.
     */
    private static class QrHandler extends Handler {
        private WeakReference<QrLayout> layoutRef;

        public QrHandler(QrLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            QrLayout layout = layoutRef.get();
            if (layout != null) {
                switch (msg.what) {
                    case 1:
                        // Message 1 is the only kind sent, by scheduleStatusQuery, with the id
                        // under key qrid.
                        layout.queryLoginStatus(msg.getData().getString("qrid"));
                        break;
                }
            }
        }
    }

    /**
     * Focus styling applies only outside usercenter mode. When focus is lost in usercenter mode,
     * the refresh hint stays visible on touch devices and is hidden on others; in both modes the
     * border is hidden and the image background cleared.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (!inUsercenter) {
                AnimUtils.Focus(qrcodeRoot);
                focusBorder.setVisibility(View.VISIBLE);
                qrCodeImage.setBackgroundDrawable(getResources().getDrawable(R.color.qrcode_bg_focus));
            }
        } else {
            if (!inUsercenter) {
                AnimUtils.Blur(qrcodeRoot);
            } else {
                if (DeviceUtil.isTouchDevice()) {
                    qrMsgText.setVisibility(View.VISIBLE);
                } else {
                    qrMsgText.setVisibility(View.INVISIBLE);
                }
            }
            focusBorder.setVisibility(View.INVISIBLE);
            qrCodeImage.setBackgroundDrawable(null);
        }
    }

    /**
     * Receives the outcome of the token-for-account exchange. onLoginFailed can fire on each
     * failed attempt, so several times before a retry succeeds or the limit brings a new code.
     */
    public interface LoginResultListener {
        void onLoginSuccess(LoginAccountObj loginSuccessObj);

        void onLoginFailed(String message, String code);
    }

    /**
     * Unless detached, stops the spinner and shows the failed state. Clearing refreshPending keeps
     * the refreshed toast from appearing on the next successful load unless the user clicks again.
     */
    public void showLoadError() {
        if (!detached) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            qrCodeImage.setImageResource(R.drawable.qr_code_bg);
            loadingIcon.setImageResource(R.drawable.i_load_failed2);
            // onClick compares loadingText with this exact text to report status 2, so both must
            // change together.
            loadingText.setText("二维码加载失败");
            refreshPending = false;
        }
    }

    /**
     * Each call builds a new spinner: a 0 to 359 degree turn about the icon's center, one turn per
     * 1000 ms, linear and repeating without end.
     */
    public void showLoading() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        qrCodeImage.setImageResource(R.drawable.qr_code_bg);
        loadingIcon.setImageResource(R.drawable.i_qr_loading);
        loadingText.setText("二维码加载中...");
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
        rotateAnimation.setDuration(1000);
        loadingIcon.setAnimation(rotateAnimation);
    }

    /**
     * Used for error codes 3 and 15. In usercenter mode it also shows the refresh hint, since only
     * a click brings a new code.
     */
    public void setDialogOutTime() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        qrCodeImage.setImageResource(R.drawable.qr_code_bg);
        loadingIcon.setImageResource(R.drawable.i_out_data);
        // onClick compares loadingText with this exact text to report status 3.
        loadingText.setText("二维码已过期");
        if (inUsercenter) {
            qrMsgText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the overlay once the bitmap is ready. In usercenter mode the hint is hidden even on
     * touch devices, until focus loss or expiry shows it again.
     */
    public void setDialogInvisiable() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingText.setVisibility(View.INVISIBLE);
        if (inUsercenter) {
            qrMsgText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the child views, applies the mode-specific styling and then shows the loading overlay.
     * The framework calls this after inflating the view from XML, and every state method relies on
     * the views found here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        qrcodeRoot = (RelativeLayout) findViewById(R.id.qrcode_root);
        qrMsgText = (TextView) findViewById(R.id.qrcode_login_qrmsg);
        qrCodeImage = (RoundedAsyncImageView) findViewById(R.id.qrcode_login_qrcode);
        qrCodeImage.setOnClickListener(this);
        loadingIcon = (ImageView) findViewById(R.id.loading_iv);
        loadingText = (TextView) findViewById(R.id.data_loading_textview);
        focusBorder = (ImageView) findViewById(R.id.focus_border);
        qrTextBackground = findViewById(R.id.bg_qr_text);
        qrMsg = (TextView) findViewById(R.id.qr_msg);
        TLog.d("QrLayout" + "onFinishInflate" + inUsercenter);
        if (inUsercenter) {
            SpannableString qrcodeMsg = new SpannableString("按 确定键 刷新二维码");
            // The span over characters 1 to 5 colors the key name in the hint, and the next span
            // makes the same range bold.
            qrcodeMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#0F9939")),
                    1, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            qrcodeMsg.setSpan(new StyleSpan(Typeface.BOLD), 1, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            qrMsgText.setText(qrcodeMsg);
            if (DeviceUtil.isTouchDevice()) {
                // Touch devices replace the key hint with a tap hint and keep it visible.
                SpannableString qrcodeMsgTv = new SpannableString("点击刷新二维码");
                qrMsgText.setText(qrcodeMsgTv);
                qrMsgText.setVisibility(View.VISIBLE);
            } else {
                qrMsgText.setVisibility(View.INVISIBLE);
            }
            SpannableString spannableStringList = new SpannableString("使用 体育 PP体育、 易付宝 苏宁金融 APP、微信 微信、支付宝 支付宝等其他扫码工具登录");
            Drawable ppsport = getResources().getDrawable(R.drawable.i_pp_sports);
            ppsport.setBounds(0, 0, SizeUtil.getInstance(getContext()).scaleSize(36), SizeUtil.getInstance(getContext()).scaleSize(36));
            Drawable dwedxin = getResources().getDrawable(R.drawable.i_wechat);
            dwedxin.setBounds(0, 0, SizeUtil.getInstance(getContext()).scaleSize(36), SizeUtil.getInstance(getContext()).scaleSize(36));
            Drawable alipay = getResources().getDrawable(R.drawable.i_alipay);
            alipay.setBounds(0, 0, SizeUtil.getInstance(getContext()).scaleSize(36), SizeUtil.getInstance(getContext()).scaleSize(36));
            Drawable suning = getResources().getDrawable(R.drawable.i_suning);
            suning.setBounds(0, 0, SizeUtil.getInstance(getContext()).scaleSize(36), SizeUtil.getInstance(getContext()).scaleSize(36));
            ImageSpan imgSpan1 = new ImageSpan(ppsport);
            ImageSpan imgSpan2 = new ImageSpan(dwedxin);
            ImageSpan imgSpan3 = new ImageSpan(alipay);
            ImageSpan imgSpan4 = new ImageSpan(suning);
            // Each ImageSpan replaces its hard-coded character range with a 36-unit scaled icon,
            // so any edit to the sentence means moving these offsets.
            spannableStringList.setSpan(imgSpan1, 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringList.setSpan(imgSpan4, 12, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringList.setSpan(imgSpan2, 25, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringList.setSpan(imgSpan3, 31, 34, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            qrMsg.setText(spannableStringList);
        } else {
            // Outside usercenter mode both text views are removed and fixed raw pixel sizes are
            // used. The container is 426 by 426, the background extends 13 and 20 past it, and the
            // image is inset by 3.
            qrMsgText.setVisibility(GONE);
            qrMsg.setVisibility(GONE);
            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(qrCodeContainer.getLayoutParams());
            rootLayoutParams.width = 426;
            rootLayoutParams.height = 426;
            qrCodeContainer.setLayoutParams(rootLayoutParams);
            RelativeLayout.LayoutParams textBgParams = new RelativeLayout.LayoutParams(qrTextBackground.getLayoutParams());
            textBgParams.setMargins(-13, -20, -13, -20);
            qrTextBackground.setLayoutParams(textBgParams);
            qrTextBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.qr_img_code_bg));
            RelativeLayout.LayoutParams qrcodeParams = new RelativeLayout.LayoutParams(qrCodeImage.getLayoutParams());
            qrcodeParams.setMargins(3, 3, 3, 3);
            qrCodeImage.setLayoutParams(qrcodeParams);
        }
        showLoading();
    }

    /**
     * Re-binds qrCodeImage, which onDetachedFromWindow cleared, and lets showLoadError act again.
     */
    @Override
    protected void onAttachedToWindow() {
        detached = false;
        qrCodeImage = (RoundedAsyncImageView) findViewById(R.id.qrcode_login_qrcode);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending polls are dropped here. A Glide callback that arrives afterwards finds
        // qrCodeImage null and skips the update.
        detached = true;
        handler.removeCallbacksAndMessages(null);
        qrCodeImage = null;
        super.onDetachedFromWindow();
    }

    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    /**
     * Outside usercenter mode the click is first reported with a status read from the overlay:
     * hidden gives 1, the expired text 3, the failed text 2, and the loading text leaves -1. An
     * idType of one_goods, compared ignoring case, selects the activity-page event 90000121; any
     * other selects the list-page event 90000119 with the pay type appended.
     */
    @Override
    public void onClick(View view) {
        if (!inUsercenter) {
            String status = "-1";
            if (loadingIcon.getVisibility() == View.VISIBLE || loadingText.getVisibility() == View.VISIBLE) {
                if (TextUtils.equals(loadingText.getText(), "二维码已过期")) {
                    status = "3";
                } else if (TextUtils.equals(loadingText.getText(), "二维码加载失败")) {
                    status = "2";
                }
            } else { // 成功显示二维码页
                status = "1";
            }
            Map map = new HashMap<>();
            map.put("status", status);
            map.put("type", "1");
            ClickSA.sendClickEvent(getContext(), "one_goods".equalsIgnoreCase(idType) ? "会员购买活动页" : "会员购买列表页-" + ClickSA.getGoodsPayType(idType), "",
                    "one_goods".equalsIgnoreCase(idType) ? "90000121" : "90000119", map);
        }
        requestQrId();
        // Marks this load as a user refresh so that its bitmap brings the refreshed toast.
        refreshPending = true;
        showLoading();
    }
}
