// Stand-in for the AIDL interface of the TV guide app's remote service
// (com.kookong.tv.service.KooKongTVRemoteService, an outside app no registry serves):
// only what the launcher's KKTVClient calls (Stub.asInterface, search).
package com.kookong.tv.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {

    /** JSON array of the live channels matching the keyword / serial, at most top entries. */
    String search(String keyword, String serial, int top, String roomId) throws RemoteException;

    /**
     * Unlike a Stub that the AIDL tool generates, this one has no constructor calling
     * attachInterface(this, DESCRIPTOR) and no onTransact. As a result, queryLocalInterface finds
     * no local object, asInterface wraps even an in-process Stub in a Proxy, and a search
     * transaction that reaches a Stub is never dispatched to search.
     */
    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "com.kookong.tv.aidl.IRemoteService";
        static final int TRANSACTION_search = IBinder.FIRST_CALL_TRANSACTION;

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IRemoteService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String search(String keyword, String serial, int top, String roomId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keyword);
                    data.writeString(serial);
                    data.writeInt(top);
                    data.writeString(roomId);
                    mRemote.transact(TRANSACTION_search, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
