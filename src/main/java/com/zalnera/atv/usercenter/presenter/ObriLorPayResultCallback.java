package com.zalnera.atv.usercenter.presenter;

import com.obrilor.sdk.api.a_2;

class ObriLorPayResultCallback implements ObrilorPayStatusPoller.PayStatusListener {

    final a_2 api;
    final ThirdPayPresenter.PayCallback callback;

    ObriLorPayResultCallback(Object object, a_2 api, ThirdPayPresenter.PayCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        // 通知SDK支付结果
        api.a(true);
        callback.onResult(true, "支付成功");
    }

    @Override
    public void onPayFailed() {
        // 通知SDK支付结果
        api.a(false);
        callback.onResult(false, "支付失败");
    }
}
