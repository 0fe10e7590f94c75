/*
 * Shows two QR images on a back-handled screen, one for the protocol and one for help, each
 * fetched by its own request. onViewCreated binds the views, sizes both images to 360 by 360
 * through DisplayUtil, and then sends both requests with the app version name. Callbacks may
 * arrive after the view is gone, so each checks its field for null, which onDestroyView causes by
 * unbinding. Either image falls back to a failure drawable when its request fails.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixraren.launcher.R;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.usercenter.account.detail.GetProtocolQRHttp;
import com.ixraren.launcher.view.usercenter.account.detail.GetQRHttp;
import com.ixraren.launcher.view.usercenter.account.detail.ResponseListener;

public class ProtocolHelpFragment extends BackHandledFragment {
    @BindView(R.id.iv_qrcode_protocol) AsyncRoundedImageView iv_qrcode_protocol;
    @BindView(R.id.iv_qrcode_help) AsyncRoundedImageView iv_qrcode_help;
    /**
     * Held from onViewCreated until onDestroyView, and null outside that span.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_protocol, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the layout-param changes and requests below, since they read
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_qrcode_protocol.getLayoutParams();
        params.height = DisplayUtil.heightOf(360);
        params.width = DisplayUtil.widthOf(360);
        LinearLayout.LayoutParams paramsHelp = (LinearLayout.LayoutParams) iv_qrcode_help.getLayoutParams();
        paramsHelp.height = DisplayUtil.heightOf(360);
        paramsHelp.width = DisplayUtil.widthOf(360);
        GetQRHttp http = new GetQRHttp(new ResponseListener<String>() {
            @Override public void onSuccess(String obj) {
                // An empty URL leaves the image unchanged rather than showing the failure
                // drawable.
                if (!TextUtils.isEmpty(obj) && iv_qrcode_help != null)
                    iv_qrcode_help.setImageUrl(obj);
            }

            @Override public void onFail(String string) {
                // Posting to the view runs the update on its UI thread; the field is checked again
                // inside because it can be nulled between posting and running.
                if (iv_qrcode_help != null) iv_qrcode_help.post(new Runnable() {
                    @Override public void run() {
                        if (iv_qrcode_help != null) iv_qrcode_help.setImageResource(R.drawable.qr_code_failed);
                    }
                });
            }
        });
        http.sendRequest(AtvUtils.getAppVersionName());
        // Mirrors the help request but fills the protocol image.
        GetProtocolQRHttp protocolQRHttp = new GetProtocolQRHttp(new ResponseListener<String>() {
            @Override public void onSuccess(String obj) {
                if (!TextUtils.isEmpty(obj) && iv_qrcode_protocol != null)
                    iv_qrcode_protocol.setImageUrl(obj);
            }

            @Override public void onFail(String string) {
                if (iv_qrcode_protocol != null) iv_qrcode_protocol.post(new Runnable() {
                    @Override public void run() {
                        if (iv_qrcode_protocol != null) iv_qrcode_protocol.setImageResource(R.drawable.qr_code_failed);
                    }
                });
            }
        });
        protocolQRHttp.sendRequest(AtvUtils.getAppVersionName());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference prevents a second unbind, which the binding class answers
            // with IllegalStateException.
            unbinder = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
