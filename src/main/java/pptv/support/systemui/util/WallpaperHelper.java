/*
 * Wallpaper helpers that forward to engine and manager methods, plus a full garbage collection
 * sequence.
 */
package pptv.support.systemui.util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import dalvik.system.VMRuntime;

public class WallpaperHelper {

	public static void setFixedSizeAllowed(WallpaperService.Engine e, boolean allowed) {
		e.setFixedSizeAllowed(allowed);
	}
	
	public static Bitmap getBitmap(WallpaperManager wm) {
		return wm.getBitmap();
	}
	
	/**
	 * Runs System.gc, then clears soft references, then waits for pending finalizers before
	 * returning, so it blocks the calling thread.
	 */
	public static void gc() {
		VMRuntime runtime = VMRuntime.getRuntime();
		System.gc();
		runtime.gcSoftReferences();
		runtime.runFinalizationSync();
		
	}
}
