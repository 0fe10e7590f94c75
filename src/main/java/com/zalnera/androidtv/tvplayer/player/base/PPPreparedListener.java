package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Passes the player's prepared event to the wrapper (PPMediaPlayer). */
final class PPPreparedListener implements MediaPlayer.OnPreparedListener {
	private final PPMediaPlayer owner;

	PPPreparedListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.notifyPrepared();
	}
}
