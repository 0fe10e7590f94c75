/*
 * Receives each message id the decoder acknowledges when qos is above zero.
 */
package com.selterel.chat.parse;

public interface AckListener {
    void onAck(String ackId);
}
