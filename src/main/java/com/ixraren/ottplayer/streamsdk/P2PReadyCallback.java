package com.ixraren.ottplayer.streamsdk;

/**
 * Told when the P2P engine has started (or failed to, with an error code).
 */
public interface P2PReadyCallback {
    void onP2PServiceReady(boolean started, String errorCode);
}
