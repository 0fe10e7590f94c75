/*
 * Receives broadcasts, asks NetWorkUtil whether the network is available, and forwards the result
 * to the registered NetworkListener callbacks. Connected notifications are throttled by a
 * timestamp kept across calls, so a burst of connected broadcasts gives one onNetworkConnected;
 * disconnects are always forwarded.
 */
package com.ixraren.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;

import java.util.ArrayList;

public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkReceiver";
    //网络连接时如果距离上次时间在此值内则不再进行刷新操作
    private static final int NETWORK_CONNECTED_CHECK_UPDATE_TIME = 3000;

    /**
     * Notification follows registration order; addNetworkListener ignores a listener that is
     * already present, so each listener is called at most once per broadcast.
     */
    private ArrayList<NetworkListener> mListeners = new ArrayList<>();
    private long mNetworkConnectedTimMillis;

    public void addNetworkListener(NetworkListener networkListener){
        if (!mListeners.contains(networkListener)){
            mListeners.add(networkListener);
        }
    }

    public void deleteNetworkListener(NetworkListener networkListener){
        if (mListeners.contains(networkListener)){
            mListeners.remove(networkListener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetWorkUtil.isNetworkAvailable(context)){
            long time = System.currentTimeMillis();
            if (time - mNetworkConnectedTimMillis > NETWORK_CONNECTED_CHECK_UPDATE_TIME) {
                for (NetworkListener networkListener : mListeners){
                    networkListener.onNetworkConnected();
                }
            }
            // The timestamp is updated even when the notification was suppressed, so connected
            // broadcasts less than 3000 ms apart keep suppressing: events at 10000, 12000 and
            // 14500 ms notify only at 10000. The starting value of 0 lets the first one through.
            mNetworkConnectedTimMillis = time;
            LogUtils.d(TAG, "网络已连接");
        }else {
            // Disconnects bypass the throttle and leave the timestamp unchanged.
            for (NetworkListener networkListener : mListeners){
                networkListener.onNetworkDisconnected();
            }
            LogUtils.d(TAG,"网络断开了");
        }
    }

    public interface NetworkListener{
        void onNetworkConnected();
        void onNetworkDisconnected();
    }
}
