// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.ISourceRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.graphics.Rect;
import com.fenmevik.tv.common.VideoInfo;

/**
 * Declares the input source and PIP calls made on the TV service.
 */
public interface ISourceRemoteService extends IInterface {

    int get3DMode(int p0) throws RemoteException;

    int[] getConectedSourcesArray() throws RemoteException;

    int getCurrentInputSource() throws RemoteException;

    VideoInfo getCurrentVideoInfo() throws RemoteException;

    int[] getInputSourceArray() throws RemoteException;

    String getInputSourceName(int p0) throws RemoteException;

    int getInputSourceStatus(int p0) throws RemoteException;

    int getLastTunerInputSource() throws RemoteException;

    Rect getPipScreenOutputRect() throws RemoteException;

    int getPipSource() throws RemoteException;

    int getPipSourceStatus() throws RemoteException;

    VideoInfo getPipVideoInfo() throws RemoteException;

    int getPipWindowState() throws RemoteException;

    Rect getScreenOutputRect() throws RemoteException;

    int getSignalLevel(int p0) throws RemoteException;

    int getSignalQuality(int p0) throws RemoteException;

    int getStartupInputSource() throws RemoteException;

    int[] getSupported3DModeList() throws RemoteException;

    boolean is3DManualSwitchSupported() throws RemoteException;

    boolean isInCustomSource() throws RemoteException;

    boolean isPipEnabled() throws RemoteException;

    boolean lockAvailableSources(int[] p0) throws RemoteException;

    void registerObserver(ISourceServiceObserver p0) throws RemoteException;

    void savePipWindowState(int p0) throws RemoteException;

    boolean setCurrentInputSource(int p0) throws RemoteException;

    boolean setOutputFullscreen() throws RemoteException;

    boolean setPipScreenOutputRect(Rect p0) throws RemoteException;

    boolean setPipSource(int p0) throws RemoteException;

    boolean setPipStatus(boolean p0) throws RemoteException;

    boolean setScreenOutputRect(Rect p0) throws RemoteException;

    boolean setStartupInputSource(int p0) throws RemoteException;

    boolean stopOutput() throws RemoteException;

    void unregisterObserver(ISourceServiceObserver p0) throws RemoteException;

    /**
     * No constructor here calls attachInterface, so a Stub instance never answers
     * queryLocalInterface, and asInterface on it gives null, unlike generated AIDL code.
     */
    abstract class Stub extends android.os.Binder implements ISourceRemoteService {
        public static ISourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.ISourceRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy that forwards
            // calls.
            return iin instanceof ISourceRemoteService ? (ISourceRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
