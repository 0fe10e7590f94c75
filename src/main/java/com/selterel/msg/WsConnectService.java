/*
 * Android service that owns one ChatConnector for its lifetime; binding returns an empty binder,
 * and destroying the service disconnects the connector.
 */
package com.selterel.msg;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 弹幕连接服务
 */
public class WsConnectService extends Service {

    private IBinder binder = new WsBinder();

    private ChatConnector connector = new ChatConnector();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connector.disconnect();
    }

    public class WsBinder extends Binder {

    }
}
