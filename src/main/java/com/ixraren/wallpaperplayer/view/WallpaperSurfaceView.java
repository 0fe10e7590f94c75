/*
 * A View that does not draw its own content but owns a separate surface, placed at the view's
 * location in its window and sized from the view or a fixed size. Layout, scroll, pre-draw and
 * visibility events all funnel into updateWindow. It compares the requested state with the last
 * applied state, then creates, moves, resizes or destroys the surface through ISurfaceControl and
 * reports this to SurfaceHolder callbacks. The view clears its canvas and adds its area to the
 * window's transparent region. Clients reach the surface only through the holder returned by
 * getHolder, whose canvas locking returns null.
 */
package com.ixraren.wallpaperplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceSession;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.reflect.ObjectWrapper;
import com.ixraren.base.view.ViewUtils;

import java.util.ArrayList;

public class WallpaperSurfaceView extends View {
	private static final String TAG = "SurfaceView";
	/**
	 * Clients always get this Surface object; a new surface is first copied into mNewSurface and
	 * then moved into mSurface, so the reference they hold does not change.
	 */
	private final Surface mSurface = new Surface();
	private final Surface mNewSurface = new Surface();

	private final ObjectWrapper<Surface> mSurfaceWrapper = new ObjectWrapper<Surface>(mSurface);
	/**
	 * Checked once by reflection when the view is built; setVideoRect is invoked only when Surface
	 * has a method of that name taking a Rect.
	 */
	private final boolean mHasSetVideoRect = mSurfaceWrapper.hasMethod("setVideoRect", Rect.class);
	/**
	 * True only while both window and view visibility are VISIBLE.
	 */
	private boolean mRequestedVisible = false;
	private boolean mWindowVisibility = false;
	private boolean mViewVisibility = false;
	/**
	 * A value of zero or less means the view's own width and height are used.
	 */
	private int mRequestedWidth = -1;
	private int mRequestedHeight = -1;
	/* Set SurfaceView's format to 565 by default to maintain backward
     * compatibility with applications assuming this format.
     */
	private int mRequestedFormat = PixelFormat.RGB_565;

	/**
	 * updateWindow does nothing until this is true.
	 */
	private boolean mHaveFrame = false;
	private boolean mSurfaceCreated = false;
	private final Rect mSurfaceFrame = new Rect();
	private final Rect mSurfaceRect = new Rect();
	private final int[] mLocation = new int[2];

	private boolean mVisible = false;
	/**
	 * Last applied values, starting at -1 so the first update sees changes; mFormat -1 never
	 * equals a requested format, so the first visible pass creates the surface.
	 */
	private int mLeft = -1;
	private int mTop = -1;
	private int mWidth = -1;
	private int mHeight = -1;
	private int mFormat = -1;
	private SurfaceSession mSurfaceSession;

	private ISurfaceControl mSurfaceControl;

