/*
 * Background service that keeps the DMR SDK service running. onCreate registers a receiver for
 * connectivity changes and immediately sends DMRSdkService key 8 to start DMR. stopSdkService
 * sends key 9 through the same action to stop it. Both commands go by startService, so they reach
 * DMRSdkService.onStart and create that service first if needed.
 */
package com.zalnera.androidtv.tvplayer.player.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

/**
 * 后台服务：监听网络变化并启动DMRSdkService
 *
 */
public class DMRService extends Service {

	Handler handler = new DmrHandler(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	final void startSdkService() {
		Intent intent = new Intent(this, DMRSdkService.class);
		intent.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 8);
		startService(intent);
	}

	static void stopSdkService(DMRService service) {
		Intent intent = new Intent(service, DMRSdkService.class);
		intent.setAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
		intent.putExtra("key", 9);
		service.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered here and unregistered in onDestroy, so it lives exactly as
		// long as this service.
		registerReceiver(connectivityReceiver,filter);
		
		startSdkService();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (connectivityReceiver != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered, so a failure here
				// is swallowed during teardown.
				unregisterReceiver(connectivityReceiver);
			} catch (Exception e) {
				
			}
		}
		
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
