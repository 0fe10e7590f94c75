package com.zalnera.ppairplay;

/**
 * Video session, returned by getSessionByType when asked for VIDEO_PLAYER.
 */
public interface IVideoPlayerSession extends PPSession$IPPSessionInternal {
	public void set_uri(String uri, double start_position);
	public void play();
	public void pause();
	public void resume();
	public void stop();
	public void seek(int seek_position);
	public IVideoPlayerSession$VideoPlayerInfo getInfo();
}
