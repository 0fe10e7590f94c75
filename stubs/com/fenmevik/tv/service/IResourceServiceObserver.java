// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.IResourceServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResourceServiceObserver extends IInterface {
    void acquired(int resource) throws RemoteException;

    void failed(int resource) throws RemoteException;

    void timeout(int resource) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IResourceServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
