/*
 * Shows a focusable QR code for a membership purchase page on a TV screen and polls the backend
 * until the scan finishes. Each load method builds a page URL and passes it to showQrCode, which
 * adds app parameters and branches on the logged-in user. With no user it fetches a login-pay qrid
 * and polls login status. With a user it fetches a pay code number and polls pay status. Once
 * Glide shows the image, the first status query runs at once and every non-final answer
 * reschedules the next one 5 seconds later through the handler. qrId is the shared current code,
 * so answers for any other code are dropped; results go to QrStatusListener.
 */
package com.ixraren.tvsports.goods.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ixraren.ottplayer.util.InfoUtils;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.bip.BipHelper;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.AnimUtils;
import com.zalnera.atv.usercenter.util.LoginDes3Util;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.feedback.NetworkErrorHandler;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.QrIdPayObj;
import com.ixraren.tvsports.model.QrStatusLoginPayObj;
import com.ixraren.tvsports.model.QrStatusPayObj;
import com.ixraren.tvsports.model.QridLoginPayObj;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.RoundedAsyncImageView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, so a click anywhere on the layout or on the code image refreshes
 * the code.
 */
public class QrPayLayout extends RelativeLayout implements View.OnClickListener {
  private static final String TAG = "QrPayLayout";
  /**
   * Message what codes, also kept in qrStatusQueryType; 0 there means no poll has been scheduled
   * yet.
   */
  private static final int HANDLER_PAY_QR_STATUS = 1;
  private static final int HANDLER_LOGIN_QR_STATUS = 2;

  private RelativeLayout rootLayout;
  private ImageView focusBorder;
  private RoundedAsyncImageView qrCodeView;
  private ImageView loadingImage;
  private TextView loadingText;
  private TextView qrMsgText;

  private RotateAnimation loadingAnimation;

  private UserInfoFactory userInfoFactory;

  /**
   * Built at field initialisation, so it posts to the looper of the thread that constructs the
   * view.
   */
  private QrPayHandler messageHandler = new QrPayHandler(this);
  /**
   * Id of the code now shown: the login qrid or the pay code number. It is set only after the id
   * request succeeds and set to null on refresh, and every status callback compares against it.
   */
  private String qrId;
  /**
   * Page URL before app and user parameters are added, kept so a refresh or an exhausted login
   * retry can rebuild the same code without adding the parameters twice.
   */
  private String qrBaseUrl;
  /**
   * Count of repeated login-info requests; reset to 0 when a poll reports the code as confirmed,
   * and capped at 3 by retryLoginQr.
   */
  private int loginRetryCount;

  private int qrStatusQueryType;
  /**
   * True after pauseQuery; stops status callbacks from rescheduling. showQrCode and resumeQuery
   * clear it.
   */
  private boolean queryStopped;
  private QrStatusListener qrStatusListener;

  /**
   * Set on detach and cleared on attach; checked before touching the views from async callbacks.
   */
  private boolean detached;
  /**
   * True from a click refresh until the new image shows or loading fails; makes the "refreshed"
   * toast appear only for user refreshes.
   */
  private boolean refreshing;

  private String idType;

  /**
   * Path tag sent with the click event: "2" for the login-pay code, "3" for the pay code.
   */
  private String qrType;

  public interface QrStatusListener {
    void onLoginSuccess(LoginAccountObj accountObj);

    void onLoginFailed(String errMsg, String errCode);

    void onPaySuccess();
  }

  /**
   * Holds the layout weakly so queued poll messages do not keep a removed view alive. It routes
   * each message to the matching query using the bundle key that scheduleQuery wrote.
   */
  private static class QrPayHandler extends Handler {
    private WeakReference<QrPayLayout> layoutRef;

    public QrPayHandler(QrPayLayout layout) {
      layoutRef = new WeakReference<>(layout);
    }

    @Override
    public void handleMessage(Message msg) {
      QrPayLayout layout = layoutRef.get();
      if (layout != null) {
        switch (msg.what) {
          case HANDLER_PAY_QR_STATUS: {
            layout.queryPayStatus(msg.getData().getString("qrCodeNo"));
            break;
          }
          case HANDLER_LOGIN_QR_STATUS: {
            layout.queryLoginStatus(msg.getData().getString("qrid"));
            break;
          }
        }
      }
    }
  }

  public QrPayLayout(Context context) {
    this(context, null);
  }

