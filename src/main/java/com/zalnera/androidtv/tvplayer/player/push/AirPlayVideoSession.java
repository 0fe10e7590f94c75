package com.zalnera.androidtv.tvplayer.player.push;

import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;
import com.zalnera.ppairplay.IVideoPlayerSession;
import com.zalnera.ppairplay.PPSession;

/**
 * The AirPlay receiver's video session: a phone's clip plays in TVPlayerActivity the way a DLNA push
 * does, through the renderer's DmrCallback, with the params marked fromAirplay; pause, resume, seek
 * and stop go the same way.
 */
class AirPlayVideoSession extends PPSession implements IVideoPlayerSession {

	private final DmrCallback callback;
	private final IVideoPlayerSession.VideoPlayerInfo info = new IVideoPlayerSession.VideoPlayerInfo();

	AirPlayVideoSession(DmrCallback callback) {
		super(PPSessionType.VIDEO_PLAYER);
		this.callback = callback;
	}

	/**
	 * start_position is the share of the clip (0..1) the phone starts at; the player starts at the
	 * beginning.
	 */
	@Override
	public void set_uri(String uri, double start_position) {
		info.uri = uri;
		setState(StatusType.LOADING);
	}

	@Override
	public void play() {
		TVPlayerParams params = new TVPlayerParams();
		params.uriString = info.uri;
		params.fromAirplay = true;
		callback.startPlayback(params, 0);
		setState(StatusType.PLAYING);
	}

	@Override
	public void pause() {
		callback.pausePlayback();
		setState(StatusType.PAUSED);
	}

	@Override
	public void resume() {
		callback.resumePlayback();
		setState(StatusType.PLAYING);
	}

	@Override
	public void stop() {
		callback.stopPlayback();
		info.reset();
		setState(StatusType.STOPPED);
	}

	@Override
	public void seek(int seek_position) {
		callback.seekTo(seek_position);
		info.position = seek_position;
	}

	@Override
	public IVideoPlayerSession.VideoPlayerInfo getInfo() {
		return info;
	}
}
