/*
 * Carries the DPL init settings from the app to DuoPuleManager: a Builder fills one private
 * instance field by field and build hands that same instance out, so any value not set stays at
 * its Java default (null listener, false flags, platform 0).
 */
package com.mivaro.dpl.api;

/**
 * Init parameters of the DPL SDK, made with {@link #newBuilder()}.
 */
public class DPLInitParams {
    private DuoPuleListener listener;
    private boolean debug;
    private boolean prd;
    private boolean ppos;
    private int platForm;

    private DPLInitParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public DuoPuleListener getListener() {
        return listener;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPrd() {
        return prd;
    }

    public boolean isPpos() {
        return ppos;
    }

    public int getPlatForm() {
        return platForm;
    }

    public static class Builder {
        /**
         * The builder owns one params object from the start and build returns it rather than a
         * copy, so a setter called after build still changes the object already returned.
         */
        private final DPLInitParams params = new DPLInitParams();

        public Builder setListener(DuoPuleListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setPrd(boolean prd) {
            params.prd = prd;
            return this;
        }

        public Builder setPpos(boolean ppos) {
            params.ppos = ppos;
            return this;
        }

        public Builder setPlatForm(int platForm) {
            params.platForm = platForm;
            return this;
        }

        public DPLInitParams build() {
            return params;
        }
    }
}
