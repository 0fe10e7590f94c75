/*
 * Provides the standard Notification extras key strings and returns a notification's extras
 * Bundle, from which those keys read the icons, title and text.
 */
package pptv.support.systemui.util;

import android.app.Notification;
import android.os.Bundle;

public class NotificationHelper {
	public static final String EXTRA_SMALL_ICON      = "android.icon";
	public static final String EXTRA_TITLE           = "android.title";
	public static final String EXTRA_TEXT            = "android.text";
	public static final String EXTRA_LARGE_ICON      = "android.largeIcon";
	
	/**
	 * Reads the field directly, so a null notification throws NullPointerException.
	 */
	public static Bundle getExtra(Notification notification) {
		return notification.extras;
	}
}
