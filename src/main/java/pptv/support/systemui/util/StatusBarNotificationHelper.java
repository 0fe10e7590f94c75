/*
 * Null-safe wrappers over StatusBarNotification. Each method delegates when the notification is
 * non-null and otherwise returns null for objects or 0 for ints.
 */
package pptv.support.systemui.util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

public class StatusBarNotificationHelper {
	
	public static StatusBarNotification cloneLight(StatusBarNotification sbn) {
		if (null != sbn) {
			return sbn.cloneLight();
		}
		return null;
	}
	
	/**
	 * 0 is also a valid uid, so a 0 result does not prove the notification was null.
	 */
	public static int getUid(StatusBarNotification sbn) {
		if (null != sbn) {
			return sbn.getUid();
		}
		return 0;
	}
	
	public static int getInitialPid(StatusBarNotification sbn) {
		if (null != sbn) {
			return sbn.getInitialPid();
		}
		return 0;
	}
	
	public static UserHandle getUser(StatusBarNotification sbn) {
		if (null != sbn) {
			return sbn.getUser();
		}
		
		return null;
	}
	
	public static int getScore(StatusBarNotification sbn) {
		if (null != sbn) {
			return sbn.getScore();
		}
		
		return 0;
	}
	
}
