/*
 * Keeps one pending Intent and one ReceiverHandler for the whole process, shared through a
 * singleton created up front.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.Intent;

import com.zalnera.atv.common.t.ReceiverHandler;

// 用于缓存Intent和全局的ReceiverHandler
public class IntentHolder {
    /**
     * Created when the class loads, so getInstance ignores its context argument and always returns
     * this object.
     */
    private static IntentHolder INSTANCE = new IntentHolder();

    /**
     * Starts as a no-op handler so callers can invoke it before setCallback. Passing null to
     * setCallback removes that guarantee.
     */
    private ReceiverHandler callback = new EmptyCallback();
    /**
     * Null until setIntent is called; the holder never clears it itself.
     */
    private Intent pendingIntent;

    private IntentHolder() {
    }

    public static IntentHolder getInstance(Context context) {

        return INSTANCE;
    }

    private class EmptyCallback implements ReceiverHandler {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

        @Override
        public void init() {
        }

        @Override
        public void setCallback(ReceiverCallback callback) {
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }
    }

    public ReceiverHandler getCallback() {
        return callback;
    }

    public void setCallback(ReceiverHandler callback) {
        this.callback = callback;
    }

    public Intent getIntent() {
        return pendingIntent;
    }

    public void setIntent(Intent intent) {
        this.pendingIntent = intent;
    }
}
