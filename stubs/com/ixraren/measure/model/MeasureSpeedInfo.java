// Stand-in for the bandwidth measure SDK's progress record (com.ixraren.measure.model.MeasureSpeedInfo);
// the SDK is not served. Only the progress callers read.
package com.ixraren.measure.model;

public class MeasureSpeedInfo {
    private final int progress;

    public MeasureSpeedInfo(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "MeasureSpeedInfo{progress=" + progress + "}";
    }
}
