/*
 * Wraps a platform SurfaceControl behind ISurfaceControl. create builds a hidden surface, then
 * positions it, sets its layer and full alpha and shows it inside one transaction. setRect moves
 * and resizes it in a transaction, copyTo hands it to a Surface, and destroy releases it, so
 * create must come before the other calls.
 */
package com.ixraren.wallpaperplayer.view;

import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.SurfaceSession;

/**
 * Handle SurfaceControl from Android 4.4
 */
public class SurfaceControl_Kitkat implements ISurfaceControl {
	private SurfaceControl mSurfaceControl;

	@Override
	public void create(SurfaceSession session, String windowName, int format,
			int left, int top, int width, int height) {
		int flags = SurfaceControl.HIDDEN;
		// Formats without an alpha channel add OPAQUE, so RGB_565 ends up with HIDDEN | OPAQUE.
		if (!PixelFormat.formatHasAlpha(format)) {
			flags |= SurfaceControl.OPAQUE;
		}
		mSurfaceControl = new SurfaceControl(session, "SurfaceView", width,
				height, format, flags);
		SurfaceControl.openTransaction();
		mSurfaceControl.setPosition(left, top);
		mSurfaceControl.setLayer(11000);
		mSurfaceControl.setAlpha(1f);
		mSurfaceControl.show();
		SurfaceControl.closeTransaction();

	}

	@Override
	public void copyTo(Surface dest) {
		dest.copyFrom(mSurfaceControl);
	}

	@Override
	public void setRect(int left, int top, int width, int height) {
		SurfaceControl.openTransaction();
		mSurfaceControl.setPosition(left, top);
		mSurfaceControl.setSize(width, height);
		SurfaceControl.closeTransaction();
	}

	@Override
	public void destroy() {
		mSurfaceControl.destroy();
		// After this, any call other than create throws NullPointerException until a new surface
		// is created.
		mSurfaceControl = null;
	}

}
