/*
 * Declares a binder interface with two one-way-in-meaning events, onFree and onRequired, each
 * carrying a pid and a tag. Stub is the receiving side: onTransact checks the interface token,
 * reads pid then tag and calls the abstract method on the implementing object. BinderProxy is the
 * sending side: it writes the token, pid and tag in the same order and performs a synchronous
 * transact with the matching code. asInterface picks between the two, returning the local object
 * when the binder lives in this process and a proxy otherwise.
 */
package com.fenmevik.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the native camera service reports free/required events.
 */

public interface ICallbackforNativeService extends IInterface {

    void onFree(int pid, int tag) throws RemoteException;

    void onRequired(int pid, int tag) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackforNativeService {
        private static final String DESCRIPTOR = "com.fenmevik.camera.ICallbackforNativeService";
        /**
         * Transaction codes are shared by Stub and BinderProxy; onRequired is
         * FIRST_CALL_TRANSACTION plus 0 and onFree plus 1, and a sender using other numbers
         * reaches super.onTransact instead.
         */
        static final int TRANSACTION_onRequired = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFree = (FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Attaching the descriptor lets queryLocalInterface find this object, so in-process
            // callers get it directly rather than a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ICallbackforNativeService interface,
         * generating a proxy if needed.
         */
        public static ICallbackforNativeService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is a local Stub, so calls skip parceling
            // altogether.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICallbackforNativeService))) {
                return ((ICallbackforNativeService) iin);
            }
            return new BinderProxy(obj);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION answers descriptor queries, such as the
                    // getInterfaceDescriptor call made by a remote caller.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRequired: {
                    // enforceInterface rejects a parcel whose leading token does not match
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    int tag = data.readInt();
                    onRequired(pid, tag);
                    // Writes an empty exception header, which the proxy's readException consumes;
                    // if onRequired throws, this line is never reached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFree: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    int tag = data.readInt();
                    onFree(pid, tag);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class BinderProxy implements ICallbackforNativeService {

            private IBinder binder;

            BinderProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onRequired(int pid, int tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(tag);
                    binder.transact(TRANSACTION_onRequired, data, reply, 0);
                    // readException rethrows any exception the remote stub recorded; without an
                    // error it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFree(int pid, int tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(tag);
                    binder.transact(TRANSACTION_onFree, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
