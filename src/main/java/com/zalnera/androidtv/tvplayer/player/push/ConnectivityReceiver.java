/*
 * Starts or stops DMRService's SDK service on each broadcast it receives, depending on whether an
 * active network is connected.
 */
package com.zalnera.androidtv.tvplayer.player.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * DMRService's connectivity receiver: with a network the DLNA renderer runs (key 8), without one it
 * stops (key 9).
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	private final DMRService service;

	ConnectivityReceiver(DMRService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network counts as disconnected and stops the
		// service.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			service.startSdkService();
		} else {
			DMRService.stopSdkService(service);
		}
	}
}
