/*
 * Lifecycle contract implemented by both the HTTP polling and web socket chat transports.
 */
package com.selterel.chat;

public interface ChatConnection {

    void setConfig(ChatConfig config);

    void setClient(ChatClient client);

    void start();

    void stop();

    void resume();

    void release();
}
