/*
 * A Handler on the main looper that holds its referent only weakly and drops messages once the
 * referent has been collected.
 */
package com.zalnera.atv.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public WeakHandler(T referent) {
        // Always binds to the main looper, whatever thread constructs the handler.
        super(Looper.getMainLooper());
        this.reference = new WeakReference<T>(referent);
    }

    public T getReference() {
        return this.reference != null ? this.reference.get() : null;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Posted Runnables also go through dispatchMessage, so they are skipped too once the
        // referent is gone.
        if (reference.get() == null) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
