/*
 * Receives a connection's status changes, pushed text messages and failure notes.
 */
package com.zalnera.atv.common.u;

import com.selterel.chat.WsStatus;

/**
 * Callbacks of a LongConnectManager connection.
 */
public interface ChatStatusListener {

    void onStatusChanged(WsStatus status);

    void onMessage(String message);

    void onError(String message);
}
