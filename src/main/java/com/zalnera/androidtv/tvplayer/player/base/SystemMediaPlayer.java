/*
 * Adapts android.media.MediaPlayer to BaseMediaPlayer, so the same calls the ppmedia wrapper takes
 * drive the platform player instead. Listener objects for each player event are built once in the
 * constructor and bound to the player that setDataSource creates on demand. That call also pauses
 * other music, binds the surface and starts prepareAsync. The transport and query methods delegate
 * to the player, or return false or 0 when there is none. reset and release discard the player so
 * a later setDataSource starts over.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public class SystemMediaPlayer extends BaseMediaPlayer {
	private MediaPlayer player = null;

	private MediaPlayer.OnPreparedListener preparedListener3 = null;
	private MediaPlayer.OnCompletionListener completionListener3 = null;
	private MediaPlayer.OnErrorListener errorListener3 = null;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = null;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = null;
	private MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
	private MediaPlayer.OnInfoListener infoListener3 = null;

	public SystemMediaPlayer(Context context) {
		super(context);
		// Each listener receives this wrapper, and the same set is reused by every player built
		// after a reset.
		preparedListener3 = new SystemPreparedListener(this);
		completionListener3 = new SystemCompletionListener(this);
		videoSizeChangedListener = new SystemVideoSizeChangedListener(this);
		errorListener3 = new SystemErrorListener(this);
		bufferingUpdateListener = new SystemBufferingUpdateListener(this);
		seekCompleteListener = new SystemSeekCompleteListener(this);
		infoListener3 = new SystemInfoListener(this);
	}

	@Override
	public final boolean setDataSource(SurfaceHolder holder, Uri uri) throws IOException {
		// ask the music player to pause before the video starts
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);

		// A new MediaPlayer is made only when none exists. After reset or release this also
		// re-registers all seven listeners.
		if (null == player) {
			player = new MediaPlayer();
			player.setOnPreparedListener(preparedListener3);
			player.setOnVideoSizeChangedListener(videoSizeChangedListener);
			player.setOnCompletionListener(completionListener3);
			player.setOnErrorListener(errorListener3);
			player.setOnInfoListener(infoListener3);
			player.setOnBufferingUpdateListener(bufferingUpdateListener);
			player.setOnSeekCompleteListener(seekCompleteListener);
		}

		// Clears the inherited state to 0 first, so it is reset even when setDataSource fails with
		// IOException.
		state = 0;
		player.setDataSource(context, uri);
		// Unlike the ppmedia wrapper, the surface format is left untouched and setDisplay takes
		// only the holder.
		player.setDisplay(holder);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setScreenOnWhilePlaying(true);
		// prepareAsync returns immediately. Readiness arrives through OnPreparedListener and
		// failure through OnErrorListener, so true here does not mean the media is playable yet.
		player.prepareAsync();
		return true;
	}

	@Override
	public final boolean seekTo(int msec) {
		if (player != null) {
			player.seekTo(msec);
			return true;
		}
		return false;
	}

	@Override
	public final void reset() {
		if (player != null) {
			// Stop and release each swallow their own exception, so the player is always released
			// and the field nulled even if stop throws in the wrong state.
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
		// Skips stop and releases directly, then clears the field like reset does.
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
		// Returns 0 without a player. MediaPlayer's own value comes back unchanged otherwise.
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
			// MediaPlayer returns 0 while the size is unknown. An IllegalStateException is printed
			// and also yields 0.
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
