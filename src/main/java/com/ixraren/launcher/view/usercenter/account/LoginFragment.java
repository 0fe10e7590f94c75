/*
 * Runs QR-code login for a TV user-center screen and, alongside it, checks whether this device's
 * MAC address has gift goods to announce. After a code is shown, its scan status is queried and
 * re-queried five seconds later through a Handler that holds the fragment weakly, until a final
 * status arrives. A successful scan starts a chain of requests: account login, then VIP info, then
 * the gift check, then loginSuccess, then the sports VIP check, and finally saveAndback, which
 * stores the user and closes with RESULT_OK. Some failures along the chain continue with defaulted
 * fields, while a failed login or a non-zero VIP code shows an error and stops. onStop clears
 * pending polls and cancels requests tagged "LoginUtils", and onResume restarts polling from
 * mQrid.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.model.store.StoreThread;
import com.ixraren.common.data.passport.LoginAccountObj;
import com.ixraren.common.data.passport.QrObj;
import com.ixraren.common.data.passport.QrStatusLoginObj;
import com.ixraren.common.data.passport.QueryBindSvipFactory;
import com.ixraren.common.data.passport.UcsBindSvipObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.passport.VipInfoObj;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.zalnera.atv.common.utils.SharedPreferencesUtils;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cibn.CIBNSynLoggerControll;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.usercenter.AccountVipItem;
import com.ixraren.launcher.model.usercenter.CheckTvsportsVipFactory;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.InfoUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.TextViewDip;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

public class LoginFragment extends BackHandledFragment implements View.OnClickListener {
    public static final String TAG = "LoginFragment";
    public static final String FROM_WATCH_TICKET = "from_watch_ticket";
    public static final String FROM_WATCH_TICKET_SPORT = "from_watch_ticket_sport";
    public static final String FROM_CARD_EXCHANGE = "from_card_exchange";
    public static final String FROM_CARD_EXCHANGE_SPORT = "from_card_exchange_sport";
    public static final String FROM_BUY_VIP_SPORT = "from_buy_vip_sport";
    public static final String FROM_ORDER_RECORD = "from_order_record";
    public static final String FROM_BUY_VIP = "from_buy_vip";
    public static final String FROM_USER_INFO = "from_user_info";
    public static final String FROM_TVSPORTS = "from_tvsports";
    private TextViewDip mTitleText;
    private AsyncRoundedImageView mQrcode;
    private TextViewDip mBind_msg;
    private RelativeLayout mRl_qrcode;
    /**
     * Delay in milliseconds before each status re-query, so a pending code is checked again every
     * five seconds for as long as each reply or error reschedules it.
     */
    private static final long QR_POLLING_TIME = 5000L;
    /**
     * Created along with the fragment; MyHandler only keeps a weak reference, so pending poll
     * messages do not keep a finished fragment reachable.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Set in initViews and cleared in onDestroy; onStart reads mFromPage from it, which works
     * because onActivityCreated runs before onStart.
     */
    private UserCenterActivity mUserCenterActivity;

    private BaseErrorView mDialog;
    private TextViewDip mError_msg;
    private UserInfoFactory mUserInfoFactory;
    /**
     * Last qrid whose status came back as pending; onResume uses it to restart polling, because
     * onStop removed the scheduled messages.
     */
    public String mQrid;
    /**
     * qrid of the code on screen; it is nulled whenever a new code is requested, so status replies
     * for an older code are dropped.
     */
    private String mCurrentQrid;
    /**
     * Value returned from onBackPressed, where true would consume the back key; saveAndback resets
     * it, and every loadFailBecauseServer call shown passes false.
     */
    private boolean hasIntercept;

    /**
     * Bound by ButterKnife in onViewCreated; initViews later sets each of these to text size 25,
     * so it has to run after binding.
     */
    @BindView(R.id.tvd_pay_qr_introduce0)
    TextViewDip tvd_pay_qr_introduce0;
    @BindView(R.id.tvd_pay_qr_introduce_suning)
    TextViewDip tvd_pay_qr_introduce_suning;
    @BindView(R.id.tvd_pay_qr_introduce_suning_1)
    TextViewDip tvd_pay_qr_introduce_suning_1;
    @BindView(R.id.tvd_pay_qr_introduce_weixin)
    TextViewDip tvd_pay_qr_introduce_weixin;
    @BindView(R.id.tvd_pay_qr_introduce_zhifubao)
    TextViewDip tvd_pay_qr_introduce_zhifubao;
    @BindView(R.id.tvd_pay_qr_introduce1)
    TextViewDip tvd_pay_qr_introduce1;

    /**
     * Kept from onViewCreated so onActivityCreated can hand it to initViews.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.view = view;
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because requestQrCode and queryBindSvip write into mQrcode and
        // mBind_msg, and mUserInfoFactory has to exist before any login can finish.
        initViews(view);
        mUserInfoFactory = new UserInfoFactory(AtvUtils.sContext);
        requestQrCode();
        queryBindSvip();
    }

    private String mFromPage;

    @Override
    public void onStart() {
        super.onStart();

        mFromPage = mUserCenterActivity.mFromPage;
        BipManager.getInstance().onCommonEvent(mFromPage, "page_user_center", null, null,
                this.getString(R.string.user_center_bip_login), null, null, null, null, null, null, null,
                null, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "--onResume--");
        // A non-empty mQrid means polling was running before the fragment stopped, so one delayed
        // query is scheduled again.
        if (mQrid != null && !mQrid.equals("")) {
            sendQuaryQRloginStatusMessage(mQrid);
        }
    }

    /**
     * Most recent sync thread from syncLocalFromService; it is abandoned when a new sync starts or
     * the fragment is destroyed.
     */
    private StoreThread storeThread = null;

    /**
     * Does nothing when a bound status is already stored locally. Otherwise it sends the ethernet
     * MAC address. Status 1 stores the bound flag so later visits skip the request. Any other
     * status with goods shows mBind_msg and copies the goods count, goods numbers and encrypted
     * token into static fields of LoginUtils.
     */
    private void queryBindSvip() {
        boolean bindStatus = TvUtils.getBindStatus();
        LogUtils.e(TAG, "queryBindSvip  bindStatus-->" + bindStatus);
        if (!bindStatus) {
            QueryBindSvipFactory queryBindSvipFactory = new QueryBindSvipFactory();
            queryBindSvipFactory.setHttpEventLisenner(new Response.Listener<UcsBindSvipObj>() {
                @Override
                public void onResponse(UcsBindSvipObj obj) {
                    if (obj != null && obj.getCode() == 0 && obj.getData() != null) {
                        if (obj.getData().getStatus() == 1) {// 已绑定和自动赠送
                            TvUtils.writeBindStatus();
                        } else if (obj.getData().getGoods() != null && obj.getData().getGoods().size() > 0) {

                            mBind_msg.setVisibility(View.VISIBLE);

                            // One item: the server text gets "%1$s(%2$s)" appended, so text T,
                            // name N and date D become "TN(D)". The span runs from 4 characters
                            // before the first "年" to 7 after it; with "年" at index 20 that
                            // colours [16, 27).
                            if (obj.getData().getGoods().size() == 1) {
                                mBind_msg.setText(String.format(
                                        obj.getData().getText() + "%1$s(%2$s)",
                                        obj.getData().getGoods().get(0).getGoodsName(),
                                        LoginUtils.getGiveVipValidDateResult(
                                                obj.getData().getGoods().get(0).getMacEndTime())));
                                int index = mBind_msg.getText().toString().indexOf("年");
                                sppannableColor(mBind_msg, index - 4, index + 7);
                                LoginUtils.mBuyTVgiveVIPGoodsSize = 1;
                                LoginUtils.mBuyTVgiveVIPGoodsNo = obj.getData().getGoods().get(0).getGoodsNo();
                            }
                            // Two or more items: only the first two are used, joined by " 与". The
                            // first and the last "年" are each highlighted the same way, and the
                            // goods numbers are stored comma-joined, such as "A,B".
                            if (obj.getData().getGoods().size() >= 2) {
                                mBind_msg.setText(String
                                        .format(obj.getData().getText() + "%1$s(%2$s) 与%3$s(%4$s)",
                                                obj.getData().getGoods().get(0).getGoodsName(),
                                                LoginUtils.getGiveVipValidDateResult(
                                                        obj.getData().getGoods().get(0).getMacEndTime()),
                                                obj.getData().getGoods().get(1).getGoodsName(),
                                                LoginUtils.getGiveVipValidDateResult(
                                                        obj.getData().getGoods().get(1).getMacEndTime())));
                                int index = mBind_msg.getText().toString().indexOf("年");
                                int index2 = mBind_msg.getText().toString().lastIndexOf("年");
                                sppannableColor(mBind_msg, index - 4, index + 7);
                                sppannableColor(mBind_msg, index2 - 4, index2 + 7);
                                LoginUtils.mBuyTVgiveVIPGoodsSize = 2;
                                LoginUtils.mBuyTVgiveVIPGoodsNo = String.format("%1$s,%2$s",
                                        obj.getData().getGoods().get(0).getGoodsNo(),
                                        obj.getData().getGoods().get(1).getGoodsNo());
                            }

                            // The encrypted token is stored for both the one-item case and the
                            // two-item case.
                            LoginUtils.mBuyTVgiveVIPToken = LoginUtils.getEncryptToken(obj.getData().getToken());
                        }
                    }

                }
            });
            queryBindSvipFactory.setHttpErrorLisenner(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mBind_msg.setVisibility(View.GONE);
                    LogUtils.e(TAG, "queryBindSvip  Error-->" + volleyError.getMessage());
                }
            });
            queryBindSvipFactory.downloaDatas(InfoUtils.getLocalEthernetMacAddress());
        }

        LogUtils.e(TAG, "queryBindSvip  MacAddress-->" + InfoUtils.MacAddress());
    }

    /**
     * Rebuilds the view's current text as a SpannableString and colours the range [start, end), so
     * both indices must lie inside the current text.
     */
    private void sppannableColor(TextViewDip v, int start, int end) {

        SpannableString spannableString = new SpannableString(v.getText());

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFF932"));
        // The start is inclusive and the end exclusive, so the character at end keeps its color.
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        v.setText(spannableString);
    }

    /**
     * Shows the loading image and clears mCurrentQrid before asking for a code, so late replies
     * for the previous code are ignored. On success the first status query is sent at once,
     * without the polling delay. A null reply or an error shows the failed image. It runs at
     * startup and whenever the QR image is clicked, which is how the user replaces a failed or
     * expired code.
     */
    private void requestQrCode() {
        mQrcode.setImageResource(R.drawable.qr_code_loading);
        mCurrentQrid = null;
        LoginUtils.getQR(new Response.Listener<QrObj>() {
            @Override
            public void onResponse(QrObj obj) {
                if (obj != null) {
                    Bitmap qrBitmap = obj.qr;
                    mQrcode.setImageBitmap(qrBitmap);
                    mCurrentQrid = obj.qrid;
                    quaryQRLoginStatus(obj.qrid);
                } else {
                    mQrcode.setImageResource(R.drawable.qr_code_failed);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQrcode.setImageResource(R.drawable.qr_code_failed);
                BipManager.getInstance().onCommonLog(LoginUtils.mUrl, "", "0", "", true, "PP",
                        error.getMessage(), null);
            }
        });
    }

    /**
     * Sends one status query. Repeats happen only through sendQuaryQRloginStatusMessage, whose
     * message MyHandler turns back into this call five seconds later.
     */
    private void quaryQRLoginStatus(final String qrid) {
        LoginUtils.queryQRstatus(qrid, new Response.Listener<QrStatusLoginObj>() {
            @Override
            public void onResponse(QrStatusLoginObj qrLoginStatusObj) {
                // Polling continues for the current code for every outcome except success (code 0,
                // status 2) and codes 3 and 15. For those two the expired image is shown and
                // polling stops until the user clicks the QR code. Codes replaced by a newer one
                // are not handled.
                if (!TextUtils.equals(qrid, mCurrentQrid)) {
                    return;
                }
                switch (qrLoginStatusObj.getErrorCode()) {
                case 0:
                    if (2 == qrLoginStatusObj.getResult().getStatus()) {
                        // 登录成功
                        loginViaQR(qrLoginStatusObj.getResult().getToken(),
                                qrLoginStatusObj.getResult().getUsername(), qrid);
                    } else {
                        // Remembers the pending qrid so onResume can restart polling for it.
                        mQrid = qrid;
                        sendQuaryQRloginStatusMessage(qrid);
                    }
                    break;
                case 3:// 二维码已失效，请刷新重试
                case 15:// 二维码已过期
                    mQrcode.setImageResource(R.drawable.login_qr_out_time);
                    break;
                default:
                    sendQuaryQRloginStatusMessage(qrid);
                    break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(TAG, "quaryQRLoginStatus onErrorResponse-->" + error.getMessage());
                // Network errors are retried after the same delay, so polling carries on through
                // short outages; the logged params fall back to "" when LoginUtils.params is null.
                sendQuaryQRloginStatusMessage(qrid);
                BipManager.getInstance().onCommonLog(LoginUtils.mUrl, LoginUtils.params == null ? "" : LoginUtils.params.toString(),
                        "0", "", true, "PP", error.getMessage(), null);

            }
        });
    }

    /**
     * Exchanges the scanned token and username for an account. On error code 0 it sets the up flag
     * to "0" and starts the VIP request. clearPassword runs right after that request is queued,
     * not after its reply. Polling has already stopped by the time this runs, so after any failure
     * here the user must click for a new code.
     */
    private void loginViaQR(final String token, final String username, String qrid) {
        LoginUtils.loginQR(qrid, username, token, new Response.Listener<LoginAccountObj>() {

            @Override
            public void onResponse(final LoginAccountObj loginAccountObj) {
                if (loginAccountObj.getErrorCode() == 0) {
                    loginAccountObj.getResult().setIsUpFlag("0");
                    getVipInfo(loginAccountObj);
                    mUserInfoFactory.clearPassword();
                } else {
                    // Error code from the login: back is not intercepted, a message matching the
                    // network state is shown, and the failed QR image is set.
                    loadFailBecauseServer(false, false);
                    setErrorMsg();
                    mQrcode.setImageResource(R.drawable.qr_code_failed);
                }
            }

            // Strips all whitespace from the token and URL-encodes the username as UTF-8. UTF-8 is
            // supported on every Java platform, so the catch does not fire in practice; if it did,
            // encodeAccount would be sent as null.
            private void getVipInfo(final LoginAccountObj loginAccountObj) {
                String token2 = token.replaceAll("\\s", "");
                String encodeAccount = null;
                try {
                    encodeAccount = URLEncoder.encode(username, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LoginUtils.getVipInfo(encodeAccount, token2, new Response.Listener<VipInfoObj>() {
                    @Override
                    public void onResponse(final VipInfoObj vipInfoObj) {
                        // Code "0": the VIP date and valid flag are copied into the account, a
                        // UserInfo with a blank password is built, and the gift check decides the
                        // final UserInfo. If the gift check fails, the user is rebuilt with level
                        // and points set to "0" and login still completes.
                        if ("0".equals(vipInfoObj.getCode())) {
                            judgeVipInfo(vipInfoObj, loginAccountObj);
                            final UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);
                            userInfo.password = "";
                            LoginUtils.buyTVgiveVIPcheck(userInfo, new Response.Listener<UserInfo>() {
                                @Override
                                public void onResponse(UserInfo userInfo) {
                                    loginSuccess(userInfo, false);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    judgeVipInfo(vipInfoObj, loginAccountObj);
                                    final UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);
                                    userInfo.password = "";
                                    userInfo.userLevel = "0";
                                    userInfo.userTotalPoint = "0";
                                    loginSuccess(userInfo, false);
                                    LogUtils.e(TAG, "loginViaQR buyTVgiveVIPcheckOnError -->" + error.getMessage());
                                }
                            });
                        } else {
                            // Any other code shows the server message, dismisses the dialog and
                            // ends the login with no further step.
                            mError_msg.setText(vipInfoObj.getMessage());
                            loadFailBecauseServer(true, false);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure still completes the login, with VIP fields defaulted.
                        // It passes true, so loginSuccess takes the branch with loginType "0" that
                        // also saves the password.
                        UserInfo userInfo = getVipInfoFail(loginAccountObj);
                        loginSuccess(userInfo, true);
                        LogUtils.e(TAG, "loginViaQR getVipInfo onErrorResponse-->" + error.getMessage());
                    }

                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed login request keeps back un-intercepted and shows the network-dependent
                // message.
                loadFailBecauseServer(false, false);
                setErrorMsg();
                LogUtils.e(TAG, "loginViaQR onErrorResponse-->" + error.getMessage());
            }
        });
    }

    /**
     * Work happens only while the fragment is attached, because getString needs it and the user
     * may have left while requests were in flight. isSaveUserInfo picks loginType "0" with isShow
     * true and saves the password, or loginType "2" with isShow false. Both branches log and send
     * an event before the sports VIP check.
     */
    private void loginSuccess(UserInfo userInfo, boolean isSaveUserInfo) {
        if (isAdded()) {
            if (isSaveUserInfo) {
                userInfo.loginType = "0";
                userInfo.isShow = true;
                saveShareSPvalue("user_password", userInfo.password);
                BipManager.getInstance().onCommonLog(LoginUtils.getLogUrl(), LoginUtils.getLogParams(), "200", "", false, "PP", "", "0");
                BipManager.getInstance().onCommonEvent(
                        mFromPage,
                        "page_user_center",
                        null,
                        getString(R.string.user_center_bip_account_login),
                        "login",
                        null,
                        null,
                        null,
                        null,
                        "launcher",
                        null,
                        null,
                        null, -1);
            } else {
                userInfo.loginType = "2";
                userInfo.isShow = false;
                BipManager.getInstance().onCommonLog(LoginUtils.getLogUrl(), LoginUtils.getLogParams(), "200", "", false, "PP", "", userInfo.loginType);
                BipManager.getInstance().onCommonEvent(
                        mFromPage,
                        "page_user_center",
                        null,
                        getString(R.string.user_center_bip_qr_login),
                        "login",
                        null,
                        null,
                        null,
                        null,
                        "launcher",
                        null,
                        null,
                        null, -1);
            }
            checkTvsportsVip(userInfo);
        }
    }

    /**
     * Final step of every completed login. It syncs the user to sports, persists it, resets
     * hasIntercept so back is no longer blocked, and starts the store sync with the URL-encoded
     * username. It then dismisses the dialog, sets RESULT_OK on the activity and pops this screen
     * through onBackPressed, so the caller sees the success.
     */
    private void saveAndback(UserInfo userInfo) {
        LoginUtils.syncUserInfoToSports(userInfo);
        mUserInfoFactory.saveLoginedUserInfo(AtvUtils.sContext, userInfo);
        hasIntercept = false;
        PPLogTimerSender.INSTANCE.sendCheckUser();
        syncLocalFromService(URLEncoder.encode(userInfo.username));
        // The extra login sync is sent only when both of these flags report true.
        if (CIBNUtils.isCibnFlag() && CIBNUtils.isCibnInitSuccess()) {
            CIBNSynLoggerControll cibnlogger = new CIBNSynLoggerControll(AtvUtils.sContext);
            cibnlogger.synLogin(userInfo.userid, URLEncoder.encode(userInfo.username));
        }

        mDialog.cancelDialog();
        mUserCenterActivity.setResult(Activity.RESULT_OK);
        mUserCenterActivity.onBackPressed();
    }

    /**
     * Created once and reused; its handler is replaced on each call, so only the latest userInfo
     * is saved.
     */
    private CheckTvsportsVipFactory checkTvsportsVipFactory;

    /**
     * Sends the token, the username and 5. A reply with content appends one "sports_vip" entry
     * with isValid 1 and the content's valid date. A reply without content appends one with
     * isValid 0 and "". A missing vips list is created first. Success and failure both end in
     * saveAndback. A null userInfo sends nothing, so the screen stays open.
     */
    private void checkTvsportsVip(final UserInfo userInfo) {
        if (userInfo != null) {
            if (checkTvsportsVipFactory == null) {
                checkTvsportsVipFactory = new CheckTvsportsVipFactory();
            }
            checkTvsportsVipFactory.setHttpEventHandler(new HttpEventHandler<AccountVipItem>() {

                @Override
                public void httpSucessHandler(AccountVipItem vipObj) {
                    LogUtils.d(TAG, "onSuccess__");
                    boolean isSuperSportVIP;
                    String isSuperSportVIPValid;
                    if (vipObj != null && vipObj.getContent() != null) {
                        isSuperSportVIP = true;
                        isSuperSportVIPValid = vipObj.getContent().getValidDate();
                    } else {
                        isSuperSportVIP = false;
                        isSuperSportVIPValid = "";
                    }
                    LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean sportvip = new LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean();
                    sportvip.setVipType("sports_vip");
                    sportvip.setIsValid(isSuperSportVIP ? 1 : 0);
                    sportvip.setValidate(isSuperSportVIPValid);
                    if (userInfo.vips != null) {
                        userInfo.vips.add(sportvip);
                    } else {
                        userInfo.vips = new ArrayList();
                        userInfo.vips.add(sportvip);
                    }
                    saveAndback(userInfo);
                }

                @Override
                public void httpFailHandler() {
                    saveAndback(userInfo);
                }
            });
            LogUtils.d(TAG, "checkTvsportsVipFactory send username = " + userInfo.username + "packageid=5");
            checkTvsportsVipFactory.downloaDatas(userInfo.token, userInfo.username, 5);
        }
    }

    /**
     * Abandons any earlier sync and starts a StoreThread with flag false. When it reports a
     * result, true or false, a second StoreThread with flag true and no listener is started; that
     * thread is not stored in storeThread.
     */
    private void syncLocalFromService(String userName) {
        if (storeThread != null) {
            storeThread.abandon();
            storeThread = null;
        }
        TvApplication.getInstance();
        Context mContext = TvApplication.mContext;
        StoreThread.OnResultListener listener = new StoreThread.OnResultListener() {

            @Override
            public void onResult(boolean result) {
                new StoreThread(AtvUtils.sContext, userName, true,
                        null).start();
            }
        };
        storeThread = new StoreThread(mContext, userName, false, listener);
        storeThread.start();
    }

    /**
     * Writes one string into a named SharedPreferences file through the utility's singleton.
     */
    private void saveShareSPvalue(String key, String value) {
        SharedPreferencesUtils mSharedPreferencesUtils = SharedPreferencesUtils.getInstance(AtvUtils.sContext,
                "pptv_atv_shared");
        mSharedPreferencesUtils.put(key, value);
    }

    /**
     * Each call queues one message with what 1 and the qrid under "qr_id", to be delivered after
     * QR_POLLING_TIME; MyHandler reads exactly these two values.
     */
    private void sendQuaryQRloginStatusMessage(String qrid) {
        Bundle bundle = new Bundle();
        bundle.putString("qr_id", qrid);

        Message message = new Message();
        message.what = 1;
        message.setData(bundle);
        mHandler.sendMessageDelayed(message, QR_POLLING_TIME);
    }

    /**
     * Casts the host to UserCenterActivity, so any other host throws ClassCastException. Title
     * margins of 60 and the 360x360 QR size are scaled through DisplayUtil, and the error dialog
     * is created with the activity.
     */
    private void initViews(View view) {
        UserCenterActivity parentActivity = (UserCenterActivity) getActivity();

        WeakReference<Activity> weakReference = new WeakReference<Activity>(parentActivity);
        mUserCenterActivity = (UserCenterActivity) weakReference.get();

        getActivity().getIntent().getStringExtra("fromPage");

        mTitleText = (TextViewDip) view.findViewById(R.id.usercenter_title);
        RelativeLayout.LayoutParams mTitleTextParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
        mTitleTextParams.setMargins(DisplayUtil.widthOf(60), DisplayUtil.heightOf(60), DisplayUtil.widthOf(60),
                DisplayUtil.heightOf(60));
        mBind_msg = (TextViewDip) view.findViewById(R.id.usercenter_login_bind_msg);

        mQrcode = (AsyncRoundedImageView) view.findViewById(R.id.iv_user_center_login_qrcode);
        mQrcode.setOnClickListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mQrcode.getLayoutParams();
        params.height = DisplayUtil.heightOf(360);
        params.width = DisplayUtil.widthOf(360);
        mRl_qrcode = (RelativeLayout) view.findViewById(R.id.rl_qrcode);

        mError_msg = (TextViewDip) view.findViewById(R.id.tv_user_center_login_error_msg);
        mDialog = new BaseErrorView(mUserCenterActivity);

        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce0, 25);
        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce_suning, 25);
        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce_suning_1, 25);
        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce_weixin, 25);
        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce_zhifubao, 25);
        LayoutParamUtils.setTextSize(tvd_pay_qr_introduce1, 25);

    }

    @Override
    public void onClick(View v) {
        // Only the QR image is registered with this listener; a click always fetches a fresh code,
        // even while one is still pending.
        if (v == mQrcode) {
            requestQrCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK passes success to the activity and closes the screen, the
        // same ending as saveAndback.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
            LogUtils.e(TAG, "login onActivityResult--> OK ");
        }
    }

    /**
     * Defaults used when VIP info cannot be fetched: level and points "0", an empty valid date,
     * and not valid.
     */
    private UserInfo getVipInfoFail(LoginAccountObj loginAccountObj) {
        UserInfo userInfo = LoginUtils.getUserInfo(loginAccountObj);
        userInfo.userLevel = "0";
        userInfo.userTotalPoint = "0";
        userInfo.vipValidDate = "";
        userInfo.isVipValid = false;
        return userInfo;
    }

    /**
     * Only index 1 of the VIP list is used, so the list needs at least two entries. With two
     * entries, the second one's date and flag are copied. With one entry, a null list or a null
     * second entry, they are cleared to "" and 0. The account's result and vipinfo must be
     * non-null.
     */
    private void judgeVipInfo(VipInfoObj vipInfoObj, LoginAccountObj loginAccountObj) {
        if (vipInfoObj != null && vipInfoObj.getVips() != null && vipInfoObj.getVips().size() > 1) {
            if (vipInfoObj.getVips().get(1) != null) {
                loginAccountObj.getResult().getVipinfo().setValiddate(vipInfoObj.getVips().get(1).getValiddate());
                loginAccountObj.getResult().getVipinfo().setIsvalid(vipInfoObj.getVips().get(1).getIsvalid());
                LogUtils.i(TAG, "getVipInfo ---- Validdate ----   " + vipInfoObj.getVips().get(1).getValiddate());
                LogUtils.i(TAG, "getVipInfo ---- Isvalid ----   " + vipInfoObj.getVips().get(1).getIsvalid());
            } else {
                loginAccountObj.getResult().getVipinfo().setValiddate("");
                loginAccountObj.getResult().getVipinfo().setIsvalid(0);
            }
        } else {
            loginAccountObj.getResult().getVipinfo().setValiddate("");
            loginAccountObj.getResult().getVipinfo().setIsvalid(0);
        }
    }

    /**
     * isDimiss closes the progress dialog; isIntercept becomes the back-key result.
     */
    private void loadFailBecauseServer(boolean isDimiss, boolean isIntercept) {
        if (isDimiss) {
            mDialog.cancelDialog();
        }
        this.hasIntercept = isIntercept;
    }

    /**
     * Uses the looper of the thread that creates the fragment. Once the fragment has been
     * collected, queued poll messages are silently dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginFragment> mFragment;

        public MyHandler(LoginFragment activity) {
            mFragment = new WeakReference<LoginFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginFragment fragment = mFragment.get();
            if (fragment != null) {
                switch (msg.what) {
                case 1:// 轮询二维码登录请求
                    Bundle bundle = msg.getData();
                    String qrid = bundle.getString("qr_id");
                    fragment.quaryQRLoginStatus(qrid);
                    break;
                }
            }
        }
    }

    /**
     * When connected, shows the generic no-data text; when offline, fills the error hint with the
     * contact phone number.
     */
    private void setErrorMsg() {
        boolean hasInternet = NetWorkUtil.isConnected();
        if (hasInternet) {
            mError_msg.setText(R.string.no_data_but_hasInternet);
        } else {
            mError_msg.setText(String.format(getString(R.string.error_msg_hint), CommonUtils.getContactTel()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "--onStop--");
        // Removes every queued poll and cancels the tagged Volley requests, whose callbacks then
        // are not delivered; this is why onResume has to restart polling.
        mHandler.removeCallbacksAndMessages(null);
        VolleyQueue.getInstance(getContext()).cancelAll("LoginUtils");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "--onDestroy--");
        // Drops the activity and back-handler references and abandons the tracked sync thread.
        mUserCenterActivity = null;
        mBackHandledInterface = null;
        if (storeThread != null) {
            storeThread.abandon();
            storeThread = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity handle the back key as usual.
        return hasIntercept;
    }
}
