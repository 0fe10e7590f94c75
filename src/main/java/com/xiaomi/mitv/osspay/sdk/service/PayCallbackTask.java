/*
 * Once the pay service is bound, sends the order arguments to it together with a callback stub
 * that completes the shared future.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import external.payment.sdk.remote.aidl.IPayService;

class PayCallbackTask extends BasePayService{
    private final Bundle extras;


    PayCallbackTask(PayTaskFactory factory, Context context, Bundle args){
        super(context);
        this.extras = args;
    }
    @Override
    protected void onServiceReady() throws RemoteException {
        IPayService service = callback;
        // Nothing is sent while the service interface is null.
        if(service!=null){
            service.pay(extras, createCallback());
        }
    }
}
