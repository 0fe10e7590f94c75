/*
 * Writes one info-level log line per account screen event under the StatUtils tag; nothing is
 * stored or sent, and each method returns right after logging.
 */
package base.common.util.helper;

import android.content.Context;
import android.util.Log;

/**
 * Event log of the account SDK's login, register and find-password screens.
 */
public class StatUtils {

    private static final String TAG = "StatUtils";

    public static void reportLoginStart(Context context, String userName, int type) {
        // Only the login type goes into the message; the user name is not written.
        Log.i(TAG, "login start, type: " + type);
    }

    public static void reportLoginSuccess(Context context, String userName, int type) {
        Log.i(TAG, "login success, type: " + type);
    }

    public static void reportLoginFailure(Context context, String userName, int type, int errCode) {
        // Failures add the error code after the type, e.g. type 1 and code 401 log "login failure,
        // type: 1, code: 401".
        Log.i(TAG, "login failure, type: " + type + ", code: " + errCode);
    }

    public static void reportRegisterSuccess(Context context, String phone) {
        Log.i(TAG, "register success");
    }

    public static void reportRegisterFailed(Context context, String phone, int errCode) {
        // The phone number stays out of the log line; only the error code is appended.
        Log.i(TAG, "register failed, code: " + errCode);
    }

    public static void reportResetPasswordSuccess(Context context, String phone) {
        Log.i(TAG, "reset password success");
    }

    public static void reportResetPasswordFailed(Context context, String phone, int errCode) {
        Log.i(TAG, "reset password failed, code: " + errCode);
    }

    public static void reportRegisterPageShown(Context context) {
        Log.i(TAG, "register page shown");
    }

    public static void reportFindPasswordPageShown(Context context) {
        Log.i(TAG, "find password page shown");
    }
}
