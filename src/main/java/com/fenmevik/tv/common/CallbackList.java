package com.fenmevik.tv.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This helper object class can be used to perform a broadcast on a list of
 * callback interfaces. An implementation of appropriate broadcast method can be
 * defined.
 *
 * @param <E> The callback interface type
 */
public abstract class CallbackList<E extends IInterface> {

	private static final String TAG = "CallbackList";

	/**
	 * Set only by kill() and never cleared, so once killed, every later register() returns false.
	 */
	private boolean mKilled = false;

	/**
	 * Snapshot array reused across broadcasts. It only grows: 3 callbacks then 5 allocates a
	 * 5-slot array, and a later broadcast of 2 reuses it.
	 */
	private Object[] mActiveBroadcast;
	/**
	 * -1 means no broadcast is running; otherwise it holds the number of valid slots in
	 * mActiveBroadcast.
	 */
	private int mBroadcastCount = -1;

	/**
	 * Keyed by the callback's binder, so registering the same binder again replaces the earlier
	 * record.
	 */
	HashMap<IBinder, CallbackRecord> mCallbacks = new HashMap<IBinder, CallbackRecord>();

	/**
	 * Starts a broadcast. All the callbacks are copied over to an internal
	 * array. This is to allow callback removal during the broadcast and proper
	 * semantics. Call {@link #finishBroadcast()} to release the array and free
	 * the broadcasting state.
	 *
	 * @return The size of the callbacks. Each index below it may be passed to
	 *         {@link #getBroadcastItem(int)} if this returns non-zero.
	 * @throws IllegalStateException
	 *             If already in a broadcast
	 * @see #broadcast(Object)
	 */
	private int beginBroadcast() {
        int N = 0;
        synchronized (mCallbacks) {
            if (mBroadcastCount > 0) {
                throw new IllegalStateException(
                        "beginBroadcast() called while already in a broadcast");
            }

            // The copy is taken under the lock, so callbacks registered or removed while
            // broadcasting do not change the running loop.
            N = mCallbacks.size();
            mBroadcastCount = N;
            int c = 0;
            if (N > 0) {
                Object[] active = mActiveBroadcast;
                if (active == null || active.length < N) {
                    active = new Object[N];
                    mActiveBroadcast = active;
                }
                Iterator<CallbackRecord> it = mCallbacks.values().iterator();
                while (it.hasNext()) {
                    active[c++] = it.next();
                }
            }
        }
		return N;
	}

	/**
	 * Finishes a broadcast started with {@link #beginBroadcast()}.
	 *
	 * @throws IllegalStateException
	 *             If {@link #beginBroadcast()} is not called
	 * @see #broadcast(Object)
	 */
	private void finishBroadcast() {
		if (mBroadcastCount < 0) {
			throw new IllegalStateException(
					"finishBroadcast() called outside of a broadcast");
		}

		// Clearing the used slots drops references to the records, so callbacks removed since the
		// broadcast are not held until the next one.
		Object callbacks[] = mActiveBroadcast;
		if (callbacks != null) {
			int N = mBroadcastCount;
			for (int i = 0; i < N; i++) {
				callbacks[i] = null;
			}
		}

		mBroadcastCount = -1;
	}

	/**
	 * Returns the cookie for the callback item at the given index. The index
	 * must be <em>less</em> than the size returned by
	 * {@link #beginBroadcast()}.
	 */
	private Object getBroadcastCookie(int index) {
		return ((CallbackRecord) mActiveBroadcast[index]).cookie;
	}

	/**
	 * Returns the callback item at the given index. The index must be
	 * <em>less</em> than the size returned by {@link #beginBroadcast()}.
	 */
	private E getBroadcastItem(int index) {
		return ((CallbackRecord) mActiveBroadcast[index]).callback;
	}

	/**
	 * Performs a safe broadcast of the objects referred to by the general
	 * parameter type E.
	 *
	 * @param message
	 *            Message object passed to each callback
	 */
	public synchronized void broadcast(Object message) {

		// broadcast() is synchronized on this object, while register, unregister and death
		// handling lock mCallbacks, so they can run during a broadcast.
		int count;
		try {
			count = beginBroadcast();
			for (int i = 0; i < count; i++) {
				try {
					broadcastTo(getBroadcastItem(i), getBroadcastCookie(i),
							message);
				} catch (RuntimeException ex) {
					Log.e(TAG, "Error occured during broadcast.", ex);
				}
			}
		} catch (Throwable ex) {
			// Remote failures are ignored silently
			if (!(ex instanceof RemoteException)) {
				Log.e(TAG, "Error occured during broadcast.", ex);
			}
		} finally {
			// Runs even on failure, so the next broadcast starts from the idle state.
			finishBroadcast();
		}
	}

