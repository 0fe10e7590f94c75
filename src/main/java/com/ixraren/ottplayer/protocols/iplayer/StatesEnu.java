/*
 * Integer player-state constants with a name table for logging; each constant is the index of its
 * own name.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public class StatesEnu {
    public static final int IDLE = 0;
    public static final int RELEASED = 1;

    public static final int ERROR = 2;
    public static final int INITIALIZED = 3;
    public static final int PREPARED = 4;
    public static final int STARTED = 5;
    public static final int STOPPED = 6;
    public static final int PAUSED = 7;
    public static final int COMPLETED = 8;
    public static final int STOPPING = 9;

    private static final String[] names = {
            "IDLE",
            "RELEASED",
            "ERROR",
            "INITIALIZED",
            "PREPARED",
            "STARTED",
            "STOPPED",
            "PAUSED",
            "COMPLETED",
            "STOPPING"};

    /**
     * The state must be between 0 and 9; any other value throws ArrayIndexOutOfBoundsException,
     * and the order of names must match the numbering.
     */
    public static String getName(int state) {
        return names[state];
    }
}
