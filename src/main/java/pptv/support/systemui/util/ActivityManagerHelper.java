/*
 * Exposes ActivityManager.isHighEndGfx through a static helper in this package.
 */
package pptv.support.systemui.util;

import android.app.ActivityManager;

public class ActivityManagerHelper {

	public static boolean isHighEndGfx() {
		return ActivityManager.isHighEndGfx();
	}

}
