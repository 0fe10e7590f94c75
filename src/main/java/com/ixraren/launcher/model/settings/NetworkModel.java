/*
 * Tracks connectivity as a single process-wide model. The first getInstance(Context) registers one
 * receiver for connectivity, Wi-Fi signal and Ethernet state broadcasts. Each broadcast is turned
 * into a fresh NetworkData by createNetworkData, stored through NetWorkUtil.setStatus, and pushed
 * to the listeners kept by SettingsModel. A newly added listener gets a snapshot built for the
 * connectivity action. No updates arrive after destory.
 */
package com.ixraren.launcher.model.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

public class NetworkModel extends SettingsModel {

    private static final String TAG = "HomeNetworkModel";
    public static final String ETH_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGED";

    private Context mContext;
    private static NetworkModel sNetworkModel;

    /**
     * The same receiver is registered under two filters, covering the connectivity and RSSI
     * actions plus the Ethernet action. The single unregisterReceiver call in destory removes both
     * registrations.
     */
    private NetworkModel(Context context) {
        LogUtils.i(TAG, "create");
        this.mContext = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(NetworkModel.ETH_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, intentFilter2);
    }

    /**
     * Creates the model on the first call and keeps that first context for its whole life;
     * contexts passed on later calls are ignored.
     */
    public static NetworkModel getInstance(Context context) {
        if (sNetworkModel == null) {
            sNetworkModel = new NetworkModel(context);
        }
        return sNetworkModel;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static NetworkModel getInstance() {
        return sNetworkModel;
    }

    @Override
    public SettingsData createSettingsData() {
        return createNetworkData(ConnectivityManager.CONNECTIVITY_ACTION,0);
    }


    /**
     * Builds the snapshot by priority: Ethernet connected, then Wi-Fi connected, then Ethernet
     * present but down, then Wi-Fi present but down, and otherwise unknown.
     */
    public NetworkData createNetworkData(String action,int eth_state) {
        NetworkData data = new NetworkData();
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mwifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mtmpNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // An Ethernet state broadcast with eth_state 4 or 5 returns right away with a
        // not-connected, unknown status, without checking the link states read above.
        if (ETH_STATE_CHANGED_ACTION.equals(action)) {
            if (eth_state == 4 || eth_state == 5) {
                if (eth_state == 4) {
                    data.isConnected = false;
                    data.action = action;
                    data.networkStatus = NetworkData.NETWORK_STATUS_UNKOWN;
                } else {
                    data.isConnected = false;
                    data.action = action;
                    data.networkStatus = NetworkData.NETWORK_STATUS_UNKOWN;
                }
                LogUtils.i(TAG, "createNetworkData : " + data.toString());
                return data;
            }

        }

        // Ethernet wins when both links are connected, so the icon shows Ethernet.
        if (mtmpNetworkInfo != null && mtmpNetworkInfo.isConnected()) {
            data.typeName = mtmpNetworkInfo.getTypeName();
            data.isConnected = true;
            data.action = action;
            data.networkStatus=NetworkData.NETWORK_STATUS_ETHERNET_CONNECTED;
        } else if (mwifiNetworkInfo != null && mwifiNetworkInfo.isConnected()) {
            String type = mwifiNetworkInfo.getTypeName();
            WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            // If Wi-Fi reports connected but there is no connection info or BSSID, data keeps its
            // defaults: unknown status, not connected, and action left null.
            if (mWifiInfo != null && mWifiInfo.getBSSID() != null) {
                // Splits the RSSI into 5 levels, 0 to 4, which match the NetworkData Wi-Fi codes;
                // the clamp below keeps the status in that range.
                int myWifiSignalLevel = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 5);
                int tmpNetSpeed = mWifiInfo.getLinkSpeed();
                String tmpNetUnits = "Mbps";
                String tmpNetWifiName = mWifiInfo.getSSID();
                // Strips the surrounding double quotes the platform can put on an SSID, so
                // "\"Home\"" becomes Home.
                if (tmpNetWifiName != null && tmpNetWifiName.startsWith("\"") && tmpNetWifiName.endsWith("\"")) {
                    tmpNetWifiName = tmpNetWifiName.substring(1, tmpNetWifiName.length() - 1);
                }
                int signal = Math.min(Math.max(myWifiSignalLevel, 0), 4);
                data.isConnected = true;
                data.action = action;
                data.networkStatus = signal;
                data.typeName = type;
                data.speed = tmpNetSpeed;
                data.units = tmpNetUnits;
                data.ssid = tmpNetWifiName;
                LogUtils.i(TAG, "signalStrength = " + myWifiSignalLevel);
            }

        }else if(mtmpNetworkInfo != null){
            data.isConnected = false;
            data.action = action;
            data.networkStatus = NetworkData.NETWORK_STATUS_ETHERNET_UNCONNECTED;
            data.typeName= mtmpNetworkInfo.getTypeName();
        }else if(mwifiNetworkInfo != null){
            data.isConnected = false;
            data.action = action;
            data.networkStatus = NetworkData.NETWORK_STATUS_WIFI_UNCONNECTED;
            data.typeName= mwifiNetworkInfo.getTypeName();
        } else {
            data.isConnected = false;
            data.action = action;
            data.networkStatus = NetworkData.NETWORK_STATUS_UNKOWN;
            LogUtils.e(TAG, "no network!!!");
        }
        LogUtils.i(TAG, "createNetworkData : " + data.toString());
        return data;
    }

    /**
     * Checks only the Ethernet link, returning false when the service or its info is missing. It
     * does not need the singleton.
     */
    public static boolean isEthernet(Context context) {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo mtmpNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (mtmpNetworkInfo != null && mtmpNetworkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Stops the broadcasts; calling it a second time throws IllegalArgumentException from
     * unregisterReceiver. The static reference is kept, so getInstance afterwards returns this
     * unregistered model.
     */
    public void destory() {
        LogUtils.i(TAG, "destory");
        mContext.unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i(TAG, "action = " + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                    || WifiManager.RSSI_CHANGED_ACTION.equals(action) || ETH_STATE_CHANGED_ACTION.equals(action)) {
                // Connectivity and RSSI broadcasts carry no eth_state, so they read 0, which never
                // takes the early Ethernet-down path.
                int ethState=intent.getIntExtra("eth_state",0);
                NetworkData data = NetworkModel.this.createNetworkData(action,ethState);
                //网络状态变更时存储连接状态
                NetWorkUtil.setStatus(data.isConnected);
                // Listeners run on the thread that delivers the broadcast, which is the main
                // thread for a receiver registered without a handler.
                NetworkModel.this.notifyDataChange(data);
            }
        }
    };
}
