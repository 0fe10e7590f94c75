/*
 * Binds once to a resource service hosted in the system UI package and hands out Resource handles
 * that request, poll for and release a numbered resource at a given priority. The constructor
 * starts an asynchronous bind, and the connection callbacks store the remote interface and wake
 * any thread waiting on mWaitConnection. Resource.acquire first waits for that connection, then
 * sends an asynchronous request and blocks on mWait until its ResourceObserver receives the
 * service's reply, sets mAcquired and notifies it. tryToAcquire asks the service synchronously
 * instead, and release sends back the thread id recorded when the resource was requested.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fenmevik.tv.service.IResourceRemoteService;
import com.fenmevik.tv.service.IResourceServiceObserver;

public class ResourceManager {
    private final static String TAG = "ResourceManager";
    /**
     * Gates only the debug logs; error logs are written either way.
     */
    private static boolean DEBUG = true;

    private static ResourceManager sInstance;

    private IResourceRemoteService mResourceRemoteService;
    /**
     * Lock that acquire waits on while no service is connected; both connection callbacks notify
     * it.
     */
    private Object mWaitConnection = new Object();

    /**
     * Flattened package/class form, turned into a ComponentName by unflattenFromString when
     * binding.
     */
    private static final String RESOURCE_SERVICE_COMPONENT_NAME = "com.android.systemui/com.fenmevik.tv.service.ResourceService";

    /**
     * Binding is asynchronous, so mResourceRemoteService stays null until onServiceConnected runs
     * and an acquire made right after getInstance waits for it.
     */
    private ResourceManager(Context context) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mResourceRemoteService = IResourceRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mResourceRemoteService);
                }

                // notifyAll wakes every thread blocked in acquire; each then goes on without
                // re-checking, using whatever timeout it has left.
                synchronized(mWaitConnection) {
                    mWaitConnection.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

                mResourceRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mResourceRemoteService);
                }

                synchronized(mWaitConnection) {
                    mWaitConnection.notify();
                }

                // The binding stays in place: onServiceConnected runs again once the service is
                // back, so the singleton is kept and getInstance() binds no second time.
            }
        };

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(RESOURCE_SERVICE_COMPONENT_NAME));
        // BIND_AUTO_CREATE starts the service if it is not running. A false result is only logged:
        // the instance still exists with a null service, so acquire waits out its timeout and
        // returns false, and tryToAcquire returns false.
        boolean bindResult = context.bindServiceAsUser(intent, conn, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY, Process.myUserHandle());
        if (!bindResult) {
            Log.e(TAG, "Service binding (ResourceService) FAILED.");
        }
    }

    /**
     * Synchronized so concurrent first calls build one instance; only the first caller's context
     * is used, converted to the application context for the binding.
     */
    synchronized public static ResourceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResourceManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Each call returns a new handle with its own observer and state, even for the same id.
     */
    public Resource getResource(int resourceId, String tag, int priority) {
        return new Resource(resourceId, tag, priority);
    }

    public static class Resources {
        public static final int VIDEO_DECODER = 0;
        public static final int SHUTDOWN = 1;
        public static final int CHANNEL_SCAN = 2;
        /**
         * Equals the highest id above, CHANNEL_SCAN.
         */
        public static final int MAX_RESOURCE_ID = 2;
    }

    /**
     * Sent with the asynchronous acquire only; tryToAcquire passes no priority.
     */
    public static class Priority {
        public static final int LOW = 0;
        public static final int BACKGROUND = 1;
        public static final int FOREGROUND = 10;
        public static final int INTERACTIVE = 20;
    }

    public class Resource {
        final int mResource;
        final int mPriority;
        final String mTag;
        /**
         * Thread id sent with each request and reused by release, so a release from another thread
         * reports the requesting thread; 0 means never set.
         */
        private int mTid = 0;

        /**
         * Volatile because the observer writes it on a binder thread while the caller's thread
         * reads it.
         */
        private volatile boolean mAcquired = false;

        ResourceObserver mObserver = new ResourceObserver();

        private Object mWait = new Object();

        /**
         * A timeout of 0 makes the connection wait below block until the service connects.
         * Example: timeout 1000 and the connection takes 300 ms, so the service is sent 700 and
         * the caller waits up to 1400 ms for the reply.
         */
        public boolean acquire(int timeoutInMillis) {
            if (mAcquired) {
                return true;
            }

            int _timeout = timeoutInMillis;
            if (mResourceRemoteService == null) {
                if (DEBUG) {
                    Log.d(TAG, "Waiting to connect to the service");
                }
                long before = SystemClock.uptimeMillis();
                synchronized (mWaitConnection) {
                    try {
                        if (mResourceRemoteService == null) {
                            mWaitConnection.wait(_timeout);
                        }
                    } catch (InterruptedException e) {}
                }

                // The time spent waiting for the connection is taken off the timeout.
                _timeout -= SystemClock.uptimeMillis() - before;
                if (_timeout <= 0) {
                    return tryToAcquire();
                }
            }

            boolean rc = false;
            try {
                if (mResourceRemoteService != null) {
                    // Sending the request while holding mWait means a reply that arrives before
                    // wait() starts blocks in updateAcquired until wait releases the lock, so the
                    // notify is not lost.
                    synchronized (mWait) {
                        mTid = Process.myTid();

                        mResourceRemoteService.acquire(mResource, _timeout, mTag, mTid, mPriority, mObserver );

                        try {
                            // Waits twice the timeout given to the service, leaving room for the
                            // service's own timeout callback; if no callback arrives, mAcquired
                            // stays false.
                            mWait.wait(2*_timeout);
                        } catch (InterruptedException e) {
                            /* nop */
                        }

                        rc = mAcquired;
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in acquire", e);
            }

            return rc;
        }

        @Override
        protected void finalize() {
            if (mAcquired) {
                release();
            }
        }

        public void release() {

            if (!mAcquired) {
                return;
            }

            try {
                mTid = mTid > 0 ? mTid : Process.myTid();
                if (mResourceRemoteService != null) {
                    mResourceRemoteService.release(mResource, mTid, mObserver);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in release", e);
            }
            finally {
                // Cleared even when the remote call fails or no service is connected, so the
                // handle can be acquired again.
                mAcquired = false;
            }
        }

        /**
         * Synchronous and never waits; stays false while no service is connected.
         */
        public boolean tryToAcquire() {
            if (mAcquired) {
                return true;
            }

            mTid = Process.myTid();
            try {
                if (mResourceRemoteService != null) {
                    mAcquired = mResourceRemoteService.tryToAcquire(mResource, mTag, mTid, mObserver);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in tryToAcquire", e);
            }

            return mAcquired;
        }

        private class ResourceObserver extends IResourceServiceObserver.Stub {

            private void updateAcquired(int resource, boolean success) {
                // A callback for another id leaves mAcquired unchanged and does not wake acquire,
                // which then runs to the end of its wait.
                if (Resource.this.mResource != resource) {
                    Log.d(TAG, "Waiting for resource " + Resource.this.mResource + " received " + resource);
                    return;
                }

                Resource.this.mAcquired = success;
                synchronized (mWait) {
                    mWait.notify();
                }
            }

            @Override
            public void acquired(int resource) {
                updateAcquired(resource, true);
            }

            @Override
            public void failed(int resource) {
                updateAcquired(resource, false);
            }

            @Override
            public void timeout(int resource) {
                // A service-side timeout is handled exactly like a failure.
                updateAcquired(resource, false);
            }
        }

        private Resource(int resourceId, String tag, int priority) {
            mResource = resourceId;
            mTag = tag;
            mPriority = priority;
        }
    }
}