	/**
	 * Method called to perform the broadcast operation.
	 *
	 * @param callback The registered callback interface.
	 * @param cookie The cookie object associated with the callback.
	 * @param message Message object passed to the broadcast.
	 */
	public abstract void broadcastTo(E callback, Object cookie, Object message);

	/**
	 * Returns the number of registered callbacks.
	 *
	 * @return Returns the number of callbacks in the list.
	 */
	public int getCallbacksSize() {
		int size = 0;
		synchronized (mCallbacks) {
			size = mCallbacks.size();
		}
		return size;
	}

	/**
	 * Disconnects from the broadcast list and unlink all the callbacks.
	 */
	public void kill() {
        synchronized (mCallbacks) {
            for (CallbackRecord cb : mCallbacks.values()) {
                // Unlink before clearing, so no death notice arrives for a record that is no
                // longer in the map.
                cb.callback.asBinder().unlinkToDeath(cb, 0);
            }
            mCallbacks.clear();
            mKilled = true;
        }
	}

	/**
	 * Called when a callback is dead. The cookie passed to
	 * {@link #register(IInterface, Object)} will be returned.
	 *
	 * @param callback
	 *            The {@code callback} of type {@link #register registed} that
	 *            has died
	 * @param cookie
	 *            The cookie passed to {@link #register}
	 */
	public void onCallbackDied(E callback, Object cookie) {
		// The default forwards to the one-argument overload, which does nothing; override either
		// one.
		onCallbackDied(callback);
	}

	/**
	 * Called when a callback is dead.
	 *
	 * @param callback
	 *            The {@code callback} of type {@link #register registered} that
	 *            has died
	 */
	public void onCallbackDied(E callback) {
	}

	/**
	 * Add specificed callback to the list.
	 *
	 * @param callback  The callback to add
	 * @return True if the callback is added to the list.
	 */
	public boolean register(E callback) {
		return register(callback, null);
	}

	/**
	 * Add a specified callback with a user-supplied cookie object.
	 *
	 * @param callback
	 *            The callback to add
	 * @param cookie
	 *            The user-supplied cookie object. The same cookie object is
	 *            passed to {@link #onCallbackDied(IInterface, Object)}
	 * @return True if the callback is added to the list.
	 */
	public boolean register(E callback, Object cookie) {
        synchronized (mCallbacks) {
            if (mKilled) {
                return false;
            }

            IBinder binder = callback.asBinder();
            try {
                CallbackRecord cb = new CallbackRecord(callback, cookie);
                // Link before storing: a binder that is already dead throws here and is never
                // added to the map.
                binder.linkToDeath(cb, 0);
                mCallbacks.put(binder, cb);
                return true;
            } catch (RemoteException e) {
                // The remote has already died
                return false;
            }
        }
	}

	/**
	 * Unregister the given callback from the list.
	 *
	 * @param callback
	 *            The callback to remove
	 * @return True if the callback was found and unregistered. False otherwise
	 */
	public boolean unregister(E callback) {
        synchronized (mCallbacks) {
            // The lookup uses the binder, so any interface object for the same binder removes the
            // record.
            CallbackRecord cb = mCallbacks.remove(callback.asBinder());
            if (cb != null) {
                cb.callback.asBinder().unlinkToDeath(cb, 0);
                return true;
            }
            return false;
        }
	}

	/**
	 * Internal class used to keep track of associated objects with registered
	 * callbacks.
	 */
	private final class CallbackRecord implements IBinder.DeathRecipient {
		final E callback;
		final Object cookie;

		CallbackRecord(E callback, Object cookie) {
			this.callback = callback;
			this.cookie = cookie;
		}

		@Override
		public void binderDied() {
            synchronized (mCallbacks) {
                mCallbacks.remove(callback.asBinder());
            }
			// Called after the lock is released, so the handler does not run while mCallbacks is
			// held.
			onCallbackDied(callback, cookie);
		}
	}
}
