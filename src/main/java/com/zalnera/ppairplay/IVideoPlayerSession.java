/*
 * Contract for a video session driven by a URI and start position, with play, pause, resume, seek
 * and stop, and a snapshot of playback state through VideoPlayerInfo.
 */
package com.zalnera.ppairplay;

public interface IVideoPlayerSession extends PPSession.IPPSessionInternal {
	public void set_uri(String uri, double start_position);
	public void play();
	public void pause();
	public void resume();
	public void stop();
	public void seek(int seek_position);
	public IVideoPlayerSession.VideoPlayerInfo getInfo();

    public class VideoPlayerInfo
    {
        public int duration;
        public int position;
        public int cacheDuration;
        public int rate;
        public boolean completion;
        public boolean seekable;
        public String uri;

        public VideoPlayerInfo() {
            // Calling reset here makes a new instance match a reset one: zero times, rate 1,
            // seekable, empty uri, not completed.
            reset();
        }

        public void reset() {
            duration = 0;
            position = 0;
            cacheDuration = 0;
            rate = 1;
            seekable = true;
            uri = "";
            completion = false;
        }
    }
}
