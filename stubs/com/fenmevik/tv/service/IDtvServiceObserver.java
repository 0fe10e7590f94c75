// Stand-in for the vendor TV system service's AIDL callback com.fenmevik.tv.service.IDtvServiceObserver
// (service package com.fenmevik.tv.service, absent here): only the callbacks the managers implement.
package com.fenmevik.tv.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.fenmevik.tv.dtv.DtvChannelInfo;

/**
 * Declares the callbacks for channel and scan events. Its Stub lacks onTransact, so remote
 * notifications never reach these methods, unlike generated AIDL code.
 */
public interface IDtvServiceObserver extends IInterface {
    void notifyChannelSelect(int channelID, int channelNumber) throws RemoteException;

    void notifyDtvStandardChanged(int channelType) throws RemoteException;

    void notifyEventInfoUpdate(int type, int channelNumber) throws RemoteException;

    void notifyScanCanceled() throws RemoteException;

    void notifyScanCompleted() throws RemoteException;

    void notifyScanError() throws RemoteException;

    void notifyScanFrequency(int freq) throws RemoteException;

    void notifyScanPercentageProgress(int progress, int channelCount) throws RemoteException;

    void notifyScanProgress(DtvChannelInfo channelInfo) throws RemoteException;

    void notifyScanStarted() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IDtvServiceObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
