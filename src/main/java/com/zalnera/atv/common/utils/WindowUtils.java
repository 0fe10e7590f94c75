/*
 * Replaces an activity's window callback with a wrapper that passes each event on to the previous
 * callback, so a subclass can intercept chosen events by overriding.
 */
package com.zalnera.atv.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.Window;

public class WindowUtils {
    /**
     * 套一层
     */
    public static void wrapCallback(Activity activity) {
        // The constructor argument reads the current callback before setCallback runs, so the
        // wrapper holds the old callback rather than itself.
        activity.getWindow().setCallback(new CallbackWrapper(activity) {
            // 我们想在这里关心什么事件,就对着基类做重载即可
        });
    }

    @SuppressLint("RestrictedApi")
    public abstract static class CallbackWrapper extends WindowCallbackWrapper {
        public CallbackWrapper(Window.Callback wrapped) {
            super(wrapped);
        }

        public CallbackWrapper(Activity activity) {
            this(activity.getWindow().getCallback());
        }
    }
}
