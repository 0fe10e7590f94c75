/*
 * Runs a login screen with three tabs (QR code, account, SMS) that share one fragment container.
 * The QR tab shows a QrCodeFragment, and the account and SMS tabs both show a single LoginFragment
 * with its mode flag set to false or true. Tabs switch on focus and on click, tracked separately
 * by currentFocusView and currentTab, so a fragment swap runs only when the chosen tab differs
 * from the stored one. On creation it requests MAC-based membership info and keeps the returned
 * goods ids and token so that claimMacMembership can later bind them to a user. QR polling runs
 * from onResume to onStop.
 */
package com.ixraren.tvsports.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.BaseActivity;
import com.ixraren.tvsports.bip.BipUserCenterLog;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ActivityManager;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.MacVipUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.factory.MacVipInfoFactory;
import com.ixraren.tvsports.fragment.LoginFragment;
import com.ixraren.tvsports.fragment.QrCodeFragment;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.view.usercenter.LoginTitleLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Tab last selected by a click. onClick compares against it so that clicking the current tab
     * does not run the swap again, and moving to another tab clears the login inputs.
     */
    private View currentTab;
    private QrCodeFragment qrCodeFragment;
    private LoginFragment loginFragment;

    public LoginTitleLayout qrTitle;
    public LoginTitleLayout accountTitle;
    public LoginTitleLayout smsTitle;

    private SimpleDateFormat dateFormat;

    /**
     * A single Date that onResume resets to the current time each time it stamps the enter event.
     */
    private Date now = new Date();

    private String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Tab last selected by focus, kept apart from currentTab, so focus and click each track their
     * own selection and the two can differ.
     */
    private View currentFocusView;

    /**
     * Launches this screen for a result, with code as the request code and the two strings stored
     * under the from_internal and where_from keys.
     */
    public static void start(Activity act, String frominternal, String wheretofrom, int code) {

        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra("from_internal", frominternal);
        intent.putExtra("where_from", wheretofrom);
        act.startActivityForResult(intent, code);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_login, null);
        setContentView(view);
        qrTitle = (LoginTitleLayout) view.findViewById(R.id.login_tab_qr);
        accountTitle = (LoginTitleLayout) view.findViewById(R.id.login_tab_account);
        smsTitle = (LoginTitleLayout) view.findViewById(R.id.login_tab_sms);
        qrTitle.setTitle(getString(R.string.login_tab_qr));
        accountTitle.setTitle(getString(R.string.login_tab_account));
        smsTitle.setTitle(getString(R.string.login_tab_sms));
        qrTitle.setType(101);
        smsTitle.setType(103);
        for (LoginTitleLayout tab : new LoginTitleLayout[]{qrTitle, accountTitle, smsTitle}) {
            tab.setOnFocusChangeListener(this);
            tab.setOnClickListener(this);
        }
        // QR is the starting tab, so only the other two tabs are reset here, and both trackers
        // point at qrTitle so that its first focus event does not commit a second swap.
        accountTitle.setInitStatus();
        smsTitle.setInitStatus();
        currentTab = qrTitle;
        currentFocusView = qrTitle;
        qrTitle.requestFocus();

        qrCodeFragment = new QrCodeFragment();
        qrCodeFragment.setTitle("qr");

        loginFragment = new LoginFragment();
        loginFragment.setTitle("login");

        // Both fragments go into the same container with the login fragment hidden. Later switches
        // only hide and show them, so each keeps its own state, which is why onClick clears the
        // login inputs itself.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.login_fragment, qrCodeFragment, "qr");
        transaction.add(R.id.login_fragment, loginFragment, "login");
        transaction.hide(loginFragment);
        transaction.show(qrCodeFragment);
        transaction.commit();

        dateFormat = new SimpleDateFormat(DATE_PATTERN);

        // Must run after both fragments exist, because the callback calls setMacVipTips on each of
        // them.
        loadMacVipInfo(getApplicationContext());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus events that arrive while the window lacks focus are ignored, so they never swap
        // fragments.
        if (!hasWindowFocus()) {
            return;
        }
        if (hasFocus) {
            // A transaction is begun on every focus gain but committed only when the tab changes;
            // otherwise it is dropped uncommitted.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (v == qrTitle) {
                if (currentFocusView != qrTitle) {
                    accountTitle.setInitStatus();
                    smsTitle.setInitStatus();
                    transaction.hide(loginFragment);
                    transaction.show(qrCodeFragment);
                    // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                    // once state has been saved, since focus can change at that point.
                    transaction.commitAllowingStateLoss();
                    currentFocusView = qrTitle;
                }
            } else if (v == accountTitle) {
                if (currentFocusView != accountTitle) {
                    qrTitle.setInitStatus();
                    smsTitle.setInitStatus();
                    transaction.hide(qrCodeFragment);
                    transaction.show(loginFragment);
                    // Account and SMS share loginFragment. Only this flag tells them apart: false
                    // here, true for SMS.
                    loginFragment.setSuningLogin(false);
                    transaction.commitAllowingStateLoss();
                    currentFocusView = accountTitle;
                }
            } else if (v == smsTitle) {
                if (currentFocusView != smsTitle) {
                    accountTitle.setInitStatus();
                    qrTitle.setInitStatus();
                    transaction.hide(qrCodeFragment);
                    transaction.show(loginFragment);
                    loginFragment.setSuningLogin(true);
                    transaction.commitAllowingStateLoss();
                    currentFocusView = smsTitle;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts on every resume and stops in onStop, so it also restarts after returning
        // from another activity.
        qrCodeFragment.startPolling();
        now.setTime(System.currentTimeMillis());
        // An enter event is logged on every resume, with the time formatted by DATE_PATTERN down
        // to the second.
        BipUserCenterLog.sendEnterLoginEvent("enter_login", dateFormat.format(now));
        TLog.d(TAG, "sendBip ----  ENTER_LOGIN ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        qrCodeFragment.stopPolling();
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through ActivityManager instead of the default finish.
        ActivityManager.removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved
    }

    /**
     * Set only when the MAC info reply carries non-empty goods ids. Both fields must be non-empty
     * for claimMacMembership to act, and both are cleared after a successful bind.
     */
    private String goodsIds;
    private String token;

    private void loadMacVipInfo(Context context) {
        // The request is keyed by the device MAC that getMacAddress5 returns.
        MacVipUtil.sendGetMacVipInfo(NetworkUtil2.getMacAddress5(context), new MacVipUtil.GetMacVipCallBack() {
            @Override
            public void onSuccess(String text, String goodsIds, String token) {
                // Every successful reply calls clearAll on a new MacVipInfoFactory before the
                // result is examined.
                new MacVipInfoFactory(CommonApplication.mContext).clearAll();
                TLog.d("text = " + text + "; goodsIds = " + goodsIds + "; token = " + (token == null ? null : "***"));
                // Null or empty goods ids mean there is nothing to claim: both tips are cleared
                // and the stored fields are left unchanged.
                if (!TextUtils.isEmpty(goodsIds)) {
                    qrCodeFragment.setMacVipTips(text);
                    loginFragment.setMacVipTips(text);
                    LoginActivity.this.goodsIds = goodsIds;
                    LoginActivity.this.token = token;
                } else {
                    qrCodeFragment.setMacVipTips((String) null);
                    loginFragment.setMacVipTips((String) null);
                }
            }

            @Override
            public void onFail(String error) {
                // A failure is only logged. The fields stay as they were, null at first, so
                // claimMacMembership then does nothing.
                TLog.d("message = " + error);
            }
        });
    }

    /**
     * Does nothing unless goodsIds and token are both set, and in that case does not call
     * onLoginSuccess either. Otherwise every outcome (bind success, bind failure, encoding error)
     * clears both tips and calls loginFragment.onLoginSuccess(info), so login goes on whether or
     * not the claim succeeds.
     */
    public void claimMacMembership(final UserInfo info) {
        if (!TextUtils.isEmpty(goodsIds) && !TextUtils.isEmpty(token)) {
            final Context appContext = getApplicationContext();
            String macAddress = NetworkUtil2.getMacAddress5(appContext);
            try {
                // Under fast login the username is URL-decoded as UTF-8, so "a%40b" becomes "a@b";
                // otherwise it is passed as is.
                String userName = !CommonApplication.isFastLogin ? info.username : URLDecoder.decode(info.username, "UTF-8");
                // The stored token goes through getEncryptToken before the bind request.
                MacVipUtil.bindMacVipInfo(macAddress, goodsIds, userName, MacVipUtil.getEncryptToken(token), new MacVipUtil.BindMacVipCallBack() {
                    @Override
                    public void onSuccess() {
                        TLog.e("领取mac会员成功 onSuccess ");
                        qrCodeFragment.setMacVipTips((String) null);
                        loginFragment.setMacVipTips((String) null);
                        loginFragment.onLoginSuccess(info);
                        // The fields are cleared only here, so after a failure a later call
                        // retries with the same goods ids and token.
                        goodsIds = null;
                        token = null;
                        TVSportsUtils.showErrorToast(appContext, "领取会员成功", 5);
                    }

                    @Override
                    public void onFail(String message) {
                        TLog.e("领取mac会员失败：" + message);
                        TVSportsUtils.showErrorToast(appContext, "领取会员失败", 5);
                        qrCodeFragment.setMacVipTips((String) null);
                        loginFragment.setMacVipTips((String) null);
                        loginFragment.onLoginSuccess(info);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TVSportsUtils.showErrorToast(appContext, "领取会员失败", 5);
                qrCodeFragment.setMacVipTips((String) null);
                loginFragment.setMacVipTips((String) null);
                loginFragment.onLoginSuccess(info);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Created up front but committed only when a different tab is chosen.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Leaving the current tab always wipes the login inputs and the focused view, including
        // when switching between account and SMS.
        if (view != currentTab) {
            loginFragment.clearInputs();
            loginFragment.clearFocusedView();
        }

        if (view == qrTitle) {

            // The soft keyboard is hidden on every QR click, even when QR is already the current
            // tab.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }

            if (currentTab != qrTitle) {
                // The clicked tab gets the unfocused-selected look, while the other two go back to
                // their initial status.
                qrTitle.setUnFocusStatus();
                accountTitle.setInitStatus();
                smsTitle.setInitStatus();

                transaction.hide(loginFragment);
                transaction.show(qrCodeFragment);
                transaction.commitAllowingStateLoss();

                currentTab = qrTitle;
            }
        } else {
            // Input focus is cleared on every account or SMS click, before the same-tab check can
            // return early.
            loginFragment.clearInputFocus();

            if (view == accountTitle) {
                // Returning here also skips the tipsView update below.
                if (currentTab == accountTitle)
                    return;

                accountTitle.setUnFocusStatus();
                qrTitle.setInitStatus();
                smsTitle.setInitStatus();

                transaction.hide(qrCodeFragment);
                transaction.show(loginFragment);
                loginFragment.setSuningLogin(false);
                transaction.commitAllowingStateLoss();

                currentTab = accountTitle;

            } else if (view == smsTitle) {
                if (currentTab == smsTitle)
                    return;

                smsTitle.setUnFocusStatus();
                accountTitle.setInitStatus();
                qrTitle.setInitStatus();

                transaction.hide(qrCodeFragment);
                transaction.show(loginFragment);
                // SMS mode hides the verify code before the mode flag is set to true.
                loginFragment.hideVerifyCode();
                loginFragment.setSuningLogin(true);
                transaction.commitAllowingStateLoss();

                currentTab = smsTitle;
            }

            // tipsView is shown only for the account tab on non-TV devices. It is hidden for SMS
            // and for account on TV.
            if(view == accountTitle){
                if(DeviceUtil.isTv()){
                    loginFragment.tipsView.setVisibility(View.GONE);
                }else {
                    loginFragment.tipsView.setVisibility(View.VISIBLE);
                }
            }else {
                loginFragment.tipsView.setVisibility(View.GONE);
            }
        }
    }

}
