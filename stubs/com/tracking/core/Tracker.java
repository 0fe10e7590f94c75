/*
 * Stand-in for com.tracking.core.Tracker, an outside SDK that no registry serves (the sports
 * module's start sets it up once: Tracker.setup(Tracker.create()); nothing else calls it).
 * Only the members the app calls; set up, it does nothing.
 */
package com.tracking.core;

public class Tracker {

    private static Tracker instance;

    public static Tracker create() {
        return new Tracker();
    }

    public static void setup(Tracker tracker) {
        instance = tracker;
    }
}
