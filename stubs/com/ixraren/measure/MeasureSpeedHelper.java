// Stand-in for the bandwidth measure SDK's entry point (com.ixraren.measure.MeasureSpeedHelper), which
// is not served. It never initialises (init status stays 0, callers treat only 3 as ready) and a
// speed test ends at once with progress -1 ("strategy request failed"), so callers upload without it.
package com.ixraren.measure;

import android.content.Context;

import com.ixraren.measure.model.MeasureSpeedInfo;
import com.ixraren.measure.system.Callback;

public class MeasureSpeedHelper {
    private static final MeasureSpeedHelper INSTANCE = new MeasureSpeedHelper();

    public static MeasureSpeedHelper getInstance() {
        return INSTANCE;
    }

    public void measureSpeedInit(Context context, String uuid, String host, String appId, String logDir,
                                 MeasureSpeedCallback callback, Callback systemInfoCallback) {
    }

    public int getInitStatus() {
        return 0;
    }

    public void measureSpeedStart(long mode, MeasureSpeedCallback callback) {
        if (callback != null) {
            callback.OnProgress(false, 0, new MeasureSpeedInfo(-1));
        }
    }
}
