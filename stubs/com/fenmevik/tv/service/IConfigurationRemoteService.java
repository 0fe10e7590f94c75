// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IConfigurationRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.fenmevik.tv.common.ConfigValue;

/**
 * Declares the configuration calls made on the TV service.
 */
public interface IConfigurationRemoteService extends IInterface {

    boolean checkAllConfigOptionsLoaded() throws RemoteException;

    ConfigValue getConfig(int p0, int p1, int p2) throws RemoteException;

    boolean isFirstTimePowerOn() throws RemoteException;

    boolean isOtaUpgradeSucceed() throws RemoteException;

    void registerObserver(IConfigurationServiceObserver p0) throws RemoteException;

    boolean resetConfig(int p0) throws RemoteException;

    boolean setConfig(int p0, int p1, ConfigValue p2) throws RemoteException;

    void unregisterObserver(IConfigurationServiceObserver p0) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IConfigurationRemoteService {
        public static IConfigurationRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IConfigurationRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy.
            return iin instanceof IConfigurationRemoteService ? (IConfigurationRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
