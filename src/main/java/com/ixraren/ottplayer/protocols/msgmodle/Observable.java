package com.ixraren.ottplayer.protocols.msgmodle;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.util.ArrayList;

public class Observable {

    private boolean changed = false;
    private ArrayList<IObserver> observers = new ArrayList<IObserver>();

    /**
     * Adds an observer to the set of observers for this object, provided that it is not the same as some observer
     * already in the set.
     * @param observer
     */
    public synchronized void addObserver(IObserver observer) {
        // Null is refused, so the observer list never holds null.
        if (observer == null)
            throw new NullPointerException();
        // A duplicate, judged by equals, is ignored, so each observer is notified once per
        // notifyObservers call.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * A null list is ignored. Each addition takes the lock separately, so the batch as a whole is
     * not atomic.
     */
    public void addObserverList(ArrayList<IObserver> ox) {
        if(ox != null) {
            for(IObserver o : ox) {
                addObserver(o);
            }
        }
    }

    /**
     * Indicates that this object has no longer changed, or that it has already notified all of its observers of
     * its most recent change, so that the hasChanged method will now return false. This method is called
     * automatically by the notifyObservers methods.
     */
    protected synchronized void clearChanged() {
        changed = false;
    }

    public synchronized void clearObserver() {
        observers.clear();
    }
    /**
     * Returns the number of observers of this Observable object.
     */
    public synchronized int countObservers() {
        return observers.size();
    }
    /**
     * Deletes an observer from the set of observers of this object. Passing null to this method will have no
     * effect.
     */
    public synchronized void deleteObserver(IObserver observer) {
         observers.remove(observer);
    }
    /**
     * Clears the observer list so that this object no longer has any observers.
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    public ArrayList<IObserver> getObservers() {

        return observers;
    }
    /**
     * Tests if this object has changed.
     * @return true if and only if the setChanged method has been called more recently than the clearChanged method
     *         on this object; false otherwise.
     */
    public synchronized boolean hasChanged() {
        return changed;
    }
    /**
     * If this object has changed, as indicated by the hasChanged method, then notify all of its observers and
     * then call the clearChanged method to indicate that this object has no longer changed.
     */
    public void notifyObservers() {
        // Does nothing unless setChanged was called since the last notification.
        this.notifyObservers(null);
    }

    public synchronized void selfDestroy() {
        this.clearObserver();
    }
    /**
     * Marks this Observable object as having been changed; the hasChanged method will now return true.
     */
    protected synchronized void setChanged() {
        changed = true;
    }


    /**
     * If this object has changed, as indicated by the hasChanged method, then notify all of its observers and
     * then call the clearChanged method to indicate that this object has no longer changed.
     *
     * @param arg
     * An argument passed to the update method.
     */
    public void notifyObservers(Object arg) {
/*
         * a temporary array buffer, used as a snapshot of the state of
         * current Observers.
         */
        IObserver[] arrLocal;

        // Only the check, the snapshot and the flag reset hold the lock. Callbacks run after it is
        // released, so observers can add or remove observers without deadlock.
        synchronized (this) {
            /* We don't want the Observer doing callbacks into
             * arbitrary code while holding its own Monitor.
             * The code where we extract each Observer from
             * the list needs synchronization, but notifying observers
             * does not (should not).  The worst result of any
             * potential race-condition here is that:
             * 1) a newly-added Observer will miss a
             *   notification in progress
             * 2) a recently unregistered Observer will be
             *   wrongly notified when it doesn't care
             */
            if (!hasChanged())
                return;

            arrLocal = observers.toArray(new IObserver[observers.size()]);

            // Reset before notifying, so a second call made during the callbacks returns early
            // unless setChanged is called again.
            clearChanged();
        }

        //Debug Info
        Msg m = (Msg)arg;
        LogUtils.d("Observers","notifyObservers msgCode: " + (m == null ? "null" : m.msgCode) + "; thread name: " + Thread.currentThread().getName());
        // Notifies in reverse order of registration: the most recently added observer is called
        // first.
        for (int i = arrLocal.length - 1; i >= 0; i--) { //backward, from last to first
            arrLocal[i].update(this, arg);
        }
    }
}
