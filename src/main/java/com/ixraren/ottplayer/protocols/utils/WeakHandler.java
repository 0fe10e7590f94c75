/*
 * Handler that holds its target only through a WeakReference, so queued messages do not keep the
 * target alive; once it is collected incoming messages are dropped, otherwise they go to the
 * two-argument handleMessage, which subclasses override.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    public WeakReference<T> mReference;

    @SuppressWarnings("SameParameterValue")
    public WeakHandler(T reference) {
        mReference = new WeakReference<>(reference);
    }

    @SuppressWarnings("SameParameterValue")
    public WeakHandler(Looper looper, T reference) {
        super(looper);
        mReference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        T reference = mReference.get();
        if (reference == null) {
            return;
        }

        handleMessage(reference, msg);
    }

    protected void handleMessage(T reference, Message msg) {

    }
}
