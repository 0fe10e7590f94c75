/*
 * Keeps a list of Callback2 observers and a changed flag, and passes a message to them only after
 * setChanged has been called. notifyObservers copies the list and clears the flag while holding
 * the lock, then calls each onResult outside it. A call without a prior setChanged does nothing.
 * addObserver rejects null and ignores an observer that is already in the list.
 */
package com.zalnera.atv.ad;

import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.p.Callback2;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.ArrayList;

public class AdObservable {
    private boolean changed = false;

    private ArrayList<Callback2> observers = new ArrayList<Callback2>();

    public void addAllObservers(ArrayList<Callback2> list) {
        if (list != null) {
            for (Callback2 j : list) {
                addObserver(j);
            }
        }

    }

    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public ArrayList<Callback2> getObservers2() {
        return observers;
    }

    public synchronized boolean hasChanged() {
        return changed;
    }

    public synchronized void setChanged() {
        changed = true;
    }

    public synchronized void addObserver(Callback2 j) {
        if (j == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(j)) {
            observers.add(j);
        }
    }

    public void notifyObservers(Object obj) {
        Callback2[] arrLocal;

        synchronized (this) {
            /* Take a snapshot of the observers while holding the lock;
             * the observers themselves are notified outside of it.
             */
            if (!hasChanged()) {
                return;
            }
            arrLocal = observers.toArray(new Callback2[observers.size()]);

            clearChanged();
        }

        // Any non-null argument must be an AdMessage: the cast here throws ClassCastException
        // before any observer is called.
        LogUtils.d("Observers", "notifyObservers msgCode: " + (obj == null ? "null" : ((AdMessage) obj).code)
                + "; thread name: " + Thread.currentThread().getName());

        // Iterates from the end of the copy, so the most recently added observer is called first.
        for (int i = arrLocal.length - 1; i >= 0; i--)
            arrLocal[i].onResult(this, obj);
    }
}
