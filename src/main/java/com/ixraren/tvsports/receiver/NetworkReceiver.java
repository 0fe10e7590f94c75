/*
 * Tracks connectivity on each broadcast it receives and passes it to registered listeners.
 * Whenever the network is available it triggers a user check, notifies listeners and writes a log
 * entry. After a drop followed by a recovery, it also re-initializes UserInfoManager. A disconnect
 * notifies listeners of the loss and records the state so the next connect can detect the
 * recovery.
 */
package com.ixraren.tvsports.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.feedback.PPLogTimerSender;
import com.ixraren.tvsports.feedback.PPlogUploadManager;
import com.ixraren.tvsports.feedback.SimpleErrorModel;

import java.util.ArrayList;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Duplicate listeners are rejected in addListener, so each one is notified at most once per
     * broadcast.
     */
    private ArrayList<NetworkListener> listeners = new ArrayList<>();
    private boolean networkConnected;

    public NetworkReceiver() {
        // Starting as connected means the first available-network broadcast does not re-initialize
        // user info; that happens only after a disconnected broadcast has been seen.
        networkConnected = true;
    }

    public void addListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The state is checked again on every broadcast regardless of its action, so repeated
            // connected broadcasts re-notify listeners and re-send the user check each time.
            if (NetworkUtil2.isNetworkAvailable(context)) {
                PPLogTimerSender.INSTANCE.sendCheckUser();
                for (NetworkListener listener : listeners) {
                    listener.onNetworkConnected();
                }
                // Reads the previous state before it is overwritten below; the order matters for
                // detecting the transition.
                if (!networkConnected) {
                    // 网络从断开状态恢复
                    UserInfoManager.getInstance().init(context.getApplicationContext());
                }
                networkConnected = true;
                PPlogUploadManager.INSTANCE.writeLogs(new SimpleErrorModel("网络已连接"));
            } else {
                for (NetworkListener listener : listeners) {
                    listener.onNetworkDisconnected();
                }
                networkConnected = false;
                PPlogUploadManager.INSTANCE.writeLogs(new SimpleErrorModel("网络断开了"));
            }
        }catch (Exception e){

        }
    }

    public interface NetworkListener {
        void onNetworkConnected();

        void onNetworkDisconnected();
    }
}
