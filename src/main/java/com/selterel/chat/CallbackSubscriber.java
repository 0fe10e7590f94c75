/*
 * Base subscriber that guards delivery with two flags. subscribed blocks a second subscribe.
 * completed blocks subscribe, observe and onNext after cancel. Callbacks passed to subscribe are
 * kept in a CallbackList and cancelled together by cancel; reset clears both flags so a later
 * subscribe can start again.
 */
package com.selterel.chat;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallbackSubscriber<T, V> implements Subscriber<T, V> {

    //是否有订阅
    protected AtomicBoolean subscribed = new AtomicBoolean();
    //是否已经完成
    protected AtomicBoolean completed = new AtomicBoolean();
    private Callback2 callbacks = new CallbackList();

    public void observe(TypedCallback<V> callback) {
        if (completed.get()) {
            return;
        }
    }

    public void subscribe(TypedCallback<V> callback) {
        if (completed.get() || subscribed.get()) {
            return;
        }
        // The callback is registered before observe runs, so a cancel issued during observing
        // still reaches it.
        add(callback);
        subscribed.set(true);
        observe(callback);
    }

    @Override
    public void onNext(T value) {
        if (completed.get()) {
            return;
        }
    }


    @Override
    public void add(Callback2 callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void cancel() {
        subscribed.set(false);
        completed.set(true);
        if (callbacks != null) {
            callbacks.cancel();
        }
    }

    public void reset() {
        completed.set(false);
        subscribed.set(false);
    }
}
