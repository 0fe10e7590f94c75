/*
 * Thread that runs WayHepler.doWayStart and then PlayerInitializer.init with the given context, in
 * that order, off the calling thread.
 */
package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;

import com.zalnera.androidtv.tvplayer.player.prepare.PlayerInitializer;
import com.ixraren.common.data.way.WayHepler;

/**
 * 执行初始化工作异步线程
 */
class PrepareThread extends Thread {

	private Context appContext;

	public PrepareThread(Context context) {
		this.appContext = context;
	}

	public void run() {
		// 服务
		WayHepler.doWayStart(appContext);
		PlayerInitializer.init(appContext);
	}
}
