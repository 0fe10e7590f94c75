/*
 * Relays connectivity broadcasts to registered NetworkStateListener objects. Each broadcast asks
 * NetworkUtils2 whether an active network exists and then calls onNetworkConnected or
 * onNetworkDisconnected on every listener. Repeated connected broadcasts within three seconds are
 * swallowed.
 */
package com.zalnera.atv.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 网络改变广播监听
 */
public class NetworkReceiver extends BroadcastReceiver  {

    /**
     * addListener keeps this list free of duplicates, and listeners are called in registration
     * order.
     */
    private ArrayList<NetworkStateListener> listeners = new ArrayList<>();

    public void addListener(NetworkStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkStateListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * 上次收到网络已连接的时间
     */
    private long lastNotifyTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils2.isNetworkConnected(context)) {
            long now = System.currentTimeMillis();
            // 3 秒内重复的连接广播不再通知监听者
            if ((now - lastNotifyTime) > 3 * 1000) {
                for (NetworkStateListener l : listeners) {
                    l.onNetworkConnected();
                }
            }
            lastNotifyTime = now;
            LogUtil.i("NetworkReceiver", "网络已连接");
        } else {
            // Disconnection is never throttled and does not touch lastNotifyTime.
            for (NetworkStateListener l : listeners) {
                l.onNetworkDisconnected();
            }
            // 网络已经断开
            LogUtil.i("NetworkReceiver", "网络断开了");
        }
    }

    public interface NetworkStateListener {
        void onNetworkConnected();

        void onNetworkDisconnected();
    }
}
