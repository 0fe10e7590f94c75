package com.ixraren.ottplayer.protocols.msgmodle;

/**
 * anything want to  IObservable[Observable] msg must implements
 * IObserver[ThirdObserManager],then  observable.addObserver(IObserver)
 */
public interface IObserver<C> {

    /**
     * Called when the given observable notifies its observers.
     * @param observable
     * @param arg
     */
    public void update(Observable observable, C arg);
}
