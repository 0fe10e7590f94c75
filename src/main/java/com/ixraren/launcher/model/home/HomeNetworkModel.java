/*
 * Watches the platform's connectivity, Wi-Fi signal and Ethernet-state broadcasts and turns each
 * one into a HomeNetworkData snapshot for the home screen. The single instance registers itself as
 * a receiver when first built. From then on, every matching broadcast runs createHomeNetworkData,
 * pushes the connected flag into NetWorkUtil and hands the same snapshot to every listener.
 * getInstance(Context) must run before getInstance() returns anything. destory unregisters the
 * receiver and drops the shared instance, so the next getInstance(Context) builds and registers a
 * fresh one.
 */
package com.ixraren.launcher.model.home;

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

import java.util.ArrayList;

/**
* 主界面网络数据模型类
* (请尽量保持文件中代码顺序规范)
*/
public class HomeNetworkModel extends BroadcastReceiver {
    
    /**
     * Ethernet broadcast action; its int extra "eth_state" is the only extra createHomeNetworkData
     * looks at.
     */
    public static final String ETH_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGED";

    private static final String TAG = "HomeNetworkModel";
    private static HomeNetworkModel sHomeNetworkModel;
    private Context                 mContext;
    /**
     * Holds no nulls and no duplicates, and is notified in insertion order.
     */
    private ArrayList<HomeNetworkModelListener> mListeners = new ArrayList<HomeNetworkModelListener>();
    
    /**
     * The registration made here on mContext stays active until destory is called.
     */
    private HomeNetworkModel(Context context) {
        LogUtils.i(TAG, "create");
        mContext = context;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(ETH_STATE_CHANGED_ACTION);
        mContext.registerReceiver(this, intentFilter);
    }

    /**
     * Lazy creation: the context is used only on the first call, and later calls ignore their
     * argument.
     */
    public static HomeNetworkModel getInstance(Context context) {
        if (sHomeNetworkModel == null) {
            sHomeNetworkModel = new HomeNetworkModel(context);
        }
        return sHomeNetworkModel;
    }
    
    /**
     * Returns null before the first getInstance(Context) call or after destory.
     */
    public static HomeNetworkModel getInstance() {
        return sHomeNetworkModel;
    }
    
    /**
     * A network data listening.
     */
    public interface HomeNetworkModelListener {
        /**
         * 网络的连接状况改变
         * @param data The data.
         */
        public void onHomeNetworkChanged(HomeNetworkData data);
    }

    /**
     * Add a network data listening.
     * @param l
     */
    public void addHomeNetworkModelListener(HomeNetworkModelListener l) {
        // indexOf compares with equals, so re-adding an equal listener is a no-op.
        if(l != null && mListeners.indexOf(l) < 0) {
            mListeners.add(l);
        }
    }
    
    /**
     * Remove a network data listening.
     * @param l
     */
    public void removeHomeNetworkModelListener(HomeNetworkModelListener l) {
        mListeners.remove(l);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction() ;
        LogUtils.i(TAG, "action = " + action);
        
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || WifiManager.RSSI_CHANGED_ACTION.equals(action)
                || ETH_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0; connectivity and RSSI broadcasts therefore pass 0, which
            // never matches the Ethernet override values 4 and 5.
            int state = intent.getIntExtra("eth_state", 0);
            HomeNetworkData data = createHomeNetworkData(action, state);
            // NetWorkUtil is updated before the listeners run, so its status already matches the
            // data they receive.
            NetWorkUtil.setStatus(data.isConnected);
            
            if(mListeners.size() > 0) {
                for(HomeNetworkModelListener l : mListeners) {
                    l.onHomeNetworkChanged(data);
                }
            }
        }
    }
    
    /**
     * Uses the connectivity action with state 0, so the Ethernet override branch is skipped and
     * the result reflects only what ConnectivityManager currently reports.
     */
    public HomeNetworkData createHomeNetworkData() {
        return createHomeNetworkData(ConnectivityManager.CONNECTIVITY_ACTION, 0);
    }
    
    /**
     * 创建网络数据数据
     * @return The data.
     */
    public HomeNetworkData createHomeNetworkData(String action, int ethState) {
        // Branches are tried in priority order. An Ethernet broadcast with state 4 or 5 gives -1.
        // Connected Ethernet gives 6, and connected Wi-Fi gives a 0..4 signal level. Ethernet
        // present but down gives 7, Wi-Fi present but down gives 5, and anything else gives -1.
        // For example, with both Ethernet and Wi-Fi connected, the result is 6.
        HomeNetworkData data = new HomeNetworkData();
        
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernetif = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

        // The broadcast state overrides whatever ConnectivityManager reports for the same moment.
        if (ETH_STATE_CHANGED_ACTION.equals(action)
                && (ethState == 4 || ethState == 5)) {
            //以太网是否启用
            if (ethState == 4) {
                data.isConnected = false;
                data.action = action;
                data.networkStatus = -1;
            } else {
                data.isConnected = false;
                data.action = action;
                data.networkStatus = -1;
            }

        } else if (ethernetif != null && ethernetif.isConnected()) {
            data.typeName = ethernetif.getTypeName();
            data.isConnected = true;
            data.action = action;
            data.networkStatus = 6;

        } else if (wifiInfo != null && wifiInfo.isConnected()) {
            String typeName = wifiInfo.getTypeName();
            WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // With no connection info or no BSSID, no field of data is set here, so
            // HomeNetworkData's own defaults are returned.
            if(info != null && info.getBSSID() != null){
                //得到信号强度（level)
                int signalStrength = WifiManager.calculateSignalLevel(info.getRssi(),5);
                // calculateSignalLevel with 5 levels yields 0 to 4.
                String units = WifiInfo.LINK_SPEED_UNITS;
                int linkSpeed = info.getLinkSpeed();
                String ssid = info.getSSID();
                // SSIDs are usually reported wrapped in double quotes; "\"Home\"" becomes Home,
                // and an unquoted value is kept as is.
                if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                data.isConnected = true;
                data.action = action;
                // The clamp keeps Wi-Fi levels within 0..4, apart from the 5, 6, 7 and -1 used by
                // the other branches.
                data.networkStatus = Math.min(Math.max(signalStrength, 0), 4);
                data.typeName = typeName;
                data.speed = linkSpeed;
                data.units = units;
                data.ssid = ssid;
                LogUtils.i(TAG, "signalStrength = " + signalStrength);
            }
        } else if (ethernetif != null) {
            data.isConnected = false;
            data.action = action;
            data.networkStatus = 7;
            data.typeName = ethernetif.getTypeName();
        } else if (wifiInfo != null) {
            data.isConnected = false;
            data.action = action;
            data.networkStatus = 5;
            data.typeName = wifiInfo.getTypeName();
        } else {
            data.isConnected = false;
            data.action = action;
            data.networkStatus = -1;
            LogUtils.e(TAG, "no network!!!");
        }

        LogUtils.i(TAG, "createHomeNetworkData : " + data.toString());
        return data;
    }

    /**
     * 销毁数据（资源释放应该在此函数中进行）
     */
	public void destory() {
		LogUtils.i(TAG, "destory");
		// unregisterReceiver throws IllegalArgumentException if this receiver is not registered,
		// so destory must run only once per instance.
		mContext.unregisterReceiver(this);
		// The check keeps an older instance being destroyed from clearing a newer singleton.
		if (sHomeNetworkModel == this) {
			sHomeNetworkModel = null;
		}
	}
    
}
