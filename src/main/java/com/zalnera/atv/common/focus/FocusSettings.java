package com.zalnera.atv.common.focus;

/**
 * Application-wide focus defaults for the focus widgets: the focus drawable and whether a focused
 * view is brought to the front. Built once in the Application through newBuilder(...).apply().
 */
public class FocusSettings {

    /**
     * Null until apply() runs.
     */
    public static FocusSettings instance;

    private final int focusDrawable;
    private final boolean bringToFront;

    private FocusSettings(Builder builder) {
        this.focusDrawable = builder.focusDrawable;
        this.bringToFront = builder.bringToFront;
    }

    public static Builder newBuilder(int focusDrawable) {
        return new Builder(focusDrawable);
    }

    public int getFocusDrawable() {
        return focusDrawable;
    }

    public boolean isBringToFront() {
        return bringToFront;
    }

    public static class Builder {
        private int focusDrawable;
        private boolean bringToFront;

        private Builder(int focusDrawable) {
            this.focusDrawable = focusDrawable;
        }

        public Builder setFocusDrawable(int focusDrawable) {
            this.focusDrawable = focusDrawable;
            return this;
        }

        public Builder setBringToFront(boolean bringToFront) {
            this.bringToFront = bringToFront;
            return this;
        }

        public void apply() {
            instance = new FocusSettings(this);
        }
    }
}
