package com.ixraren.ottplayer.protocols.iplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;

import java.io.IOException;

/**
 * T is the source type taken by setDataSource(T) and S the display target taken by setDisplay(S).
 */
public interface IMediaPlayer<T, S> {
	/**
	 * Registers a callback for info and warning events.
	 */
	void setOnInfoListener(OnInfoListener l);

	/**
	 * Interface definition of a callback to be invoked to communicate some
	 * info and/or warning about the media or its playback.
	 */
	public interface OnInfoListener {
		/**
		 * Called to indicate an info or a warning.
		 * 
		 * @param mp      the MediaPlayer the info pertains to.
		 * @param what    the type of info or warning.
		 * <ul>
		 * <li>{@link #MEDIA_INFO_UNKNOWN}
		 * <li>{@link #MEDIA_INFO_VIDEO_TRACK_LAGGING}
		 * <li>{@link #MEDIA_INFO_VIDEO_RENDERING_START}
		 * <li>{@link #MEDIA_INFO_BUFFERING_START}
		 * <li>{@link #MEDIA_INFO_BUFFERING_END}
		 * <li>{@link #MEDIA_INFO_BAD_INTERLEAVING}
		 * <li>{@link #MEDIA_INFO_NOT_SEEKABLE}
		 * <li>{@link #MEDIA_INFO_METADATA_UPDATE}
		 * <li>{@link #MEDIA_INFO_UNSUPPORTED_SUBTITLE}
		 * <li>{@link #MEDIA_INFO_SUBTITLE_TIMED_OUT}
		 * </ul>
		 * @param extra an extra code, specific to the info. Typically
		 * implementation dependant.
		 * @return True if the method handled the info, false if it didn't.
		 */
		boolean onInfo(IMediaPlayer mp, int what, int extra);


	}

	/**
	 * Unspecified media player error.
	 */
	int MEDIA_ERROR_UNKNOWN = 1;
	/**
	 * The video is streamed and its container is not valid for progressive
	 * playback i.e the video's index (e.g moov atom) is not at the start of the
	 * file.
	 *
	 * @see android.media.MediaPlayer.OnErrorListener
	 */
	int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

	/**
	 * Interface definition of a callback to be invoked to communicate some
	 * error and/or warning about the media or its playback.
	 */
	interface OnErrorListener {
		/**
		 * Called to indicate an error.
		 * 
		 * @param mp      the MediaPlayer the error pertains to
		 * @param what    the type of error that has occurred:
		 * <ul>
		 * <li>{@link #MEDIA_ERROR_UNKNOWN}
		 * <li>{@link #MEDIA_ERROR_SERVER_DIED}
		 * </ul>
		 * @param extra an extra code, specific to the error. Typically
		 * implementation dependant.
		 * <ul>
		 * <li>{@link #MEDIA_ERROR_IO}
		 * <li>{@link #MEDIA_ERROR_MALFORMED}
		 * <li>{@link #MEDIA_ERROR_UNSUPPORTED}
		 * <li>{@link #MEDIA_ERROR_TIMED_OUT}
		 * <li><code>MEDIA_ERROR_SYSTEM (-2147483648)</code> - unspecified
		 * media player error
		 * </ul>
		 * @return True if the method handled the error, false if it didn't.
		 */
		boolean onError(IMediaPlayer mp, int what, int extra);
	} 

	/**
	 * 错误码定义
	 *  */  
	int MEDIA_ERROR_SERVER_DIED = 100;
	/**
	 * 信息流定义
	 *  */  
	int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	/**
	 * The codes below have the same values as the like-named android.media.MediaPlayer constants;
	 * keep them equal so codes from the platform player match.
	 */
	int MEDIA_INFO_STARTED_AS_NEXT = 2;
	int MEDIA_ERROR_IO = -1004;
	int MEDIA_ERROR_MALFORMED = -1007;
	int MEDIA_ERROR_UNSUPPORTED = -1010;
	int MEDIA_ERROR_TIMED_OUT = -110;
	/**
	 * Equal to Integer.MIN_VALUE, the same value MediaPlayInfo uses for an unset what or extra.
	 */
	int MEDIA_ERROR_SYSTEM = -2147483648;
	/**
	 * Shares the value 1 with MEDIA_ERROR_UNKNOWN; info and error codes are told apart only by the
	 * listener that receives them.
	 */
	int MEDIA_INFO_UNKNOWN = 1;
	int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_INFO_BAD_INTERLEAVING = 800;
	int MEDIA_INFO_NOT_SEEKABLE = 801;
	int MEDIA_INFO_METADATA_UPDATE = 802;
	int MEDIA_INFO_AUDIO_NOT_PLAYING = 804;
	int MEDIA_INFO_VIDEO_NOT_PLAYING = 805;
	int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
	int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
	int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
	
	/**
	 * MediaPlayer 常规接口方法
	 *  */  
	void prepare() throws IOException;
	/**
	 * Declares no checked exception, so failures here can only surface through the listeners or a
	 * runtime exception.
	 */
	void prepareAsync();
	
	
	
	void start();
    void pause();
    void stop();
    void release();
    void reset();
    
    void setDisplay(S sh);
    
    void setLooping(boolean looping);
    public boolean isLoop();
    
    void setNextMediaPlayer(IMediaPlayer next);
    void setDataSource(Context context, Uri uri) throws IOException;
    void setDataSource(T source) throws IOException;
    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    void seekTo(int msec);

    
    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    int getCurrentPosition();
    
    /**
     * Gets the duration of the file.
     *
     * @return the duration in milliseconds
     */
    int getDuration();
    
    int getVideoWidth();  
    int getVideoHeight();
    /**
     * A single volume, unlike the separate left and right values of the platform player.
     */
    void setVolume(float volume);

    /**
     * 一些对外属性接口
     *  */     
    void setVideoScaleMode(int mode);
    
    
    /**
     * MediaPlayer 事件回调监听接口 
     *  */
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
    interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached
         * during playback.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        void onCompletion(IMediaPlayer mp);
    }
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }
    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }
    void setOnPreparedListener(OnPreparedListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);
    void setOnSeekCompleteListener(OnSeekCompleteListener l);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);
    void setOnErrorListener(OnErrorListener l);

    /**
     * android.media.PlaybackParams exists only from API level 23, so these two methods are usable
     * only from that level.
     */
    void setPlaybackParams(PlaybackParams params);
    PlaybackParams getPlaybackParams();
    /**
     * Takes a bare speed instead of a PlaybackParams object, e.g. 1.5f for one and a half times
     * normal speed.
     */
    void setPlaybackParam(float speed);


    void setScreenOnWhilePlaying(boolean screenOn);
}
