/*
 * Relays android.ppmedia player errors to PPMediaPlayer and hands notifyError's boolean back
 * unchanged as the result.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Passes the player's error to the wrapper (PPMediaPlayer). */
final class PPErrorListener implements MediaPlayer.OnErrorListener {
	private final PPMediaPlayer owner;

	PPErrorListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Cleared first, so notifyError runs with the wrapper already marked as not playing.
		owner.playing = false;
		return owner.notifyError(what, extra);
	}
}
