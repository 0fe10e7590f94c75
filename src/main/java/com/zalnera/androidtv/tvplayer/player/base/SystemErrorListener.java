/*
 * Relays android.media.MediaPlayer errors to SystemMediaPlayer and hands notifyError's boolean
 * back unchanged as the result.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's error to the wrapper (SystemMediaPlayer). */
final class SystemErrorListener implements MediaPlayer.OnErrorListener {
	private final SystemMediaPlayer owner;

	SystemErrorListener(SystemMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Cleared first, so notifyError runs with the wrapper already marked as not playing.
		owner.playing = false;
		return owner.notifyError(what, extra);
	}
}
