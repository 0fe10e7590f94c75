/*
 * Holds the app-wide focus defaults: the focus and shadow resource ids, the scale grades and the
 * animation duration. Builder.install stores a new object in the public static instance field,
 * which FocusLayerFactory requires, and the constructor also turns Logger2 on or off.
 */
package com.zalnera.atv.common.border;

public class FocusSettings {

    private int focusResId;
    private int shadowResId;
    private float[] scaleGrades;
    /**
     * Milliseconds per focus animation; the Builder defaults it to 300.
     */
    private long duration;

    private boolean debugEnabled;

    public static Builder builder(int focusResId) {
        return new Builder(focusResId);
    }

    /**
     * Null until Builder.install runs, and each install replaces it.
     */
    public static FocusSettings instance;

    public int getFocusResId() {
        return focusResId;
    }

    public float[] getScaleGrades() {
        return scaleGrades;
    }

    public int getShadowResId() {
        return shadowResId;
    }

    private FocusSettings(Builder builder) {
        this.focusResId = builder.focusResId;
        this.shadowResId = builder.shadowResId;
        this.scaleGrades = builder.scaleGrades;
        this.duration = builder.duration;
        this.debugEnabled = builder.debugEnabled;
        Logger2.setEnabled(debugEnabled);
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {

        private int focusResId;
        private int shadowResId;
        /**
         * Defaults to scaling from 1.0 up to 1.15 and settling at 1.1; shadowResId stays 0 unless
         * setShadowResId is called.
         */
        private float[] scaleGrades = { 1.0f, 1.15f, 1.1f };
        private long duration = 300;

        private boolean debugEnabled;

        private Builder(int focusResId) {
            this.focusResId = focusResId;
        }

        public Builder setShadowResId(int shadowResId) {
            this.shadowResId = shadowResId;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public void install() {
            instance = new FocusSettings(this);
        }
    }

}
