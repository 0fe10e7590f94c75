/*
 * Drives a TV account login panel that signs a user in three ways: a typed username and password,
 * a username and token pair passed in by callers, or a QR code scan relayed through ScancodeClient
 * callbacks. Every path stores a UserLoginInfo in mUserLoginInfo, then a second request fetches
 * level and points, and updateLoginInfo hands the result to loginSuccess. loginSuccess saves the
 * user, posts a StatusUserLogoutEvent and picks the next screen from the hosting Activity's intent
 * extras. The loading, failure and logged-in screens are switched through the parent, which must
 * be an AccountMasterLayout. The view registers with EventBus in its constructor and creates the
 * scan client in onFinishInflate, so destroy must run to unregister it and release the client.
 */
package com.zalnera.androidxl.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.UserStatusManager;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.scancodelogin.IJavaOnReceive;
import com.zalnera.androidxl.scancodelogin.ScancodeClient;
import com.zalnera.androidxl.service.PolingUserStatusService;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.tmvp.module.userPay.UserPayActivity;
import com.zalnera.androidxl.utils.NetDataParseUtil;
import com.zalnera.androidxl.utils.PollingUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserInfoObj;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.rxbusEvent.StatusUserLogoutEvent;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.url.UrlHost;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.HttpUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A layout for logging in with username and password, or by scanning a QR code.
 */
public class AccountLoginLayout extends LinearLayout implements IJavaOnReceive {

    private static final String TAG = "AccountLoginLayout";

    /**
     * The five views below are injected by ButterKnife.bind in onFinishInflate, so they are null
     * until inflation finishes; usernameRequestFocus and onBus check for that, but the other
     * methods assume inflation has already happened.
     */
    @BindView(R.id.account_username_input)
    EditText mUsernameInputView;

    @BindView(R.id.account_password_input)
    EditText mPasswordInputView;

    @BindView(R.id.account_input_submit_btn)
    Button mSubmitBtn;

    @BindView(R.id.account_qrcode_image)
    RoundedAsyncImageView mQRImageView;

    @BindView(R.id.account_login_tips)
    TextViewDip mLoginTipsView;

    /**
     * Persists the logged-in user: loginSuccess writes through it, and onBus reads it back to
     * decide which status the parent shows.
     */
    private UserInfoFactory userInfoFactory;

    /**
     * Created in onFinishInflate and set back to null by destroy; startGetQRTask, destroy and
     * onBus check for null, while onReceiveCommand and needRefreshManual use it directly.
     */
    private ScancodeClient client = null;

    private Context mContext;

    /**
     * Holds the result of whichever login path finished last; getUserPoints writes level and
     * points onto this same object before updateLoginInfo passes it on.
     */
    private UserLoginInfo mUserLoginInfo;

    /**
     * Used by analysisContent on tokens; the empty-matching first alternative replaces nothing, so
     * with replaceAll a token of "ab c\n" becomes "abc".
     */
    final Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Lets the anonymous Observer in getUserPoints reach this view's parent.
     */
    private AccountLoginLayout mySelf;

    public AccountLoginLayout(Context context) {
        this(context, null);
    }

