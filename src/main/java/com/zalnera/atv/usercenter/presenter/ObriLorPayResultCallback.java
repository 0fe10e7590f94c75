/*
 * Turns the pay status poller's outcome into two steps: it tells the FunSdk to show a success or
 * failure result, then reports the same outcome, with a fixed message, to the pay callback.
 */
package com.zalnera.atv.usercenter.presenter;

import com.obrilor.sdk.api.FunSdk;

class ObriLorPayResultCallback implements ObrilorPayStatusPoller.PayStatusListener {

    final FunSdk api;
    final ThirdPayPresenter.PayCallback callback;

    ObriLorPayResultCallback(Object object, FunSdk api, ThirdPayPresenter.PayCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        // 通知SDK支付结果
        api.showPayResult(true);
        callback.onResult(true, "支付成功");
    }

    @Override
    public void onPayFailed() {
        // 通知SDK支付结果
        api.showPayResult(false);
        callback.onResult(false, "支付失败");
    }
}
