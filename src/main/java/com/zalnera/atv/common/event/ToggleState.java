package com.zalnera.atv.common.event;

/**
 * EventBus event carrying an on/off state.
 */
public class ToggleState {
    private final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
