package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Reports the outcome of a pay screen (FunSdk.showPayResult): the account flag and the pay source.
 */
public class PayReporter {

    private static final String TAG = "PayReporter";

    public static void reportSuccess(Context context, String errFlag, int source) {
        Log.i(TAG, "pay success, flag: " + errFlag + ", source: " + source);
    }

    public static void reportFailure(Context context, String errFlag, int source) {
        Log.i(TAG, "pay failure, flag: " + errFlag + ", source: " + source);
    }
}
