package com.zalnera.atv.common.event;

/**
 * EventBus event carrying a string (a uri, path or text).
 */
public class TextValue {
    private final String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
