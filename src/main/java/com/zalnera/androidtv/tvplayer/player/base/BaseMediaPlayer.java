/*
 * Abstract player wrapper: subclasses implement playback, surface and size operations, and report
 * events by calling the protected notify methods. Each notify method forwards to the single
 * listener of its kind set through a setter, and does nothing when none is set; setting a listener
 * again replaces the old one. Subclasses keep the prepared, playing and completed flags, which the
 * final isPrepared, isStarted and isCompleted methods read back.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public abstract class BaseMediaPlayer {

	protected Context context;

	protected int state;

	protected boolean prepared;

	protected boolean playing;

	protected boolean completed;

	private OnStateChangeListener stateListener;

	private OnStartListener startListener;

	private OnErrorListener errorListener;

	private OnInfoListener infoListener;

	private OnPreparedListener preparedListener;

	private OnVideoSizeChangedListener sizeChangedListener;

	private OnCompletionListener completionListener;

	public BaseMediaPlayer(Context context) {
		this.context = context;
	}

	protected final void notifyPrepared() {
		if (preparedListener != null) {
			preparedListener.onPrepared(this);
		}
	}

	/**
	 * The state field is updated before the listener runs, so it is current even with no listener.
	 */
	protected final void notifyStateChanged(int state) {
		this.state = state;
		if (stateListener != null) {
			stateListener.onStateChanged(this, state);
		}
	}

	public final void setStateChangeListener(OnStateChangeListener listener) {
		this.stateListener = listener;
	}

	public abstract boolean setDataSource(SurfaceHolder holder, Uri dataSource)
			throws IOException;

	public abstract void reset();

	protected final void notifyStart() {
		if (startListener != null) {
			startListener.onStart(this);
		}
	}

	public final void setStartListener(OnStartListener listener) {
		this.startListener = listener;
	}

	public abstract void release();

	protected final boolean notifyError(int argWhat, int argExtra) {
		boolean res = false;
		if (errorListener != null) {
			res = errorListener.onError(this, argWhat, argExtra);
		}
		res = true;
		return res;
	}

	public final void setErrorListener(OnErrorListener listener) {
		this.errorListener = listener;
	}

	/**
	 * Returns the listener's answer, or false when no info listener is set.
	 */
	protected final boolean notifyInfo(int argWhat, int argExtra) {
		boolean res = false;
		if (infoListener != null) {
			res = infoListener.onInfo(this, argWhat, argExtra);
		}
		return res;
	}

	public final void setInfoListener(OnInfoListener listener) {
		this.infoListener = listener;
	}

	public abstract boolean start();

	public abstract boolean pause();

	public abstract int getCurrentPosition();

	public abstract int getDuration();

	public abstract boolean isPlaying();

	public abstract boolean seekTo(int pos);

	public final void setPreparedListener(OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public final void setCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public final void setSizeChangedListener(OnVideoSizeChangedListener listener) {
		sizeChangedListener = listener;
	}

	protected final void notifyCompletion() {
		if (completionListener != null) {
			completionListener.onCompletion(this);
		}
	}

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	/**
	 * Only the dimensions are passed on, unlike the other listeners, which receive this player.
	 */
	protected final void notifyVideoSizeChanged(int width, int height) {
		if (sizeChangedListener != null) {
			sizeChangedListener.onVideoSizeChanged(width, height);
		}
	}

	public final boolean isPrepared() {
		return prepared;
	}

	/**
	 * Reports the playing flag, so it reflects whatever the subclass last set.
	 */
	public final boolean isStarted() {
		return playing;
	}

	public final boolean isCompleted() {
		return completed;
	}

}
