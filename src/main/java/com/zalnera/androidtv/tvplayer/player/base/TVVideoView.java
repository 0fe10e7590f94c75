/*
 * Shows video on a SurfaceView, sizes itself to the chosen picture shape and turns remote key-ups
 * into calls on a KeyEventHandler. The view registers itself as its own surface callback, so
 * surfaceHolder holds the live surface only between creation and destruction. The picture shape is
 * an int: it starts at -1, and a toggle or setter makes it 0 or 1. Each measure pass uses it
 * together with the video size pushed in through the setters. Every measured size is passed to the
 * optional LogoSizeCallback, and key-ups are handled locally or forwarded to the KeyEventHandler.
 */
package com.zalnera.androidtv.tvplayer.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.androidtv.tvplayer.player.TVLogoView;
import com.zalnera.androidtv.tvplayer.player.TVMediaController;
import com.zalnera.androidtv.tvplayer.player.listener.LogoSizeCallback;
import com.zalnera.androidtv.tvplayer.player.listener.KeyEventHandler;
import com.zalnera.androidtv.tvplayer.player.listener.ScreenTypeListener;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class TVVideoView extends SurfaceView implements SurfaceHolder.Callback, ScreenTypeListener {

	protected SurfaceHolder surfaceHolder = null;

	/**
	 * -1 until the first toggle or set. Only 0 keeps proportions in onMeasure, so -1 and 1 both
	 * fill the view.
	 */
	protected int aspectRatio = -1;

	/**
	 * These come from the player side through the setters and are read only at measure time.
	 * Setting them does not request a layout by itself.
	 */
	private int videoWidth = 0;
	private int videoHeight = 0;
	private int surfaceWidth;
	private int surfaceHeight;

	private KeyEventHandler keyListener;
	private LogoSizeCallback sizeCallback;

	public TVVideoView(Context context) {
		this(context, null);
	}

	public TVVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TVVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SurfaceHolder holder = getHolder();
		// Registering the view as the holder's callback keeps surfaceHolder in step with the
		// surface lifecycle.
		holder.addCallback(this);

		// Focus lets the view receive remote key-ups even in touch mode.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	public final void toggleAspectRatio() {
		// Cycles -1 → 0 → 1 → 0: (-1+1)%2 = 0, (0+1)%2 = 1, (1+1)%2 = 0.
		aspectRatio = (aspectRatio + 1) % 2;
		// A new layout pass is needed so onMeasure recomputes the size with the new shape.
		requestLayout();
	}

	@Override
	public final void setAspectRatio(int ar) {
		// only the two supported ratios (0 and 1) are accepted
		if (ar == 1 || ar == 0) {
			aspectRatio = ar;
			requestLayout();
		}
	}

	@Override
	public final int getAspectRatio() {
		return aspectRatio;
	}

	/**
	 * The screen key of the remote (TVMediaController) and the player menu switch the picture
	 * shape as F11/SLEEP do on this view.
	 */
	@Override
	public final void changeScreenType() {
		toggleAspectRatio();
	}

	/**
	 * The controller takes this view's remote key-ups (it is the key handler) and shows itself in
	 * this view's parent (its anchor must be a ViewGroup), once laid out: the controller takes the
	 * anchor's width when anchored.
	 */
	public final void setMediaController(TVMediaController controller) {
		setKeyListener(controller);
		post(() -> controller.setAnchorView((android.view.View) getParent()));
	}

	/**
	 * The channel logo is placed by the measured size of this view.
	 */
	public final void setLogoView(TVLogoView logoView) {
		setSizeCallback(logoView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for EXACTLY or AT_MOST and the -1 default only
		// for UNSPECIFIED.
		int width = getDefaultSize(-1, widthMeasureSpec);
		int height = getDefaultSize(-1, heightMeasureSpec);
		// Until both video dimensions are known, the view just takes the space it is offered.
		boolean p = videoWidth > 0 && videoHeight > 0;
		if (p) {
			// ratio 0 keeps the video's proportions; any other ratio fills the view
			if (aspectRatio == 0) {
				// Compares the two aspect ratios by cross-multiplying, avoiding float division.
				// For example, with video 1920×1080 in a 1280×1024 view, 1920·1024 > 1080·1280, so
				// height becomes 1080·1280/1920 = 720. A taller video shrinks width instead, and
				// equal ratios keep both.
				if (videoWidth * height > videoHeight * width) {
					height = videoHeight * width / videoWidth;
				} else if (videoWidth * height < videoHeight * width) {
					width = videoWidth * height / videoHeight;
				}
			}
		}

		setMeasuredDimension(width, height);
		LogUtils.d("", "quinn-->videoView#onMeasure()");
		// The callback gets the final measured size on every pass, so the logo follows each shape
		// change.
		if (sizeCallback != null)
			sizeCallback.callback(width, height);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.surfaceWidth = width;
		this.surfaceHeight = height;
		LogUtils.i("", "morgan surfaceChanged width:" + width + " height:" + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.i("", "morgan surfaceCreated");
		surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.i("", "morgan surfaceDestroyed");
		surfaceHolder = null;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The analytics event is sent for OK and Enter before any other handling, whatever the
		// rest of the method does with the key.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			MobclickAgent.onEvent(getContext(), "PlayerOKClick");
			LogUtils.i("UMengUtils", "PlayerOKClick");
		}

		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_F11) {
			toggleAspectRatio();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_SLEEP) {
			toggleAspectRatio();
		} else if (!((keyCode == KeyEvent.KEYCODE_ESCAPE) ||
				(keyCode == KeyEvent.KEYCODE_BACK) ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_UP) ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) ||
				(keyCode == KeyEvent.KEYCODE_MENU) ||
				(keyCode == KeyEvent.KEYCODE_CALL) ||
				(keyCode == KeyEvent.KEYCODE_ENDCALL))
		) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				LogUtils.d("morgan", "TVVideoView onOkKey() called, keyCode:" + keyCode);
				keyListener.onOkKey();
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				LogUtils.d("morgan", "TVVideoView onOkKey() called, keyCode:" + keyCode);
				keyListener.onOkKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				keyListener.onLeftKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				keyListener.onUpKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				keyListener.onRightKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				keyListener.onDownKey();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!keyListener.onMenuKey())
				result = super.onKeyUp(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!keyListener.onBackKey())
				result = super.onKeyUp(keyCode, event);
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	public final void setSizeCallback(LogoSizeCallback sizeCallback) {
		this.sizeCallback = sizeCallback;
	}

	public final void setKeyListener(KeyEventHandler keyListener) {
		this.keyListener = keyListener;
	}

	public final void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public final SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public final void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final int getVideoHeight() {
		return videoHeight;
	}
}
