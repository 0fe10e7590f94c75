/*
 * Relays end of playback from the android.ppmedia player to PPMediaPlayer, setting its flags
 * before the listeners are told.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Passes the player's completion to the wrapper (PPMediaPlayer). */
final class PPCompletionListener implements MediaPlayer.OnCompletionListener {
	private final PPMediaPlayer owner;

	PPCompletionListener(PPMediaPlayer owner) {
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
