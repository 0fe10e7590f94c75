// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.ICiRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICiRemoteService extends IInterface {

    String ciCommand(String p0) throws RemoteException;

    void registerObserver(ICiServiceObserver p0) throws RemoteException;

    void unregisterObserver(ICiServiceObserver p0) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ICiRemoteService {
        public static ICiRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.ICiRemoteService");
            return iin instanceof ICiRemoteService ? (ICiRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
