/*
 * Runs the user-center screen: it hides the main layout behind a progress dialog, silently re-logs
 * in any stored user, and then shows either that user's profile and VIP state or a logged-out
 * view. The auto-login is a chain of network callbacks: automaticLogin refreshes the token,
 * loginAccessToken logs in with it, getVipInfo fills VIP dates, and buyTvGiveVipCheck fetches
 * growth data before loginSuccess saves and displays the user. Every failure path ends in
 * loadFail. A separate account-upgrade check can open a QR-code dialog and poll the server every 5
 * seconds through SafeHandler until the upgrade finishes or the dialog is cancelled. Clicks on the
 * plates open feature screens, and a logged-out user is sent to a login screen first. A content
 * observer refreshes the sports-VIP label whenever the stored user info changes.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.dac.ThirdPage;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.store.StoreThread;
import com.ixraren.common.data.passport.CheckAccountUpdateBean;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonConstants;
import com.ixraren.common.data.utils.LogUtils;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.ixraren.launcher.HistoryActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SettingActivity;
import com.ixraren.launcher.StoreActivity;
import com.ixraren.launcher.TvSvipBuyHistoryActivity;
import com.ixraren.launcher.TvVipActivity;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserCenterDetailActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cibn.CIBNSynLoggerControll;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.usercenter.AccountVipItem;
import com.ixraren.launcher.model.usercenter.CheckTvsportsVipFactory;
import com.ixraren.launcher.url.UrlHost;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.Constants;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.tvsports.activity.VIPBuyActivity;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.ButtonUC2;
import com.zalnera.atv.sports.widget.OverlayToast;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A back-press hook (onBackPressed) and one click listener shared by every plate and button;
 * onClick tells them apart by view id.
 */
public class UserCenterFragment extends BackHandledFragment implements View.OnClickListener{
    /**
     * Request codes. The 1xx values mark a feature screen opened while logged in. The 2xx
     * *_FOR_JUMP values mark a login screen opened first, after which judgeStartActivity opens the
     * matching feature. REQUEST_CODE_DETAIL marks the account detail screen.
     */
    public static final int BUY_VIP = 101;
    public static final int BUY_VIP_FOR_JUMP = 201;
    public static final int BUY_VIP_FOR_JUMP_SPORT = 207;
    public static final int CARD_EXCHANGE = 103;
    public static final int CARD_EXCHANGE_FOR_JUMP = 203;
    public static final int CARD_EXCHANGE_FOR_JUMP_SPORT = 208;
    public static final int ORDER_RECORD = 104;
    public static final int ORDER_RECORD_FOR_JUMP = 204;
    public static final int TVSPORTS_FOR_JUMP = 206;
    public static final int USER_INFO = 102;
    public static final int WATCH_TICKET = 105;
    public static final int WATCH_TICKET_FOR_JUMP = 205;
    public static final int WATCH_TICKET_FOR_JUMP_SPORT = 209;
    public static final int REQUEST_CODE_DETAIL = 300;
    private static final String TAG = "UserCenterFragment";
    public static final int INDEX_USERCENTER = 0;
    public static final int INDEX_HISTORY = 1;
    public static final int INDEX_STORE = 2;
    /**
     * The progress dialog is shown in assignViews and before each re-login, and dismissed only by
     * loginSuccess or loadFail.
     */
    private BaseErrorView mDialog;

    private RelativeLayout mRoot;
    private UserCenterUserInfoLayout mRlUserInfo;
    private UserCenterPlateLayout mUcplBuyVip,mUcplCardExchange,mUcplWatchHistory,mUcplWatchTicket,
            mUcplMyCollection,mUcplOrderRecord,mUcplSetting,mUclBuyVipSport,mUcplWatchTicketSport,mUcplMyMessage;

    /**
     * This is a cast of the host activity, so the fragment must be hosted by UserCenterActivity;
     * its mFromPage field feeds the click events.
     */
    private UserCenterActivity mUserCenterActivity;
    private TextViewDip mTitleText;
    private CheckTvsportsVipFactory checkTvsportsVipFactory;
    private UserInfo mLoginedUserInfo;
    private ContentResolver mContentResolver;
    /**
     * Set in onViewCreated so that the first onResume skips the refresh, because automaticLogin
     * already handles the first display.
     */
    private boolean isFirst;
    /**
     * True while automaticLogin is running for a stored user, and cleared by loginSuccess or
     * loadFail; onBackPressed returns it.
     */
    private boolean hadIntercept;
    /**
     * Focus target restored by loginSuccess. It starts as the user-info layout and is updated on
     * every click, so focus returns to the plate the user last chose.
     */
    private View lastFocusView;
    /**
     * Created once by showAccountUpdateDialog and reused for every later show; checkAccountUpdate
     * cancels it when the upgrade no longer applies.
     */
    private Dialog accountUpdateDialog;
    private AsyncImageView accountUpdateQrImageView;
    /**
     * Posts message 1 to drive the 5-second upgrade poll; removeCallbacksAndMessages(null) on it
     * stops the poll.
     */
    private SafeHandler mHandler = new SafeHandler(this);
    /**
     * These views live inside the upgrade dialog, not the fragment layout, so they stay null until
     * the dialog has been built once.
     */
    private View mLoadingLayout,mLoadingView, mLoadErrorView;
    private TextView mErrorMessageView;
    /**
     * Copied from a pending-upgrade response in checkAccountUpdate and passed into the QR-code URL
     * as extBusRef and ip.
     */
    private String ppId,ip;

    /**
     * Holds the fragment weakly so a delayed poll message does not keep a destroyed fragment in
     * memory; a message that arrives after collection is dropped.
     */
    private static class SafeHandler extends Handler{
        private WeakReference<UserCenterFragment> fragment;

