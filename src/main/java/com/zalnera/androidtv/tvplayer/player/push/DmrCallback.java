package com.zalnera.androidtv.tvplayer.player.push;

import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;

/**
 * Commands the DLNA renderer (DmrController) passes on from a controlling phone or PC: play a
 * program (SetAVTransportURI + Play), stop, pause, resume, seek, volume and mute.
 */
public interface DmrCallback {
	int startPlayback(TVPlayerParams params, int timeout);

	void stopPlayback();

	void setVolume(int volume);

	void setMute(boolean mute);

	void pausePlayback();

	void seekTo(int position);

	void resumePlayback();
}
