/*
 * Callback receiving one event as a key and value string.
 */
package com.zalnera.atv.player.callback;

public interface KeyValueCallback {

    void onEvent(String key, String value);
}
