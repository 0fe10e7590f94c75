/*
 * Starts one-time initialization work on a new background thread, and the call returns at once.
 */
package com.zalnera.androidtv.tvplayer.player.util;

import android.content.Context;

/**
 * 初始化所有需要初始化的服务
 */
public final class DoPrepareUtils {

	public static void startPrepare(Context context) {
		PrepareThread preThread = new PrepareThread(context);
		preThread.start();
	}

}
