/*
 * Composite Callback2 that keeps other callbacks in insertion order and cancels them all together.
 */
package com.selterel.chat;

import java.util.ArrayList;
import java.util.List;

public class CallbackList implements Callback2 {

    private List<Callback2> callbacks = new ArrayList<>();

    @Override
    public void add(Callback2 callback) {
        // Null is ignored, and a callback already held (by equals) is not added twice, so each one
        // is cancelled once.
        if (callback == null) {
            return;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void cancel() {
        for (Callback2 callback : callbacks) {
            callback.cancel();
        }
        // Clearing after the loop lets the list be refilled, and keeps a second cancel from
        // reaching the same callbacks again.
        callbacks.clear();
    }
}
