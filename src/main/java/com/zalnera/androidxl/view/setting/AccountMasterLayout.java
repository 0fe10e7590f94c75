package com.zalnera.androidxl.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.passport.UserInfo;
import com.zalnera.remotecontrol.RemoteControl;

import io.reactivex.disposables.Disposable;

/**
 * Account page: shows the login form (password and QR code) when nobody is signed in, the
 * signed-in account otherwise, and a progress view while a login runs. The login form is a direct
 * child and switches the page through toLoginLoadingStatus / toLoginStatus / toLoginedStatus.
 */
public class AccountMasterLayout extends RelativeLayout {

    @BindView(R.id.login_progressbar)
    LinearLayout mProgressBar;

    @BindView(R.id.account_login_layout)
    public AccountLoginLayout mLoginLayout;

    @BindView(R.id.account_input_logout_layout)
    AccountLoginedLayout mLoginedLayout;

    /** The user points request of the running login (set by the login form). */
    Disposable userPointsDisposable;

    /** The phone remote control while the page is open: a phone's login comes back as ACTION_LOGIN. */
    private RemoteControl remoteControl;

    public AccountMasterLayout(Context context) {
        this(context, null);
    }

    public AccountMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMasterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        refreshLoginInfo();
        startRemoteConnect();
    }

    private void startRemoteConnect() {
        if (remoteControl == null) {
            remoteControl = new RemoteControl(getContext());
            remoteControl.remoteConnect();
        }
    }

    /** Shows the signed-in account if a login is stored, else the login form. */
    public void refreshLoginInfo() {
        UserLoginInfo loginInfo = new UserInfoFactory(getContext()).getLoginedUserInfo();
        if (loginInfo != null && loginInfo.userInfo != null) {
            toLoginedStatus(loginInfo.userInfo);
        } else {
            toLoginStatus();
        }
    }

    /** The message the opening screen passes (VIP_GO_TO_LOGIN) shows as the login tip. */
    public void setContent(String content) {
        mLoginLayout.setTipViewMessage(content);
    }

    public void toLoginLoadingStatus() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void toLoginStatus() {
        mProgressBar.setVisibility(GONE);
        mLoginedLayout.setVisibility(GONE);
        mLoginLayout.setVisibility(VISIBLE);
        mLoginLayout.startGetQRTask();
        mLoginLayout.usernameRequestFocus();
    }

    public void toLoginedStatus(UserInfo userInfo) {
        mProgressBar.setVisibility(GONE);
        mLoginLayout.setVisibility(GONE);
        mLoginLayout.clearInput();
        mLoginedLayout.setUserInfo(userInfo);
        mLoginedLayout.setVisibility(VISIBLE);
    }

    public void buyBtnRequestFocus() {
        mLoginedLayout.buyBtnRequestFocus();
    }

    /** Closes the phone remote control and cancels the login request still running when the page is left. */
    public void stopRemoteConnect() {
        if (remoteControl != null) {
            remoteControl.remoteClosed();
            remoteControl = null;
        }
        if (userPointsDisposable != null && !userPointsDisposable.isDisposed()) {
            userPointsDisposable.dispose();
        }
    }

    public void destroy() {
        stopRemoteConnect();
        mLoginLayout.destroy();
    }
}