    public AccountLoginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers for EventBus before inflation, so onBus can arrive while the bound views and
     * client are still null; destroy is the only place that unregisters.
     */
    public AccountLoginLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        EventBus.getDefault().register(this);
        mContext = context;
        userInfoFactory = new UserInfoFactory(context);
        mySelf = this;
    }

    /**
     * Asks the scan client to start; before onFinishInflate or after destroy the client is null
     * and the call does nothing.
     */
    public void startGetQRTask() {
        if (client != null) {
            client.init();
        }
    }

    /**
     * A null or empty message leaves the tips view's current text and visibility unchanged.
     */
    public void setTipViewMessage(String mMessage) {
        if (mMessage != null && !mMessage.isEmpty()) {
            mLoginTipsView.setText(mMessage);
            mLoginTipsView.setVisibility(VISIBLE);
        }
    }

    /**
     * Undoes the constructor's EventBus registration and shuts down the scan client; resetting the
     * field makes a second call skip the client and keeps startGetQRTask from reaching a released
     * client.
     */
    public void destroy() {
        Log.d(TAG, "destroy of AccountLoginLayout...");
        EventBus.getDefault().unregister(this);

        if (client != null) {
            client.deInit();
            client = null;
        }

    }


    /**
     * Binds the views and wires the IME Next action to move focus from username to password to the
     * submit button. The scan client is built only after binding because it needs the bound QR
     * image view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        mUsernameInputView.setFocusable(true);
        mUsernameInputView.setFocusableInTouchMode(true);

        mPasswordInputView.setFocusable(true);
        mPasswordInputView.setFocusableInTouchMode(true);

        mSubmitBtn.setOnClickListener(submitListener);

        mUsernameInputView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean isDone = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mPasswordInputView.requestFocus();
                isDone = true;
            }
            return isDone;
        });

        mPasswordInputView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean isDone = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mSubmitBtn.requestFocus();
                isDone = true;
                // Leaving the password field also hides the keyboard so the focused submit button
                // is not covered.
                InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                mInputMethodManager.hideSoftInputFromWindow(mPasswordInputView.getWindowToken(), 0);

            }
            return isDone;
        });
        Log.d(TAG, "init ScancodeClient");
        client = new ScancodeClient(mContext, mQRImageView);
        // Registering this view makes the QR image, login payloads and refresh requests come back
        // through the IJavaOnReceive methods at the bottom of this class.
        client.registerReceiveCommand(this);
    }

    /**
     * Moves focus to the username box only when hosted by NavSettingActivity and its static
     * mCurrentPos is 0; in every other case it does nothing.
     */
    public void usernameRequestFocus() {
        if (mUsernameInputView != null) {
            if (getContext() instanceof NavSettingActivity) {
                NavSettingActivity context = (NavSettingActivity) getContext();
                if (NavSettingActivity.mCurrentPos == 0) {
                    mUsernameInputView.requestFocus();
                }
            }
        }
    }
    /**
     * Empties both fields but leaves the tips message and the submit button's state alone.
     */
    public void clearInput() {
        mUsernameInputView.setText("");
        mPasswordInputView.setText("");
    }

    /**
     * Reads both fields at click time and hands them to loginPassword, which does the validation.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String username = mUsernameInputView.getText().toString();
            final String password = mPasswordInputView.getText().toString();
            AccountLoginLayout.this.loginPassword(username, password);
        }
    };

    /**
     * Rejects an empty username, then an empty password, before sending any request;
     * whitespace-only input has a nonzero length and is sent. The submit button stays unclickable
     * until loginFailure or loginSuccess turns it back on.
     */
    private void loginPassword(String username, String password) {
        if (username.length() == 0) {
            loginFailure(getResources().getString(R.string.account_username_empty));
            return;
        }
        if (password.length() == 0) {
            loginFailure(getResources().getString(R.string.account_password_empty));
            return;
        }

        loginLoading();
        mSubmitBtn.setClickable(false);
        // If encoding the device type throws, the request is still sent with an empty value.
        String de = "";
        try {
            de = URLEncoder.encode(UrlValue.sDeviceType, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RetrofitManger.getInstance(UrlHost.getLoginHost())
                .create(RetrofitServiceApi.class)
                .getLoginPasswordUrl("json", username, password, UrlValue.sMacAddress,
                        "atv", UrlValue.sPackageName, UrlValue.sVersion, "atv",
                        de, UrlValue.sChannel)
                .compose(RxSchedulers.io_main_observerable())
                .map(o -> NetDataParseUtil.string2UserLoginInfo(o))
                .subscribe(result -> {
                    // A positive errCode is a server-side rejection; zero or negative counts as
                    // success and continues to getUserPoints, so login is not finished until the
                    // points request answers.
                    if (result.errCode > 0) {
                        String message = TvUtils.formatMessage(result.message);
                        loginFailure(message);
                        UMengUtils.onEvent(getContext(), "PassportFailure", "type", "remote");
                    } else {
                        mUserLoginInfo = result;
                        Log.i(TAG, "AccountLoginLayout-->result=" + result.sessionid);
                        getUserPoints(mUserLoginInfo.userInfo.username, mUserLoginInfo.userInfo.token);
                        UMengUtils.onEvent(getContext(), "PassportSuccess", "type", "remote");
                    }
                }, throwable -> {
                    // Network or parse errors land here and show the generic failure string
                    // instead of a server message.
                    loginFailure(getResources().getString(R.string.account_login_failure));
                    LogUtils.i(TAG, "login failure -> " + getResources().getString(R.string.account_login_failure) + throwable.toString());
                });
    }

    /**
     * Public entry point for logging in with an already issued token; an empty username or token
     * fails at once with the remote-data error and sends no request.
     */
    public void loginToken(String username, String token) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            loginFailure(getResources().getString(R.string.account_remote_data_err));
            LogUtils.e(TAG, "login failed------------username or token is empty");
            return;
        }
        loginLoading();
        mSubmitBtn.setClickable(false);
        String de = "";
        try {
            de = URLEncoder.encode(UrlValue.sDeviceType, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Status polling is stopped while this request runs; updateLoginInfo starts it again on
        // success, and the failure paths leave it stopped.
        PollingUtils.stopPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
        RetrofitManger.getInstance(UrlHost.getLoginHost())
                .create(RetrofitServiceApi.class)
                .getLoginTokenUrl(username, token, "json", UrlValue.sMacAddress,
                        "atv", UrlValue.sPackageName, UrlValue.sVersion, de, UrlValue.sChannel)
                .compose(RxSchedulers.io_main_observerable())
                .map(o -> NetDataParseUtil.string2UserLoginInfo(o))
                .subscribe(result -> {
                    // Same errCode rule as loginPassword: only a positive value means failure.
                    if (result.errCode > 0) {
                        String message = TvUtils.formatMessage(result.message);
                        loginFailure(message);
                        UMengUtils.onEvent(getContext(), "PassportFailure", "type", "remote");
                    } else {
                        mUserLoginInfo = result;
                        LogUtils.i(TAG, "AccountLoginLayout-->result=" + result.sessionid);
                        getUserPoints(mUserLoginInfo.userInfo.username, mUserLoginInfo.userInfo.token);
                        UMengUtils.onEvent(getContext(), "PassportSuccess", "type", "remote");
                    }
                }, throwable -> {
                    loginFailure(getResources().getString(R.string.account_login_failure));
                    LogUtils.i(TAG, "login failure -> " + getResources().getString(R.string.account_login_failure) + throwable.toString());
                });
    }

    /**
     * Second step of every login path: fetches level and total points for the account in
     * mUserLoginInfo and writes them onto that object.
     */
    private void getUserPoints(String username, String token) {
        RetrofitManger.getInstance(UriUtils.UserGrowthUrl)
                .create(RetrofitServiceApi.class)
                .getUserPointsUrl(username, token, "json")
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(new Observer<UserInfoObj>() {
                    // Stores the subscription handle in the parent AccountMasterLayout's
                    // userPointsDisposable field, which again requires that parent type.
                    @Override
                    public void onSubscribe(Disposable d) {
                        ((AccountMasterLayout) mySelf.getParent()).userPointsDisposable = d;
                    }

                    @Override
                    public void onNext(UserInfoObj userInfoObj) {
                        // These values replace any level parsed during login, so the points
                        // service decides what is shown.
                        mUserLoginInfo.userInfo.userLevel = userInfoObj.getUserLevel();
                        mUserLoginInfo.userInfo.userTotalPoint = userInfoObj.getUserPoint();
                        Log.d(TAG, "userLevel=" + mUserLoginInfo.userInfo.userLevel + " userTotalPoint=" + mUserLoginInfo.userInfo.userTotalPoint);
                        updateLoginInfo();
                    }

                    // A failed points lookup does not fail the login: level and points become
                    // empty strings and updateLoginInfo still runs, so the user is logged in
                    // without them.
                    @Override
                    public void onError(Throwable e) {
                        mUserLoginInfo.userInfo.userLevel = "";
                        mUserLoginInfo.userInfo.userTotalPoint = "";
                        updateLoginInfo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by every login path before its request goes out; it switches the parent to the
     * loading state but leaves the submit button alone, which the callers disable themselves.
     */
    private void loginLoading() {
        // 隐藏软键盘，以显示Loading
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(mUsernameInputView.getWindowToken(), 0);


        ((AccountMasterLayout) getParent()).toLoginLoadingStatus();

    }

    /**
     * Common failure exit: re-enables submit, calls UserStatusManager.userLogout(false), shows the
     * message in the tips view and returns the parent to the login form.
     */
    private void loginFailure(String message) {

        LogUtils.i("user_login", "login failure -> " + message);

        mSubmitBtn.setClickable(true);

        UserStatusManager.userLogout(false);
        mLoginTipsView.setVisibility(VISIBLE);
        mLoginTipsView.setText(message);
        mLoginTipsView.setClickable(true);
        ((AccountMasterLayout) getParent()).toLoginStatus();

    }

    /**
     * Saves the account and broadcasts the change, then routes on the flag_login_purpose extra of
     * the hosting Activity's intent; with a non-Activity context it stops after the broadcast.
     */
    private void loginSuccess(UserLoginInfo userInfo) {
        LogUtils.i("user_login", "login success");
        mSubmitBtn.setClickable(true);

        mLoginTipsView.setVisibility(INVISIBLE);
        userInfoFactory.saveLoginedUserInfo(userInfo);


        // This layout is itself registered, so it also receives this event in onBus. Status code 1
        // is not 3, so onBus shows the logged-in state for the user just saved and puts the
        // event's empty message in the tips view.
        EventBus.getDefault().post(new StatusUserLogoutEvent("", 1));


        if (mContext instanceof Activity) {
            Intent mIntent = ((Activity) mContext).getIntent();
            // -1 is the default when the extra is absent, and that value falls into the last
            // branch below.
            int type = mIntent.getIntExtra("flag_login_purpose", -1);
            Log.d(TAG, "FLAG_LOGIN_PURPOSE, type: " + type);

            // Purpose 6: vipgrade 10 reopens the channel detail page in full screen if the user
            // came from there, and otherwise does nothing further. Any other grade opens
            // AccountSvipBuyActivity with the original extras and request code 10, then finishes
            // this Activity.
            if (type == 6) {
                if (userInfo.userInfo.vipgrade == 10) {
                    int channelId  = mIntent.getIntExtra("channelId", -1);
                    boolean isFromDetailPage = mIntent.getBooleanExtra("flag_is_from_detail_page", false);
                    if (isFromDetailPage) {
                        mContext.startActivity(new Intent(mContext, ChannelDetailActivity.class)
                                .putExtra("DETAIL_ID_EXTRA", String.valueOf(channelId))
                                .putExtra("flag_need_full_screen_mode", "fullScreenMode"));
                        ((Activity)mContext).finish();
                    }
                } else {
                    Intent intent = new Intent(mContext, AccountSvipBuyActivity.class);
                    int channelId = mIntent.getIntExtra("channelId", -1);
                    boolean isFromDetailPage = mIntent.getBooleanExtra("flag_is_from_detail_page", false);
                    intent.putExtra("channelId", channelId);
                    intent.putExtra("flag_is_from_detail_page", isFromDetailPage);
                    intent.putExtra("flag_login_purpose", type);
                    ((Activity) mContext).startActivityForResult(intent, 10);
                    ((Activity) mContext).finish();
                }
            } else if (type == 8) {
                // Purpose 8 leaves navigation to getPayChannelDetail, whose consumer chooses
                // between the pay screen and the detail page.
                int channelId = mIntent.getIntExtra("channelId", -1);
                Log.d(TAG, "channelId: " + channelId);

                getPayChannelDetail(String.valueOf(channelId), userInfo.userInfo.username, userInfo.userInfo.token);
            } else {
                ((AccountMasterLayout) getParent()).toLoginedStatus(userInfo.userInfo);
                ((AccountMasterLayout) getParent()).buyBtnRequestFocus();
            }
        }
    }

    /**
     * Looks up whether this account has bought the channel; successful replies go to
     * mPayChannelDetailResponseConsumer.
     */
    private void getPayChannelDetail(String channelId, String username, String token) {
        RetrofitManger.getInstance(UrlHost.getDDPHostHttp())
                .create(RetrofitServiceApi.class)
                .getPayChannelDetail(channelId, username, token)
                .compose(RxSchedulers.io_main_observerable())
                .subscribe(mPayChannelDetailResponseConsumer,
                        throwable -> throwable.toString());
    }

    /**
     * Routes after a purchase lookup. Not bought, or bought but expired, opens UserPayActivity for
     * a result and finishes the current Activity. Bought and valid reopens the full-screen detail
     * page only when the user came from it. For example, userBuyed true with buyedExpired false
     * takes the second branch.
     */
    private Consumer<PayChannelDetailObj> mPayChannelDetailResponseConsumer = new Consumer<PayChannelDetailObj>() {
        @Override
        public void accept(@Nullable PayChannelDetailObj payChannelDetailObj) {
            Log.d(TAG, "accept, payChannelDetailObj: " + payChannelDetailObj);
            Intent data = ((Activity) mContext).getIntent();
            int channelId = data.getIntExtra("channelId", -1);

            boolean isFromDetailPage = data.getBooleanExtra("flag_is_from_detail_page", false);

            if (!payChannelDetailObj.userBuyed || payChannelDetailObj.buyedExpired) {
                Intent intent = new Intent(mContext, UserPayActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("flag_is_from_detail_page", isFromDetailPage);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).startActivityForResult(intent, ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE);
                }
                ((Activity) mContext).finish();
            } else {
                Log.d(TAG, "channelId: " + channelId);
                if (isFromDetailPage) {
                    mContext.startActivity(new Intent(mContext, ChannelDetailActivity.class)
                            .putExtra("DETAIL_ID_EXTRA", String.valueOf(channelId))
                            .putExtra("flag_need_full_screen_mode", "fullScreenMode"));
                    ((Activity) mContext).finish();
                }
            }



        }
    };

    /**
     * Runs on the main thread for every StatusUserLogoutEvent, including the one loginSuccess
     * posts. Saved state decides the view: no saved user shows the login form, a saved user with a
     * status code other than 3 shows the logged-in view, and code 3 with a saved user leaves the
     * parent as it is. In every case the QR id is refreshed and the event's message is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBus(StatusUserLogoutEvent msg) {
        LogUtils.d(TAG, "onBus:" + msg.toString());
        UserInfo mUserInfo = null;
        // This local shadows the field, so the in-memory result of the last login is not consulted
        // here.
        UserLoginInfo mUserLoginInfo = userInfoFactory.getLoginedUserInfo();
        if ( mUserLoginInfo != null ) {
            mUserInfo = mUserLoginInfo.userInfo;
        }

        if (mUserInfo == null) {
            ((AccountMasterLayout) getParent()).toLoginStatus();
        } else if (3 != msg.getmStatusCode()) {
            ((AccountMasterLayout) getParent()).toLoginedStatus(mUserInfo);
        }

        if (client != null) {
            client.updateQrid();
        }

        if (mLoginTipsView != null) {
            mLoginTipsView.setText(msg.getmMessage());
            mLoginTipsView.setVisibility(VISIBLE);
        }
    }

    /**
     * Final step after the points lookup: completes the login and restarts status polling, which
     * loginToken had stopped.
     */
    private void updateLoginInfo() {
        LogUtils.d(TAG, "updateLoginInfo---");
        LogUtils.d(TAG, "token present:" + !TextUtils.isEmpty(mUserLoginInfo.userInfo.token));
        AccountLoginLayout.this.loginSuccess(mUserLoginInfo);
        PollingUtils.startPollingService(TvApplication.mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
    }

    private void startGetUserInfoTask(String result) {
        try {
            JSONObject mRootJson = new JSONObject(result);
            String type = mRootJson.getString("type");
            JSONObject mResultJson = mRootJson.getJSONObject("result");
            String qrid = mResultJson.getString("qrid");
            String status = mResultJson.getString("status");
            String token = mResultJson.getString("token");
            String username = mResultJson.getString("username");

            Log.d(TAG, "type: " + type + "\nqrid: " + qrid + "\nstatus: " + status + "\nusername: " + username);

            if ("2".equals(status)) {
                new GetUserInfoTask().execute(qrid, username, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the QR login request off the main thread: onPreExecute shows loading, doInBackground
     * performs the blocking GET, and onPostExecute parses the reply and continues like the other
     * login paths.
     */
    private class GetUserInfoTask extends AsyncTask<String, Object, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loginLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            // String.valueOf turns a null parameter into the text "null" instead of throwing; only
            // the username is URL-encoded, while qrid and token go into the URL as given.
            String qrid = String.valueOf(params[0]);
            String username = String.valueOf(params[1]);
            String token = String.valueOf(params[2]);
            try {
                username = URLEncoder.encode(username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return HttpUtils.httpGet(UrlFactory.getQRLogin(qrid, username, token), "");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "onPostExecute, result: " + result);
            try {
                // Any exception, including a null result from analysisContent, is reported as the
                // generic login failure.
                UserLoginInfo userLoginInfo = analysisContent(result);
                if (userLoginInfo.errCode == 0) {
                    AccountLoginLayout.this.mUserLoginInfo = userLoginInfo;
                    getUserPoints(mUserLoginInfo.userInfo.username, mUserLoginInfo.userInfo.token);
                    UMengUtils.onEvent(getContext(), "PassportSuccess", "type", "remote");
                } else {
                    loginFailure(userLoginInfo.message);
                    UMengUtils.onEvent(getContext(), "PassportFailure", "type", "remote");
                }
            } catch (Exception e) {
                loginFailure(getResources().getString(R.string.account_login_failure));
            }
        }
    }

    /**
     * Parses a QR login response. It returns null if the text is not a JSON object, a
     * UserLoginInfo with only message and errCode when errCode is nonzero, and one with a filled
     * userInfo when errCode is zero.
     */
    private UserLoginInfo analysisContent(String result) throws IOException {
        UserLoginInfo info = null;
        try {
            JSONObject jsonResult = new JSONObject(result);
            info = new UserLoginInfo();
            info.message = jsonResult.getString("message");
            info.errCode = jsonResult.getInt("errorCode");
            Log.d(TAG, "loginInfo.errCode=" + info.errCode + " message=" + info.message);
            if (info.errCode == 0) {
                info.userInfo = new UserInfo();
                JSONObject pollinfo = jsonResult.getJSONObject("pollinfo");
                info.sessionid = pollinfo.getString("sessionid");
                info.poll = pollinfo.getInt("poll");
                JSONObject resultObj = jsonResult.getJSONObject("result");
                JSONObject userProfileObj = resultObj.getJSONObject("userprofile");
                JSONObject vipInfoObj = resultObj.getJSONObject("vipinfo");
                JSONObject accountinfo = resultObj.getJSONObject("accountinfo");
                Log.d(TAG, "resultObj=" + resultObj);
                info.userInfo.username = userProfileObj.getString("username");
                info.userInfo.userLevel = userProfileObj.getString("level");
                info.userInfo.nickname = userProfileObj.getString("nickname");
                info.userInfo.userid = accountinfo.getString("ppuid");
                info.userInfo.token = resultObj.getString("token");
                // strip all whitespace from the token
                Matcher m = whitespacePattern.matcher(info.userInfo.token);

                info.userInfo.token = m.replaceAll("");
                String encodePic = userProfileObj.getString("facepic");
                info.userInfo.userPic = encodePic;

                // isyearvip and isvalid become true only when their value is exactly 1.
                info.userInfo.vipType = vipInfoObj.getInt("viptype");
                info.userInfo.isYearVip = vipInfoObj.getInt("isyearvip") == 1;
                info.userInfo.vipValidDate = vipInfoObj.getString("validdate");
                info.userInfo.isVipValid = vipInfoObj.getInt("isvalid") == 1;
                info.userInfo.vipgrade = vipInfoObj.getInt("grade");

                // For grade 10, the valid date is replaced by the validate field of each validates
                // entry whose own grade is 10. With several matches the last one wins; with none,
                // the vipinfo validdate stays.
                if (vipInfoObj.getInt("grade") == 10) {
                    JSONArray svipInfoObjs = vipInfoObj.getJSONArray("validates");
                    for (int i=0; i < svipInfoObjs.length(); i++) {
                        JSONObject svipInfoObj = svipInfoObjs.getJSONObject(i);
                        if (svipInfoObj.getInt("grade") == 10) {
                            info.userInfo.vipValidDate = svipInfoObj.getString("validate");
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Callback from the scan client. A null or empty command asks for a new QR id. Otherwise the
     * command is parsed as a login response and handled like the GetUserInfoTask result, except
     * that exceptions are caught without showing any message, and the buy button gets focus before
     * the points request returns.
     */
    @Override
    public String onReceiveCommand(String cmd) {
        Log.d(TAG, "onReceiveCommand cmd = " + cmd);
        if (cmd == null || cmd.length() == 0) {
            client.updateQrid();
        } else {
            try {
                UserLoginInfo userLoginInfo = analysisContent(cmd);
                if (userLoginInfo.errCode == 0) {
                    mUserLoginInfo = userLoginInfo;
                    getUserPoints(mUserLoginInfo.userInfo.username, mUserLoginInfo.userInfo.token);
                    UMengUtils.onEvent(getContext(), "PassportSuccess", "type", "remote");

                    ((AccountMasterLayout) getParent()).buyBtnRequestFocus();
                } else {
                    loginFailure(userLoginInfo.message);
                    UMengUtils.onEvent(getContext(), "PassportFailure", "type", "remote");
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Shows the QR bitmap delivered by the scan client.
     */
    @Override
    public String onReceiveQRCode(Bitmap bitmap) {
        Log.d(TAG, "onReceiveQRCode bitmap= " + bitmap);
        mQRImageView.setImageBitmap(bitmap);
        return null;
    }

    @Override
    public boolean getCIBN() {
        return true;
    }

    @Override
    public void onReceiveRetry(int count) {
        Log.d(TAG, "onReceiveRetry  count=" + count);
    }

    @Override
    public void onReceiveRetryError(int reason) {
        Log.d(TAG, "onReceiveRetryError  reason=" + reason);
    }

    /**
     * The client asks for a manual refresh, and this just requests a new QR id from it.
     */
    @Override
    public void needRefreshManual() {
        Log.d(TAG, "needRefreshManual");
        client.updateQrid();
    }

}
