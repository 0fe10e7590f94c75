// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.ICiServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICiServiceObserver extends IInterface {
    void ciNotification(String ciNotification) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ICiServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
