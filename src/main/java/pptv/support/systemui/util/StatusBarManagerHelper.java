/*
 * Integer constants for status bar disable flags, navigation hints, window ids and window states,
 * kept as plain values for callers in this package.
 */
package pptv.support.systemui.util;

public class StatusBarManagerHelper {

	public final static int DISABLE_EXPAND = 0x00010000;
	public static final int NAVIGATION_HINT_BACK_ALT = 1;

	public final static int WINDOW_STATUS_BAR = 1;
	public final static int WINDOW_NAVIGATION_BAR = 2;

	public final static int WINDOW_STATE_SHOWING = 0;
	public final static int WINDOW_STATE_HIDDEN = 2;

}
