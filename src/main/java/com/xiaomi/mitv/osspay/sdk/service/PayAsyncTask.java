/*
 * Waits for the pay future on a background thread and delivers the outcome to the caller's
 * callback on the main thread. runRequest blocks in getResult, turns a successful bundle into
 * order details through the manager, and maps failure codes or a PayException into a failure
 * result. onPostExecute then hands that result to deliverResult.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.os.AsyncTask;
import android.os.Bundle;

import com.xiaomi.mitv.osspay.sdk.exception.PayException;

import external.payment.sdk.client.api.callback.PayCallback;
import external.payment.sdk.client.api.model.OrderInfo;
import external.payment.sdk.client.api.model.PayResult;

class PayAsyncTask extends AsyncTask{
        private final PayCallback callback;
        private final PayFuture future;
       final PayManager manager;
        PayAsyncTask(PayManager mgr, PayFuture future,final PayCallback callback){
            this.manager = mgr;
            this.future = future;
            this.callback = callback;
        }
        protected PayResult runRequest(Void... voids) {
            PayResult reslut;
            try{
                // Blocks until the future completes or times out; running in doInBackground keeps
                // this off the main thread, where PayFutureTask refuses to wait.
                PayResult payResult = (PayResult)future.getResult();
                if(payResult.getCode()==0){
                    // A zero code carries the raw service bundle, which parseOrder reads into an
                    // OrderInfo.
                    Bundle payResultData = (Bundle)payResult.getData();
                    OrderInfo order = manager.parseOrder(payResultData);
                    reslut = new PayResult(0, null, order);
                }else{
                        reslut = new PayResult(payResult.getCode(), payResult.getMessage());
                }
            }catch(PayException e){
                reslut = new PayResult(e.getCode(), e.getMessage());
            }
            return reslut;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runRequest((Void[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((PayResult)result);
        }
        protected void deliverResult(PayResult result) {
            // With no callback, the result is dropped without notice.
            if(this.callback==null){
                return;
            }
            if(result.getCode()==0){
                this.callback.onSuccess((OrderInfo)result.getData());
            }else{
                this.callback.onFailure(result.getCode(), result.getMessage());
            }
        }

}
