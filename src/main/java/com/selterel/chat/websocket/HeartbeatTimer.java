/*
 * Sends a fixed text over a WebSocket repeatedly on a java.util.Timer thread. start schedules the
 * task once; stop cancels the timer and clears the socket reference. After that, a later start on
 * the same instance finds no socket on each tick and sends nothing.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import com.selterel.chat.logging.Logger2;
import com.neovisionaries.ws.client.WebSocket;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳定时器
 *
 */
public class HeartbeatTimer {

    /**
     * The socket is held weakly so the timer does not keep it alive; once it is collected, each
     * tick returns without sending.
     */
    private WeakReference<WebSocket> socketRef;
    private Timer timer;
    private int intervalSeconds;
    private String message;
    private boolean running;

    public HeartbeatTimer(WebSocket socketRef, int seconds, String message) {
        this.socketRef = new WeakReference<WebSocket>(socketRef);
        this.intervalSeconds = seconds;
        this.message = message;
    }

    public void start() {
        if (running) return;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                WebSocket socket = socketRef.get();
                if (null == socket) {
                    return;
                }
                socket.sendText(message);
                Logger2.logError("heart", message);
            }
        };
        timer = new Timer();
        // The first send is immediate. Zero or negative seconds fall back to 10000 ms; otherwise
        // seconds become milliseconds, e.g. 15 becomes 15000 ms.
        timer.scheduleAtFixedRate(timerTask, 0, intervalSeconds <= 0 ? 1 * 10 * 1000 : intervalSeconds * 1000);
        running = true;
    }

    public void stop() {
        if (null != socketRef) {
            socketRef.clear();
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        running = false;
    }

}
