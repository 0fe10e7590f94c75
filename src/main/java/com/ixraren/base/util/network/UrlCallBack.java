package com.ixraren.base.util.network;

import android.os.Handler;

/**
 * Result of an asynchronous fetch: onSuccess with the object made of the response (of the type
 * argument the callback is declared with), or onFailure. With a handler the calls run on its
 * thread, else on the fetching thread. A callback made from another takes over its result type
 * and handler (wrappers that do some work before passing the result on).
 */
public abstract class UrlCallBack<T> extends ObjectHolder<T> {
    private Handler mHandler;

    public UrlCallBack() {
        super();
    }

    public UrlCallBack(UrlCallBack<T> userCallBack) {
        super();
        if (mType == null)
            mType = userCallBack.mType;
        mHandler = userCallBack.mHandler;
    }

    public UrlCallBack(Handler handler) {
        super();
        mHandler = handler;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);

    public void callOnSuccess(final T result) {
        if (mHandler == null) {
            onSuccess(result);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        }
    }

    /** Runs work where the callbacks run: on the handler's thread, else at once. */
    public void call(Runnable work) {
        if (mHandler == null)
            work.run();
        else
            mHandler.post(work);
    }

    public void callOnFailure(final Exception e) {
        if (mHandler == null) {
            onFailure(e);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        }
    }
}
