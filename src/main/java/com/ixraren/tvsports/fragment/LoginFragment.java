/*
 * Drives the TV sign-in screen for two account types: it collects account, password and, when
 * required, an image verification code, then sends the matching login request through
 * AccountGradeApi. Switching to Suning mode first asks the risk service whether a verification
 * code is needed, and that answer shows or hides the code row and sets needVerifyCode. After a
 * successful login, two requests run at the same time, one for VIP status and one for points and
 * level. The boolean pair in loginStepDone makes the second callback to arrive save the user, post
 * a UserCenterEvent, send statistics and close the activity with RESULT_OK. When a MAC membership
 * tip has been set, the host LoginActivity claims that membership instead of running those two
 * requests.
 */
package com.ixraren.tvsports.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.UserCenterActivity;
import com.ixraren.tvsports.activity.usercenter.LoginActivity;
import com.ixraren.tvsports.bip.BipUserCenterLog;
import com.ixraren.tvsports.cloudytrace.CustomCloudytraceLogUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.event.UserCenterEvent;
import com.ixraren.tvsports.common.utils.AccountGradeApi;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.model.LoginRiskServerObj;
import com.ixraren.tvsports.model.passport.AccountGardeBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.CustomSA;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.ButtonUC2;
import com.ixraren.tvsports.view.EditTextUC3;
import com.ixraren.tvsports.view.ImgCodeView;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLayoutChangeListener, EditTextUC3.EditorActionListener, ImgCodeView.RefreshEventListener {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();//for log
    public View rootView;
    public EditTextUC3 accountInput;
    public EditTextUC3 passwordInput;
    public EditTextUC3 codeInput;
    public ButtonUC2 registerButton, loginButton, forgotButton;
    public ImgCodeView imgCodeView;
    public LinearLayout errorMsgLayout;
    public TextView errorMsg1View;
    public TextView errorMsgView;
    public TextView tipsView;
    private LinearLayout dialogView;
    private SimpleDateFormat dateFormat;
    private UserInfoFactory userInfoFactory;
    private boolean needVerifyCode;// 是否需要输入验证码
    private boolean isSuningLogin;//是否是苏宁登录
    private boolean isSportVip = false;
    private boolean isSuperSportVip = false;
    /**
     * Filled only when a super sport VIP package is found, then converted by
     * UserInfoFactory.getValidDateResult in finishLoginIfReady.
     */
    private String vipValidDate = "";
    private Date currentDate = new Date();
    private String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Points and level are kept as strings; fetchAccountGrade sets both to "0" when the grade call
     * fails or returns a non-zero flag.
     */
    private String userTotalPoint = null;
    private String userLevel = null;
    /**
     * Request code for the registration screen; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    private int loginRequestCode = 100;
    // 独立接口：[0]=vip信息加载完成, [1]=等级信息加载完成
    private boolean[] loginStepDone = {false, false};
    /**
     * The MAC membership views and flag are set by setMacVipTips; hasMacVip then decides the
     * post-login path here and in onActivityResult.
     */
    private View macVipContainer;
    private TextView macVipTips;
    private boolean hasMacVip;
    /**
     * Holds the last of the account, password, code and login views that gained focus; cleared
     * through clearFocusedView.
     */
    private View focusedView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root come from the XML alone and
        // are not checked against the container.
        rootView = inflater.inflate(R.layout.fragment_login_tvsports, null);
        return rootView;
    }

    /**
     * Every view lookup happens in initViews here, so the public setters below need the view to be
     * created before they are called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The error text is cleared on every switch. Suning mode leaves the verify-code decision to
     * the async risk check; PPTV mode drops the code requirement and its views at once.
     */
    public void setSuningLogin(boolean flag) {
        this.isSuningLogin = flag;
        errorMsgView.setText("");
        if (isSuningLogin) {
            checkLoginRisk();
        } else {
            errorMsg1View.setVisibility(View.GONE);
            needVerifyCode = false;
            hideVerifyCode();
        }
    }

    /**
     * setTextEnd is used on all three inputs, including the code input while it is hidden, so none
     * of them keeps stale text.
     */
    public void clearInputs() {
        accountInput.setTextEnd("");
        passwordInput.setTextEnd("");
        codeInput.setTextEnd("");
    }

    public void clearInputFocus() {
        accountInput.inputView.clearFocus();
        passwordInput.inputView.clearFocus();
        codeInput.inputView.clearFocus();
    }

    /**
     * Sends the account text as currently typed together with fixed scene arguments, passed as-is.
     * The result alone decides needVerifyCode for Suning logins.
     */
    private void checkLoginRisk() {
        com.ixraren.tvsports.sender.RequestSender.getInstance().sendGerLoginRiskServer(new com.ixraren.tvsports.sender.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRiskResult((LoginRiskServerObj) data);
            }

            // isSuningLogin is read again when the answer comes back, so a response that arrives
            // after the user has switched to PPTV mode changes nothing.
            public void handleRiskResult(LoginRiskServerObj loginRiskServerObj) {
                if (loginRiskServerObj != null && loginRiskServerObj.getErrorCode() == 0 && isSuningLogin) {
                    // Any non-zero status counts as needing a code. Example: status 1 makes
                    // needVerifyCode true, reveals the code row, loads a new image and shows the
                    // image hint line.
                    if (loginRiskServerObj.getStatus() != 0) {//需要验证码
                        needVerifyCode = true;
                        showVerifyCode();
                        imgCodeView.refreshImgCode();
                        errorMsg1View.setVisibility(View.VISIBLE);
                    } else {//不需要验证码
                        // Only the flag is cleared here; views already shown by an earlier risk
                        // answer stay visible until hideVerifyCode runs.
                        needVerifyCode = false;
                    }
                    TLog.d(TAG, "isNeedRiskServer message --- " + loginRiskServerObj.getMessage() + "  errorCode --- " + loginRiskServerObj.getErrorCode() + "  status --- " + loginRiskServerObj.getStatus() + "  uuid --- " + loginRiskServerObj.getUuid());
                    TLog.d(TAG, "isNeedRiskServer onSuccess  has result");
                } else {//没有数据
                    // A null object or a non-zero error code shows the generic no-data message,
                    // and only while Suning mode is still active.
                    if (isSuningLogin) {
                        errorMsgView.setText(R.string.no_data_but_hasInternet);
                        TLog.d(TAG, "isNeedRiskServer  onSuccess  no result");
                    }
                }
            }

            @Override
            public void onFail(com.ixraren.tvsports.sender.ErrorResponseModel errorResponseModel) {
                // On failure needVerifyCode keeps its previous value.
                TLog.d(TAG, "isNeedRiskServer onFail  " + errorResponseModel.getMessage());
            }
        }, accountInput.getText(), 4, "208000402000", CommonApplication.mRiskDeviceId, " ");
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click statistics cover only the three buttons, so casting v to ButtonUC2 to read its
        // label always succeeds here.
        if (v == forgotButton || v == loginButton || v == registerButton) {
            Map<String, String> pageClick = new HashMap<>();
            pageClick.put("pgtitle", "个人中心-登录页-" + (isSuningLogin ? "苏宁易购账号" : "pptv账号"));
            String pageClickFormat = ClickSA.getPageId(pageClick);

            Map<String, String> eventClick = new HashMap<>();
            eventClick.put("button_name", ((ButtonUC2) v).getText());
            String status = ClickSA.getVdid(eventClick, "90000049");
            ClickSA.sendClickEvent(getContext(), pageClickFormat, "", "90000049", status);
        }


        if (v == loginButton) {
            NetworkUtil2.isNetworkAvailable(CommonApplication.mContext);
            // Checks run in order: account, then password, then code when required. The first
            // empty field sets its own message, shows the shared error toast and stops the login.
            if (TextUtils.isEmpty(accountInput.getText())) {
                errorMsgView.setText(R.string.account_username_empty);
                TVSportsUtils.showErrorToast(getContext(), getString(R.string.account_login_error), 0);
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText())) {
                errorMsgView.setText(R.string.account_password_empty);
                TVSportsUtils.showErrorToast(getContext(), getString(R.string.account_login_error), 0);
                return;
            }
            if (needVerifyCode) {
                if (TextUtils.isEmpty(codeInput.getText())) {
                    errorMsgView.setText(R.string.account_code_title);
                    TVSportsUtils.showErrorToast(getContext(), getString(R.string.account_login_error), 0);
                    return;
                }
            }

            // Buttons are disabled before the request so repeated clicks cannot start a second
            // login; each failure path in doLogin or showRetryDialog turns them back on.
            setButtonsClickable(false);
            doLogin();
            dialogView.setVisibility(View.VISIBLE);
        }

        // Registration opens in UserCenterActivity with RegisterFragment as the hosted class and
        // is started for a result, so a successful registration is handled in onActivityResult.
        if (v == registerButton) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("fragment_class", RegisterFragment.class);
            startActivityForResult(intent, loginRequestCode);
        }

        if (v == forgotButton) {
            UserCenterActivity.startForgotPwd(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d("onActivityResult requestCode = " + requestCode + "; resultCode = " + resultCode + "; hasMacVip = " + hasMacVip);
        // A successful registration either hands the current UserInfoManager user to LoginActivity
        // to claim the MAC membership, or just closes this screen with RESULT_OK.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The claim is made only when the host really is a LoginActivity; any other host
                // does nothing in the MAC case.
                if (hasMacVip) {
                    if (activity instanceof LoginActivity) {
                        ((LoginActivity) activity).claimMacMembership(UserInfoManager.getInstance().getUserInfo());
                    }
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Reads the inputs at call time, which is also when the retry dialog calls it again. Suning
     * login also sends the code text and the uuid of the current verification image; PPTV login
     * sends only account and password.
     */
    private void doLogin() {
        String acount = accountInput.getText();
        String password = passwordInput.getText();
        String code = codeInput.getText();
        String uuid = imgCodeView.uuid;

        if (isSuningLogin) {
            AccountGradeApi.loginSuning(acount, password, code, uuid, new AccountGradeApi.LoginCallback() {
                @Override
                public void onSuccess(final LoginAccountObj loginAccountObj) {
                    // Error code 0 means the login was accepted. The returned account object is
                    // turned into a UserInfo, which then goes through the VIP and grade steps.
                    if (loginAccountObj != null) {
                        if (loginAccountObj.getErrorCode() == 0) {
                            //登录成功
                            onLoginSuccess(UserInfoFactory.getUserInfo(loginAccountObj));
                            TLog.d(TAG, "loginSuNing onSuccess has result");
                        } else {
                            // The UI reset is posted to the fragment's view. It hides the progress
                            // dialog, loads a new verification image, shows the server message and
                            // turns the buttons back on.
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    dialogView.setVisibility(View.GONE);
                                    imgCodeView.refreshImgCode();
                                    errorMsgView.setText(loginAccountObj.getMessage());
                                    setButtonsClickable(true);
                                }
                            });
                            // A failed Suning attempt repeats the risk check, which can now ask
                            // for a verification code on the next try.
                            checkLoginRisk();
                            TLog.d(TAG, "loginSuNing onSuccess no result");
                        }
                    } else {
                        // A null result is handled in place with the generic no-data message, and
                        // the buttons are turned back on.
                        dialogView.setVisibility(View.GONE);
                        errorMsgView.setText(R.string.no_data_but_hasInternet);
                        setButtonsClickable(true);
                    }
                }

                @Override
                public void onFail(com.ixraren.tvsports.sender.ErrorResponseModel error) {
                    // A transport failure hides the progress view, and showRetryDialog turns the
                    // buttons back on.
                    dialogView.setVisibility(View.GONE);
                    showRetryDialog();
                    TLog.d(TAG, "loginPPTV onFail " + error.getMessage());
                }
            });
        } else {
            // PPTV login has no verification-code path; a rejected login only shows the server
            // message and turns the buttons back on.
            AccountGradeApi.loginPPTV(acount, password, new AccountGradeApi.LoginCallback() {
                @Override
                public void onSuccess(LoginAccountObj loginAccountObj) {
                    if (loginAccountObj != null) {
                        if (loginAccountObj.getErrorCode() == 0) {
                            final UserInfo userInfo = UserInfoFactory.getUserInfo(loginAccountObj);
                            //登录成功
                            onLoginSuccess(userInfo);
                            TLog.d(TAG, "loginPPTV onSuccess has result");
                        } else {
                            dialogView.setVisibility(View.GONE);
                            errorMsgView.setText(loginAccountObj.getMessage());
                            setButtonsClickable(true);
                            TLog.d(TAG, "loginPPTV onSuccess no result");
                        }
                    } else {
                        dialogView.setVisibility(View.GONE);
                        errorMsgView.setText(R.string.no_data_but_hasInternet);
                        setButtonsClickable(true);
                    }
                }

                @Override
                public void onFail(com.ixraren.tvsports.sender.ErrorResponseModel error) {
                    dialogView.setVisibility(View.GONE);
                    showRetryDialog();
                    TLog.d(TAG, "loginPPTV onFail " + error.getMessage());
                }
            });
        }
    }

    /**
     * Entry point used after the account object has been turned into a UserInfo; it passes no
     * completion listener.
     */
    public void onLoginSuccess(final UserInfo userInfo) {
        onLoginSuccessWithCallback(userInfo, null);
    }

    /**
     * With a MAC tip set, control goes to the host activity and neither VIP nor grade data is
     * fetched, so finishLoginIfReady is not reached from here.
     */
    public void onLoginSuccessWithCallback(final UserInfo userInfo, final LoginCompleteListener listener) {
        if (hasMacVip) {
            FragmentActivity activity = getActivity();
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).claimMacMembership(userInfo);
            }
        } else {
            // 两个独立接口并发请求，都完成后才保存用户信息并退出登录
            checkVipStatus(userInfo, listener);
            // Runs at the same time as checkVipStatus above; neither call waits for the other, and
            // finishLoginIfReady does the joining.
            fetchAccountGrade(userInfo, listener);
        }
    }

    /**
     * Fills isSportVip, isSuperSportVip and vipValidDate, then marks step 0 as done. Every
     * outcome, whether null, an error code or a failure, still marks the step, so a VIP problem
     * never stops the login from finishing.
     */
    public void checkVipStatus(final UserInfo userInfo, final LoginCompleteListener listener) {
        // Token and URL-encoded username from the fresh UserInfo identify the account. The
        // one-argument URLEncoder.encode uses the platform default charset.
        RequestSender.getInstance().getAccountVipPackage(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVipResult((AccountVipItem) data);
            }

            public void handleVipResult(AccountVipItem accountVipItem) {
                // A null result marks the step done without touching the VIP fields, so they keep
                // their current values.
                if (accountVipItem == null) {
                    TLog.i(TAG, "check vip result null");
                    loginStepDone[0] = true;
                    finishLoginIfReady(userInfo, listener);
                } else {
                    TLog.e(TAG, "check vip-onSuccess——" + accountVipItem.getErrorcode());
                    // Errorcode 0: the overall valid flag becomes isSportVip, and the package list
                    // is then searched for super sport VIP.
                    if (accountVipItem.getErrorcode() == 0) {
                        TLog.d(TAG, "vip is valid" + accountVipItem.isValid());
                        isSportVip = accountVipItem.isValid();
                        if (accountVipItem.getContents() != null && !accountVipItem.getContents().isEmpty()) {
                            // Stops at the first super sport VIP package, and its valid date is
                            // the one kept. If none matches, isSuperSportVip keeps its earlier
                            // value.
                            for (AccountVipItem.ContentsBean contentBeans : accountVipItem.getContents()) {
                                TLog.e(TAG, "contentsBean: pacageId=" + contentBeans.getPackageId() + " description=" + contentBeans.getDescription() + " validDate=" + contentBeans.getValidDate());
                                if (contentBeans.isSuperSportVIP()) {
                                    isSuperSportVip = true;
                                    vipValidDate = contentBeans.getValidDate();
                                    break;
                                }
                            }
                        }
                    } else {
                        // A non-zero error code clears both VIP flags but leaves vipValidDate as
                        // it was.
                        isSuperSportVip = false;
                        isSportVip = false;
                        TLog.d(TAG, "getAccount请求数据异常");
                    }
                    // Reports the VIP outcome to the cloudy trace log before marking the step
                    // done.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Tag", "LoginFragment getSportVipInfo onSuccess");
                    map.put("errorCode", accountVipItem != null ? accountVipItem.getErrorCode() : "");
                    map.put("message", accountVipItem != null ? accountVipItem.getMessage() : "");
                    map.put("isSuperSportVIP", accountVipItem != null ? isSuperSportVip : "");
                    map.put("isSuperSportVIPValid", accountVipItem != null ? vipValidDate : "");
                    CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);
                    // Vip接口完成
                    loginStepDone[0] = true;
                    finishLoginIfReady(userInfo, listener);
                }
            }

            @Override
            public void onFail(com.ixraren.tvsports.sender.ErrorResponseModel errorResponseModel) {
                // Failure clears both flags and still completes step 0.
                isSportVip = false;
                isSuperSportVip = false;
                // Vip接口失败也视为完成（不阻塞登录）
                loginStepDone[0] = true;
                finishLoginIfReady(userInfo, listener);
                TLog.d("getAccountVip-onFail-error=" + errorResponseModel.getMessage());
            }
        }, userInfo.token, URLEncoder.encode(userInfo.username));
    }

    /**
     * Turns the buttons back on first. With a network present it shows the error dialog, which has
     * no retry; without a network it offers a retry that runs doLogin again with the current input
     * text.
     */
    private void showRetryDialog() {
        setButtonsClickable(true);
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            DialogUtil.showNetErrorDialog(getContext(), null);
        } else {
            DialogUtil.showNetDialog(getContext(), new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    doLogin();
                }
            }, null);
        }
    }

    /**
     * 两个独立接口都完成后，保存用户信息并退出登录页面
     */
    private void finishLoginIfReady(UserInfo userInfo, LoginCompleteListener listener) {
        // Join point for the two parallel requests. Example: the grade callback arrives first, the
        // flags are {false, true}, and it returns; the VIP callback then makes them {true, true}
        // and the rest runs.
        if (!loginStepDone[0] || !loginStepDone[1]) {
            return;
        }

        // 两个接口都完成了，隐藏dialog并保存
        if (dialogView != null) {
            // dialogView is checked for null because this can run from a network callback.
            dialogView.setVisibility(View.GONE);
        }

        // The values gathered by both callbacks are copied onto the UserInfo before it is saved,
        // so the saved record holds the VIP and grade data.
        userInfo.vipValidDate = UserInfoFactory.getValidDateResult(vipValidDate);
        userInfo.isSportVIP = isSportVip;
        userInfo.isSuperSportVIP = isSuperSportVip;
        userInfo.userTotalPoint = userTotalPoint;
        userInfo.userLevel = userLevel;

        // Created again if absent, using the application context rather than the fragment's.
        if (null == userInfoFactory) {
            userInfoFactory = new UserInfoFactory(CommonApplication.mContext);
        }
        // The user is saved and set in UserInfoManager before the listener, the statistics and the
        // event run, so anything they trigger that reads UserInfoManager finds the new user.
        userInfoFactory.saveLoginedUserInfo(userInfo);
        UserInfoManager.getInstance().setUserInfo(userInfo, userInfo.vips);

        if (listener != null) {
            listener.onLoginComplete();
        }
        // The login type is recorded here, after saving. The value 3 in the event is passed as-is.
        sendLoginStatistics();
        EventBus.getDefault().post(new UserCenterEvent(3));

        // Closing is skipped when the fragment is no longer attached, but the user has already
        // been saved by then.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }

    /**
     * Reports a successful login with a timestamp and a type: "scan" when getTitle returns "qr",
     * otherwise "suning" or "pptv" following isSuningLogin.
     */
    private void sendLoginStatistics() {
        String title = getTitle();
        // The one Date field is reused for each report, set to the current time right before
        // formatting.
        currentDate.setTime(System.currentTimeMillis());
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(datePattern);
        }
        if ("qr".equals(title)) {
            BipUserCenterLog.sendLoginTypeEvent("get_login_success", dateFormat.format(currentDate), "scan");
            TLog.i("ott_statistics sendLoginType", TAG);
            if (getContext() != null) {
                CustomSA.sendLoginType(getContext().getApplicationContext(), "scan");
            }
            TLog.d(TAG, "sendBip ----  SCAN ");
        } else {
            if (isSuningLogin) {
                BipUserCenterLog.sendLoginTypeEvent("get_login_success", dateFormat.format(currentDate), "suning");
                TLog.i("ott_statistics sendLoginType", TAG);
                if (getContext() != null) {
                    CustomSA.sendLoginType(getContext().getApplicationContext(), "suning");
                }
                TLog.d(TAG, "sendBip ----  SUING ");
            } else {
                BipUserCenterLog.sendLoginTypeEvent("get_login_success", dateFormat.format(currentDate), "pptv");
                TLog.i("ott_statistics sendLoginType", TAG);
                if (getContext() != null) {
                    CustomSA.sendLoginType(getContext().getApplicationContext(), "pptv");
                }
                TLog.d(TAG, "sendBip ----  PPTV ");
            }
        }
    }

    /**
     * Gets the user's points and level for step 1. Every path sets both strings and marks the step
     * done, so a grade problem never stops the login from finishing.
     */
    public void fetchAccountGrade(final UserInfo userInfo, final LoginCompleteListener listener) {
        AccountGradeApi.requestAccountGrade(userInfo.token, URLEncoder.encode(userInfo.username), new AccountGradeApi.GradeCallback<AccountGardeBean>() {
            @Override
            public void onSuccess(final AccountGardeBean accountGardeBean) {
                //处理返回逻辑
                //1.积分等级
                if (accountGardeBean != null && accountGardeBean.getFlag() == 0) {
                    // The numbers from the result are turned into strings by adding "".
                    userTotalPoint = accountGardeBean.getResult().getUserTotalPoint() + "";//用户积分
                    userLevel = accountGardeBean.getResult().getUserGrade() + "";//用户等级
                } else {
                    //处理异常逻辑
                    userTotalPoint = "0";
                    // A null bean or a non-zero flag falls back to "0" for both values.
                    userLevel = "0";
                }
                // Trace entry for the grade result; its Tag text is the same one used by the VIP
                // report.
                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag", "LoginFragment getSportVipInfo onSuccess");
                map.put("flag", accountGardeBean != null ? accountGardeBean.getFlag() : "");
                map.put("message", accountGardeBean != null ? accountGardeBean.getMessage() : "");
                map.put("userTotalPoint", accountGardeBean != null ? userTotalPoint : "");
                map.put("userLevel", accountGardeBean != null ? userLevel : "");
                CustomCloudytraceLogUtils.reportTrace(CustomCloudytraceLogUtils.CustomCloudyTraceType.TYPE_VIP_LOGIN, map);

                // Set only after the fields are stored, so finishLoginIfReady reads the final
                // values.
                loginStepDone[1] = true;
                finishLoginIfReady(userInfo, listener);
            }

            @Override
            public void onError(ErrorResponseModel errorResponseModel) {
                // Network errors use the same "0" fallback and still finish step 1.
                userTotalPoint = "0";
                userLevel = "0";
                loginStepDone[1] = true;
                finishLoginIfReady(userInfo, listener);
            }
        });

    }

    /**
     * Clickability alone is switched, so the buttons can still take focus while a login is
     * running.
     */
    private void setButtonsClickable(boolean clickable) {
        forgotButton.setClickable(clickable);
        registerButton.setClickable(clickable);
        loginButton.setClickable(clickable);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //account -> password -> verify code -> login
        if (v == accountInput) {
            // Only ACTION_DOWN events are handled, which gives one move per key press. Down from
            // the account field always goes to the password field.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                passwordInput.requestFocus();
                return true;
            }
        } else if (v == passwordInput) {
            // Where Down goes from the password field depends on needVerifyCode: to the code field
            // when a code is required, otherwise straight to the login button.
            if (needVerifyCode) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    codeInput.requestFocus();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // With a code required, Center is consumed and only re-applies NEXT and plain
                    // text input to the password field.
                    passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    return true;
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    loginButton.requestFocus();
                    return true;
                }
            }

            // Up from the password field goes back to the account field in both modes.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                accountInput.requestFocus();
                return true;
            }
        } else if (v == codeInput) {
            // The code field links to the login button (Down), the password field (Up) and the
            // image refresh button (Right).
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                loginButton.requestFocus();
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                passwordInput.requestFocus();
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                imgCodeView.getFocusableButton().requestFocus();
                return true;
            }
        } else if (v == imgCodeView.getFocusableButton()) {
            // Left from the image refresh button goes back to the code field.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                codeInput.requestFocus();
                return true;
            }
        }

        // Keys not handled above, including all keys on the three buttons, return false so the
        // default focus search and click handling run.
        return false;
    }

    /**
     * 不需要图片验证码
     */
    public void hideVerifyCode() {
        // Hiding the code row also moves the account field with a different scaled top margin, and
        // anchors the error area below the password field.
        codeInput.setVisibility(View.GONE);
        imgCodeView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) accountInput.getLayoutParams()).topMargin = SizeUtil.getInstance(getContext()).getScaledSize(308);
        ((RelativeLayout.LayoutParams) errorMsgLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.login_password);
    }

    /**
     * 需要图片验证码
     */
    public void showVerifyCode() {
        // Mirrors hideVerifyCode with the other scaled margin. The error area moves below the code
        // field.
        codeInput.setVisibility(View.VISIBLE);
        imgCodeView.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) accountInput.getLayoutParams()).topMargin = SizeUtil.getInstance(getContext()).getScaledSize(242);
        ((RelativeLayout.LayoutParams) errorMsgLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.login_verify_edit);
        // Switching the password field to NEXT makes the keyboard action go to the code field
        // through onEditorAction instead of ending input.
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Finds and configures every view and registers this fragment as the key, click, editor, focus
     * and image-refresh listener. Password and code start with the DONE action.
     */
    private void initViews(View view) {
        accountInput = (EditTextUC3) view.findViewById(R.id.login_account);
        accountInput.setHint(R.string.please_input_account);
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The border-effect flags are passed as-is; each input and button gets its own set.
        accountInput.setBorderEffect(false, true, true, false);
        accountInput.setInterceptLeftEvent(false);
        accountInput.setOnEditorActionListener(this);

        passwordInput = (EditTextUC3) view.findViewById(R.id.login_password);
        passwordInput.setHint(R.string.please_input_password);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordInput.setOnEditorActionListener(this);
        passwordInput.setBorderEffect(false, false, true, false);
        passwordInput.setInterceptLeftEvent(false);

        codeInput = (EditTextUC3) view.findViewById(R.id.login_verify_edit);
        codeInput.setHint(R.string.please_input_code);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.setOnEditorActionListener(this);
        codeInput.setInterceptLeftEvent(false);

        imgCodeView = (ImgCodeView) view.findViewById(R.id.login_verify_img);
        // The image code view uses its own login scene name as its scene id.
        imgCodeView.sceneId = imgCodeView.logonSceneName;
        imgCodeView.setRefreshEventListener(this);

        // Formatter and factory are created here, and later uses recreate them if they are null.
        dateFormat = new SimpleDateFormat(datePattern);
        userInfoFactory = new UserInfoFactory(CommonApplication.mContext);
        dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);

        accountInput.setIv(R.drawable.i_head_portrait);
        passwordInput.setIv(R.drawable.i_password);
        codeInput.setIv(R.drawable.i_verification_code);
        accountInput.setOnKeyListener(this);
        passwordInput.setOnKeyListener(this);
        codeInput.setOnKeyListener(this);

        errorMsgLayout = (LinearLayout) view.findViewById(R.id.login_error_msg);
        errorMsg1View = (TextView) view.findViewById(R.id.login_error_msg1);
        errorMsgView = (TextView) view.findViewById(R.id.login_error_msg2);
        tipsView = (TextView) view.findViewById(R.id.login_tips);
        loginButton = (ButtonUC2) view.findViewById(R.id.btn_login);
        registerButton = (ButtonUC2) view.findViewById(R.id.btn_register);
        forgotButton = (ButtonUC2) view.findViewById(R.id.btn_forgot);

        // On touch devices the buttons cannot take focus, so taps click them directly.
        if (DeviceUtil.isTouchDevice()) {
            loginButton.setFocusable(false);
            registerButton.setFocusable(false);
            forgotButton.setFocusable(false);
        }

        loginButton.setText(R.string.login_message);
        registerButton.setText(R.string.login_register_button);
        forgotButton.setText(R.string.login_forgot_password);
        loginButton.setBorderEffect(false, false, false, true);
        registerButton.setBorderEffect(false, false, false, true);
        forgotButton.setBorderEffect(false, false, true, true);
        loginButton.setOnKeyListener(this);
        registerButton.setOnKeyListener(this);
        forgotButton.setOnKeyListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);

        // Looked up for setMacVipTips, which shows or hides the container.
        macVipContainer = view.findViewById(R.id.mac_vip_container);
        macVipTips = (TextView) view.findViewById(R.id.mac_vip_tips);

        // The buttons get the focus listener only for the login button, so focusedView is never
        // set to register or forgot.
        accountInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        loginButton.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onEditorAction(EditTextUC3 editTextUC3, int actionId) {
        // NEXT moves focus along account to password and password to code. It returns true only
        // for those two fields; other sources fall through and return false.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                if (editTextUC3 == passwordInput) {
                    codeInput.requestFocus();
                    return true;
                } else if (editTextUC3 == accountInput) {
                    passwordInput.requestFocus();
                    return true;
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                // DONE from any field hides the soft keyboard and returns false, so the action is
                // reported as not consumed.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextUC3.getWindowToken(), 0);
                // Focus moves to the login button 500 ms after the keyboard is asked to hide.
                editTextUC3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginButton.requestFocus();
                    }
                }, 500);
                break;
        }
        return false;
    }

    @Override
    public void onRefreshResult(boolean success) {
        // Skipped when the fragment is detached, because building the hint needs resources from
        // the activity.
        if (getActivity() != null) {
            if (success) {
                showImgCodeHint(false);
            } else {
                showImgCodeHint(true);
            }
        }
    }

    /**
     * Picks one of four hint strings, by touch or non-touch device and by load success or failure.
     * On non-touch devices a fixed character range is colored green and made bold: 21 to 24 on
     * failure, 17 to 20 otherwise, end exclusive. The strings must be long enough for these
     * indices, or setSpan throws.
     */
    private void showImgCodeHint(boolean loadFailed) {
        int start;
        int end;
        if (loadFailed) {
            start = 21;
            end = 24;
        } else {
            start = 17;
            end = 20;
        }

        String hint;
        if (!DeviceUtil.isTouchDevice()) {
            if (loadFailed) {
                hint = getString(R.string.img_load_failed_prompt);
            } else {
                hint = getString(R.string.img_can_not_see_prompt);
            }
        } else {
            if (loadFailed) {
                hint = getString(R.string.touch_img_load_failed_prompt);
            } else {
                hint = getString(R.string.touch_img_can_not_see_prompt);
            }
        }
        Spannable spannable = new SpannableString(hint);
        if (!DeviceUtil.isTouchDevice()) {
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_0f9939)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The hint replaces whatever text errorMsg1View had.
        errorMsg1View.setText(spannable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the support Fragment's private mChildFragmentManager field to null by reflection
        // after the view is destroyed. If the field does not exist or cannot be written, the
        // fragment crashes with a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Registered on the decor view in onResume and removed in onPause, so it runs only while
        // the fragment is resumed.
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Compares the view's bottom with the bottom of the visible window frame. Example: bottom
        // 1080 and frame bottom 1080 give 0, so every input gets setInputShow(false); a frame
        // shrunk to 600 gives 480, so they get setInputShow(true). A zero bottom, such as the
        // first layout pass, is skipped.
        if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom) <= 0) {
            accountInput.setInputShow(false);
            passwordInput.setInputShow(false);
            codeInput.setInputShow(false);
        } else if (oldBottom != 0) {
            accountInput.setInputShow(true);
            passwordInput.setInputShow(true);
            codeInput.setInputShow(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gains of focus are recorded; losing focus leaves the last value in place.
        if (hasFocus) {
            focusedView = v;
        }
    }

    /**
     * A null or empty text hides the MAC VIP area and clears hasMacVip. Any other text shows it
     * and sets the flag, which sends later logins and registrations to claimMacMembership.
     */
    public void setMacVipTips(String macVipInfo) {
        if (TextUtils.isEmpty(macVipInfo)) {
            macVipContainer.setVisibility(View.GONE);
            hasMacVip = false;
        } else {
            macVipContainer.setVisibility(View.VISIBLE);
            macVipTips.setText(macVipInfo);
            hasMacVip = true;
        }
    }

    /**
     * Resets the tracked view; a later focus gain sets it again.
     */
    public void clearFocusedView() {
        this.focusedView = null;
    }

    /**
     * Called once from finishLoginIfReady after the user is saved and before statistics and the
     * activity close; onLoginSuccess passes null for it.
     */
    public interface LoginCompleteListener {
        void onLoginComplete();
    }
}
