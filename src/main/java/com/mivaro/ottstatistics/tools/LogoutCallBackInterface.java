package com.mivaro.ottstatistics.tools;

/**
 * Told when the logout event has been sent (or could not be sent) and the app may exit.
 */
public interface LogoutCallBackInterface {
    void logoutFinish();
}
