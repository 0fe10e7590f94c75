package com.ixraren.tvsports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.LoginAccountObj;
import com.ixraren.tvsports.view.usercenter.QrLayout;

/**
 * The QR sign-in tab of LoginActivity: a QrLayout in user centre style, which asks for a QR id
 * when it is created and polls the scan state while the page is shown, and the MAC membership tip
 * the account tab shows too. A confirmed scan goes to the account tab's LoginFragment (tag
 * "login"), which saves the user or claims the MAC membership, as the goods page does with its
 * own QR sign-in.
 */
public class QrCodeFragment extends BaseFragment implements QrLayout.LoginResultListener {
    private QrLayout qrLayout;
    private TextView macVipTips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_login_tvsports, container, false);
        qrLayout = (QrLayout) view.findViewById(R.id.qr_login_layout_tvsports);
        qrLayout.setLoginResultListener(this);
        macVipTips = (TextView) view.findViewById(R.id.qr_mac_vip_tips_tvsports);
        return view;
    }

    public void startPolling() {
        if (qrLayout != null) {
            qrLayout.resumeQuery();
        }
    }

    public void stopPolling() {
        if (qrLayout != null) {
            qrLayout.stopQuery();
        }
    }

    /**
     * Null or empty text hides the tip. Ignored until the view exists.
     */
    public void setMacVipTips(String macVipInfo) {
        if (macVipTips == null) {
            return;
        }
        if (TextUtils.isEmpty(macVipInfo)) {
            macVipTips.setVisibility(View.GONE);
        } else {
            macVipTips.setText(macVipInfo);
            macVipTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginSuccess(LoginAccountObj loginSuccessObj) {
        Fragment fragment = getFragmentManager() != null ? getFragmentManager().findFragmentByTag("login") : null;
        if (loginSuccessObj != null && fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).onLoginSuccess(UserInfoFactory.getUserInfo(loginSuccessObj));
        }
    }

    @Override
    public void onLoginFailed(String message, String code) {
        TLog.d("QrCodeFragment", "qr login failed: " + code + " " + message);
    }
}
