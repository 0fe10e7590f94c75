package com.ixraren.ottplayer.streamsdk;

/**
 * Peer/stream state reports of the P2P engine.
 */
public interface P2PInfoCallback {
    void onP2PInfoCallback(int type, String msg);
}
