// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.IConfigurationServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConfigurationServiceObserver extends IInterface {
    void notifyConfigOptionsLoaded() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IConfigurationServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
