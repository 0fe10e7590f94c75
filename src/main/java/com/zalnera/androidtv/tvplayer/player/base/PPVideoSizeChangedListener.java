/*
 * Forwards each video size the android.ppmedia player reports to PPMediaPlayer; the player
 * argument is ignored.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Passes the video size to the wrapper (PPMediaPlayer). */
final class PPVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	private final PPMediaPlayer owner;

	PPVideoSizeChangedListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Width and height pass through unchanged, zero values included, since nothing here checks
		// them.
		owner.notifyVideoSizeChanged(width, height);
	}
}