  public QrPayLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setIdType(String idType) {
    this.idType = idType;
  }

  public QrPayLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.view_qr_pay_layout, this, true);
    setClickable(true);
    setOnClickListener(this);

    userInfoFactory = new UserInfoFactory(context);
  }

  /**
   * Restarts polling only when a code is known and a poll type has been recorded. The first query
   * after resuming runs 5 seconds later, not at once.
   */
  public void resumeQuery() {
    if (!TextUtils.isEmpty(qrId) && qrStatusQueryType != 0) {
      scheduleQuery(qrStatusQueryType, qrId);
      queryStopped = false;
    }
  }

  /**
   * Drops every queued poll; requests already in flight still return but do not reschedule because
   * queryStopped is set.
   */
  public void pauseQuery() {
    queryStopped = true;
    messageHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Writes the id under "qrCodeNo" for pay or "qrid" for login, matching what handleMessage reads.
   * It then queues the query 5000 ms later and records the type for resumeQuery.
   */
  private void scheduleQuery(int type, String qrId) {
    Bundle bundle = new Bundle();
    if (type == HANDLER_PAY_QR_STATUS) {
      bundle.putString("qrCodeNo", qrId);
    } else {
      bundle.putString("qrid", qrId);
    }
    Message msg = new Message();
    msg.what = type;
    msg.setData(bundle);
    messageHandler.sendMessageDelayed(msg, 5000);

    qrStatusQueryType = type;
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    // On focus, scales up through AnimUtils, shows the border and tints the code background; on
    // blur, all three are undone.
    if (gainFocus) {
      TLog.d("gain focus");
      AnimUtils.Focus(this);
      focusBorder.setVisibility(View.VISIBLE);
      // 二维码展示区域变色
      qrCodeView.setBackgroundDrawable(getResources().getDrawable(R.color.qrcode_bg_focus));
    } else {
      TLog.d("lose focus");
      AnimUtils.Blur(this);
      focusBorder.setVisibility(INVISIBLE);
      // 二维码展示区域复原
      qrCodeView.setBackgroundDrawable(null);
    }
  }

  /**
   * Does nothing after detach. It resets refreshing so a failed refresh does not show the toast on
   * a later success.
   */
  public void showLoadFailed() {
    if (!detached) {
      loadingImage.clearAnimation();
      loadingImage.setVisibility(View.VISIBLE);
      loadingText.setVisibility(View.VISIBLE);
      qrCodeView.setImageResource(R.drawable.qr_code_bg);
      loadingImage.setImageResource(R.drawable.i_load_failed2);
      loadingText.setText("二维码加载失败");

      refreshing = false;
    }
  }

  /**
   * Builds a new rotation each call: 0 to 359 degrees around the image centre, one turn per 1000
   * ms, repeating forever. It is attached with setAnimation instead of being started directly.
   */
  public void showLoading() {
    loadingImage.clearAnimation();
    loadingImage.setVisibility(View.VISIBLE);
    loadingText.setVisibility(View.VISIBLE);
    qrCodeView.setImageResource(R.drawable.qr_code_bg);
    loadingImage.setImageResource(R.drawable.i_qr_loading);
    loadingText.setText("二维码加载中...");

    loadingAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator lin = new LinearInterpolator();
    loadingAnimation.setInterpolator(lin);
    loadingAnimation.setRepeatCount(Animation.INFINITE);
    loadingAnimation.setDuration(1000);
    loadingImage.setAnimation(loadingAnimation);
  }

  /**
   * Expired state; onClick recognises it by comparing the text shown here.
   */
  public void setDialogOutTime() {
    loadingImage.clearAnimation();
    loadingImage.setVisibility(View.VISIBLE);
    loadingText.setVisibility(View.VISIBLE);
    qrCodeView.setImageResource(R.drawable.qr_code_bg);
    loadingImage.setImageResource(R.drawable.i_out_data);
    loadingText.setText("二维码已过期");
  }

  /**
   * Hides the status overlay so the code image is visible; onClick then treats the code as shown.
   */
  public void setDialogInvisiable() {
    loadingImage.clearAnimation();
    loadingImage.setVisibility(View.INVISIBLE);
    loadingText.setVisibility(View.INVISIBLE);
  }

  /**
   * The child views are looked up only here, so every other method relies on this having run; the
   * view then starts in the loading state.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    rootLayout = (RelativeLayout) findViewById(R.id.qrcode_root);
    qrCodeView = (RoundedAsyncImageView) findViewById(R.id.qrcode_login_qrcode);
    qrCodeView.setOnClickListener(this);
    loadingImage = (ImageView) findViewById(R.id.loading_iv);
    loadingText = (TextView) findViewById(R.id.data_loading_textview);
    focusBorder = (ImageView) findViewById(R.id.focus_border);
    qrMsgText = (TextView) findViewById(R.id.qr_msg);

    showLoading();
  }

  /**
   * Derives a status for the click event from the overlay: "1" when the code is showing, "3" for
   * the expired text, "2" for the load-failed text, and "-1" for anything else, such as loading.
   * For example, after a code expires the overlay shows the expired text, so the status is "3".
   */
  @Override
  public void onClick(View v) {
    String status = "-1";

    if (loadingImage.getVisibility() == View.VISIBLE || loadingText.getVisibility() == VISIBLE) {
      if (TextUtils.equals(loadingText.getText(), "二维码已过期")) {
        status = "3";
      } else if (TextUtils.equals(loadingText.getText(), "二维码加载失败")) {
        status = "2";
      }
    } else {
      status = "1";
    }

    Map<String, String> map = new HashMap<String, String>();
    map.put("status", status);
    map.put("type", qrType);

    // Page name and event id depend on whether idType is "one_goods" (case-insensitive); otherwise
    // the list page name gets the pay type from ClickSA appended.
    ClickSA.sendClickEvent(this.getContext(), "one_goods".equalsIgnoreCase(idType)
                    ? "会员购买活动页"
                    : "会员购买列表页-" + ClickSA.getGoodsPayType(idType), "",
            "one_goods".equalsIgnoreCase(idType)
                    ? "90000121"
                    : "90000119", map);

    // Queued polls are cleared and qrId is nulled before the new fetch, so late answers for the
    // old code fail the qrId check and cannot reschedule.
    messageHandler.removeCallbacksAndMessages(null);
    qrId = null;
    showQrCode(qrBaseUrl);
    // Set after showQrCode has only started its async requests, so the new image callback still
    // sees it and shows the toast.
    refreshing = true;
    showLoading();
  }

  @Override
  protected void onAttachedToWindow() {
    detached = false;
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    detached = true;
    // Cancels pending polls so none fire into a view that is gone.
    messageHandler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }

  public void setQrStatusResultListener(QrStatusListener qrStatusResultListener) {
    this.qrStatusListener = qrStatusResultListener;
  }

  /**
   * Uses the test host when CommonApplication.isInternal() and the public host otherwise; e.g.
   * packid 12 gives the openDetail page with "packid=12".
   */
  public void loadPackDetail(String packid) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
            CommonApplication.isInternal() ? "http://member-test.example/vipnew/#/openDetail?"
                    : "https://member.example/vipnew/#/openDetail?")
            .append("packid=").append(packid);
    showQrCode(stringBuilder.toString());
  }

  /**
   * Same page as loadPackDetail with "&related=1" appended.
   */
  public void loadRelatedPackDetail(String packid) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(
              CommonApplication.isInternal() ? "http://member-test.example/vipnew/#/openDetail?"
                      : "https://member.example/vipnew/#/openDetail?")
              .append("packid=").append(packid).append("&related=1");
      showQrCode(stringBuilder.toString());
  }

  /**
   * Adds "&goodsNo=" after the pack id to point the page at one item.
   */
  public void loadPackGoodsDetail(String packid, String goodNo) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
            CommonApplication.isInternal() ? "http://member-test.example/vipnew/#/openDetail?"
                    : "https://member.example/vipnew/#/openDetail?")
            .append("packid=").append(packid).append("&goodsNo=").append(goodNo);
    showQrCode(stringBuilder.toString());
  }

  /**
   * Targets the single-purchase page, keyed by "sectionid=" or "channelid=" depending on
   * isSection.
   */
  public void loadSingleChannel(boolean isSection, String sectionOrChannelId) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
            CommonApplication.isInternal() ? "http://member-test.example/vipp/single.html?"
                    : "https://member.example/vipp/single.html?").append(
            isSection ? "sectionid=" : "channelid=").append(sectionOrChannelId);
    showQrCode(stringBuilder.toString());
  }

  /**
   * Uses the camel-case keys "sectionId"/"channelId" followed by "&packid=".
   */
  public void loadSectionPackDetail(boolean isSection, String id, String packId) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
            CommonApplication.isInternal() ? "http://member-test.example/vipnew/#/openDetail?"
                    : "https://member.example/vipnew/#/openDetail?");
    stringBuilder.append(isSection ? "sectionId=" : "channelId=");
    stringBuilder.append(id);
    stringBuilder.append("&packid=");
    stringBuilder.append(packId);
    showQrCode(stringBuilder.toString());
  }

  /**
   * Keys the detail page by "packageId" and "goodsNo".
   */
  public void loadPackageGoodsDetail(String packageId, String goodsNo) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(
        CommonApplication.isInternal() ? "http://member-test.example/vipnew/#/openDetail?"
            : "https://member.example/vipnew/#/openDetail?")
        .append("packageId=").append(packageId).append("&goodsNo=").append(goodsNo);
    showQrCode(stringBuilder.toString());
  }

  /**
   * Stores the raw URL before adding parameters and clears queryStopped so the new code's poll can
   * run. For example, "...?packid=12" becomes
   * "...?packid=12&canal=<channel>&appplt=<platform>&appid=...&appver=<version>", then gets user
   * fields or a code source depending on login.
   */
  private void showQrCode(String baseUrl) {
    qrBaseUrl = baseUrl;
    queryStopped = false;

    baseUrl +=
            String.format("&canal=%1$s&appplt=%2$s&appid=%3$s&appver=%4$s", ApiConstants.channel,
                    ApiConstants.platform, "YOUR_APP_ID", ApiConstants.appVersion);

    UserInfo userInfo = userInfoFactory.getLoginedUserInfo();

    // No logged-in user: the login-pay flow adds the login code source and encodes the whole URL
    // so it travels as one parameter value.
    if (userInfo == null) {
      baseUrl += "&qrCodeSource=" + ApiConstants.loginQrCodeSource;
      try {
        TLog.d(TAG, "getLoginPayQrid baseUrl  " + baseUrl);
        baseUrl = URLEncoder.encode(baseUrl, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      fetchLoginQrId(baseUrl);
    } else {
      // Logged in: the user name, token, and the URL-encoded nickname and avatar are appended. The
      // URL is left unencoded here because loadPayQrCode still appends the code number before
      // encoding.
      baseUrl +=
              String.format("&userName=%1$s&token=%2$s&nickname=%3$s&avatar=%4$s", userInfo.username,
                      userInfo.token, URLEncoder.encode(userInfo.nickname),
                      URLEncoder.encode(userInfo.userPic));
      fetchPayQrId(userInfo, baseUrl);
    }
  }

  /**
   * Marks the login path, then asks for a qrid. On the request's own failure or a non-zero
   * errorCode it shows the failure state; on success it loads the code image and records the qrid
   * as qrId. Nothing happens when the context is already destroyed.
   */
  private void fetchLoginQrId(final String baseUrl) {

    qrType = "2";

    RequestSender.getInstance().sendGetLoginPayQrid(new ResponseCallback<QridLoginPayObj>() {
      @Override
      public void onFail(ErrorResponseModel errorResponseModel) {

        showLoadFailed();
        TLog.d(TAG, "getLoginPayqrid onFail "
                + errorResponseModel.getMessage());
      }

      @Override
      public void onSuccess(QridLoginPayObj qridLoginPayObj) {
        if (!TVSportsUtils.isDestroyed(getContext())) {
          if (qridLoginPayObj == null || qridLoginPayObj.errorCode != 0) {
            showLoadFailed();
            TLog.d(TAG, "getLoginPayqrid success but params error");
          } else {
            loadLoginQrImage(qridLoginPayObj.result);
            qrId = qridLoginPayObj.result;
            TLog.d(TAG, "getLoginPayqrid getqrid  " + qrId);
            TLog.d(TAG, "getLoginPayqrid success");
          }
        }
      }

      // Requests a 360-pixel code image for the qrid from the login QR service, using the test or
      // public host as elsewhere.
      private void loadLoginQrImage(final String qrid) {
        final String qrcodeUrl =
                CommonApplication.isInternal() ? "http://qr-login.example" + String
                        .format("/qrcode/getQrcode?qrid=%1$s&size=%2$s", qrid, 360)
                        : "https://qr-login.example" + String
                        .format("/qrcode/getQrcode?qrid=%1$s&size=%2$s", qrid, 360);
        TLog.d(TAG, "getLoginPayQrcode url  " + qrcodeUrl);

        // Asks Glide for a full ARGB_8888 bitmap instead of a lower-colour format.
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(getContext()).asBitmap().load(qrcodeUrl).apply(options).into(new CustomViewTarget<ImageView, Bitmap>(qrCodeView) {
          @Override
          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            if (bitmap == null) {
              showLoadFailed();
              NetworkErrorHandler.handleBusinessException2("bitmap == null", qrcodeUrl, "GET", null);
            } else {
              // detached is set in onDetachedFromWindow, so a load that finishes after detach
              // leaves the view alone.
              if (!detached) {
                setDialogInvisiable();
                qrCodeView.setImageBitmap(bitmap);
                // Reports the exposure with idType, or "recommend_goods" when idType is empty, and
                // path "2".
                SaUtils.sendGoodsPayQrCodeExposure(getContext(), TextUtils.isEmpty(idType)?"recommend_goods":idType, "2");

                // 开始轮询
                queryLoginStatus(qrid);
                if (refreshing) {
                  TVSportsUtils.showIndToast(getContext(), getContext().getString(R.string.account_qrcode_has_refresh), 1000);
                }
                refreshing = false;
              }
            }
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            NetworkErrorHandler.handleNetworkError(qrcodeUrl, "GET", 0, "load failed", null);
            showLoadFailed();
          }

          // Left empty, so a cleared Glide request leaves the current image in place.
          @Override
          protected void onResourceCleared(Drawable placeholder) {

          }
        });
      }
    }, baseUrl, ApiConstants.platform, "YOUR_APP_ID", ApiConstants.appType, ApiConstants.appVersion,
            InfoUtils.MacAddress().toUpperCase(), "json");
  }

  /**
   * Each callback compares its qrid with the current qrId, so answers for a replaced code never
   * reschedule or change the view. Before any reschedule, the queue is emptied so that at most one
   * poll stays pending.
   */
  private void queryLoginStatus(final String qrid) {
    RequestSender.getInstance().sendQueryLoginPayQRstatus(new ResponseCallback<QrStatusLoginPayObj>() {

      @Override
      public void onFail(ErrorResponseModel errorModel) {
        if (!queryStopped && TextUtils.equals(qrid, qrId)) {
          // 查询失败，5秒后重新开始查询
          messageHandler.removeCallbacksAndMessages(null);
          scheduleQuery(HANDLER_LOGIN_QR_STATUS, qrid);
        }
        TLog.d(TAG, "queryLoginPayQRStatus onFail " + errorModel.getMessage());
      }

      @Override
      public void onSuccess(QrStatusLoginPayObj qrStatusLoginPayObj, Date startTime, Object[] response) {
        TLog.d(TAG, "queryLoginPayQRStatus onSuccess  "
                + (qrStatusLoginPayObj != null ? qrStatusLoginPayObj.toString() : "null"));
        // Puts the parsed object into the response array passed to this callback.
        response[0] = qrStatusLoginPayObj;
        if (!TextUtils.equals(qrid, qrId)) return;
        // A null body is retried in 5 seconds unless polling was paused; a paused poll ends here.
        if (qrStatusLoginPayObj == null || queryStopped) {
          if (!queryStopped) {
            messageHandler.removeCallbacksAndMessages(null);
            scheduleQuery(HANDLER_LOGIN_QR_STATUS, qrid);
          }
        } else {
          // With errorCode 0, status 2 fetches login info if no one is logged in yet and keeps
          // polling. Status 3 reports payment and ends polling, and any other status keeps
          // polling. errorCode 7 shows the expired state and ends polling; any other code keeps
          // polling.
          switch (qrStatusLoginPayObj.getErrorCode()) {
            case 0: {
              if (2 == qrStatusLoginPayObj.getStatus()) {
                // 符合登录条件
                if (userInfoFactory.getLoginedUserInfo() == null) {
                  // Polling goes on after this, so every later status-2 answer starts another
                  // login-info request while still logged out.
                  queryLoginQr(qrStatusLoginPayObj.getToken(),
                          qrStatusLoginPayObj.getUsername(), qrid); // 拉取登录信息
                  loginRetryCount = 0;
                }
                messageHandler.removeCallbacksAndMessages(null);
                scheduleQuery(HANDLER_LOGIN_QR_STATUS, qrid);

                HashMap<String, Object> reportMap = new HashMap<>();
                reportMap.put("Tag", "QrPayLayout queryLoginPayQRStatus onSuccess");
                reportMap.put("result", qrStatusLoginPayObj.toString());
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, reportMap);
              } else if (3 == qrStatusLoginPayObj.getStatus()) {
                if (qrStatusListener != null) {
                  qrStatusListener.onPaySuccess(); // 支付成功
                }
                messageHandler.removeCallbacksAndMessages(null);

                HashMap<String, Object> reportMap = new HashMap<>();
                reportMap.put("Tag", "QrPayLayout queryLoginPayQRStatus onSuccess");
                reportMap.put("result", qrStatusLoginPayObj.toString());
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, reportMap);
              } else {
                messageHandler.removeCallbacksAndMessages(null);
                scheduleQuery(HANDLER_LOGIN_QR_STATUS, qrid);
              }

              break;
            }
            case 7: {
              setDialogOutTime(); // 二维码过期
              messageHandler.removeCallbacksAndMessages(null);
              break;
            }
            default: {
              messageHandler.removeCallbacksAndMessages(null);
              scheduleQuery(HANDLER_LOGIN_QR_STATUS, qrid);
              break;
            }
          }
        }
      }
    }, qrid, ApiConstants.platform, "YOUR_APP_ID", ApiConstants.appVersion);
  }

  /**
   * Marks the pay path and asks for a code number with the user's name and token. Failure or a
   * non-zero code shows the failure state; success loads the image and records the number as qrId.
   */
  private void fetchPayQrId(final UserInfo userInfo, final String baseUrl) {

    qrType = "3";

    RequestSender.getInstance().sendGetPayQrid(new ResponseCallback<QrIdPayObj>() {
      @Override
      public void onFail(ErrorResponseModel errorResponseModel) {

        showLoadFailed();
        TLog.d(TAG, "getPayQrcode onFail "
                + errorResponseModel.getMessage());
      }

      @Override
      public void onSuccess(QrIdPayObj qrIdPayObj) {
        if (!TVSportsUtils.isDestroyed(getContext())) {
          TLog.d(TAG, "getPayQrid success1");
          if (qrIdPayObj == null || qrIdPayObj.code != 0) {
            showLoadFailed();
            TLog.d(TAG, "getPayQrid success but params error");
          } else {
            loadPayQrCode(userInfo, qrIdPayObj.data, baseUrl);
            qrId = qrIdPayObj.data;
            TLog.d(TAG, "getPayQrid getqrCodeNo  " + qrId);
            TLog.d(TAG, "getPayQrid success");
          }
        }
      }

      // Adds the code number and pay code source to the page URL, encodes it whole and embeds it
      // as the baseUrl parameter of a 400×400 image request. That request also carries the encoded
      // user name, user type, token and code number.
      private void loadPayQrCode(UserInfo userInfo, final String qrcodeNo, String baseUrl) {
        baseUrl += "&qrCodeNo=" + qrcodeNo + "&qrCodeSource=" + ApiConstants.payQrCodeSource;
        try {
          baseUrl = URLEncoder.encode(baseUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        final String qrcodeUrl =
                CommonApplication.isInternal() ? "http://pay-test.example" + String
                        .format(
                                "/ddpos-web/qrcode/img.htm?userName=%1$s&userType=%2$s&token=%3$s&qrCodeNo=%4$s&infoType=1&height=400&width=400&baseUrl=%5$s",
                                URLEncoder.encode(userInfo.username), ApiConstants.userType, userInfo.token, qrcodeNo,
                                baseUrl)
                        : "https://pay.example" + String.format(
                        "/ddpos-web/qrcode/img.htm?userName=%1$s&userType=%2$s&token=%3$s&qrCodeNo=%4$s&infoType=1&height=400&width=400&baseUrl=%5$s",
                        URLEncoder.encode(userInfo.username), ApiConstants.userType, userInfo.token, qrcodeNo,
                        baseUrl);
        // the url carries the user token, so only the code number is logged
        TLog.d(TAG, "getPayQrcode qrCodeNo  " + qrcodeNo);

        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(getContext()).asBitmap().load(qrcodeUrl).apply(options).into(new CustomViewTarget<ImageView, Bitmap>(qrCodeView) {
          @Override
          protected void onResourceCleared(Drawable placeholder) {

          }

          @Override
          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            if (bitmap == null) {
              showLoadFailed();
              NetworkErrorHandler.handleBusinessException2("bitmap == null", qrcodeUrl, "GET", null);
            } else {
              if (!detached) {
                setDialogInvisiable();
                qrCodeView.setImageBitmap(bitmap);
                // Same exposure report as the login path, with path "3".
                SaUtils.sendGoodsPayQrCodeExposure(getContext(), TextUtils.isEmpty(idType)?"recommend_goods":idType, "3");
                queryPayStatus(qrcodeNo);
                if (refreshing) {
                  TVSportsUtils.showIndToast(getContext(), getContext().getString(R.string.account_qrcode_has_refresh), 1000);
                }
                refreshing = false;
              }
            }
          }

          @Override
          public void onLoadFailed(Drawable errorDrawable) {
            NetworkErrorHandler.handleNetworkError(qrcodeUrl, "GET", 0, "load failed", null);
            showLoadFailed();
          }
        });
      }
    }, userInfo.username, ApiConstants.userType, userInfo.token, ApiConstants.platform,
            "YOUR_APP_ID",
            ApiConstants.appVersion, "json");
  }

  /**
   * Sends the logged-in user name, or "" if none, with the code number. A "0" code with result
   * status "2" reports payment and ends polling; any other status polls again. Codes "010202" and
   * "010201" show the expired state and end polling; every other code polls again. The qrId check
   * and pause handling match queryLoginStatus.
   */
  private void queryPayStatus(final String qrcodeNo) {

    UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
    String userName = "";
    if (userInfo != null) {
        userName = userInfo.username;
    }

    RequestSender.getInstance().sendQueryPayQRstatus(new ResponseCallback<QrStatusPayObj>() {

      @Override
      public void onFail(ErrorResponseModel errorModel) {
        if (!queryStopped && TextUtils.equals(qrcodeNo, qrId)) {
          // 查询失败，5秒后重新开始查询
          messageHandler.removeCallbacksAndMessages(null);
          scheduleQuery(HANDLER_PAY_QR_STATUS, qrcodeNo);
        }
        TLog.d(TAG, "quaryQRPayStatus onFail " + errorModel.getMessage());
      }

      @Override
      public void onSuccess(QrStatusPayObj qrStatusPayObj, Date startTime, Object[] response) {
        TLog.d(TAG, "quaryQRPayStatus onSuccess  "
                + (qrStatusPayObj != null ? qrStatusPayObj.toString() : "null"));
        response[0] = qrStatusPayObj;
        if (!TextUtils.equals(qrcodeNo, qrId)) return;
        if (qrStatusPayObj == null || queryStopped) {
          if (!queryStopped) {
            messageHandler.removeCallbacksAndMessages(null);
            scheduleQuery(HANDLER_PAY_QR_STATUS, qrcodeNo);
          }
        } else if ("0".equals(qrStatusPayObj.getCode())) {
          if ("2".equals(qrStatusPayObj.getResult().getStatus())) {
            if (qrStatusListener != null) {
              qrStatusListener.onPaySuccess();
            }
            messageHandler.removeCallbacksAndMessages(null);

            HashMap<String, Object> reportMap = new HashMap<>();
            reportMap.put("Tag", "QrPayLayout queryPayQRStatus onSuccess");
            reportMap.put("code", qrStatusPayObj.getCode());
            reportMap.put("message", qrStatusPayObj.getMessage());
            reportMap.put("goodsNo", qrStatusPayObj.getResult().getGoodsNo());
            reportMap.put("orderNo", qrStatusPayObj.getResult().getOrderNo());
            reportMap.put("username", qrStatusPayObj.getResult().getUsername());
            reportMap.put("qrCodeNo", qrStatusPayObj.getResult().getQrCodeNo());
            CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, reportMap);
          } else {
            messageHandler.removeCallbacksAndMessages(null);
            scheduleQuery(HANDLER_PAY_QR_STATUS, qrcodeNo);
          }
        } else if ("010202".equals(qrStatusPayObj.getCode())
                || "010201".equals(qrStatusPayObj.getCode())) {
          setDialogOutTime(); // 二维码过期
          messageHandler.removeCallbacksAndMessages(null);
        } else {
          messageHandler.removeCallbacksAndMessages(null);
          scheduleQuery(HANDLER_PAY_QR_STATUS, qrcodeNo);
        }
      }
    }, userName, ApiConstants.userType, qrcodeNo, "json");
  }

  /**
   * Fetches the account for a confirmed login code. The reply string is decoded with LoginDes3Util
   * and parsed by Gson: errorCode 0 calls onLoginSuccess, any other errorCode calls onLoginFailed
   * and retries. A null parse reports the raw reply with "0101" and does not retry, while an
   * exception during decoding or parsing retries.
   */
  private void queryLoginQr(final String token, final String userName, final String qrid) {
    RequestSender.getInstance().sendGetLoginQr(new ResponseCallback<String>() {
      @Override
      public void onFail(ErrorResponseModel errorModel) {
        if (qrStatusListener != null) {
          // A failed request is reported to the listener before each retry, so the listener may
          // see several failures for one scan.
          qrStatusListener.onLoginFailed(errorModel.getMessage(), errorModel.getCode() + "");
        }
        retryLoginQr(token, userName, qrid);
        TLog.d(TAG, "quaryQRLoginResult loginViaQR onFail " + errorModel.getMessage());
      }

      @Override
      public void onSuccess(String responseObj, Date startTime, Object[] response) {
        TLog.d(TAG, "quaryQRLoginResult loginViaQR onSuccess encode " + responseObj);

        try {
          String responseStr = LoginDes3Util.decode(responseObj);
          LoginAccountObj loginAccountObj = new Gson().fromJson(responseStr, LoginAccountObj.class);
          response[0] = loginAccountObj;

          if (loginAccountObj != null && loginAccountObj.getErrorCode() == 0) {
            if (qrStatusListener != null) {
              qrStatusListener.onLoginSuccess(loginAccountObj);
            }
          } else if (loginAccountObj != null) {
            if (qrStatusListener != null) {
              qrStatusListener.onLoginFailed(loginAccountObj.getMessage(),
                      loginAccountObj.getErrorCode() + "");
            }
            retryLoginQr(token, userName, qrid);
            TLog.d(TAG, "quaryQRLoginStatus loginViaQR message="
                    + loginAccountObj.getMessage());
          } else {
            if (qrStatusListener != null){
              qrStatusListener.onLoginFailed(responseObj, "0101");
            }
          }

          TLog.d(TAG, "quaryQRLoginResult loginViaQR onSuccess decoded");

          HashMap<String, Object> reportMap = new HashMap<>();
          reportMap.put("Tag", "QrPayLayout loginViaQR onSuccess");
          reportMap.put("result", loginAccountObj != null ? loginAccountObj.getErrorCode() + "" : "null");
          CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, reportMap);
        } catch (Exception e) {
          response[1] = e;
          e.printStackTrace();
          retryLoginQr(token, userName, qrid);

          HashMap<String, Object> reportMap = new HashMap<>();
          reportMap.put("Tag", "QrPayLayout loginViaQR onSuccess Exception");
          reportMap.put("message", e.getMessage());
          CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_PURCHASE, reportMap);
        }
      }
    }, ApiConstants.platform, qrid, userName, token.replaceAll("\\s", ""), ApiConstants.platform,
            ApiConstants.appVersion,
            "YOUR_APP_ID", BipHelper.getBipParam(), ApiConstants.channel, InfoUtils.MacAddress().toUpperCase(), "json");
  }

  /**
   * Allows up to three more attempts after the first: with the count at 0, 1 and 2 it requests
   * again and increments. At 3 it shows a toast, cancels polling and rebuilds the code from
   * qrBaseUrl with the loading state. The count is not reset on that path.
   */
  private void retryLoginQr(String token, String userName, String qrid) {
    if (loginRetryCount < 3) {
      queryLoginQr(token, userName, qrid);
      loginRetryCount++;
    } else {
      TVSportsUtils.showIndToast(getContext(), getContext().getString(R.string.vip_qrcode_login_fail), 1000);
      messageHandler.removeCallbacksAndMessages(null);
      showQrCode(qrBaseUrl);
      showLoading();
    }
  }

  /**
   * Returns the last scheduled poll type: 0 before any poll, 1 for pay, 2 for login.
   */
  public int getmQrStatusQueryType() {
    return qrStatusQueryType;
  }
}
