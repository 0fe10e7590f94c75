/*
 * Callback interface that receives connection status updates as WsStatus values.
 */
package com.selterel.chat;

public interface StatusListener {
    void onStatus(WsStatus status);
}
