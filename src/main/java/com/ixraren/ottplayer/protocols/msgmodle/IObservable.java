package com.ixraren.ottplayer.protocols.msgmodle;

/**
 * Receives an update from another IObservable, together with its argument.
 */
public interface IObservable<T> {

    public void update(IObservable observer, T arg);
}
