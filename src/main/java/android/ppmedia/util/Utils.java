package android.ppmedia.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 *
 * collects util methods
 */
public class Utils {
    static final String TAG = "ppmedia/Utils";

    /**
     * TimeUnit.convert truncates, e.g. 1999 ms to SECONDS gives 1.
     */
    public static long convertTime(long value, TimeUnit from, TimeUnit to) {
        return to.convert(value, from);
    }

    /**
     * An interrupt is logged and the interrupt flag is restored, so the call just returns early.
     */
    public static void sleep(long time, TimeUnit timeUnit) {
        try {
            timeUnit.sleep(time);
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    public static String[] toStringArray(String... array) {
        return array;
    }
}
