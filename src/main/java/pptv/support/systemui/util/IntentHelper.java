/*
 * Holds the broadcast action string sent when the foreground user changes.
 */
package pptv.support.systemui.util;

public class IntentHelper {

	public static final String ACTION_USER_SWITCHED = "android.intent.action.USER_SWITCHED";

}
