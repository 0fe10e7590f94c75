/*
 * Creates and starts a fresh service task for each request and returns the future that the
 * request's callbacks will complete.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.content.Context;
import android.os.Bundle;

public class PayTaskFactory {
    public Context context;
    protected PayTaskFactory(Context context){
        this.context = context;
    }
    protected PayFuture startTask(Bundle args){
        PayCallbackTask task = new PayCallbackTask(this, context, args);
        PayFuture future = task.start();
        return future;
    }
}
