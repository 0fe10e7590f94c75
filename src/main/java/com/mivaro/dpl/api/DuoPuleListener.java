package com.mivaro.dpl.api;

/**
 * Receives the console messages of the DPL SDK.
 */
public interface DuoPuleListener {
    void onConsoleMessage(ConsoleMsg consoleMsg);
}
