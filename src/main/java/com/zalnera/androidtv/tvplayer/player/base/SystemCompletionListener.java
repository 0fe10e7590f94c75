/*
 * Relays end of playback from android.media.MediaPlayer to SystemMediaPlayer, setting its flags
 * before the listeners are told.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's completion to the wrapper (SystemMediaPlayer). */
final class SystemCompletionListener implements MediaPlayer.OnCompletionListener {
	private final SystemMediaPlayer owner;

	SystemCompletionListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Both flags are set before notifyCompletion, so code it runs sees the finished state.
		owner.playing = false;
		owner.completed = true;
		owner.notifyCompletion();
	}
}
