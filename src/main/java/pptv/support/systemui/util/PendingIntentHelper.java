/*
 * Builds PendingIntents through PendingIntent.makePendingIntent and reads their properties back
 * from the IIntentSender target. Each getter fetches the target and calls one remote accessor on
 * it. It returns a default, 0 for ints and null for objects, when the target is null or the call
 * throws RemoteException. The getters cover the same fields that makePendingIntent takes: type,
 * package, request code, intents, resolved types, flags, options and user id.
 */
package pptv.support.systemui.util;

import android.app.PendingIntent;
import android.content.IIntentSender;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

public class PendingIntentHelper {
	/**
	 * Passes every argument through unchanged and returns the platform's result.
	 */
	public static PendingIntent makePendingIntent(int type, String packageName, int requestCode, Intent[] intents,
			String[] resolvedTypes, int flags, Bundle options, int userId) {
		return PendingIntent.makePendingIntent(type, packageName, requestCode, intents, resolvedTypes, flags, options,
				userId);
	}

	/**
	 * getTarget is called on pendingIntent before any check, so it must not be null. A returned 0
	 * can mean either a real type of 0 or a null target or failed remote call; callers cannot tell
	 * these apart.
	 */
	public static int getType(PendingIntent pendingIntent) {
		int type = 0;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				type = target.getType();
			} catch (RemoteException e) {
			}
		}
		return type;
	}

	public static String getPackageName(PendingIntent pendingIntent) {
		String pkgName = null;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				pkgName = target.getPackageName();
			} catch (RemoteException e) {
			}
		}
		return pkgName;
	}

	public static int getRequestCode(PendingIntent pendingIntent) {
		// As with getType, a 0 here may mean the lookup failed rather than a request code of 0.
		int code = 0;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				code = target.getRequestCode();
			} catch (RemoteException e) {
			}
		}
		return code;
	}

	public static Intent[] getIntentArray(PendingIntent pendingIntent) {
		Intent[] intentArray = null;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				intentArray = target.getIntentArray();
			} catch (RemoteException e) {
			}
		}
		return intentArray;
	}

	public static String[] getResolvedTypes(PendingIntent pendingIntent) {
		String[] types = null;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				types = target.getResolvedTypes();
			} catch (RemoteException e) {
			}
		}
		return types;
	}

	public static int getFlags(PendingIntent pendingIntent) {
		int flags = 0;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				flags = target.getFlags();
			} catch (RemoteException e) {
			}
		}
		return flags;
	}

	public static Bundle getOptions(PendingIntent pendingIntent) {
		Bundle options = null;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				options = target.getOptions();
			} catch (RemoteException e) {
			}
		}
		return options;
	}

	/**
	 * A result of 0 is also a valid user id, so a failed lookup looks the same as user 0.
	 */
	public static int getUserId(PendingIntent pendingIntent) {
		int userId = 0;
		IIntentSender target = pendingIntent.getTarget();
		if (target != null) {
			try {
				userId = target.getUserId();
			} catch (RemoteException e) {
			}
		}
		return userId;
	}
}
