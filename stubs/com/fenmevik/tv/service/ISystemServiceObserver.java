// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.ISystemServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.fenmevik.tv.common.ConfigValue;

public interface ISystemServiceObserver extends IInterface {
    void onSleepTimerExpirationWarning() throws RemoteException;

    void onReadFromExternalControl(int msgType, ConfigValue cv) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISystemServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
