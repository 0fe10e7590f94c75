/*
 * Broadcast receiver that tracks the active network and pushes the result to registered
 * SignalCluster views. On any connectivity or Wi-Fi broadcast it recomputes two flags and a signal
 * level from system services, then refreshes every cluster. A cluster added later is filled at
 * once from the last computed state. The constructor registers this receiver on the given context,
 * so the owner has to unregister it through that same context.
 */
package com.ixraren.launcher.systemui.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixraren.launcher.R;

import java.util.ArrayList;

/**
 * The status bar's network state (after the system UI's NetworkController): it listens for
 * connectivity and Wi-Fi signal changes and tells each SignalCluster whether Wi-Fi (with its
 * signal level icon) or Ethernet is connected. Registered as a receiver when created; the owner
 * unregisters it when detached.
 */
public class NetworkController extends BroadcastReceiver {

    /** the indicators a status bar view shows */
    public interface SignalCluster {
        void setWifiIndicators(boolean visible, int strengthIcon, String contentDescription);

        void setEthernetIndicators(boolean visible);

        void setIsAirplaneMode(boolean is, int airplaneIconId);
    }

    /**
     * One icon per signal level, index 0 weakest. The array length (5) is also passed as the level
     * count to calculateSignalLevel, so the computed level always indexes inside this array.
     * Adding or removing an icon changes the level scale with it.
     */
    private static final int[] WIFI_SIGNAL_STRENGTH = new int[]{
            R.drawable.network_wifi_signal_0,
            R.drawable.network_wifi_signal_1,
            R.drawable.network_wifi_signal_2,
            R.drawable.network_wifi_signal_3,
            R.drawable.network_wifi_signal_4
    };

    private final Context mContext;
    /**
     * Iterated in onReceive. Adding a cluster from inside a cluster callback during that loop
     * would throw ConcurrentModificationException.
     */
    private final ArrayList<SignalCluster> mSignalClusters = new ArrayList<SignalCluster>();
    private boolean mWifiConnected;
    private boolean mEthernetConnected;
    private int mWifiLevel;

    public NetworkController(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(this, filter);
        // Computes the starting state, so a cluster added right after construction shows real
        // values before any broadcast arrives.
        updateConnectivity();
    }

    public void addSignalCluster(SignalCluster cluster) {
        mSignalClusters.add(cluster);
        // The new cluster is filled from the current state at once rather than at the next
        // broadcast.
        refreshSignalCluster(cluster);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // State is re-read from the system rather than from the intent, so every action in the
        // filter is handled the same way.
        updateConnectivity();
        for (SignalCluster cluster : mSignalClusters) {
            refreshSignalCluster(cluster);
        }
    }

    private void updateConnectivity() {
        // Both flags are reset first. A lost connection, or an active network of another type such
        // as mobile, then shows neither indicator.
        mWifiConnected = false;
        mEthernetConnected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the single active network is checked, so Wi-Fi and Ethernet are never shown
        // together.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mWifiConnected = true;
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                mEthernetConnected = true;
            }
        }
        // The level stays 0 when not on Wi-Fi, which keeps the icon index in range for the
        // refresh.
        mWifiLevel = 0;
        if (mWifiConnected) {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null) {
                // Maps RSSI onto levels 0 to 4. For example, a strong signal of -50 dBm gives
                // level 4 and the last icon.
                mWifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), WIFI_SIGNAL_STRENGTH.length);
            }
        }
    }

    private void refreshSignalCluster(SignalCluster cluster) {
        cluster.setWifiIndicators(mWifiConnected, WIFI_SIGNAL_STRENGTH[mWifiLevel],
                mContext.getString(R.string.network_wifi_connected));
        cluster.setEthernetIndicators(mEthernetConnected);
    }
}
