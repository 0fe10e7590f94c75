/*
 * Keeps a bound link to SdkMainService. When created it calls startForeground with an empty-titled
 * notification, then binds SdkMainService with BIND_AUTO_CREATE, so the system creates that
 * service if it is not running. When the connection reports a disconnect, it binds again. Clients
 * that bind here receive a GuardBinder, which returns the running GuardService instance.
 */
package com.ixraren.launcher.pushsdk;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixraren.common.data.utils.LogUtils;

public class GuardService extends Service {
    private static final String TAG ="GuardService";
    /**
     * Every onBind call returns this same object, so all clients share one binder.
     */
    private Binder binder = new GuardBinder();
    /**
     * One connection object serves every bind, including the rebinds made after a disconnect.
     */
    private InnerServiceConnection connection=new InnerServiceConnection();

    @Override
    public @Nullable IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG,"onCreate");
        Notification notification = new Notification.Builder(this).setContentTitle("").setContentText("").getNotification();
        startForeground(0,notification);
        bindInnerService();
    }

    private void bindInnerService() {
        Intent it=new Intent(this,SdkMainService.class);
        bindService(it,connection,BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG,"onDestroy");
    }

    public class GuardBinder extends Binder{
        public GuardService getService(){
            return GuardService.this;
        }
    }

    private class InnerServiceConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d(TAG,"onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(TAG,"onServiceDisconnected");
            // onServiceDisconnected is called when the bound service's process goes away; binding
            // again with BIND_AUTO_CREATE asks the system to recreate it.
            bindInnerService();
        }
    }

}
