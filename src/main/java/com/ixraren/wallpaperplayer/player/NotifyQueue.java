/*
 * Queues notifications and delivers them one at a time, in FIFO order, on whichever thread calls
 * poll or sync. Each delivery goes to a snapshot of the listeners taken under mLock. mNotifyThread
 * marks the thread that is delivering or holding the queue through lock; while it is set, poll
 * returns at once and sync waits. syncWith keeps this queue locked until another queue runs the
 * unlock it was given.
 */
package com.ixraren.wallpaperplayer.player;

import com.ixraren.base.debug.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class NotifyQueue<Listener> {

    private static final String TAG = "NotifyQueue";

    private List<Object> mPendingNotifies = new ArrayList<Object>();
    private List<Listener> mListeners = new ArrayList<Listener>();

    /**
     * Reused between deliveries; only the first mListenerCopyCount entries are valid, and that
     * count is nonzero only while invoke runs.
     */
    private Listener[] mListenerCopy;
    private int mListenerCopyCount = 0;

    private Object mLock = new Object();
    private Thread mNotifyThread;

    /**
     * Put in place of a listener removed during delivery, so the snapshot never holds the removed
     * one.
     */
    private Listener mNoopListener;

    @SuppressWarnings("unchecked")
    NotifyQueue(Listener noop) {
        mNoopListener = noop;
        // The array's component type is the first interface the noop's class implements, so that
        // must be the listener interface, or toArray fails with ArrayStoreException; toArray
        // allocates a larger array when there are more than 4 listeners.
        mListenerCopy = (Listener[]) Array.newInstance(noop.getClass().getInterfaces()[0], 4);
    }

    public void addListener(Listener listener) {
        synchronized (mLock) {
            // A listener already present is not added again.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        removeListener(listener, true);
    }

    public void removeListener(Listener listener, boolean wait) {
        synchronized (mLock) {
            mListeners.remove(listener);

            if (mListenerCopyCount != 0) {
                // On the delivering thread itself, the listener is also swapped for the noop in
                // the current snapshot, so the rest of this delivery does not call it.
                if (mNotifyThread == Thread.currentThread()) {
                    for (int i = 0; i < mListenerCopyCount; ++i) {
                        if (mListenerCopy[i] == listener) {
                            mListenerCopy[i] = mNoopListener;
                        }
                    }
                } else if (wait) {
                    while (mNotifyThread != null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            Log.w(TAG, "removeTaskStateChangeListener", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Locks this queue for the calling thread and pushes an unlock into another; returns false if
     * this queue is already delivering or locked. Until the other queue's poll runs that Runnable,
     * poll here returns and sync blocks; the unlock then releases the queue and polls it.
     */
    public boolean syncWith(NotifyQueue<Listener> another) {
        final Thread lockThread = Thread.currentThread();
        if (!lock(lockThread)) {
            return false;
        }

        Runnable unlock = new Runnable() {

            @Override
            public void run() {
                unlock(lockThread);
            }

        };
        another.push(unlock);

        return true;
    }

    public void push(Object notify) {
        synchronized (mLock) {
            mPendingNotifies.add(notify);
        }
    }

    public void poll() {
        poll(false);
    }

    public void sync() {
        poll(true);
    }

    protected void poll(boolean sync) {

        for (;;) {
            Object notify;

            synchronized (mLock) {
                // Busy queue: poll gives up, while sync waits for the other thread and then
                // delivers.
                if (mNotifyThread != null) {
                    if (!sync)
                        return;

                    while (mNotifyThread != null) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            Log.w(TAG, "poll", e);
                        }
                    }
                }

                if (mPendingNotifies.isEmpty()) {
                    return;
                }

                // The snapshot and the claim are made under the lock, but invoke runs outside it,
                // so other threads can push, add or remove while listeners run.
                mNotifyThread = Thread.currentThread();
                mListenerCopy = mListeners.toArray(mListenerCopy);
                mListenerCopyCount = mListeners.size();
                notify = mPendingNotifies.remove(0);
            }

            invoke(mListenerCopy, mListenerCopyCount, notify);

            synchronized (mLock) {
                mListenerCopyCount = 0;
                mNotifyThread = null;
                mLock.notifyAll();
            }
        }
    }

    protected boolean lock(Thread lockThread) {

        Log.d(TAG, "lock");

        synchronized (mLock) {
            if (mNotifyThread == null) {
                mNotifyThread = lockThread;
                return true;
            }
        }

        return false;
    }

    protected boolean unlock(Thread lockThread) {

        Log.d(TAG, "unlock");

        synchronized (mLock) {
            if (mNotifyThread != lockThread) {
                return false;
            }

            mNotifyThread = null;
            mLock.notifyAll();
        }

        // Delivers on the unlocking thread what was pushed while the queue was locked.
        poll();

        return true;
    }

    /**
     * Runs Runnable notifications and ignores all other objects and the listeners; subclasses
     * override it to reach listeners.
     */
    protected void invoke(Listener[] listeners, int count, Object notify) {
        if (notify instanceof Runnable) {
            ((Runnable) notify).run();
        }
    }

}
