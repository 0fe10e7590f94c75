package util.common;

import android.util.Log;

import com.mivaro.dpl.api.DuoPuleManager;

/**
 * Debug log of the DPL SDK, written only when the SDK was initialised with debug on.
 */
public class Logger2 {

    public static void logDebugWithTag(String tag, String msg) {
        if (DuoPuleManager.getInstance().isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
