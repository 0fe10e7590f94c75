package com.obrilor.sdk.internal.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.PayManager;
import app.res.Strings;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.PayCallback;

/**
 * The SDK's pay screen for one order (BaseActivity: "pay"). The vendor's pay service is not
 * reachable from here, so no order is paid: the screen says so and BACK cancels.
 */
public class PayFragment extends Fragment {

    private final PayOrderData payOrder;

    public PayFragment() {
        this.payOrder = null;
    }

    public PayFragment(PayOrderData payOrder) {
        this.payOrder = payOrder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(Strings.toast_pay_failed);
        return view;
    }

    public void handleMenuKey() {
    }

    public void handleBackKey() {
        PayCallback callback = PayManager.INSTANCE.getCallback();
        if (callback != null) {
            callback.onCancel(0);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void cleanup() {
    }
}
