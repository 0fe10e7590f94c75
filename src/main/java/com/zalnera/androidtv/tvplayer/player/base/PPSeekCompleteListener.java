package com.zalnera.androidtv.tvplayer.player.base;

import android.ppmedia.MediaPlayer;

/** Seek completion of the player; the wrapper (PPMediaPlayer) reports no seek event. */
final class PPSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	private final PPMediaPlayer owner;

	PPSeekCompleteListener(PPMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}
}
