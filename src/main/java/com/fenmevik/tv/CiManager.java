/*
 * Binds to a remote CI service, sends text commands to it and passes its text notifications on to
 * registered listeners. When the connection comes up, the service interface is stored and a
 * CiObserver is registered with it, so each notification the service pushes reaches every
 * ICiListener in mListeners. disconnect unregisters that observer before the base class tears down
 * the binding. ciCommand returns null when checkServiceBound fails or the remote call throws, so
 * callers must handle a null response.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.dtv.ICiListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ICiRemoteService;
import com.fenmevik.tv.service.ICiServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CiManager extends BaseManager {

    private static final String TAG = CiManager.class.getSimpleName();

    private static boolean DEBUG = false;
    
    private static final boolean USE_CI_SERVICE_EMULATOR = false;

    private ICiRemoteService mCiRemoteService;
    private ICiServiceObserver mServiceObserver;
    /**
     * A copy-on-write list lets CiObserver iterate on the notifying thread while listeners are
     * added or removed, without a ConcurrentModificationException.
     */
    private List<ICiListener> mListeners = new CopyOnWriteArrayList<ICiListener>();

    CiManager(final Context context)
    {
        super(context);
        boolean bindResult = createServiceBinding(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                //Bind to the remote CI system service's interface.
                mCiRemoteService = ICiRemoteService.Stub.asInterface(iBinder);
                if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mCiRemoteService);
                mServiceObserver = new CiObserver();
                try {
                    // A failed registration is only logged; onServiceBound still runs, so the
                    // manager counts as bound but no notifications will arrive.
                    mCiRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                onServiceUnbound();
                // Cleared after onServiceUnbound, so checkAllServicesBound reports false from then
                // on and ciCommand stops calling the lost service.
                mCiRemoteService = null;
                if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mCiRemoteService);
            }
        }, "com.fenmevik.tv.service", "com.fenmevik.tv.service.CiService");
        if (!bindResult) {
            Log.e(TAG, "Service binding FAILED.");
        } else {
            Log.e(TAG, "Service binding SUCCEEDED.");
        }
    }
    
    public void addListener(ICiListener listener) {
    	// Null and duplicate listeners are ignored, so each listener receives a given notification
    	// at most once.
    	if (listener != null && !mListeners.contains(listener)) {
    		mListeners.add(listener);
    	}
    }
    
	@Override
    protected boolean checkAllServicesBound() {
        return mCiRemoteService != null;
    }

	public String ciCommand(String command) {
		String result = null;
		try {
			if (checkServiceBound(mCiRemoteService)) {
			    result = mCiRemoteService.ciCommand(command);
			}
    	}catch (RemoteException e) {
    		Log.e(TAG, "Remote Exception caught in ciCommand():", e);
    	}
    	return result;
	}
	
    @Override
    public void disconnect() {
    	// Skipped when the service never connected or has dropped; the base disconnect still runs
    	// either way.
    	if (mCiRemoteService != null) {
    		try {
				mCiRemoteService.unregisterObserver(mServiceObserver);
			} catch (RemoteException e) {
				Log.e(TAG, "unregisterObserver failed!:", e);
			}
    	}
    	super.disconnect();
    }
    
	public void removeListener(ICiListener listener) {
    	if (listener != null && mListeners.contains(listener)) {
    		mListeners.remove(listener);
    	}
    }
	
	private class CiObserver extends ICiServiceObserver.Stub {
    	@Override
    	public void ciNotification(String ciNotification) {
            Log.d(TAG, "Notifying (" + mListeners.size() + ") CI observers on " + Thread.currentThread().getName());
    		for (ICiListener l : mListeners) {
    			l.ciNotification(ciNotification);
    		}
    	}
    }
 }
