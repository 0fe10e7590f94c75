/*
 * Observable that also observes Msg updates but ignores each one it receives.
 */
package com.ixraren.ottplayer.protocols.msgmodle;

public class ThirdObserManager extends Observable implements  IObserver<Msg> {
    public void update(Observable o, Msg arg) {
        return;
    }
}
