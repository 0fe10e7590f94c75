/*
 * Reacts to account broadcasts. A logout marks the user signed out in Global.signonFlag, and every
 * broadcast received, logout or not, refreshes the token through TokenManager on a new thread.
 */
package com.zalmevik.hitvgame.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitvgame.sdk.global.Global;
import com.zalmevik.hitvgame.sdk.service.TokenManager;

public class AccountReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Global.logoutAction.equals(intent.getAction())) {
			Global.signonFlag = 0;
		}
		new Thread() {
			@Override
			public void run() {
				TokenManager.getToken();
			}
		}.start();
	}
}
