/*
 * Holds an Android Handler and its HandlerThread, and release tears them down.
 */
package com.selterel.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.selterel.chat.parse.MessageParser;

/**
 * 消息转发
 * ChatWorker
 */
public class ChatWorker {

    private Handler handler;
    private HandlerThread handlerThread;

    public void dispatch(final MessageParser parser) {
    }

    public void release() {
        try {
            if (handler != null) {
                // A null token removes every pending callback and message before the thread quits.
                // Both fields are nulled, so a second release does nothing.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
