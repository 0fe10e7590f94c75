// Stand-in for the vendor TV system service's AIDL interface com.fenmevik.tv.service.IAudioRemoteService
// (bound from package com.fenmevik.tv.service, absent here): only the members the managers call.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Declares the audio calls made on the TV service.
 */
public interface IAudioRemoteService extends IInterface {

    int getCurrentStreamType() throws RemoteException;

    boolean getIsRecording() throws RemoteException;

    int getMicDevice() throws RemoteException;

    boolean getMuteFlag() throws RemoteException;

    boolean isPipAudioOutputEnabled() throws RemoteException;

    void setMicDevice(int p0) throws RemoteException;

    boolean setMuteFlag(boolean p0) throws RemoteException;

    boolean setPipAudioOutput(boolean p0) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IAudioRemoteService {
        public static IAudioRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IAudioRemoteService");
            // A remote binder gives null, where generated AIDL code returns a proxy.
            return iin instanceof IAudioRemoteService ? (IAudioRemoteService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
