/*
 * Handler whose dispatch skips every message and posted callback once its weakly held target has
 * been garbage-collected, so the handler never keeps the target alive.
 */
package com.zalnera.atv.common.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler<T> extends Handler {

    private final WeakReference<T> mTarget;

    public SafeHandler(T target) {
        mTarget = new WeakReference<T>(target);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (mTarget.get() != null) {
            super.dispatchMessage(msg);
        }
    }
}
