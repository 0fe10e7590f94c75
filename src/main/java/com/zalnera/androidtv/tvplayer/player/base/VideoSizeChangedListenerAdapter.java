/*
 * Forwards each video size android.media.MediaPlayer reports to AndroidMediaPlayer; the player
 * argument is ignored.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the video size to the wrapper (AndroidMediaPlayer). */
final class VideoSizeChangedListenerAdapter implements MediaPlayer.OnVideoSizeChangedListener {
	private final AndroidMediaPlayer owner;

	VideoSizeChangedListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Width and height pass through unchanged, zero values included, since nothing here checks
		// them.
		owner.notifyVideoSizeChanged(width, height);
	}
}
