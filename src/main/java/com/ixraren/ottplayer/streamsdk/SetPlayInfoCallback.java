package com.ixraren.ottplayer.streamsdk;

/**
 * Told whether the engine took the play info of a program.
 */
public interface SetPlayInfoCallback {
    void setPlayInfoSuccess(boolean stateSwitch, String msg);
}
