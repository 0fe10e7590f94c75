// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.ISourceServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISourceServiceObserver extends IInterface {
    void onCurrentInputSourceChanged(int sourceId) throws RemoteException;

    void onCurrentInputSourceStatusChanged(int sourceId, int status) throws RemoteException;

    void onInputSourceSignalDetected(int sourceId, boolean isConnected) throws RemoteException;

    void onPIPSourceStatusChanged(int pipStatus) throws RemoteException;

    void onPipWindowStateChanged(int pipWindowState) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISourceServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
