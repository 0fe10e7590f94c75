// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IResourceRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares resource calls on the TV service.
 */
public interface IResourceRemoteService extends IInterface {

    void acquire(int p0, int p1, String p2, int p3, int p4, IResourceServiceObserver p5) throws RemoteException;

    void release(int p0, int p1, IResourceServiceObserver p2) throws RemoteException;

    boolean tryToAcquire(int p0, String p1, int p2, IResourceServiceObserver p3) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IResourceRemoteService {
        public static IResourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IResourceRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy.
            return iin instanceof IResourceRemoteService ? (IResourceRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
