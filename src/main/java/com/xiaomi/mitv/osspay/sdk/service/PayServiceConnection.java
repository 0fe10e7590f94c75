/*
 * Binds to the pay service on a worker thread, drives one request through it, and exposes the
 * outcome as a future. start queues run on a shared cached pool, and run binds. onServiceConnected
 * wraps the binder, calls the subclass's onServiceReady, then unbinds. A failed bind, a remote
 * exception or an early disconnect fails the future with an exception.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.mitv.osspay.sdk.exception.PayServiceException;

import external.payment.sdk.remote.aidl.IPayService;
import external.payment.sdk.remote.aidl.PayServiceStub;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class PayServiceConnection implements ServiceConnection, Runnable {
        private Context context;
        final String action;
        protected PayFutureTask future;
        /**
         * Holds the remote interface from connection until it is cleared on disconnect.
         */
        protected IPayService callback;
        private static ExecutorService executor;
        static{
            executor  =Executors.newCachedThreadPool();
        }
        public PayServiceConnection(Context context){
            this(context, "com.xiaomi.mitv.action.PAYMENT_OSSTHIRDPARTY");
        }
        private PayServiceConnection(Context context, String args){
            this.context = context;
            this.action = args;
            this.future = new PayFutureTask();
        }
        /**
         * Returns at once; the future completes later from the service callbacks.
         */
        public final PayFuture start(){
            executor.execute(this);
            return future;
        }

        protected void bind(){
            Intent i = new Intent(action);
            // From API 21 an implicit service intent must name its package, so the target package
            // is set there.
            if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                i.setPackage("com.xiaomi.mitv.pay");
            }
            // A false return fails the future at once, so waiters do not block until the time-out.
            if(!context.bindService(i, this, Context.BIND_AUTO_CREATE)) {
                future.setException(new PayServiceException("bind to service failed"));
                unbind();
                Log.i("PayServiceManager", "bind service failed");
            }
        }
        protected void unbind(){
            // Unbinding a connection that is not bound can throw, so any exception is swallowed.
            try{
                Log.i("PayServiceManager", "unbind service called.");
                context.unbindService(this);
            }catch(Exception e){
            }
        }
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.d("PayServiceManager", "onServiceConnected");
            try {
                callback = PayServiceStub.asInterface(binder);
                onServiceReady();
            }catch (RemoteException e){
                future.setException(e);
            }finally {
                // Unbinds whether or not the request was sent, so the binding lasts only for this
                // one hand-over.
                unbind();
            }
        }
        protected abstract void onServiceReady() throws RemoteException;
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w("PayServiceManager", "onServiceDisconnected");
            // A disconnect before any result arrives fails the waiting caller instead of leaving
            // it pending.
            if(!future.isDone()){
                Log.e("PayServiceManager", "service disconnected, but task is not completed");
               future.setException(new PayServiceException("active pay service exits unexpectedly"));
            }
            unbind();
            this.callback = null;
        }
        @Override
        public void run() {
            bind();
        }
}
