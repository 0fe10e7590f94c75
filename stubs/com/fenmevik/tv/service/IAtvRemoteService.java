// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IAtvRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAtvRemoteService extends IInterface {

    int cleanChannel() throws RemoteException;

    int setChannelList(String p0) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IAtvRemoteService {
        public static IAtvRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IAtvRemoteService");
            return iin instanceof IAtvRemoteService ? (IAtvRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
