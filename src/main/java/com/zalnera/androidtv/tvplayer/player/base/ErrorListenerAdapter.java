/*
 * Relays android.media.MediaPlayer errors to the AndroidMediaPlayer wrapper, marking it as not
 * playing first.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's error to the wrapper (AndroidMediaPlayer). */
final class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {
	private final AndroidMediaPlayer owner;

	ErrorListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Cleared before notifyError, so code that notifyError runs already sees playing as false.
		owner.playing = false;
		return owner.notifyError(what, extra);
	}
}
