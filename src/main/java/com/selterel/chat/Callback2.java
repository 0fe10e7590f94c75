/*
 * Contract for a cancellable callback that can also collect further callbacks to cancel.
 */
package com.selterel.chat;

public interface Callback2 {

    void add(Callback2 callback);

    void cancel();
}