        public SafeHandler(UserCenterFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UserCenterFragment target = fragment.get();
            if (target != null) {
                switch (msg.what) {
                    // A poll tick re-checks with no dialog and looping on, so the check
                    // reschedules itself while the upgrade is still pending.
                    case 1:
                        LogUtils.d(TAG, "checkAccountUpdate handle msg");
                        target.checkAccountUpdate(false, true);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_center, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // assignViews must run first, because automaticLogin can reach loadFail synchronously, and
        // that touches mDialog, mRoot and mRlUserInfo.
        assignViews(view);
        automaticLogin();
        isFirst = true;
        // With a null Handler, onChange is delivered off the main thread, which is why
        // showTvsportVip posts its UI update through mRlUserInfo. Passing false means only changes
        // to this exact URI are reported, not to its descendants.
        loginUserCO = new TvsportsVipContentObserver(null);
        getContext().getContentResolver().registerContentObserver(CommonConstants.CONTENT_URI_USERCENTER_INFO,
                false, loginUserCO);
        // A one-shot startup check: it only shows or hides the upgrade button, with no dialog and
        // no polling.
        if (isNeedCheckAccountUpgrade()){
            checkAccountUpdate(false, false);
        }
        // Deep-link handling for a single channel value. Query type "1" opens history with a new
        // intent; type "2" retargets the launching intent itself to the store, so its data and
        // extras travel with it, and also marks the collection plate for refocus. Either case
        // records a third-party page start; other types do nothing.
        if ("150122".equals(UrlValue.sChannel)){
            Intent intent = getActivity().getIntent();
            if (intent != null){
                Uri uri = intent.getData();
                if (uri!=null){
                    String scheme = uri.getScheme();
                    if ("pptv.atv".equals(scheme)){
                        String type = uri.getQueryParameter("type");
                        ThirdPage thirdPage = null;
                        if ("1".equals(type)){
                            thirdPage = new ThirdPage("page_atv_history");
                            Intent historyIntent = new Intent();
                            historyIntent.setClass(getContext(), HistoryActivity.class);
                            startActivity(historyIntent);
                        }else if ("2".equals(type)){
                            thirdPage = new ThirdPage("page_atv_store");
                            lastFocusView = mUcplMyCollection;
                            intent.setClass(getContext(), StoreActivity.class);
                            startActivity(intent);
                        }
                        if (thirdPage != null) {
                            DacHelper.appThridStart(getContext(), "1", thirdPage);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG,"onResume --> ");
        // The first resume follows onViewCreated, where automaticLogin already draws the user, so
        // only later resumes, such as returning from a child screen, reread storage.
        if (isFirst) {
            isFirst = false;
        } else {
            LogUtils.i(TAG,"onResume --> showUserInfo");
            // Reads the saved user again because child screens may have logged in, logged out or
            // changed VIP state. A null result shows the logged-out look.
            UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
            UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();
            showUserInfo(loginedUserInfo);
            showTvsportVip(loginedUserInfo);
        }
    }

    /**
     * True only when a user is stored and that user's isUpFlag is exactly "1". A missing user or
     * any other flag value, including null, gives false.
     */
    private boolean isNeedCheckAccountUpgrade(){
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();
        boolean result = loginedUserInfo != null && "1".equals(loginedUserInfo.isUpFlag);
        LogUtils.i(TAG, "isNeedCheckAccountUpgrade:" + result);
        return result;

    }

    /**
     * The two flags pick the mode. (false,false) is the startup one-shot. (false,true) is a
     * background poll tick that reschedules itself. (true,true) comes from the upgrade button or a
     * returned activity and opens the QR dialog and saves isUpFlag. A null response changes
     * nothing and schedules no further tick, so polling stops.
     */
    private void checkAccountUpdate(boolean isShowDialog, boolean isNeedLoopCheck){
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();
        LoginUtils.isUpgrade(loginedUserInfo, new Response.Listener<CheckAccountUpdateBean>() {
            @Override
            public void onResponse(CheckAccountUpdateBean response) {
                LogUtils.i(TAG,"checkAccountUpdate : " + response);
                if (response != null){
                    int errorCode = response.getErrorCode();
                    int status = response.getStatus();
                    switch (errorCode){
                        case 0:
                            // Upgrade pending: show the button and keep ppId and ip, which the QR
                            // URL built in showAccountUpdateDialog needs; the dialog is opened
                            // before the next tick is queued.
                            if (status == 0){ //界面上打开二维码弹窗
                                mRlUserInfo.showAccountUpdateBtn(true);
                                ppId = response.getPpId();
                                ip = response.getIp();
                                if (isShowDialog){
                                    showAccountUpdateDialog(loginedUserInfo.username, loginedUserInfo.token);
                                }
                                if (isNeedLoopCheck){
                                    mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                                }
                            }else {
                                mRlUserInfo.showAccountUpdateBtn(false);
                                if (accountUpdateDialog!=null && accountUpdateDialog.isShowing()){
                                    accountUpdateDialog.cancel();
                                }
                            }
                            // Only the dialog mode writes the flag back: status 0 stores "1", and
                            // any other status, for example 2, stores "0". Startup and poll ticks
                            // leave storage alone.
                            if (isShowDialog){
                                loginedUserInfo.isUpFlag = status == 0 ? "1" : "0";
                                userInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, loginedUserInfo);
                            }
                            break;
                        // Transient error codes. In dialog or one-shot mode they hide the button.
                        // In poll mode they keep the current UI and simply try again 5 seconds
                        // later.
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            if (isShowDialog || !isNeedLoopCheck){
                                mRlUserInfo.showAccountUpdateBtn(false);
                            }else {
                                //循环继续获取 不改变状态
                                mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                            }
                            break;
                        // In poll mode, code 4 is handled as an invalidated session: the user is
                        // logged out through loadFail, a re-login toast is shown, all pending
                        // ticks are removed, and the dialog is closed. In other modes it only
                        // hides the button.
                        case 4:
                            if (isShowDialog || !isNeedLoopCheck){
                                mRlUserInfo.showAccountUpdateBtn(false);
                            }else {
                                //重新登录 取消升级提示
                                loadFail(userInfoFactory);
                                OverlayToast.getInstance(AtvUtils.sContext).show("用户信息发生变化，请重新登录", 0);
                                mHandler.removeCallbacksAndMessages(null);
                                if (accountUpdateDialog!=null && accountUpdateDialog.isShowing()){
                                    accountUpdateDialog.cancel();
                                }
                                mRlUserInfo.showAccountUpdateBtn(false);
                            }
                            break;
                        // Upgrade completed. The success toast appears only on a background tick,
                        // the stored flag is cleared, and control then falls into case 12 for the
                        // shared cleanup.
                        case 6:
                            if (!isShowDialog && isNeedLoopCheck){
                                OverlayToast.getInstance(AtvUtils.sContext).show("账号升级成功", 0);
                            }
                            loginedUserInfo.isUpFlag = "0";
                            userInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, loginedUserInfo);
                            // falls through
                        case 12:
                            mRlUserInfo.showAccountUpdateBtn(false);
                            mHandler.removeCallbacksAndMessages(null);
                            if (accountUpdateDialog!=null && accountUpdateDialog.isShowing()){
                                accountUpdateDialog.cancel();
                            }
                            if (isShowDialog){
                                loginedUserInfo.isUpFlag = "0";
                                userInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, loginedUserInfo);
                            }
                            break;
                        // Unlisted codes change nothing and queue no new tick, so an active poll
                        // ends here.
                        default:
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "checkAccountUpdate onErrorResponse-->" + error.getMessage());
                // A network error toasts only in dialog mode and retries only in poll mode; the
                // startup one-shot fails silently.
                if (isShowDialog) {
                    OverlayToast.getInstance(AtvUtils.sContext).show("网络异常，请稍后重试", 0);
                } else if (isNeedLoopCheck) {
                    mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                }
            }
        });
    }

    /**
     * The first call builds the dialog and stores its inner views in fields that showQRLoading,
     * showLoadError and hideLoadError use later. Content is laid out at a 1920x1080 design size
     * scaled by SizeUtil. Later calls reuse the same dialog.
     */
    private void showAccountUpdateDialog(String userName, String token) {
        if (accountUpdateDialog == null){
            accountUpdateDialog = new Dialog(getContext(), R.style.dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account_update, null);
            ButtonUC2 cancelBtn = view.findViewById(R.id.tv_dialog_cancel);
            cancelBtn.setText("暂不升级");
            cancelBtn.setTextColor(getResources().getColor(R.color.detail_card_text));
            cancelBtn.setTextSize(SizeUtil.getInstance(AtvUtils.sContext).resetInt(38));
            cancelBtn.setBorderEffect(true, true, true, true);
            accountUpdateQrImageView = view.findViewById(R.id.aiv_account_update_qr);
            mLoadingLayout = view.findViewById(R.id.loading_layout);
            mLoadingView = view.findViewById(R.id.loading_view);
            mLoadErrorView = view.findViewById(R.id.load_error_layout);
            mErrorMessageView = (TextView) view.findViewById(R.id.error_message_view);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling fires the cancel listener set below, which also stops the poll.
                    accountUpdateDialog.cancel();
                }
            });
            SizeUtil.getInstance(AtvUtils.sContext).resetViewWithScale(view);
            accountUpdateDialog.setContentView(view, new LinearLayout.LayoutParams(SizeUtil.getInstance(AtvUtils.sContext).resetInt(1920), SizeUtil.getInstance(AtvUtils.sContext).resetInt(1080)));
        }
        // An already visible dialog is left alone, so repeated button presses do not reload the QR
        // code. Each show installs a fresh cancel listener that clears any error view and removes
        // all pending poll messages.
        if (!accountUpdateDialog.isShowing()){
            accountUpdateDialog.show();
            accountUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    hideLoadError();
                    mHandler.removeCallbacksAndMessages(null);
                }
            });
            getUpQrcodeImage(userName, token, ppId, ip);
        }
    }
    /**
     * Builds the QR image URL from the login host with the encoded username, token, ppid as
     * extBusRef, ip and channel. Only the path is logged.
     */
    private void getUpQrcodeImage(String userName, String token, String ppid, String ip){
        String qrcodeUrl = UrlHost.getLoginUrl()+ "/getUpQrcodeImage?username=" + URLEncoder.encode(userName) + "&token="
                + token + "&extBusRef=" + ppid + "&ip=" + ip+"&channel="+ Constants.CHANNEL;
        LogUtils.d(TAG, "qrcodeUrl = " + UrlHost.getLoginUrl() + "/getUpQrcodeImage");
        // The image view exists only after showAccountUpdateDialog has built the dialog, so an
        // earlier call loads nothing.
        if(accountUpdateQrImageView != null){
            showQRLoading(true);
            // Memory and disk caching are both switched off so each show fetches a new QR image
            // from the server instead of reusing an old one.
            Glide.with(this).load(qrcodeUrl).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable glideDrawable, Transition<? super Drawable> anim) {
                    LogUtils.d("get qrcode bitmap suc____");
                    // Either branch, a null drawable or onLoadFailed, ends in the same error text
                    // and a blank image.
                    if(glideDrawable != null) {
                        hideLoadError();
                        accountUpdateQrImageView.setImageDrawable(glideDrawable);
                        showQRLoading(false);
                    } else {
                        showLoadError(TVSportsUtils.getResultErrorString("0111", "图片加载失败"));
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    LogUtils.d("get qrcode bitmap onLoadFailed");
                    showLoadError(TVSportsUtils.getResultErrorString("0111", "图片加载失败"));
                }
            });
        }
    }

    /**
     * Showing spins the loading view through 360 degrees every 1000 ms without end, pivoting on
     * its centre, and blanks the QR image. Hiding uses INVISIBLE, so the layout keeps its space,
     * and drops the animation.
     */
    private void showQRLoading(boolean show) {
        if(show) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            RotateAnimation animation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(RotateAnimation.INFINITE);
            animation.setDuration(1000);
            mLoadingView.setAnimation(animation);
            accountUpdateQrImageView.setImageBitmap(null);
        } else {
            mLoadingLayout.setVisibility(View.INVISIBLE);
            mLoadingView.setAnimation(null);
        }
    }
    /**
     * Stops the spinner first, then clears the image, so the error message is the only thing
     * visible in the QR area.
     */
    private void showLoadError(String msg) {
        LogUtils.i("fyd","showLoadError: " +msg);
        showQRLoading(false);
        accountUpdateQrImageView.setImageBitmap(null);
        mLoadErrorView.setVisibility(View.VISIBLE);
        mErrorMessageView.setText(msg);
    }

    private void hideLoadError() {
        mLoadErrorView.setVisibility(View.GONE);
    }

    /**
     * With a stored user the chain always reaches loginAccessToken: a true refresh result rereads
     * the token from storage, while a false result or an error reuses the old stored token. With
     * no stored user, loadFail shows the logged-out screen at once.
     */
    private void automaticLogin() {
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();
        if (loginedUserInfo != null){
            // Back presses are held from here until loginSuccess or loadFail clears the flag.
            hadIntercept = true;
            LogUtils.i(TAG, "AUTO login refreshToken 请求之前-->");
            String userName = loginedUserInfo.username;
            // Stays null only if UTF-8 encoding throws, which cannot happen because every Java
            // platform must support UTF-8.
            String encodeAccount = null;
            try {
                encodeAccount = URLEncoder.encode(userName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtils.i(TAG, "login TokenToken 之前2-->");
            // An effectively final copy so the anonymous listeners below can capture it.
            String finalEncodeAccount = encodeAccount;
            LoginUtils.refreshToken(loginedUserInfo.refreshToken, new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    if (response) {
                        // On success the token is read back from the stored user rather than from
                        // the response, so it is the token saved during the refresh.
                        String token = userInfoFactory.getLoginedUserInfo().token;
                        loginAccessToken(userInfoFactory, token, finalEncodeAccount);
                        LogUtils.i(TAG, "AUTO login TokenToken 之后3 -->");
                        LogUtils.i(TAG, "AUTO login --> token登录");
                        LogUtils.e(TAG, "refreshToken onResponse ----  刷新成功！");
                    }else {
                        loginAccessToken(userInfoFactory, loginedUserInfo.token, finalEncodeAccount);
                        LogUtils.e(TAG, "refreshToken onResponse ----  刷新失败！");
                        LogUtils.e(TAG, "refreshToken 老的token1 ----  ");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loginAccessToken(userInfoFactory, loginedUserInfo.token, finalEncodeAccount);
                    LogUtils.e(TAG, "refreshToken onErrorResponse ---- " + error.getMessage());
                    LogUtils.e(TAG, "refreshToken 老的token2 ----  ");
                }
            });
        } else {
            loadFail(userInfoFactory);
        }
    }

    /**
     * The common failure exit. It releases back presses, closes the progress dialog, logs the user
     * out, reports a user check, and reveals the screen in logged-out form with focus on the
     * user-info area.
     */
    private void loadFail(UserInfoFactory userInfoFactory) {
        hadIntercept = false;
        mDialog.cancelDialog();
        LoginUtils.logout(AtvUtils.sContext);
        PPLogTimerSender.INSTANCE.sendCheckUser();
        mRoot.setVisibility(View.VISIBLE);
        mRlUserInfo.setLogoBg(false);
        mRlUserInfo.setLoginOut();
        mRlUserInfo.requestFocus();
    }

    /**
     * Token login. A non-null response has the token used copied onto its result and goes on to
     * getVipInfo. A null response is only logged. A network error falls back to loadFail and
     * records a "-1" login event.
     */
    private void loginAccessToken(UserInfoFactory userInfoFactory, String token, String userName) {
        LoginUtils.loginToken(userName ,token, new Response.Listener<LoginAccountObj>() {
            @Override
            public void onResponse(LoginAccountObj response) {
                if (response != null) {
                    LogUtils.e(TAG, "AUTO loginTokenMessage -->" + response.getMessage());
                    response.getResult().setToken(token);
                    getVipInfo(userName, token, response);
                } else {
                    LogUtils.e(TAG, "AUTO loginTokenMessage --> null");
                }
            }

            // The VIP date and validity come from the second entry (index 1) of the returned list.
            // A code other than "0", fewer than two entries, a null second entry or a network
            // error all set "" and 0 instead. Every path still continues to buyTvGiveVipCheck, so
            // a failed VIP lookup never blocks the login.
            private void getVipInfo(String userName, String token, LoginAccountObj obj) {
                LoginUtils.getVipInfo(userName, token, new Response.Listener<VipInfoObj>() {
                    @Override
                    public void onResponse(VipInfoObj response) {
                        if (null != response && "0".equals(response.getCode())) {
                            // Example: a list of exactly one entry fails size() > 1 and falls to
                            // the reset branch.
                            if (response.getVips() != null && response.getVips().size() > 1) {
                                if (response.getVips().get(1) != null) {
                                    obj.getResult().getVipinfo().setValiddate(response.getVips()
                                            .get(1).getValiddate());
                                    obj.getResult().getVipinfo().setIsvalid(response.getVips()
                                            .get(1).getIsvalid());
                                    LogUtils.i(TAG, "getVipInfo ---- Validdate ----   " + response.getVips()
                                            .get(1).getValiddate());
                                    LogUtils.i(TAG, "getVipInfo ---- Isvalid ----   " + response.getVips()
                                            .get(1).getIsvalid());
                                } else {
                                    obj.getResult().getVipinfo().setValiddate("");
                                    obj.getResult().getVipinfo().setIsvalid(0);
                                }
                            } else {
                                obj.getResult().getVipinfo().setValiddate("");
                                obj.getResult().getVipinfo().setIsvalid(0);
                            }
                            buyTvGiveVipCheck(obj, userInfoFactory);
                        } else {
                            //获取VipInfo失败一样走登录成功的流程
                            obj.getResult().getVipinfo().setValiddate("");
                            obj.getResult().getVipinfo().setIsvalid(0);
                            buyTvGiveVipCheck(obj, userInfoFactory);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        obj.getResult().getVipinfo().setValiddate("");
                        obj.getResult().getVipinfo().setIsvalid(0);
                        buyTvGiveVipCheck(obj, userInfoFactory);
                        LogUtils.e(TAG, "getVipInfo onErrorResponse-->" + error.getMessage());
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadFail(userInfoFactory);
                LogUtils.e(TAG, "loginToken onErrorResponse-->" + error.getMessage());
                BipManager.getInstance().onCommonLog(LoginUtils.getLogUrl(), "", "-1", "", true, "PP", error.getMessage(), "1");
            }
        });
    }

    /**
     * Continues only when the login result's errorCode is 0; any other code goes to loadFail.
     * Growth info is optional: on error the user is rebuilt from the login object with level and
     * points set to "0", and login still succeeds.
     */
    private void buyTvGiveVipCheck(final LoginAccountObj loginAccountObj,
                                   final UserInfoFactory userInfoFactory) {
        if (loginAccountObj.getErrorCode() == 0) {
            LogUtils.e(TAG, "loginSuccess --> 自动登录成功！");
            final UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);
            LoginUtils.getUserGrowthInfo(userInfo, URLEncoder.encode(userInfo.username),
                    new Response.Listener<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo userInfo) {
                            loginSuccess(userInfo, userInfoFactory);
                            LogUtils.e(TAG, "getUserGrowthInfo ----- onResponse ");
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            final UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);
                            userInfo.userLevel = "0";
                            userInfo.userTotalPoint = "0";
                            loginSuccess(userInfo, userInfoFactory);
                            LogUtils.e(TAG, "getUserGrowthInfo ----- onError  ----  " +
                                    error.getMessage());
                        }
                    });
        } else {
            loadFail(userInfoFactory);
            LogUtils.e(TAG, "loginFail  -----  自动登录失败！");
        }
    }

    /**
     * Marks the user as logged in by token. It copies isShow and userInputAccount from the
     * previously stored user so the overwrite keeps them. It then saves, releases the progress
     * dialog and back presses, draws the user, starts the sports-VIP check (which saves again with
     * vips), restores focus and reveals the screen. Finally it stores the password in shared
     * preferences, starts the collection sync, and logs a "200" login event.
     */
    private void loginSuccess(UserInfo userInfo, UserInfoFactory userInfoFactory) {
        userInfo.loginType = "1";
        userInfo.isShow = userInfoFactory.getLoginedUserInfo().isShow;
        userInfo.userInputAccount = userInfoFactory.getLoginedUserInfo().userInputAccount;
        LogUtils.i(TAG , "isShow ---- UserCenterFragment ---- " + userInfo.isShow);
        userInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, userInfo);
        mDialog.cancelDialog();
        hadIntercept = false;

        showUserInfo(userInfo);
        checkTvsportsVip(userInfo);
        lastFocusView.requestFocus();
        mRoot.setVisibility(View.VISIBLE);

        PPLogTimerSender.INSTANCE.sendCheckUser();

        saveShareSPvalue("user_password", userInfo.password);
        syncLocalFromService(URLEncoder.encode(userInfo.username));

        // The external login sync runs only when its feature flag is on and its init has
        // succeeded.
        if(CIBNUtils.isCibnFlag() && CIBNUtils.isCibnInitSuccess()) {
            CIBNSynLoggerControll cibnlogger = new CIBNSynLoggerControll(AtvUtils.sContext);
            cibnlogger.synLogin(userInfo.userid, URLEncoder.encode(userInfo.username));
        }
        BipManager.getInstance().onCommonLog(LoginUtils.getLogUrl(), "", "200", "", false, "PP", "", "1");
    }

    /**
     * Two passes over the collection for the given encoded username: the first StoreThread runs
     * with flag false and a listener, and when it reports, whatever the result, a second one runs
     * with flag true and no listener.
     */
    private void syncLocalFromService(final String username) {
        Context mContext = TvApplication.getInstance().mContext;
        StoreThread.OnResultListener o = new StoreThread.OnResultListener() {
            @Override
            public void onResult(boolean result) {
                new StoreThread(AtvUtils.sContext, username, true, null).start();
            }
        };
        new StoreThread(mContext, username, false, o).start();
    }

    private void saveShareSPvalue(String key, String value) {
        SharedPreferencesUtils.getInstance(AtvUtils.sContext, "pptv_atv_shared").put(key, value);
    }

    /**
     * Uses the first vip entry whose type equals "sports_vip", ignoring case, and posts the label
     * update onto the view's thread because the content observer calls this from a binder thread.
     * With no such entry, or a null user or list, the label is not touched.
     */
    private void showTvsportVip(final UserInfo userInfo) {
        if (userInfo != null && userInfo.vips != null) {
            for (final LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean bean : userInfo.vips) {
                if (bean.getVipType().equalsIgnoreCase("sports_vip")) {
                    mRlUserInfo.post(new Runnable() {
                        @Override
                        public void run() {
                            mRlUserInfo.setTvsportsVip(bean.getIsValid() == 1,bean.getValidate() );
                        }
                    });
                    break;
                }
            }
        }
    }


    /**
     * The displayed name falls back from nickname to phone number to username; for example, an
     * empty nickname with a phone number shows the phone number. A null user gives the logged-out
     * look.
     */
    private void showUserInfo(UserInfo loginedUserInfo) {
        if (loginedUserInfo != null) {
            boolean isLogined = loginedUserInfo.isLogined;
            LogUtils.i(TAG, "isLogined --> " + isLogined);

            String account;
            if (!TextUtils.isEmpty(loginedUserInfo.nickname)) {
                account = loginedUserInfo.nickname;
            } else if (!TextUtils.isEmpty(loginedUserInfo.phoneNum)) {
                account = loginedUserInfo.phoneNum;
            } else {
                account = loginedUserInfo.username;
            }

            mRlUserInfo.setLogin(loginedUserInfo.userPic, account, loginedUserInfo.userLevel, loginedUserInfo.userTotalPoint,loginedUserInfo.vipValidDate, loginedUserInfo.isVipValid);
            mRlUserInfo.setLogoBg(true);
        } else {
            mRlUserInfo.setLoginOut();
            mRlUserInfo.setLogoBg(false);
        }
    }

    /**
     * The factory is created once, but its handler is replaced on every call, so only the latest
     * user receives the result. A response with content counts as sports VIP together with its
     * valid date. The matching "sports_vip" entry is updated in place, or appended, or put into a
     * new list when vips is null, and the user is saved again. Failures change nothing.
     */
    private void checkTvsportsVip(final UserInfo loginedUserInfo) {
        if (loginedUserInfo != null) {
            if (checkTvsportsVipFactory == null) {
                checkTvsportsVipFactory = new CheckTvsportsVipFactory();
            }

            checkTvsportsVipFactory.setHttpEventHandler(new HttpEventHandler<AccountVipItem>() {
                @Override
                public void httpSucessHandler(AccountVipItem object) {
                    LogUtils.d(TAG, "onSuccess__");
                    String isSuperSportVIPValid = "";
                    boolean isSuperSportVIP = false;
                    if (object != null && object.getContent() != null) {
                        isSuperSportVIP = true;
                        isSuperSportVIPValid =  object.getContent().getValidDate();
                    }
                    mRlUserInfo.setTvsportsVip(isSuperSportVIP, isSuperSportVIPValid);

                    LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean sportvip = new LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean();

                    sportvip.setVipType("sports_vip");
                    sportvip.setIsValid(isSuperSportVIP ? 1 : 0);
                    sportvip.setValidate(isSuperSportVIPValid);

                    if (loginedUserInfo.vips != null) {
                        boolean find = false;
                        for (LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean vip : loginedUserInfo.vips) {
                            if ("sports_vip".equalsIgnoreCase(vip.getVipType())) {
                                vip.setIsValid( isSuperSportVIP ? 1:0);
                                vip.setValidate(isSuperSportVIPValid);
                                find = true;
                                break;
                            }
                        }

                        if (!find) {
                            loginedUserInfo.vips.add(sportvip);
                        }
                    } else {
                        loginedUserInfo.vips = new ArrayList<>();
                        loginedUserInfo.vips.add(sportvip);
                    }
                    UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
                    userInfoFactory.saveLoginedUserInfo(AtvUtils.sContext,loginedUserInfo);
                }

                @Override
                public void httpFailHandler() {
                }
            });

            // The literal 5 passed below is the package id that the log line reports.
            LogUtils.d(TAG, "checkTvsportsVipFactory send username = " + loginedUserInfo.username + "packageid=5");
            checkTvsportsVipFactory.downloaDatas(loginedUserInfo.token, loginedUserInfo.username, 5);
        }

    }

    private void assignViews(View view) {
        mUserCenterActivity = ((UserCenterActivity)getActivity());
        mRoot = view.findViewById(R.id.rl_user_center_mastlayout_root);
        // The root stays hidden until loginSuccess or loadFail reveals it, so a half-loaded
        // profile is never shown.
        mRoot.setVisibility(View.GONE);

        mDialog = new BaseErrorView(getContext());
        // Shown before automaticLogin starts and dismissed by whichever login path ends it.
        mDialog.showProgressDialog(getContext(),false);
        mContentResolver = getContext().getContentResolver();

        mTitleText = view.findViewById(R.id.usercenter_title);
        RelativeLayout.LayoutParams mTitleTextParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
        // DisplayUtil scales design-pixel values to the screen, so 60 here is a design size, not a
        // raw pixel count.
        mTitleTextParams.setMargins(DisplayUtil.widthOf(60),DisplayUtil.heightOf(60),DisplayUtil.widthOf(60),DisplayUtil.heightOf(60));

        mRlUserInfo = view.findViewById(R.id.rl_user_info);
        RelativeLayout.LayoutParams mRlUserInfoParams = (RelativeLayout.LayoutParams) mRlUserInfo.getLayoutParams();
        mRlUserInfoParams.setMargins(DisplayUtil.widthOf(100),DisplayUtil.heightOf(210),DisplayUtil.widthOf(0),DisplayUtil.heightOf(0));

        // The default refocus target for the first loginSuccess, before any plate has been
        // clicked.
        lastFocusView = mRlUserInfo;
        mRlUserInfo.setOnClickListener(this);

        // Plate margins in design units. The first row uses a top of -83 and the second row -103;
        // the first plate in each row uses a left of -35 and the rest -90. The negative values
        // pull neighbouring plates over each other's edges.
        int plateMarginTop = -103;
        int plateMarginLeft = -90;
        int firstPlateMarginLeft = -35;
        int firstPlateMarginTop = -83;
        int plateMarginRight = 0;
        int plateMarginBottom = 0;


        mUcplBuyVip = view.findViewById(R.id.ucpl_buy_vip);
        mUcplBuyVip.setPlate(R.drawable.entry_icon1,R.string.tvsvip_buy_title,true,false);
        LayoutParamUtils.setMargins(mUcplBuyVip,firstPlateMarginLeft,firstPlateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplBuyVip.setOnClickListener(this);

        mUcplCardExchange = view.findViewById(R.id.ucpl_card_exchange);
        mUcplCardExchange.setPlate(R.drawable.entry_icon2,R.string.tvsvip_code_title,true,true);
        LayoutParamUtils.setMargins(mUcplCardExchange,plateMarginLeft,firstPlateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplCardExchange.setOnClickListener(this);

        mUcplWatchTicket = view.findViewById(R.id.ucpl_watch_ticket);
        mUcplWatchTicket.setPlate(R.drawable.entry_icon7,R.string.watch_ticket_center_title_text,true,false);
        LayoutParamUtils.setMargins(mUcplWatchTicket,plateMarginLeft,firstPlateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplWatchTicket.setOnClickListener(this);

        mUcplWatchHistory = view.findViewById(R.id.ucpl_watch_history);
        mUcplWatchHistory.setPlate(R.drawable.entry_icon4,R.string.history_activity_title,true,true);
        LayoutParamUtils.setMargins(mUcplWatchHistory,plateMarginLeft,firstPlateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplWatchHistory.setOnClickListener(this);

        mUcplMyCollection = view.findViewById(R.id.ucpl_my_collection);
        mUcplMyCollection.setPlate(R.drawable.entry_icon5,R.string.store_top_text,true,false);
        LayoutParamUtils.setMargins(mUcplMyCollection,plateMarginLeft,firstPlateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplMyCollection.setOnClickListener(this);

        mUclBuyVipSport = view.findViewById(R.id.ucpl_buy_vip_sport);
        mUclBuyVipSport.setPlate(R.drawable.i_member,R.string.tvsvip_buy_title_sport,true,true);
        LayoutParamUtils.setMargins(mUclBuyVipSport,firstPlateMarginLeft,plateMarginTop,plateMarginRight,plateMarginBottom);
        mUclBuyVipSport.setOnClickListener(this);

        // Despite its field name, this plate is bound to the sports card-exchange view id and is
        // handled by that case in onClick.
        mUcplMyMessage = view.findViewById(R.id.ucpl_card_exchange_sport);
        mUcplMyMessage.setPlate(R.drawable.entry_icon_sport_carde,R.string.str_sport_demo_exchange,true,false);
        LayoutParamUtils.setMargins(mUcplMyMessage,plateMarginLeft,plateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplMyMessage.setOnClickListener(this);

        mUcplWatchTicketSport = view.findViewById(R.id.ucpl_watch_ticket_sport);
        mUcplWatchTicketSport.setPlate(R.drawable.entry_icon_sport_ticket,R.string.watch_ticket_center_title_text_sport,true,true);
        LayoutParamUtils.setMargins(mUcplWatchTicketSport,plateMarginLeft,plateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplWatchTicketSport.setOnClickListener(this);

        mUcplOrderRecord = view.findViewById(R.id.ucpl_order_record);
        mUcplOrderRecord.setPlate(R.drawable.entry_icon3,R.string.tvsvip_buyhistory_activity_title,true,false);
        LayoutParamUtils.setMargins(mUcplOrderRecord,plateMarginLeft,plateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplOrderRecord.setOnClickListener(this);

        mUcplSetting = view.findViewById(R.id.ucpl_setting);
        mUcplSetting.setPlate(R.drawable.entry_icon_setting,R.string.settings_title,true,true);
        LayoutParamUtils.setMargins(mUcplSetting,plateMarginLeft,plateMarginTop,plateMarginRight,plateMarginBottom);
        mUcplSetting.setOnClickListener(this);
    }

    /**
     * The logged-in check reads storage on each click rather than trusting what is on screen. A
     * logged-out user is sent to LoginFragment with a *_FOR_JUMP code so judgeStartActivity can
     * continue to the chosen feature after login. History, collection and settings open whether or
     * not a user is logged in. Every handled case records lastFocusView for later refocus.
     */
    @Override
    public void onClick(View v) {
        Intent intent =new Intent();
        UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        final UserInfo loginedUserInfo = userInfoFactory.getLoginedUserInfo();

        switch(v.getId()) {
            case R.id.ucpl_buy_vip:
                lastFocusView = mUcplBuyVip;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_buy_vip");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, BUY_VIP_FOR_JUMP);
                } else {
                    intent.putExtra("is_buy_set_meal", true);
                    intent.setClass(getContext(), UserPayActivity.class);
                    startActivityForResult(intent, BUY_VIP);
                }
                BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage,"page_user_center",null,
                        null,null,null,null,null,null,
                        null,null,"购买会员",null,-1);
                break;

            case R.id.ucpl_card_exchange :
                lastFocusView = mUcplCardExchange;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_card_exchange");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, CARD_EXCHANGE_FOR_JUMP);
                } else {
                    intent.setClass(getContext(), TvVipActivity.class);
                    startActivityForResult(intent, CARD_EXCHANGE);
                }
                BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage,"page_user_center",null,
                        null,null,null,null,null,null,
                        null,null,"卡密兑换",null,-1);
                break;

            case R.id.ucpl_watch_ticket:
                lastFocusView = mUcplWatchTicket;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_watch_ticket");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, WATCH_TICKET_FOR_JUMP);
                } else {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "watchTicks");
                    intent.putExtra("fragment_class", WatchTicksFragment.class);
                    startActivityForResult(intent, WATCH_TICKET);
                }
                break;

            case R.id.ucpl_watch_history:
                lastFocusView = mUcplWatchHistory;
                intent.setClass(getContext(), HistoryActivity.class);
                startActivity(intent);
                BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage,"page_user_center",null,
                        null,null,null,null,null,null,
                        null,null,"观看历史",null,-1);
                break;

            case R.id.ucpl_my_collection:
                lastFocusView = mUcplMyCollection;
                intent.setClass(getContext(), StoreActivity.class);
                startActivity(intent);
                BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage,"page_user_center",null,
                        null,null,null,null,null,null,
                        null,null,"我的收藏",null,-1);
                break;

            case R.id.ucpl_buy_vip_sport:
                lastFocusView = mUclBuyVipSport;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_buy_vip_sport");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, BUY_VIP_FOR_JUMP_SPORT);
                } else {
                    VIPBuyActivity.start(getContext());
                }
                break;

            case R.id.ucpl_card_exchange_sport :
                lastFocusView = mUcplMyMessage;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_card_exchange_sport");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, CARD_EXCHANGE_FOR_JUMP_SPORT);
                } else {
                    com.ixraren.tvsports.activity.UserCenterActivity.startSecretExchange(getContext());
                }
                break;

            case R.id.ucpl_watch_ticket_sport:
                lastFocusView = mUcplWatchTicketSport;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_watch_ticket_sport");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, WATCH_TICKET_FOR_JUMP_SPORT);
                } else {
                    com.ixraren.tvsports.activity.UserCenterActivity.startWatchingStamps(getContext());
                }
                break;

            case R.id.ucpl_order_record:
                lastFocusView = mUcplOrderRecord;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_order_record");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent, ORDER_RECORD_FOR_JUMP);
                } else {
                    intent.setClass(getContext(), TvSvipBuyHistoryActivity.class);
                    startActivityForResult(intent, ORDER_RECORD);
                }
                BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage, "page_user_center",null,
                        null,null,null,null,null,null,
                        null,null,"订购记录",null,-1);
                break;

            case R.id.ucpl_setting:
                lastFocusView = mUcplSetting;
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            // This id comes from inside the user-info layout. A logged-out user is sent to login;
            // a logged-in user gets the detail screen, and its result clears the profile display.
            case R.id.btn_login_or_logout:
                lastFocusView = v;
                if(loginedUserInfo == null) {
                    intent.setClass(getContext(), UserCenterActivity.class);
                    intent.putExtra("fromPage", "from_user_info");
                    intent.putExtra("fragment_class", LoginFragment.class);
                    startActivityForResult(intent,USER_INFO);
                    BipManager.getInstance().onCommonEvent(mUserCenterActivity.mFromPage,"page_user_center",
                            null,null,null,null,null,null,
                            null,null,null,"登录",null,-1);
                } else {
                    Intent detailIntent =new Intent();
                    detailIntent.setClass(getContext(), UserCenterDetailActivity.class);
                    startActivityForResult(detailIntent, REQUEST_CODE_DETAIL);
                }
                break;
            // Explicit upgrade request: it opens the QR dialog and starts the 5-second poll.
            case R.id.btn_account_up:
                lastFocusView = v;
                checkAccountUpdate(true, true);
                break;
        }
    }



    /**
     * Only RESULT_OK is handled. A pending upgrade takes priority and replaces the follow-up
     * navigation. For example, logging in from the buy-VIP plate with isUpFlag "1" opens the QR
     * dialog instead of the pay screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (isNeedCheckAccountUpgrade()){
                checkAccountUpdate(true, true);
            }else {
                judgeStartActivity(requestCode, resultCode);
            }
        }
    }

    /**
     * Login-first codes go on to their feature screen; the order-record target opens without a
     * request code, so nothing is rechecked when it returns. Returns from buying, card exchange or
     * tickets hide the screen and run automaticLogin again to pick up new VIP state.
     */
    private void judgeStartActivity(int requestCode, int resultCode) {
        Intent intent =new Intent();
        if (requestCode == WATCH_TICKET_FOR_JUMP && resultCode == Activity.RESULT_OK) {
            intent.setClass(getContext(), UserCenterActivity.class);
            intent.putExtra("fromPage", "watchTicks");
            intent.putExtra("fragment_class", WatchTicksFragment.class);
            startActivityForResult(intent, WATCH_TICKET);
        } else if (requestCode == BUY_VIP_FOR_JUMP && resultCode == Activity.RESULT_OK) {
            intent.putExtra("is_buy_set_meal", true);
            intent.setClass(getContext(), UserPayActivity.class);
            startActivityForResult(intent, BUY_VIP);
        } else if (requestCode == CARD_EXCHANGE_FOR_JUMP && resultCode == Activity.RESULT_OK) {
            intent.setClass(getContext(), TvVipActivity.class);
            startActivityForResult(intent, CARD_EXCHANGE);
        } else if (requestCode == ORDER_RECORD_FOR_JUMP && resultCode == Activity.RESULT_OK) {
            intent.setClass(getContext(), TvSvipBuyHistoryActivity.class);
            startActivity(intent);
        } else if (requestCode == BUY_VIP && resultCode == Activity.RESULT_OK) {
            mRoot.setVisibility(View.INVISIBLE);
            mDialog.showProgressDialog(getContext(),false);
            automaticLogin();
        } else if (requestCode == CARD_EXCHANGE && resultCode == Activity.RESULT_OK) {
            mRoot.setVisibility(View.INVISIBLE);
            mDialog.showProgressDialog(getContext(),false);
            automaticLogin();
        } else if (requestCode == USER_INFO && resultCode == Activity.RESULT_OK) {
            // After login, a re-login and success toast happen only when the gift-VIP flag was
            // set; the flag is then reset so the toast does not repeat.
            if (LoginUtils.mIsBuyTVgiveVIPchecked) {
                LogUtils.i(TAG,"onActivityResult -->USER_INFO mIsBuyTVgiveVIPchecked true");
                mRoot.setVisibility(View.INVISIBLE);
                mDialog.showProgressDialog(getContext(),false);
                automaticLogin();
                TvUtils.showToastNoRepeat(mUserCenterActivity,getString(R.string.usercenter_give_vip_success));
                LoginUtils.mIsBuyTVgiveVIPchecked = false;
            }
        } else if (requestCode == WATCH_TICKET && resultCode == Activity.RESULT_OK){
            mRoot.setVisibility(View.INVISIBLE);
            mDialog.showProgressDialog(getContext(),false);
            automaticLogin();
        } else if (requestCode == BUY_VIP_FOR_JUMP_SPORT && resultCode == Activity.RESULT_OK){
            VIPBuyActivity.start(getContext());
        } else if (requestCode == CARD_EXCHANGE_FOR_JUMP_SPORT && resultCode == Activity.RESULT_OK){
            com.ixraren.tvsports.activity.UserCenterActivity.startSecretExchange(getContext());
        } else if (requestCode == WATCH_TICKET_FOR_JUMP_SPORT && resultCode == Activity.RESULT_OK){
            com.ixraren.tvsports.activity.UserCenterActivity.startWatchingStamps(getContext());
        } else if (requestCode == REQUEST_CODE_DETAIL){
            mRlUserInfo.setLoginOut();
            mRlUserInfo.setLogoBg(false);
        }
    }

    /**
     * Returns hadIntercept, which is true only while automaticLogin is waiting on the network for
     * a stored user.
     */
    @Override
    public boolean onBackPressed() {
        return hadIntercept;
    }

    /**
     * 登录观察者
     */
    private TvsportsVipContentObserver loginUserCO;

    /**
     * Runs when the stored user-info URI is notified. It rereads the saved user with a fresh
     * factory and refreshes only the sports-VIP label.
     */
    private class TvsportsVipContentObserver extends ContentObserver {
        public TvsportsVipContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange,Uri uri) {
            Log.i(TAG, "TvsportsVipContentObserver onChange()-->");
            UserInfoFactory userInfoFactory = new UserInfoFactory(getContext());
            UserInfo userInfo = userInfoFactory.getLoginedUserInfo();
            showTvsportVip(userInfo);
        }
    }

    /**
     * Unregisters the observer from the same resolver it was registered on and drops pending poll
     * ticks, so no check runs after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContentResolver.unregisterContentObserver(loginUserCO);
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Every intent started for a result, including login-first detours, is tagged with a
     * "from_self" extra of "1"; plain startActivity calls are not tagged.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("from_self", "1");
        super.startActivityForResult(intent, requestCode);
    }
}
