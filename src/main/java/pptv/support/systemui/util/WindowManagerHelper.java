/*
 * Factories for WindowManager.LayoutParams of system UI windows: the status bar, its panel and
 * sub-panel, the navigation bar and its panel. Each uses the width and height as given and pairs a
 * window type with a fixed set of flags. All are translucent except the navigation panel, which is
 * opaque or translucent depending on its argument.
 */
package pptv.support.systemui.util;

import android.graphics.PixelFormat;
import android.view.WindowManager.LayoutParams;

public class WindowManagerHelper {
	
	/**
	 * Not focusable but still gets touches, including touches outside the window
	 * (FLAG_WATCH_OUTSIDE_TOUCH) and touches while the device wakes.
	 */
	public static LayoutParams getDefaultStatusbarParams(int width, int height) {
		return new LayoutParams(width, height, LayoutParams.TYPE_STATUS_BAR,
				LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
				LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
				LayoutParams.FLAG_SPLIT_TOUCH,
				PixelFormat.TRANSLUCENT);
	}

	/**
	 * FLAG_NOT_TOUCHABLE makes this panel ignore all touches, unlike the sub-panel, which leaves
	 * that flag out. Both panels may extend past the screen edges because of
	 * FLAG_LAYOUT_NO_LIMITS.
	 */
	public static LayoutParams getDefaultStatusbarPanelParams(int width, int height) {
		return new LayoutParams(width, height, LayoutParams.TYPE_STATUS_BAR_PANEL,
				LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_NOT_TOUCHABLE |
				LayoutParams.FLAG_NOT_TOUCH_MODAL |
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_SPLIT_TOUCH,
				PixelFormat.TRANSLUCENT);
	}

	public static LayoutParams getDefaultStatusbarSubPanelParams(int width, int height) {
		return new LayoutParams(width, height, LayoutParams.TYPE_STATUS_BAR_SUB_PANEL,
				LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_NOT_TOUCH_MODAL |
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_SPLIT_TOUCH,
				PixelFormat.TRANSLUCENT);
	}

	public static LayoutParams getDefaultNavigationParams(int width, int height) {
		return new LayoutParams(width, height,
				LayoutParams.TYPE_NAVIGATION_BAR,
				LayoutParams.FLAG_NOT_FOCUSABLE |
				LayoutParams.FLAG_NOT_TOUCH_MODAL |
				LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING |
				LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
				LayoutParams.FLAG_SPLIT_TOUCH,
				PixelFormat.TRANSLUCENT);
	}

	/**
	 * Unlike the other factories, this one leaves out FLAG_NOT_FOCUSABLE, so the panel can take
	 * focus.
	 */
	public static LayoutParams getDefaultNavigationPanelParams(int width, int height, boolean opaque) {
		return new LayoutParams(width, height,
				LayoutParams.TYPE_NAVIGATION_BAR_PANEL,
				LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				LayoutParams.FLAG_SPLIT_TOUCH,
				opaque ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT);
	}

}
