/*
 * Wraps an Android MediaPlayer behind the BaseMediaPlayer operations, creating the platform player
 * only on the first setDataSource call. That call broadcasts a pause command, loads the URI onto
 * the given surface and starts asynchronous preparation, whose outcome is reported through the
 * listener adapters attached at creation. The control and query methods forward to the player
 * while it exists and return false or 0 when it is null. release discards the player, so a later
 * setDataSource builds a new one, while reset keeps the same instance for reuse.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public class AndroidMediaPlayer extends BaseMediaPlayer{
	/**
	 * Null until the first setDataSource and again after release, which is why every forwarding
	 * method checks it first.
	 */
	private MediaPlayer mediaPlayer = null;	
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VideoSizeChangedListenerAdapter(
			this);

	private MediaPlayer.OnPreparedListener preparedListener = new PreparedListenerAdapter(
			this);
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListenerAdapter(
			this);
	private MediaPlayer.OnErrorListener errorListener = new ErrorListenerAdapter(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListenerAdapter(
			this);

	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListenerAdapter(
			this);
	private MediaPlayer.OnInfoListener infoListener = new InfoListenerAdapter(this);

	public AndroidMediaPlayer(Context c) {
		super(c);
	}

	@Override
	public final void reset() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception ex) {
			}
			try {
				mediaPlayer.reset();
			} catch (Exception ex) {

			}
		}
	}

	@Override
	public final boolean seekTo(int seek) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(seek);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean setDataSource(SurfaceHolder h, Uri uri) throws IOException {
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		// Sends the music service command action with command "pause" before this player loads its
		// own media.
		context.sendBroadcast(intent);

		if(mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			// only set listeners once during own player's life time
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
		}
		
		// Sets the inherited state field to 0 before each new data source is loaded.
		state = 0;
		mediaPlayer.setDataSource(context, uri);
		mediaPlayer.setDisplay(h);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		
		// Returns before preparation finishes, so the true below only means loading began;
		// readiness arrives later through preparedListener.
		mediaPlayer.prepareAsync();
				
		return true;
	}

	@Override
	public final void release() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			}catch(Exception e) {}
			
			// Clearing the field makes the next setDataSource construct a fresh player and attach
			// the listeners again.
			mediaPlayer = null;
		}
	};

	@Override
	public final boolean start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public final int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public final boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public final int getVideoWidth() {
		int v = 0;
		if (mediaPlayer != null) {
			// An IllegalStateException from the player is printed and the width falls back to 0.
			try {
				v = mediaPlayer.getVideoWidth();
			}catch(IllegalStateException ex) {
				ex.printStackTrace();
			}	
		}

		return v;
	}

	@Override
	public final int getVideoHeight() {
		int v = 0;
		if (mediaPlayer != null) {
			try {
				v = mediaPlayer.getVideoHeight();
			}catch(IllegalStateException ex) {
				ex.printStackTrace();
			}	
		}

		return v;
	}
}
