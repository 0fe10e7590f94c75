/*
 * Receives the remote service's result and error callbacks and forwards each to the owning task,
 * which completes its shared future.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.os.Bundle;

import external.payment.sdk.remote.aidl.PayCallbackStub;

class ServiceCallbackStub extends PayCallbackStub {
    final BasePayService owner;

    ServiceCallbackStub(BasePayService service){
        this.owner = service;
    }

    @Override
    public void onResult(Bundle extras) {
        owner.handleResult(extras);
    }

    @Override
    public void onError(int errCode, String errorMsg, Bundle extras) {
        owner.handleError(errCode, errorMsg,extras);
    }
}
