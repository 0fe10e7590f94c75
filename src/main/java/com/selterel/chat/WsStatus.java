package com.selterel.chat;

/**
 * State of the chat websocket as reported to a StatusListener.
 */
public enum WsStatus {
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    FAILURE,
    EXCEPTION
}
