package com.zalnera.androidtv.tvplayer.player.push;

import android.os.Handler;

/**
 * DMRService's handler (main thread); no message of the service is left in the code.
 */
final class DmrHandler extends Handler {
	private final DMRService service;

	DmrHandler(DMRService service) {
		this.service = service;
	}
}
