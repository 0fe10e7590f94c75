/*
 * Callback interface that receives a single message as a string.
 */
package com.selterel.chat;

public interface MessageListener {
    void onMessage(String message);
}
