// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.ISystemRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the system calls made on the TV service.
 */
public interface ISystemRemoteService extends IInterface {

    boolean getExternalControlStatus() throws RemoteException;

    int getLeftTimeToSleepMode() throws RemoteException;

    String getPeripheralDeviceVersion(int p0) throws RemoteException;

    boolean initExternalControl() throws RemoteException;

    boolean isSleepTimerModeEnabled() throws RemoteException;

    int loadMemcMode(boolean p0) throws RemoteException;

    int oemCommandInterface(String p0, String[] p1) throws RemoteException;

    void registerObserver(ISystemServiceObserver p0) throws RemoteException;

    boolean saveMemcMode(int p0) throws RemoteException;

    boolean setScreenShutdownState(boolean p0, boolean p1, int p2) throws RemoteException;

    boolean setSleepTimerMode(boolean p0, int p1) throws RemoteException;

    boolean turnOffExternalControl() throws RemoteException;

    void unregisterObserver(ISystemServiceObserver p0) throws RemoteException;

    void updateBacklightDriver() throws RemoteException;

    void updateFrc() throws RemoteException;

    boolean upgradePeripheralDevice(String p0, int p1, String p2) throws RemoteException;

    boolean writeToExternalControl(int p0, byte[] p1, int p2) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ISystemRemoteService {
        public static ISystemRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.ISystemRemoteService");
            // No Stub here calls attachInterface, so this lookup finds nothing and asInterface
            // gives null. Generated AIDL code returns a proxy for a remote binder.
            return iin instanceof ISystemRemoteService ? (ISystemRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
