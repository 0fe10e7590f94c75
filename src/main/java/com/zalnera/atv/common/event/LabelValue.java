package com.zalnera.atv.common.event;

/**
 * EventBus event carrying a label.
 */
public class LabelValue {
    private String label;

    public LabelValue(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
