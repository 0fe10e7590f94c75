package com.zalnera.androidtv.tvplayer.player.base;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;

/**
 * BaseMediaController's messages: FADE_OUT hides the controls, SHOW_PROGRESS refreshes the seek
 * bar and times about every second while they show and the program plays, the two traffic messages
 * measure the download speed shown under the buffering spinner while buffering, and
 * MSG_HIDE_SPEEDING_VIEW ends the fast-seek indicator.
 */
final class ControllerHandler extends Handler {
	private final BaseMediaController controller;

	ControllerHandler(BaseMediaController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BaseMediaController.FADE_OUT:
			controller.hide(false);
			break;
		case BaseMediaController.SHOW_PROGRESS:
			int pos = controller.setProgress();
			if (!controller.isDragging && controller.isShowing && controller.playerControl != null
					&& controller.playerControl.isPlaying()) {
				sendEmptyMessageDelayed(BaseMediaController.SHOW_PROGRESS, 1000 - (pos % 1000));
			}
			break;
		case BaseMediaController.MSG_WHAT_TRAFFIC_START:
			controller.totalRXByte = PlayerUtils.getTotalRxBytes();
			removeMessages(BaseMediaController.MSG_WHAT_TRAFFIC);
			sendEmptyMessageDelayed(BaseMediaController.MSG_WHAT_TRAFFIC, BaseMediaController.TRAFFIC_UPDATE_TIMEOUT);
			break;
		case BaseMediaController.MSG_WHAT_TRAFFIC:
			long now = PlayerUtils.getTotalRxBytes();
			long speed = (now - controller.totalRXByte) / 1024L;
			controller.totalRXByte = now;
			if (controller.bufferingSpeed != null) {
				controller.bufferingSpeed.setText(speed + "KB/s");
			}
			if (controller.isBuffering) {
				sendEmptyMessageDelayed(BaseMediaController.MSG_WHAT_TRAFFIC, BaseMediaController.TRAFFIC_UPDATE_TIMEOUT);
			}
			break;
		case BaseMediaController.MSG_HIDE_SPEEDING_VIEW:
			controller.showSpeedingView(false, 0);
			break;
		default:
			break;
		}
	}
}
