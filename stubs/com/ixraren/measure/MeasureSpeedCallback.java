// Stand-in for the bandwidth measure SDK's progress callback (com.ixraren.measure.MeasureSpeedCallback);
// the SDK itself is not served. See MeasureSpeedHelper.
package com.ixraren.measure;

import com.ixraren.measure.model.MeasureSpeedInfo;

public interface MeasureSpeedCallback {
    void OnProgress(boolean isSilent, long errorCode, MeasureSpeedInfo info);
}
