// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IPictureRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the picture calls made on the TV service.
 */
public interface IPictureRemoteService extends IInterface {

    boolean autoAdjustVga() throws RemoteException;

    int getDemoMode() throws RemoteException;

    boolean isImageFreezeEnabled() throws RemoteException;

    void registerObserver(IPictureServiceObserver p0) throws RemoteException;

    boolean setDemoMode(int p0) throws RemoteException;

    boolean setImageFreeze(boolean p0) throws RemoteException;

    boolean takeScreenShot(String p0, boolean p1, boolean p2) throws RemoteException;

    void unregisterObserver(IPictureServiceObserver p0) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IPictureRemoteService {
        public static IPictureRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IPictureRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy.
            return iin instanceof IPictureRemoteService ? (IPictureRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