	final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = 
			new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					Log.d(TAG, "onScrollChanged");
					// Scrolling can change the view's location in the window, which updateWindow
					// compares against mLeft and mTop.
					updateWindow(false, false);
				}
			};
	private boolean mGlobalListenersAdded;

	private final ViewTreeObserver.OnPreDrawListener mDrawListener =
			new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// A frame exists only when both sides are positive.
					mHaveFrame = getWidth() > 0 && getHeight() > 0;
					updateWindow(false, false);
					return true;
				}
			};

	public WallpaperSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WallpaperSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WallpaperSurfaceView(Context context) {
		super(context);
		init();
	}

	public SurfaceHolder getHolder() {
		return mSurfaceHolder;
	}

	private void init() {
		mContext = getContext();
		setFocusable(false);
		mSurfaceSession = new SurfaceSession();
		// API levels below 19 use SurfaceControl_JellyBean; 19 and above use
		// SurfaceControl_Kitkat.
		if (Build.VERSION.SDK_INT < 19) {
			mSurfaceControl = new SurfaceControl_JellyBean();
		} else {
			mSurfaceControl = new SurfaceControl_Kitkat();
		}
	}

	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		Log.d(TAG, "setFrame");
		// The superclass runs first so updateWindow reads the new size and location.
		boolean result = super.setFrame(left, top, right, bottom);
		updateWindow(false, false);
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		Log.d(TAG, "onAttachedToWindow");
		super.onAttachedToWindow();

		mViewVisibility = getVisibility() == View.VISIBLE;
		// Makes the parent call gatherTransparentRegion on this view.
		getParent().requestTransparentRegion(this);
		// The flag keeps the listeners from being registered twice.
		if (!mGlobalListenersAdded) {
			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnScrollChangedListener(mScrollChangedListener);
			observer.addOnPreDrawListener(mDrawListener);
			mGlobalListenersAdded = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.d(TAG, "onDetachedFromWindow");
		if (mGlobalListenersAdded) {
			ViewTreeObserver observer = getViewTreeObserver();
			observer.removeOnScrollChangedListener(mScrollChangedListener);
			observer.removeOnPreDrawListener(mDrawListener);
			mGlobalListenersAdded = false;
		}

		// Visibility is cleared and updateWindow runs while mHaveFrame is still true, so the
		// surface is destroyed and surfaceDestroyed is sent; clearing the frame first would make
		// updateWindow return early and leave the surface alive.
		mRequestedVisible = false;
		updateWindow(false, false);
		mHaveFrame = false;

		super.onDetachedFromWindow();

	}

	private void updateWindow(boolean force, boolean redrawNeeded) {
		if (!mHaveFrame) {
			return;
		}

		// For example, with no fixed size on a 1080x1920 view the surface is 1080x1920, and after
		// setFixedSize(640, 360) it is 640x360 whatever the view's size.
		int myWidth = mRequestedWidth;
		if (myWidth <= 0)
			myWidth = getWidth();
		int myHeight = mRequestedHeight;
		if (myHeight <= 0)
			myHeight = getHeight();

		getLocationInWindow(mLocation);

		boolean formatChanged = mFormat != mRequestedFormat;
		boolean sizeChanged = mWidth != myWidth || mHeight != myHeight;
		boolean visibleChanged = mVisible != mRequestedVisible;
		boolean surfaceChanged = false;

		// Every call shown passes false for both flags, so only real differences trigger work.
		if (force || formatChanged || sizeChanged || visibleChanged
				|| mLeft != mLocation[0] || mTop != mLocation[1] || redrawNeeded) {

			Log.d(TAG, "Changes: " + " format=" + formatChanged + " size=" + sizeChanged
					+ " visible=" + visibleChanged + " left=" + (mLeft != mLocation[0])
					+ " top=" + (mTop != mLocation[1]));

			boolean visible = mVisible = mRequestedVisible;
			mLeft = mLocation[0];
			mTop = mLocation[1];
			mWidth = myWidth;
			mHeight = myHeight;
			mFormat = mRequestedFormat;

			mSurfaceRect.set(mLeft, mTop, mLeft + mWidth, mTop + mHeight);

			// Reads as (created and same format) or not visible. If not visible, a created surface
			// is destroyed and an uncreated one is left alone. If visible with the same format, it
			// is only moved and resized. Otherwise it is visible and either not yet created or of
			// a new format, so any old surface is destroyed and a new one created.
			if (mSurfaceCreated && !formatChanged || !visible) {
				if (mSurfaceCreated && !visible) {
					mSurfaceControl.destroy();
					surfaceChanged = true;
				} else if (mSurfaceCreated && visible) {
					mSurfaceControl.setRect(mLeft, mTop,
							mWidth, mHeight);
				}
			} else {
				if (mSurfaceCreated) {
					mSurfaceControl.destroy();
				}
				mSurfaceControl.create(mSurfaceSession, "SurfaceView", mFormat,
						mLeft, mTop,
						mWidth, mHeight);

				// The new surface lands in mNewSurface and reaches mSurface only after callbacks
				// have seen the old one destroyed.
				mSurfaceControl.copyTo(mNewSurface);
				surfaceChanged = true;
			}

			SurfaceHolder.Callback[] callbacks = null;

			// Any change to a created surface clears mSurfaceCreated, but surfaceDestroyed is sent
			// only if the old Surface is still valid.
			if (mSurfaceCreated && surfaceChanged) {
				mSurfaceCreated = false;

				if (mSurface.isValid()) {
					Log.d(TAG, "surfaceDestroyed");
					callbacks = getSurfaceCallbacks();
					for (SurfaceHolder.Callback c : callbacks) {
						c.surfaceDestroyed(mSurfaceHolder);
					}
				}
			}

			if (surfaceChanged) {
				mSurface.transferFrom(mNewSurface);
			}

			// Report the new surface frame.
			mSurfaceFrame.top = 0;
			mSurfaceFrame.left = 0;
			mSurfaceFrame.right = mWidth;
			mSurfaceFrame.bottom = mHeight;

			if (visible && mSurface.isValid()) {
				// A freshly created surface gets surfaceCreated; a plain move or resize of an
				// existing one gets surfaceChanged with the effective size.
				if (!mSurfaceCreated && surfaceChanged) {
					if (mHasSetVideoRect) {
						mSurfaceWrapper.invoke("setVideoRect", mSurfaceRect);
					}

					mSurfaceCreated = true;

					Log.d(TAG, "surfaceCreated");
					// The snapshot taken for surfaceDestroyed is reused so both notifications
					// reach the same callbacks.
					if (callbacks == null) {
						callbacks = getSurfaceCallbacks();
					}
					for (SurfaceHolder.Callback c : callbacks) {
						c.surfaceCreated(mSurfaceHolder);
					}
				} else {
					if (mHasSetVideoRect) {
						mSurfaceWrapper.invoke("setVideoRect", mSurfaceRect);
					}

					Log.d(TAG, "surfaceChanged" + "  w=" + myWidth
							+ " h=" + myHeight);
					if (callbacks == null)
						callbacks = getSurfaceCallbacks();
					for (SurfaceHolder.Callback c : callbacks) {
						c.surfaceChanged(mSurfaceHolder, mFormat, myWidth, myHeight);
					}
				}
			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Log.d(TAG, "onWindowVisibilityChanged " + visibility);
		super.onWindowVisibilityChanged(visibility);
		mWindowVisibility = visibility == View.VISIBLE;
		mRequestedVisible = mWindowVisibility && mViewVisibility;
		updateWindow(false, false);
	}

	@Override
	public boolean gatherTransparentRegion(Region region) {
		if (region != null) {
			int w = getWidth();
			int h = getHeight();
			if (w > 0 && h > 0) {
				// Adds the view's rectangle in window coordinates to the region, so that area
				// stays transparent in the window.
				getLocationInWindow(mLocation);
				// punch a hole in the whole hierarchy
				int l = mLocation[0];
				int t = mLocation[1];
				region.op(l, t, l + w, t + h, Region.Op.UNION);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		// Clears to transparent before any drawing so the view's own pixels never cover its area.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		super.draw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		super.dispatchDraw(canvas);
	}

	final ArrayList<SurfaceHolder.Callback> mCallbacks = new ArrayList<SurfaceHolder.Callback>();

	private SurfaceHolder.Callback[] getSurfaceCallbacks() {
		SurfaceHolder.Callback[] callbacks;
		// Callbacks run on a copy taken under the lock, so they may add or remove callbacks while
		// being notified.
		synchronized (mCallbacks) {
			callbacks = new SurfaceHolder.Callback[mCallbacks.size()];
			mCallbacks.toArray(callbacks);
		}
		return callbacks;
	}

	private final SurfaceHolder mSurfaceHolder = new SurfaceHolder() {

		@Override
		public Surface getSurface() {
			return mSurface;
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void addCallback(Callback callback) {
			synchronized (mCallbacks) {
				// This is a linear search, but in practice we'll
				// have only a couple callbacks, so it doesn't matter.
				if (mCallbacks.contains(callback) == false) {
					mCallbacks.add(callback);
				}
			}
		}

		@Override
		public void removeCallback(Callback callback) {
			synchronized (mCallbacks) {
				mCallbacks.remove(callback);
			}
		}

		@Override
		public void setFixedSize(int width, int height) {
			// Layout is requested only on a real change; the new size takes effect at the next
			// frame update.
			if (mRequestedWidth != width || mRequestedHeight != height) {
				mRequestedWidth = width;
				mRequestedHeight = height;
				WallpaperSurfaceView.this.requestLayout();
			}
		}

		@Override
		public void setSizeFromLayout() {
			// Returns to using the view's own size and asks for a layout only if a fixed size was
			// set.
			if (mRequestedWidth != -1 || mRequestedHeight != -1) {
				mRequestedWidth = mRequestedHeight = -1;
				WallpaperSurfaceView.this.requestLayout();
			}
		}

		@Override
		public void setFormat(int format) {
			// OPAQUE always means 565 for this view
			if (format == PixelFormat.OPAQUE)
				format = PixelFormat.RGB_565;

			mRequestedFormat = format;

			// A different format makes a visible, created surface be destroyed and rebuilt at
			// once.
			updateWindow(false, false);

		}

		/**
		 * @deprecated setType is now ignored.
		 */
		@Deprecated
		@Override
		public void setType(int type) {
		}

		@Override
		public Canvas lockCanvas() {
			// Canvas drawing is not supported; these return null and unlockCanvasAndPost does
			// nothing.
			return null;
		}

		@Override
		public Canvas lockCanvas(final Rect dirty) {
			return null;
		}

		@Override
		public void unlockCanvasAndPost(final Canvas canvas) {
		}

		@Override
		public Rect getSurfaceFrame() {
			// Returns the shared Rect itself, with its origin at 0,0 and the last applied size, so
			// changes by the caller alter the view's copy.
			return mSurfaceFrame;
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
			// Applied on the UI thread.
			final boolean finalScreenOn = screenOn;
			ViewUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WallpaperSurfaceView.this.setKeepScreenOn(finalScreenOn);
				}
			});
		}

		public Context getSurfaceContext() {
			return WallpaperSurfaceView.this.getContext();
		}
	};

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		Log.d(TAG, "setVisibility " + visibility);
		mViewVisibility = visibility == View.VISIBLE;
		boolean newRequestedVisible = mWindowVisibility && mViewVisibility;
		// A layout is requested only when the combined visibility flips, and mRequestedVisible is
		// updated after that comparison.
		if (newRequestedVisible != mRequestedVisible) {
			requestLayout();
		}
		mRequestedVisible = newRequestedVisible;

		updateWindow(false, false);
	}

}
