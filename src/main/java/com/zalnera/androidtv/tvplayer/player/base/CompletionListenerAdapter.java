/*
 * Turns the platform player's completion callback into the wrapper's own state and its completion
 * notification.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's completion to the wrapper (AndroidMediaPlayer). */
final class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {
	private final AndroidMediaPlayer owner;

	CompletionListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Both flags change before notifyCompletion, so whatever it reaches sees the player
		// stopped and completed.
		owner.playing = false;
		owner.completed = true;
		owner.notifyCompletion();
	}
}
