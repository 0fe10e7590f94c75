// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IFactoryRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the factory calls made on the TV service.
 */
public interface IFactoryRemoteService extends IInterface {

    int autoAdc(int[] p0) throws RemoteException;

    int[] getAmpGain(int p0, int p1) throws RemoteException;

    int getDdrData(int p0) throws RemoteException;

    String[] getLaunchedPackages() throws RemoteException;

    int getLvdsData(int p0) throws RemoteException;

    void masterClear() throws RemoteException;

    int setAmpGain(int p0, int p1, int[] p2) throws RemoteException;

    int setBlueMute(int p0, boolean p1) throws RemoteException;

    boolean setDdrData(int p0, int p1) throws RemoteException;

    boolean setLvdsData(int p0, int p1) throws RemoteException;

    int showSnowAsNoSignal(int p0, boolean p1) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IFactoryRemoteService {
        public static IFactoryRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IFactoryRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy that forwards
            // calls.
            return iin instanceof IFactoryRemoteService ? (IFactoryRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
