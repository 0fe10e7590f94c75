/*
 * Shares one connectivity broadcast receiver among static listeners. The receiver is registered by
 * the first addListener call made after AppInfo.init has set a context. Each broadcast becomes one
 * StateEvent that every listener receives. Listeners added before a context exists are kept, and
 * they start receiving events once a later addListener registers the receiver.
 */
package cn.telsarel.extension.logsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the network comes up (state 1) or goes down (state 0).
 */
public class NetworkStateObserver {
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The flag is set once registration starts, so the receiver is registered at most once per
     * process.
     */
    private static boolean registered;

    public interface Listener {
        void onStateChanged(StateEvent event);
    }

    public static class StateEvent {
        private final int state;

        StateEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public static synchronized void addListener(Listener listener) {
        listeners.add(listener);
        if (!registered && AppInfo.context != null) {
            registered = true;
            AppInfo.context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                    // State 1 needs an active network that reports connected; a missing manager,
                    // no active network, or a network that is not connected all give 0.
                    StateEvent event = new StateEvent(info != null && info.isConnected() ? 1 : 0);
                    for (Listener l : listeners) {
                        l.onStateChanged(event);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
