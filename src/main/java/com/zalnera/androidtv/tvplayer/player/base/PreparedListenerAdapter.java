package com.zalnera.androidtv.tvplayer.player.base;

import android.media.MediaPlayer;

/** Passes the player's prepared event to the wrapper (AndroidMediaPlayer). */
final class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {
	private final AndroidMediaPlayer owner;

	PreparedListenerAdapter(AndroidMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.notifyPrepared();
	}
}
