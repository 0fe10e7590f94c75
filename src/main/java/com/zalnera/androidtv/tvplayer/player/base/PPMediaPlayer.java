/*
 * Wraps a player from the android.ppmedia package behind BaseMediaPlayer so the rest of the player
 * can drive it the same way as the system player. The constructor builds one listener object per
 * player event, and each one is given this wrapper. setDataSource creates the underlying player on
 * demand, attaches those listeners, binds the surface and requests asynchronous preparation. Every
 * other call goes to the underlying player, or returns false or 0 when there is none. reset and
 * release drop the player, so the next setDataSource builds a fresh one.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.ppmedia.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PPMediaPlayer extends BaseMediaPlayer {
	private MediaPlayer player = null;
	
	private MediaPlayer.OnPreparedListener preparedListener2 = null;
	private MediaPlayer.OnCompletionListener completionListener2 = null;
	private MediaPlayer.OnErrorListener errorListener2 = null;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = null;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
	private MediaPlayer.OnInfoListener infoListener2 = null;

	public PPMediaPlayer(Context context) {
		super(context);
		
		// The listeners are built once per wrapper and attached again to every new underlying
		// player, so a player created after reset reports to the same objects.
		preparedListener2 = new PPPreparedListener(this);
		completionListener2 = new PPCompletionListener(this);
		errorListener2 = new PPErrorListener(this);
		bufferingUpdateListener = new PPBufferingUpdateListener(this);
		videoSizeChangedListener = new PPVideoSizeChangedListener(this);
		seekCompleteListener = new PPSeekCompleteListener(this);
		infoListener2 = new PPInfoListener(this);
	}

	@Override
	public final boolean setDataSource(SurfaceHolder holder, Uri uri) throws IOException {
		// ask the music player to pause before the video starts
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// A player is built only on first use or after reset or release have cleared the field. A
		// second call without either reuses the current instance.
		if(player == null){
			MediaPlayer.set_impl_type(MediaPlayer.PLAYER_IMPL_TYPE.DEFAULT);
			player = new MediaPlayer();
			player.setOnPreparedListener(preparedListener2);
			player.setOnVideoSizeChangedListener(videoSizeChangedListener);
			player.setOnCompletionListener(completionListener2);
			player.setOnErrorListener(errorListener2);
			player.setOnInfoListener(infoListener2);
			player.setOnBufferingUpdateListener(bufferingUpdateListener);
			player.setOnSeekCompleteListener(seekCompleteListener);
		}
		holder.setFormat(PixelFormat.RGBA_8888);
		// The inherited state goes back to 0 before the new source is opened, so it is already 0
		// even if setDataSource then throws IOException.
		state = 0;
		player.setDataSource(context, uri);
		player.setDisplay(holder, false);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setScreenOnWhilePlaying(true);
		// Returns true as soon as preparation is requested. Whether the stream actually opens is
		// reported later through the registered listeners, not through this value.
		player.prepareAsync();
		return true;
	}

	@Override
	public final boolean seekTo(int msec) {
		// true only means the request reached a player. The seek itself completes later, through
		// the seek-complete listener.
		if (player != null) {
			player.seekTo(msec);
			return true;
		}
		return false;
	}

	@Override
	public final void reset() {
		if (player != null) {
			// Each step swallows its own exception, so a failed stop still leads to release and
			// the field is always cleared.
			try {
				player.stop();
			} catch (Exception e) {
			}

			try {
				player.release();
			} catch (Exception e) {
			}

			player = null;
		}
	}

	@Override
	public final void release() {
		// Unlike reset, this goes straight to release without stopping first.
		if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
			}

			player = null;
		}
	}

	@Override
	public final boolean start() {
		if (player != null) {
			player.start();
			return true;
		}
		return false;
	}

	@Override
	public final boolean pause() {
		if (player != null) {
			player.pause();
			return true;
		}
		return false;
	}

	@Override
	public final int getDuration() {
		// Returns 0 when no player exists, for example after reset or before the first
		// setDataSource.
		return player != null ? player.getDuration() : 0;
	}

	@Override
	public final int getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	@Override
	public final boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	@Override
	public final int getVideoWidth() {
		int res = 0;
		if (player != null) {
			// An IllegalStateException from the player is printed and the method returns 0, the
			// same result as having no player.
			try {
				res = player.getVideoWidth();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	@Override
	public final int getVideoHeight() {
		int res = 0;
		if (player != null) {
			try {
				res = player.getVideoHeight();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		return res;
	}
}
