package com.ixraren.common.atv.utils;

/**
 * A named notification delivered by NotificationCenter to the listeners registered under its name.
 */
public class Notification {

    private final String name;

    public Notification(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
