/*
 * Wraps the platform media player so that listener registration, event dispatch and keep-screen-on
 * handling stay in this class. The listener setters only store their listener, and the protected
 * on* methods log each event and hand it to the stored listener, with this object as the player.
 * The lifecycle overrides do not call the platform methods; they only set the awake flag. That
 * flag, together with the screen-on request, decides whether the current surface holder keeps the
 * screen on. Subclasses call these overrides first and then do the playback work themselves.
 */
package com.ixraren.player.media;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;

public class MediaPlayer extends android.media.MediaPlayer implements Dumpable {
	
	private static final String TAG = "MediaPlayer"; 

	/**
	 * Only a holder given through setDisplay is kept; setSurface clears it, so keep-screen-on has
	 * no effect with a bare surface.
	 */
	private SurfaceHolder mSurfaceHolder;
	private boolean mScreenOnWhilePlaying;
	/**
	 * True after start until pause, stop, reset or release; updateSurfaceScreenOn combines it with
	 * mScreenOnWhilePlaying.
	 */
	private boolean mStayAwake;

	private OnInfoListener mOnInfoListener;
	private OnErrorListener mOnErrorListener;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private OnTimedTextListener mOnTimedTextListener;
	

	@Override public void setDisplay(SurfaceHolder sh) {
		mSurfaceHolder = sh;
		updateSurfaceScreenOn();
	}
	
	@Override public void setSurface(Surface surface) {
		// A plain surface carries no holder to set the flag on, so the previous holder is dropped
		// and later updates do nothing.
		mSurfaceHolder = null;
		updateSurfaceScreenOn();
	}

	/**
	 * Marks the player awake without calling the platform start; playback itself is left to
	 * subclasses.
	 */
	@Override public void start() throws IllegalStateException {
		stayAwake(true);
	}

	@Override public void pause() throws IllegalStateException {
		stayAwake(false);
	}

	@Override public void stop() throws IllegalStateException {
		stayAwake(false);
	}

	@Override public void reset() {
		stayAwake(false);
	}

	@Override public void release() {
		stayAwake(false);
	}

	@Override public void setScreenOnWhilePlaying(boolean screenOn) {
		mScreenOnWhilePlaying = screenOn;
		updateSurfaceScreenOn();
	}
	
	@Override public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}
	
	@Override public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}
	
	@Override public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	@Override public void setOnBufferingUpdateListener(
			OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	@Override public void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	@Override public void setOnTimedTextListener(OnTimedTextListener listener) {
		mOnTimedTextListener = listener;
	}
	
	
	private void stayAwake(boolean awake) {
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	/**
	 * The screen stays on only when both flags are true: screen-on requested while paused gives
	 * true && false = false. With no holder nothing is changed.
	 */
	private void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	/**
	 * The binder listener passes remote events here; the result is the listener's answer, or false
	 * when no info listener is set.
	 */
	protected boolean onInfo(int what, int extra) {
		Log.v(TAG, "onInfo(" + "what: " + what + ", " + "extra: " + extra + ")");
		return mOnInfoListener != null ? mOnInfoListener.onInfo(this, what, extra) : false;
	}

	/**
	 * As with onInfo, false comes back when no error listener is registered.
	 */
	protected boolean onError(int what, int extra) {
		Log.d(TAG, "onError(" + "what: " + what + ", " + "extra: " + extra + ")");
		return mOnErrorListener != null ? mOnErrorListener.onError(this, what, extra) : false;
	}

	protected void onPrepared() {
		Log.d(TAG, "onPrepared");
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	protected void onCompletion() {
		Log.d(TAG, "onCompletion");
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	protected void onSeekComplete() {
		Log.d(TAG, "onSeekComplete");
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	protected void onBufferingUpdate(int percent) {
		Log.v(TAG, "onBufferingUpdate(" + "percent: " + percent + ")");
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	protected void onVideoSizeChanged(int width, int height) {
		Log.d(TAG, "onVideoSizeChanged(" + "width: " + width + ", " + "height: " + height + ")");
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}

	protected void onTimedText(android.media.TimedText text) {
		Log.v(TAG, "onTimedText(" + "text: " + text + ")");
		if (mOnTimedTextListener != null) {
			mOnTimedTextListener.onTimedText(this, text);
		}
	}
	
	/**
	 * Writes every field, the listeners included, to the debug dumper; subclasses call this before
	 * adding their own fields.
	 */
	@Override public void dump(Dumpper d) {
		d.dump("mSurfaceHolder", mSurfaceHolder);
		d.dump("mScreenOnWhilePlaying", mScreenOnWhilePlaying);
		d.dump("mStayAwake", mStayAwake);
		d.dump("mOnInfoListener", mOnInfoListener);
		d.dump("mOnErrorListener", mOnErrorListener);
		d.dump("mOnPreparedListener", mOnPreparedListener);
		d.dump("mOnCompletionListener", mOnCompletionListener);
		d.dump("mOnSeekCompleteListener", mOnSeekCompleteListener);
		d.dump("mOnBufferingUpdateListener", mOnBufferingUpdateListener);
		d.dump("mOnVideoSizeChangedListener", mOnVideoSizeChangedListener);
		d.dump("mOnTimedTextListener", mOnTimedTextListener);
	}
}
