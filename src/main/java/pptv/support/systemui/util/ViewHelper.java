/*
 * Constants for the system UI visibility bits of the status and navigation bars, plus View helpers
 * for attachment state and for drawing during window animations.
 */
package pptv.support.systemui.util;

import android.view.View;
import android.view.ViewRootImpl;

public class ViewHelper {
	
	public static final int STATUS_BAR_UNHIDE              = 0x10000000;
	public static final int NAVIGATION_BAR_UNHIDE          = 0x20000000;
	public static final int STATUS_BAR_TRANSLUCENT         = 0x40000000;
	/**
	 * 0x80000000 sets the sign bit, so this int constant is negative. Test it with a bitwise AND
	 * rather than by comparing sizes.
	 */
	public static final int NAVIGATION_BAR_TRANSLUCENT     = 0x80000000;
	public static final int STATUS_BAR_TRANSIENT           = 0x04000000;
	public static final int NAVIGATION_BAR_TRANSIENT       = 0x08000000;

	public static boolean isAttachedToWindow(View v) {
		return v.isAttachedToWindow();
	}

	/**
	 * Does nothing when the view has no ViewRootImpl, so the value is not kept for a later attach.
	 */
	public static void setDrawDuringWindowsAnimating(View view, boolean value) {
		ViewRootImpl viewRootImpl = view.getViewRootImpl();
		if (viewRootImpl != null) {
			viewRootImpl.setDrawDuringWindowsAnimating(value);
		}
	}

}
