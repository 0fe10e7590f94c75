/*
 * Creates and moves a Surface through reflection wrappers, as ISurfaceControl requires. create
 * must run first: it builds the surface hidden, adds the opaque flag when the format has no alpha,
 * then positions, layers and shows it in one transaction. setRect, copyTo and destroy then act on
 * mSurface.
 */
package com.ixraren.wallpaperplayer.view;

import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceSession;

import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.reflect.ObjectWrapper;

public class SurfaceControl_JellyBean implements ISurfaceControl{
	private static final ClassWrapper<Surface> sSurfaceClass = new ClassWrapper<Surface>(Surface.class);
	/**
	 * The flag values are read by reflection once, when the class is initialised.
	 */
	private static final int HIDDEN = (Integer) sSurfaceClass.get("HIDDEN");
	private static final int OPAQUE = (Integer) sSurfaceClass.get("OPAQUE");
	ObjectWrapper<Surface> mSurface;

	@Override
	public void create(SurfaceSession session, String name, int format, int x, int y, int w, int h) {
		int flags = HIDDEN;
		if (!PixelFormat.formatHasAlpha(format))
			flags |= OPAQUE;
		mSurface = new ObjectWrapper<Surface>(Surface.class, session, name, w, h, format, flags);
		sSurfaceClass.invoke("openTransaction");
		mSurface.invoke("setPosition", x, y);
		mSurface.invoke("setLayer", 11000);
		mSurface.invoke("setAlpha", 1.0f);
		mSurface.invoke("show");
		sSurfaceClass.invoke("closeTransaction");
	}

	@Override
	public void setRect(int x, int y, int w, int h) {
		sSurfaceClass.invoke("openTransaction");
		mSurface.invoke("setPosition", x, y);
		mSurface.invoke("setSize", w, h);
		sSurfaceClass.invoke("closeTransaction");
	}

	@Override
	public void copyTo(Surface dst) {
		ObjectWrapper<Surface> s = new ObjectWrapper<Surface>(dst);
    	s.invoke("copyFrom", mSurface);
    	// The result of this call is discarded.
    	s.invoke("isConsumerRunningBehind");
	}

	@Override
	public void destroy() {
		mSurface.invoke("destroy");
		// Cleared, so later calls need a new create.
		mSurface = null;
	}
}
