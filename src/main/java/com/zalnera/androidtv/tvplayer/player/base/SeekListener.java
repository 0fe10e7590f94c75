package com.zalnera.androidtv.tvplayer.player.base;

import android.widget.SeekBar;

import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;

/**
 * The controller's seek bar (remote left/right or touch): while dragging the controls stay up and
 * the progress refresh stops; each user change seeks to duration * progress / PROGRESS_MAX; the end
 * of the drag refreshes the progress and lets the controls fade after the default timeout.
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	private final BaseMediaController controller;

	SeekListener(BaseMediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		controller.isDragging = true;
		controller.show(0);
		controller.mHandler.removeMessages(BaseMediaController.SHOW_PROGRESS);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		long duration = controller.getDuration();
		long newPosition = duration * progress / controller.PROGRESS_MAX;
		controller.isSeeking = controller.seekTo((int) newPosition, true);
		if (controller.mCurrentTime != null) {
			controller.mCurrentTime.setText(PlayerUtils.formatTime((int) newPosition, true));
		}
		controller.setThumbViewOffset(progress);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		controller.isDragging = false;
		controller.setProgress();
		controller.show(BaseMediaController.sDefaultTimeout);
		controller.mHandler.sendEmptyMessage(BaseMediaController.SHOW_PROGRESS);
	}
}
