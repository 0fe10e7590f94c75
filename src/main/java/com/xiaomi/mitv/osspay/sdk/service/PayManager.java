/*
 * Public entry point for a payment. It packs the order into a bundle, starts a service task that
 * yields a future, and runs an async task that waits on that future and reports to the callback.
 * parseOrder turns a success bundle into order details.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import external.payment.sdk.client.api.callback.PayCallback;
import external.payment.sdk.client.api.model.OrderInfo;

public class PayManager{
    private PayTaskFactory payService;
    private boolean preview = false;
    public PayManager(Context context){
        this.payService = new PayTaskFactory(context);
    }

    public void pay(long appId, String orderId, String productName, long orderFee, String orderDesc, String extData, PayCallback callback){
        Bundle args = new Bundle();
        args.putBoolean("extra_preview", preview);
        args.putLong("extra_appid", appId);
        args.putLong("extra_price", orderFee);
        args.putString("extra_data", extData);
        args.putString("extra_corderId", orderId);
        args.putString("extra_orderDesc", orderDesc);
        args.putString("extra_productName", productName);
        PayFuture future = this.payService.startTask(args);
        PayAsyncTask task = new PayAsyncTask(this, future, callback);
        // Uses the shared thread pool so the long blocking wait does not hold up other async tasks
        // on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    final OrderInfo parseOrder(Bundle data){
        // A null bundle gives null ids and a zero time and fee; a missing long key also reads as
        // zero.
        String order = data !=null? data.getString("mi_orderId"):null;
        String customerOrder = data !=null? data.getString("customer_orderId"): null;
        long payTime = data !=null? data.getLong("paytime") : 0;
        long fee = data !=null? data.getLong("payfee") : 0;
        long createTime = data !=null? data.getLong("createtime") : 0;
        return new OrderInfo(order, customerOrder, payTime, createTime, fee);
    }
}
