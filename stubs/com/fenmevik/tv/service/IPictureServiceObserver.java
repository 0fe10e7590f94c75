// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.IPictureServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPictureServiceObserver extends IInterface {
    void onCaptureScreenShotStatusChanged(int nStatus) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IPictureServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
