/*
 * Client-side facade over a remote source service: it binds through the base class, registers one
 * observer with the service on each connect, and fans the observer's events out to three local
 * listener lists. Almost every public query or command follows one pattern: check the binding with
 * checkServiceBound, call the matching remote method, and on a RemoteException or no binding, log
 * and return a fixed default such as 0, -1, false, null or "UNKNOWN". The observer is registered
 * in onServiceConnected and unregistered in disconnect before the base class disconnect runs.
 * isSourceConnected is the only query built on another method of this class rather than on a
 * direct remote call.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISourceRemoteService;
import com.fenmevik.tv.service.ISourceServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SourceManager extends BaseManager {

    /**
     * Gates only the connection logs; the observer's event logs are always written.
     */
    private static boolean DEBUG = false;
    private static final String TAG = "SourceManager";
    /**
     * Copy-on-write so SourceObserver can iterate on a binder thread while other threads add or
     * remove listeners.
     */
    private List<IInputSourceChangeListener> mChangeListeners = new CopyOnWriteArrayList<IInputSourceChangeListener>();
    private List<IInputSourcePIPChangeListener> mPIPChangeListeners = new CopyOnWriteArrayList<IInputSourcePIPChangeListener>();
    private ISourceRemoteService mSourceRemoteService;
    /**
     * Kept so that disconnect unregisters the same instance that was registered.
     */
    private ISourceServiceObserver mServiceObserver;
    private List<IPipWindowStateChangeListener> mPipWindowStateChangeListeners = new CopyOnWriteArrayList<IPipWindowStateChangeListener>();

    /**
     * Package-private, so instances are created within this package. Binding completes
     * asynchronously, and mSourceRemoteService stays null until onServiceConnected, so calls made
     * before that take each method's fallback path.
     */
    SourceManager(Context context) {
        super(context);
        boolean bindResult = createServiceBinding(
                new ServiceConnection() {

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                        if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);

                        // A fresh observer is made on every connection and replaces the previous
                        // reference, so after a reconnect disconnect unregisters the newest one.
                        mServiceObserver = new SourceObserver();

                        try {
                            mSourceRemoteService.registerObserver(mServiceObserver);
                        } catch (RemoteException e) {
                            Log.e(TAG, "Failed to register source observer:", e);
                        }

                        // Runs even when registration failed; queries then still work, but no
                        // events reach the listeners.
                        onServiceBound();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Called before the field is cleared, so checkAllServicesBound still
                        // returns true during this call.
                        onServiceUnbound();
                        mSourceRemoteService = null;
                        if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
                    }
                },
                "com.fenmevik.tv.service", "com.fenmevik.tv.service.SourceService"
                );
        // Failure is only logged; the object is still built, with a null service field.
        if (!bindResult) Log.e(TAG, "Service binding FAILED.");
    }

    /**
     * Null and duplicate listeners are ignored. The lists are copy-on-write lists iterated in
     * SourceObserver, so a listener added or removed during a callback takes effect from the
     * next event.
     */
    public void addListener(IInputSourceChangeListener l) {
        if(l!=null && mChangeListeners.contains(l)==false) {
            mChangeListeners.add(l);
        }
    }

    /**
     * Same null and duplicate rules as addListener.
     */
    public void addPIPListener(IInputSourcePIPChangeListener pipChangeListener){
        if(pipChangeListener !=null && mPIPChangeListeners.contains(pipChangeListener)==false) {
            mPIPChangeListeners.add(pipChangeListener);
        }

    }

    /**
     * Same null and duplicate rules as addListener.
     */
    public void addPIPWindowStateListener(IPipWindowStateChangeListener l) {
        if (l != null && !mPipWindowStateChangeListeners.contains(l)) {
            mPipWindowStateChangeListeners.add(l);
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        return mSourceRemoteService != null;
    }

    @Override
    public void disconnect() {
        if(mSourceRemoteService != null) {
            try {
                mSourceRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister source observer:", e);
            }
        }

        super.disconnect();
    }

    /**
     * Returns 0 when the service is not bound or the call fails.
     */
    public int get3DMode (int sourceId) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.get3DMode(sourceId);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in get3DMode():", e);
        }

        return 0;
    }

    /**
     * Get Connected Sources status.
     *
     * @return int array
     */
    public int[] getConectedSourcesArray() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getConectedSourcesArray();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getConectedSourcesArray():", e);
        }
        return null;
    }

    public int getCurrentInputSource() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getCurrentInputSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }
        return 0;
    }

    public VideoInfo getCurrentVideoInfo() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getCurrentVideoInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentVideoInfo():", e);
        }
        return null;
    }

    /**
     * Falls back to the string "UNKNOWN" rather than null.
     */
    public String getInputSourceName (int sourceId) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getInputSourceName(sourceId);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceName():", e);
        }
        return "UNKNOWN";
    }

    public int getInputSourceStatus(int sourceid) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getInputSourceStatus(sourceid);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceStatus():", e);
        }
        return 0;
    }

    /**
     * Boxes the service's int array into a list of the same size; null when not bound, on error,
     * or when the service returns null, and an empty array gives an empty list.
     */
    public List<Integer> getInputSources() {
        List<Integer> nSupportInputSources = null;
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                int[] supportInputSources = mSourceRemoteService.getInputSourceArray();
                if(supportInputSources != null) {
                    nSupportInputSources = new ArrayList<Integer>(supportInputSources.length);
                    for(int supportInputSource: supportInputSources) {
                        nSupportInputSources.add(supportInputSource);
                    }
                    return nSupportInputSources;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSources():", e);
        }
        return nSupportInputSources;
    }

    /**
     * Returns 0 when not bound or on error.
     */
    public int getLastTunerInputSource () {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getLastTunerInputSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }
        return 0;
    }

    /**
     * Null when not bound or on error.
     */
    public Rect getPipScreenOutputRect() {
        try {
            if(checkServiceBound(mSourceRemoteService)){
                return mSourceRemoteService.getPipScreenOutputRect();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipScreenOutputRect():", e);
        }
        return null;
    }

    /**
     * Get current sources of PIP.
     *
     * @return source id
     */
    public int getPipSource() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getPipSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipSource():", e);
        }
        return 0;
    }

    public int getPipSourceStatus() {
        try {
            if(checkServiceBound(mSourceRemoteService)){
                return mSourceRemoteService.getPipSourceStatus();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipSourceStatus():", e);
        }
        return 0;
    }

    /**
     * Null when not bound or on error.
     */
    public VideoInfo getPipVideoInfo() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getPipVideoInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipVideoInfo():", e);
        }
        return null;
    }

    public int getPipWindowState() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getPipWindowState();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipWindowState():", e);
        }

        return 0;
    }

    public Rect getScreenOutputRect() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getScreenOutputRect();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getScreenOutputRect():", e);
        }
        return null;
    }

    /** Get signal level. */
    public int getSignalLevel(int sourceid) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getSignalLevel(sourceid);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSignalLevel():", e);
        }
        return -1;
    }

    /**
     * Get signal quality
     *
     * @return signal quality
     */
    public int getSignalQuality(int sourceid) {
        // Also falls back to -1, and logs only the exception message, without a stack trace.
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getSignalQuality(sourceid);
            }

        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + " in getSignalQuality()");
        }
        return -1;
    }


    public int getStartupInputSource() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getStartupInputSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getStartupInputSource():", e);
        }

        return 0;
    }

    /**
     * Same conversion as getInputSources: each mode is boxed through the Integer loop variable
     * into a list sized to the array.
     */
    public List<Integer> getSupported3DModes() {
        List<Integer> modes = null;
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                int[] supportedModes = mSourceRemoteService.getSupported3DModeList();
                if(supportedModes != null) {
                    modes = new ArrayList<Integer>(supportedModes.length);
                    for(Integer mode: supportedModes) {
                        modes.add(mode);
                    }
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSupported3DModes():", e);
        }

        return modes;
    }

    public boolean is3DManualSwitchSupported() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.is3DManualSwitchSupported();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in is3DManualSwitchSupported():", e);
        }

        return false;
    }

    public boolean isInCustomSource() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.isInCustomSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isInCustomSource():", e);
        }

        return false;
    }

    public boolean isPipEnabled() {
        try {
            if(checkServiceBound(mSourceRemoteService)){
                return mSourceRemoteService.isPipEnabled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isPipEnabled():", e);
        }
        return false;
    }

    /**
     * Linear search of the connected-sources array: with {1, 4} and sourceId 4 it returns true.
     * When the array is unavailable it returns false, so a failed call looks the same as a
     * disconnected source.
     */
    public boolean isSourceConnected(int sourceId) {
        int[] sources = getConectedSourcesArray();
        if (sources != null) {
            for (int source : sources) {
                if (source == sourceId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Locks the given source types.
     */
    public boolean lockAvailableSources(int[] sourceTypes) {
        // An empty array is rejected locally without any remote call; a null array throws
        // NullPointerException here.
        if (sourceTypes.length < 1) {
            // Invalid source type array.
            Log.w(TAG, "lockAvailableSources(): invalid source type array");
            return false;
        }
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.lockAvailableSources(sourceTypes);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }

        return false;
    }

    /**
     * Null or unregistered listeners are ignored.
     */
    public void removeListener(IInputSourceChangeListener l) {
        if(l!=null && mChangeListeners.contains(l)) {
            mChangeListeners.remove(l);
        }
    }

    /**
     * Same rules as removeListener.
     */
    public void removePIPListener(IInputSourcePIPChangeListener pipChangeListener){
        if(pipChangeListener !=null && mPIPChangeListeners.contains(pipChangeListener)) {
            mPIPChangeListeners.remove(pipChangeListener);
        }
    }

    /**
     * Same rules as removeListener.
     */
    public void removePIPWindowStateListener(IPipWindowStateChangeListener l) {
        if (l != null && mPipWindowStateChangeListeners.contains(l)) {
            mPipWindowStateChangeListeners.remove(l);
        }
    };

    /**
     * Returns nothing, so a missing binding or a remote failure is only visible in the log.
     */
    public void savePipWindowState(int state) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                mSourceRemoteService.savePipWindowState(state);
            }
        }
        catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in savePipDisplayState():", e);
        }
    };

    /**
     * False means the service was not bound, the call failed, or the service itself refused.
     */
    public boolean setCurrentInputSource(int sourceId) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setCurrentInputSource(sourceId);

            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }
        return false;

    }

    /**
     * Logs only the exception message on failure and returns false.
     */
    public boolean setOutputFullscreen() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setOutputFullscreen();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() + " in setOutputFullscreen()");
        }
        return false;
    }

    /**
     * The rectangle is handed straight to the service; false when not bound or on error.
     */
    public boolean setPipScreenOutputRect(Rect r) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setPipScreenOutputRect(r);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipScreenOutputRect():", e);
        }
        return false;
    }

    /**
     * False when not bound, on error, or when the service returns false.
     */
    public boolean setPipSource(int sourceId) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setPipSource(sourceId);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipSource():", e);
        }

        return false;
    }

    /**
     * False when not bound, on error, or when the service returns false.
     */
    public boolean setPipStatus(boolean enable) {
        try {
            if(checkServiceBound(mSourceRemoteService)){
                return mSourceRemoteService.setPipStatus(enable);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipStatus():", e);
        }
        return false;
    }

    public boolean setScreenOutputRect(Rect r) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setScreenOutputRect(r);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setScreenOutputRect():", e);
        }

        return false;
    }

    /**
     * False when not bound, on error, or when the service returns false.
     */
    public boolean setStartupInputSource(int sourceId) {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.setStartupInputSource(sourceId);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setStartupInputSource():", e);
        }

        return false;
    }

    /**
     * Delegates to the service's stopOutput; false when not bound or on error.
     */
    public boolean stopScreenOutput() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.stopOutput();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in stopOutput():", e);
        }
        return false;
    }

    /**
     * Binder stub whose callbacks run on binder threads; each event goes to the current listeners
     * in the order they were added, on that thread.
     */
    private class SourceObserver extends ISourceServiceObserver.Stub {

        @Override
        public void onCurrentInputSourceChanged(int sourceId) {
            Log.d(TAG, "get notify onInputSourceChanged: source: " + sourceId);

            // Iterates a snapshot of the list, so listeners added or removed during dispatch are
            // affected only from the next event.
            for(IInputSourceChangeListener l: mChangeListeners) {
                l.onCurrentInputSourceChanged(sourceId);
            }
        }

        @Override
        public void onCurrentInputSourceStatusChanged(int sourceId, int status) {
            Log.d(TAG, "get notify onInputSourceStatusChanged: source: " + sourceId + ", status: " + status);

            for(IInputSourceChangeListener l: mChangeListeners) {
                l.onCurrentInputSourceStatusChanged(sourceId, status);
            }
        }

        @Override
        public void onInputSourceSignalDetected(int sourceId, boolean isConnected) {
            Log.d(TAG, "get notify onInputSourceDetected: source: " + sourceId + ", isConnected: " + isConnected);

            for(IInputSourceChangeListener l: mChangeListeners) {
                l.onInputSourceSignalDetected(sourceId, isConnected);
            }
        }

        @Override
        public void onPIPSourceStatusChanged(int pipStatus){
            // PIP status changes are forwarded without being logged.
            for(IInputSourcePIPChangeListener l: mPIPChangeListeners){
                l.onPIPSourceStatusChanged(pipStatus);
            }
        }

        @Override
        public void onPipWindowStateChanged(int pipWindowState) {
            // Window state changes go to the PIP window listener list, which is separate from the
            // PIP source listeners.
            for(IPipWindowStateChangeListener l: mPipWindowStateChangeListeners){
                l.onPipWindowStateChanged(pipWindowState);
            }
        }
    }

}
