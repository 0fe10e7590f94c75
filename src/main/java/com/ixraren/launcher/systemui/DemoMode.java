/*
 * Contract for a demo-mode client: the intent action, the enter and exit commands, the target
 * names clock, battery, network, bars and status, and a single dispatch method that takes a
 * command with its Bundle arguments.
 */
package com.ixraren.launcher.systemui;

import android.os.Bundle;

/**
 * Interface definition for a demo mode client to respond to.
 */
public interface DemoMode {
    public static final String ACTION_DEMO = "com.android.systemui.demo";

    public static final String COMMAND_ENTER = "enter";
    public static final String COMMAND_EXIT = "exit";

    public static final String COMMAND_CLOCK = "clock";
    public static final String COMMAND_BATTERY = "battery";
    public static final String COMMAND_NETWORK = "network";
    public static final String COMMAND_BARS = "bars";
    public static final String COMMAND_STATUS = "status";

    public void dispatchDemoCommand(String command, Bundle args);
}
