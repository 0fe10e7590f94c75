/*
 * On boot completion or a connectivity change, and only while BuildUtils.isStartPush() is true,
 * starts DMRService, which in turn starts the DMR SDK service.
 */
package com.zalnera.androidtv.tvplayer.player.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixraren.common.data.utils.BuildUtils;

/**
 * 开机自动启动
 *
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null context or intent ends handling at once.
		if(context == null || intent == null) {
			return;
		}
		
		if(!BuildUtils.isStartPush()) {
			return;
		}
		
		String action = intent.getAction();
		if(Intent.ACTION_BOOT_COMPLETED.equals(action) 
				|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			Intent service = new Intent(context, DMRService.class);
			context.startService(service);
		}
	}

}
